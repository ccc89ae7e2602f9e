/*
 * Robolectric tests that drive the editor activity from a category tap to a saved photo. Before
 * each test the host is served and an activity is launched into editor, and after each test the
 * host is closed; the helpers tapCategory, touch and twoStickers work on that activity. The
 * download tests poll until overlays or a toast appear, then read the overlay rows back through
 * the query builder. The sticker tests feed synthetic touch events to sticker views, and the save
 * test decodes the written PNG and checks its pixels.
 */
package daltevel.app.com.makeupeditor.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.a.r;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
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
        // Every child whose texts contain the name is clicked, not only the first, so two buttons
        // with one label would both fire.
        for (int i = 0; i < categories.getChildCount(); i++) {
            if (RobolectricHost.texts(categories.getChildAt(i)).contains(name)) {
                categories.getChildAt(i).performClick();
            }
        }
        // The wait ends on overlays or on any toast, so a failed download also ends it; callers
        // assert on the returned flag.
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
        // Selects every overlay row with catid 1, which the test expects to be Lips, and requires
        // each to be marked downloaded with its image file on disk.
        for (Overlaymodel row : r.a().a(Overlaymodel.class).a(Overlaymodel_Table.catid.b(1)).d()) {
            assertEquals(1, row.getCheckdownload());
            assertTrue(new File(row.getImagePath()).isFile());
        }
        // Once its downloads end, category 1 must have left the download queue.
        assertFalse(editor.downloadListner.is_in_que(1));
        // The two conditions are joined with AND: no row of category 2 may be marked downloaded,
        // so the tap fetched only its own category.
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
        // The row goes straight in through the model adapter with checkdownload left unset, and
        // the activity is launched again so it reads the new category.
        FlowManager.getModelAdapter(Overlaymodel.class).insert(missing);
        EditorActivity restarted = (EditorActivity) host.launch();

        assertTrue(tapCategory(restarted, host, "Blush"));
        assertEquals(editor.getString(R.string.download_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(0, restarted.overlays.getChildCount());
        assertFalse(restarted.downloadListner.is_in_que(3));
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Downloads the lips and puts the first of them on the photo twice. */
    StickerView[] twoStickers() throws Exception {
        assertTrue(tapCategory(editor, host, "Lips"));
        editor.overlays.getChildAt(0).performClick();
        editor.overlays.getChildAt(0).performClick();
        // Idling the main looper runs work posted by the clicks before the stickers are counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, editor.stickers.size());
        return editor.stickers.toArray(new StickerView[2]);
    }

    @Test
    public void stickersDragScaleRotateFlipSelectAndDelete() throws Exception {
        StickerView[] stickers = twoStickers();
        StickerView sticker = stickers[0];

        // Dragging from 50,50 to 70,65 should move the sticker by 20 and 15.
        touch(sticker.root, MotionEvent.ACTION_DOWN, 50, 50);
        touch(sticker.root, MotionEvent.ACTION_MOVE, 70, 65);
        touch(sticker.root, MotionEvent.ACTION_UP, 70, 65);
        assertEquals(20, sticker.getTranslationX(), 0.01);
        assertEquals(15, sticker.getTranslationY(), 0.01);
        // The touched sticker becomes selected and shows its close button, while the other sticker
        // hides its own.
        assertEquals(View.VISIBLE, sticker.closeBtn.getVisibility());
        assertEquals(View.GONE, stickers[1].closeBtn.getVisibility());

        // a touch one width right of the centre: scale sqrt(2), rotation -45 degrees
        int[] location = new int[2];
        sticker.getLocationInWindow(location);
        // Integer division halves the measured size before it is added to the sticker's window
        // location.
        float centreX = location[0] + sticker.getMeasuredWidth() / 2;
        float centreY = location[1] + sticker.getMeasuredHeight() / 2;
        touch(sticker.scaleBtn, MotionEvent.ACTION_DOWN, centreX + 20, centreY + 20);
        touch(sticker.scaleBtn, MotionEvent.ACTION_MOVE, centreX + sticker.getMeasuredWidth(), centreY);
        assertEquals(Math.sqrt(2), sticker.getScaleFactor(), 0.01);
        assertEquals(Math.sqrt(2), sticker.getScaleX(), 0.01);
        assertEquals(-45, sticker.getRotation(), 0.01);

        // Flipping negates only the inner image's scaleX, and the sticker keeps its own scale of
        // sqrt(2).
        sticker.flipBtn.performClick();
        assertEquals(-1, sticker.image.getScaleX(), 0);
        assertEquals(Math.sqrt(2), sticker.getScaleX(), 0.01);

        // A touch on the second sticker moves the selection, hiding the first sticker's scale
        // button.
        touch(stickers[1].root, MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals(View.GONE, sticker.scaleBtn.getVisibility());
        assertEquals(View.VISIBLE, stickers[1].scaleBtn.getVisibility());

        sticker.closeBtn.performClick();
        assertEquals(1, editor.stickers.size());
        assertEquals(-1, editor.photoFrame.indexOfChild(sticker));
    }

    @Test
    public void aStickerFromALayoutReportsToItsActivityAndStaysFlippedWhenScaled() {
        // Built through the constructor that takes an attribute set, with an empty setupContent,
        // and added straight to the photo frame rather than through editor.stickers.
        AbstractSticker sticker = new AbstractSticker(editor, (AttributeSet) null) {
            @Override
            public void setupContent() {
            }
        };
        editor.photoFrame.addView(sticker);
        shadowOf(Looper.getMainLooper()).idle();
        sticker.flipBtn.performClick();
        int[] location = new int[2];
        sticker.getLocationInWindow(location);
        // Down and move land on the same point; after the flip, scaleX must equal the negative
        // factor, so this sticker carries the flip itself rather than on an inner image.
        touch(sticker.scaleBtn, MotionEvent.ACTION_DOWN, location[0], location[1]);
        touch(sticker.scaleBtn, MotionEvent.ACTION_MOVE, location[0], location[1]);
        assertEquals(-sticker.getScaleFactor(), sticker.getScaleX(), 0.01);
        assertEquals(View.VISIBLE, sticker.closeBtn.getVisibility());

        sticker.closeBtn.performClick();
        assertEquals(-1, editor.photoFrame.indexOfChild(sticker));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveBakesTheStickersIntoThePhoto() throws Exception {
        StickerView sticker = twoStickers()[0];
        // Deleting the second sticker means the sampled pixel can only come from the first.
        editor.StickerDeleteButtonPressed(editor.stickers.get(1));
        touch(sticker.root, MotionEvent.ACTION_DOWN, 50, 50);
        // The move of -30 and +20 is left without ACTION_UP before save is pressed.
        touch(sticker.root, MotionEvent.ACTION_MOVE, 20, 70);
        editor.findViewById(R.id.save).performClick();
        final File[] saved = new File[1];
        assertTrue(host.runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (File file : editor.getExternalFilesDir(null).listFiles()) {
                    // Any PNG in the external files directory counts, and when several are listed
                    // the last one wins.
                    saved[0] = file.getName().endsWith(".png") ? file : saved[0];
                }
                return saved[0] != null && ShadowToast.getTextOfLatestToast() != null;
            }
        }));
        assertEquals(editor.getString(R.string.saved, saved[0].getPath()), ShadowToast.getTextOfLatestToast());

        // the sticker's centre on the screen, mapped into the photo
        float[] centre = {(sticker.getLeft() + sticker.getRight()) / 2f + sticker.getTranslationX(),
                (sticker.getTop() + sticker.getBottom()) / 2f + sticker.getTranslationY()};
        // Layout centre plus translation gives the sticker's centre in the frame, and the inverse
        // of the photo's image matrix turns it into bitmap pixels.
        Matrix toPhoto = new Matrix();
        editor.photo.getImageMatrix().invert(toPhoto);
        toPhoto.mapPoints(centre);
        // The centre must lie more than 5 pixels from the bitmap's middle column, so the sample
        // comes from away from the middle.
        assertNotEquals(0, centre[0] - editor.photoBitmap.getWidth() / 2, 5);
        Bitmap result = BitmapFactory.decodeFile(saved[0].getPath());
        int stickerPixel = result.getPixel((int) centre[0], (int) centre[1]);
        int photoPixel = result.getPixel(2, 2);
        // Each channel may differ by up to 8: the centre pixel must show the sticker, and the
        // pixel at 2,2 must show the photo.
        assertEquals(200, Color.red(stickerPixel), 8);
        assertEquals(60, Color.blue(stickerPixel), 8);
        assertEquals(240, Color.red(photoPixel), 8);
        assertEquals(208, Color.green(photoPixel), 8);
    }
}
