package daltevel.app.com.makeupeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the app as a device would and prints the editor
 * screen's texts. Not part of the test run: its name matches no test pattern.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        Activity editor = new RobolectricHost().launch();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(editor.getClass().getSimpleName() + ": " + RobolectricHost.texts(editor.getWindow().getDecorView()));
    }
}
