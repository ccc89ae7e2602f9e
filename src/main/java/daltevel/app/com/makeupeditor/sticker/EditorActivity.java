/*
 * Runs the editor screen: shows a photo, builds one button per overlay category from the stored
 * Overlaymodel rows, and lets the user place overlay images on the photo as stickers and save the
 * result. When the table is empty, the bundled catalogue is inserted first. Tapping a category
 * either shows its overlays or queues it in downloadListner and starts one FileDownloader task per
 * image. Results come back through the Download_Own_interface methods, which pass image ids to
 * downloadListner until one downlodedCategory report arrives for the category. The stickers list
 * mirrors the stickers in photoFrame and is what save and the sticker callbacks iterate.
 */
package daltevel.app.com.makeupeditor.sticker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.e.a.r;
import com.raizlabs.android.dbflow.f.g;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import aani.appstore.apps.activity.AppStoreActivity;
import daltevel.app.com.makeupeditor.R;
import daltevel.app.com.makeupeditor.data.DownloadListner;
import daltevel.app.com.makeupeditor.data.DownloadManagerOwn;
import daltevel.app.com.makeupeditor.data.Download_Own_interface;
import daltevel.app.com.makeupeditor.data.Overlaymodel;
import daltevel.app.com.makeupeditor.data.Overlaymodel_Table;

/**
 * The launcher: the photo with its stickers, a button per overlay category and the chosen
 * category's overlays. A category's images are downloaded on its first tap.
 */
public class EditorActivity extends Activity implements Download_Own_interface, AbstractSticker.StickerListener {

    public static final String TAG = "EditorActivity";

    /**
     * The categories being downloaded. openCategory checks it so a category is not started twice,
     * and the download callbacks feed it finished or failed image ids.
     */
    DownloadListner downloadListner = new DownloadListner();
    /**
     * Every sticker added to photoFrame, in the order added. save draws them in this order, so
     * later stickers land on top.
     */
    ArrayList<StickerView> stickers = new ArrayList<StickerView>();
    RelativeLayout photoFrame;
    ImageView photo;
    Bitmap photoBitmap;
    LinearLayout overlays;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        photoFrame = (RelativeLayout) findViewById(R.id.photo_frame);
        photo = (ImageView) findViewById(R.id.photo);
        overlays = (LinearLayout) findViewById(R.id.overlays);

        // the photo that the intent names, else the bundled one
        Uri data = getIntent().getData();
        // The decoded Bitmap is kept because save draws onto it, together with the ImageView's
        // image matrix.
        photoBitmap = data != null ? BitmapFactory.decodeFile(data.getPath()) : BitmapFactory.decodeResource(getResources(), R.drawable.photo);
        photo.setImageBitmap(photoBitmap);

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        findViewById(R.id.more_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EditorActivity.this, AppStoreActivity.class));
            }
        });

        // If no rows are stored yet, the bundled catalogue is inserted and the query repeated, so
        // the buttons are built from stored rows either way.
        List<Overlaymodel> rows = r.a().a(Overlaymodel.class).d();
        if (rows.isEmpty()) {
            storeCatalogue();
            rows = r.a().a(Overlaymodel.class).d();
        }
        LinearLayout categories = (LinearLayout) findViewById(R.id.categories);
        // Rows come one per image, so a catid repeats. Only each catid's first row makes a button,
        // labelled with that row's catName: rows with catids 1,1,2,2 give two buttons.
        ArrayList<Integer> shown = new ArrayList<Integer>();
        for (final Overlaymodel row : rows) {
            if (shown.contains(row.getCatid())) {
                continue;
            }
            shown.add(row.getCatid());
            Button button = new Button(this);
            button.setText(row.getCatName());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openCategory(row.getCatid());
                }
            });
            categories.addView(button);
        }
    }

    /**
     * Stores the bundled catalogue (catid,catName,imageId,imageName,file on the server), none of
     * it downloaded yet.
     */
    void storeCatalogue() {
        g<Overlaymodel> adapter = FlowManager.getModelAdapter(Overlaymodel.class);
        Scanner lines = new Scanner(getResources().openRawResource(R.raw.overlays));
        while (lines.hasNextLine()) {
            // Each line is catid,catName,imageId,imageName,file, where file is relative to
            // server_url. A line with fewer than five fields or a non-numeric id throws and ends
            // the import at that line.
            String[] fields = lines.nextLine().split(",");
            Overlaymodel row = new Overlaymodel();
            row.setCatid(Integer.parseInt(fields[0]));
            row.setCatName(fields[1]);
            row.setImageId(Integer.parseInt(fields[2]));
            row.setImageName(fields[3]);
            row.setImageUrl(getString(R.string.server_url) + fields[4]);
            adapter.insert(row);
        }
        lines.close();
    }

    List<Overlaymodel> categoryRows(int catid) {
        return r.a().a(Overlaymodel.class).a(Overlaymodel_Table.catid.b(catid)).d();
    }

    /**
     * Shows a downloaded category; otherwise queues it and downloads each of its images, unless it
     * is queued already.
     */
    void openCategory(int catid) {
        List<Overlaymodel> rows = categoryRows(catid);
        // Starts true and ANDs in each row's flag, so one image not yet downloaded makes the whole
        // category undownloaded. A category with no rows counts as downloaded and shows nothing.
        boolean downloaded = true;
        for (Overlaymodel row : rows) {
            downloaded &= row.getCheckdownload() == 1;
        }
        if (downloaded) {
            showOverlays(catid);
        } else if (!downloadListner.is_in_que(catid)) {
            downloadListner.adddownload_category(catid);
            // One listener serves every task from this tap. Each task carries its image id as its
            // tag, so a finished task can be matched to its row.
            FileDownloadListener listener = new DownloadManagerOwn(this).download_manage();
            for (Overlaymodel row : rows) {
                // Files go to the app's external overlays directory under the image name, so two
                // rows with the same imageName write the same file.
                FileDownloader.getImpl().create(row.getImageUrl())
                        .setPath(new File(getExternalFilesDir("overlays"), row.getImageName()).getPath())
                        .setTag(row.getImageId())
                        .setListener(listener)
                        .start();
            }
        }
    }

    void showOverlays(int catid) {
        // Clears the previous category's overlays before adding this one's.
        overlays.removeAllViews();
        for (Overlaymodel row : categoryRows(catid)) {
            // Decoded once per row and captured by the click listener, so every sticker made from
            // this thumbnail shares the same Bitmap.
            final Bitmap image = BitmapFactory.decodeFile(row.getImagePath());
            ImageView overlay = new ImageView(this);
            overlay.setAdjustViewBounds(true);
            overlay.setImageBitmap(image);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addSticker(image);
                }
            });
            overlays.addView(overlay);
        }
    }

    void addSticker(Bitmap image) {
        StickerView sticker = new StickerView(this, this, image);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // New stickers start centred in the frame. save later reads each sticker's bounds,
        // translation, scale and rotation to place it.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        photoFrame.addView(sticker, params);
        stickers.add(sticker);
    }

    /**
     * Bakes the stickers into the photo where they stand and writes it as a PNG.
     */
    void save() {
        for (StickerView sticker : stickers) {
            sticker.hideOptions();
        }
        new StickerTask(this) {
            @Override
            public void handleImage(Canvas canvas, Matrix m) {
                for (StickerView sticker : stickers) {
                    // The box is the sticker's layout bounds shifted by its translation. For
                    // example, bounds (100,50)-(300,150) with translation (30,-10) become
                    // (130,40)-(330,140). The box is then scaled by the sticker's scale factor and
                    // mapped through m, the matrix passed in with the photo.
                    RectF frame = new RectF(sticker.getLeft(), sticker.getTop(), sticker.getRight(), sticker.getBottom());
                    frame.offset(sticker.getTranslationX(), sticker.getTranslationY());
                    RectUtil.scaleRect(frame, sticker.getScaleFactor());
                    m.mapRect(frame);
                    // save and restore confine the rotation and flip to this one sticker, so no
                    // transform carries over to the next.
                    canvas.save();
                    canvas.rotate(sticker.getRotation(), frame.centerX(), frame.centerY());
                    if (sticker.imageFliped) {
                        // Scaling x by -1 about the box's centre mirrors the image horizontally
                        // without moving the box.
                        canvas.scale(-1, 1, frame.centerX(), frame.centerY());
                    }
                    canvas.drawBitmap(sticker.bitmap, null, frame, null);
                    canvas.restore();
                }
            }

            @Override
            public void onPostResult(Bitmap result) {
                // The millisecond timestamp gives each save its own file in the app's external
                // files directory.
                File file = new File(getExternalFilesDir(null), "makeup_" + System.currentTimeMillis() + ".png");
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the encoder ignores the quality value 100.
                    result.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    Toast.makeText(EditorActivity.this, getString(R.string.saved, file.getPath()), Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Log.e(TAG, "save failed", e);
                }
            }
        }.execute(photoBitmap, photo.getImageMatrix());
    }

    @Override
    public void ondownloaded_Imageid(int imageid) {
        // Per-image results go to downloadListner, which decides when the whole category is
        // complete.
        downloadListner.downloaded_id(imageid);
    }

    @Override
    public void onErrorDownloaded(int imageid) {
        downloadListner.errored_downloaded_id(imageid);
    }

    @Override
    public void downlodedCategory(int catid, boolean succeeded) {
        if (succeeded) {
            // A finished category is shown at once and replaces whatever overlays are on screen.
            showOverlays(catid);
        } else {
            Toast.makeText(this, R.string.download_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void StickerPressed(AbstractSticker stickerView) {
        // Only one sticker shows its options at a time: all are hidden, then the pressed one is
        // shown.
        for (StickerView sticker : stickers) {
            sticker.hideOptions();
        }
        stickerView.showOptions();
    }

    @Override
    public void StickerDeleteButtonPressed(AbstractSticker stickerView) {
        // Removing the sticker from both the frame and the list keeps save from drawing it.
        photoFrame.removeView(stickerView);
        stickers.remove(stickerView);
    }

    @Override
    public void StickerViewStikrPressed(StickerView stickerView) {
        // A press on the sticker's image is handled like a press on the sticker itself.
        StickerPressed(stickerView);
    }
}
