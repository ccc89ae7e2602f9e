package daltevel.app.com.makeupeditor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A sticker showing one overlay image under its handles. Flipping mirrors the image only.
 */
public class StickerView extends AbstractSticker {

    ImageView image;
    Bitmap bitmap;

    public StickerView(Context context, StickerListener listener, Bitmap bitmap) {
        super(context, listener);
        // setupContent has already run inside super(...), so the image is set here.
        this.bitmap = bitmap;
        image.setImageBitmap(bitmap);
    }

    @Override
    public void setupContent() {
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        root.addView(image, 0, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewToTilt = image;
    }
}
