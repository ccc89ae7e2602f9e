package daltevel.app.com.makeupeditor.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.a.r;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.RobolectricHost;
import daltevel.app.com.makeupeditor.data.Overlaymodel;
import daltevel.app.com.makeupeditor.data.Overlaymodel_Table;

@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    final RobolectricHost host = new RobolectricHost();
    EditorActivity editor;

    @Before
    public void start() throws Exception {
        host.serve();
        editor = (EditorActivity) host.launch();
    }

    @After
    public void stop() {
        host.close();
    }

    /** Taps the category button with this name and runs until the editor shows overlays or a message. */
    static boolean tapCategory(final EditorActivity editor, RobolectricHost host, String name) throws Exception {
        ViewGroup categories = (ViewGroup) editor.findViewById(R.id.categories);
        for (int i = 0; i < categories.getChildCount(); i++) {
            if (RobolectricHost.texts(categories.getChildAt(i)).contains(name)) {
                categories.getChildAt(i).performClick();
            }
        }
        return host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.overlays.getChildCount() > 0 || ShadowToast.getLatestToast() != null;
            }
        });
    }

    @Test
    public void tappingACategoryDownloadsItsImagesAndShowsItsOverlays() throws Exception {
        assertTrue(tapCategory(editor, host, "Lips"));
        assertEquals(2, editor.overlays.getChildCount());
        for (Overlaymodel row : r.a().a(Overlaymodel.class).a(Overlaymodel_Table.catid.b(1)).d()) {
            assertEquals(1, row.getCheckdownload());
            assertTrue(new File(row.getImagePath()).isFile());
        }
        assertFalse(editor.downloadListner.is_in_que(1));
        assertEquals(0, r.a().a(Overlaymodel.class).a(Overlaymodel_Table.checkdownload.b(1), Overlaymodel_Table.catid.b(2)).d().size());
    }

    @Test
    public void aCategoryWithAMissingImageIsReportedFailed() throws Exception {
        Overlaymodel missing = new Overlaymodel();
        missing.setCatid(3);
        missing.setCatName("Blush");
        missing.setImageId(301);
        missing.setImageName("blush1.png");
        missing.setImageUrl(editor.getString(R.string.server_url) + "overlays/blush1.png");
        FlowManager.getModelAdapter(Overlaymodel.class).insert(missing);
        EditorActivity restarted = (EditorActivity) host.launch();

        assertTrue(tapCategory(restarted, host, "Blush"));
        assertEquals(editor.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, restarted.overlays.getChildCount());
        assertFalse(restarted.downloadListner.is_in_que(3));
    }
}
