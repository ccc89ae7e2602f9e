package daltevel.app.com.makeupeditor.sticker;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;

/**
 * params[0] must be a Bitmap and params[1] a Matrix.
 */
public abstract class StickerTask extends AsyncTask<Object, Void, Bitmap> {

    private Activity mContext;

    public StickerTask(Activity context) {
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mContext.isFinishing()) cancel(true);
    }

    @Override
    protected Bitmap doInBackground(Object... params) {

        Bitmap src = (Bitmap) params[0];
        Matrix appliedMatrix = (Matrix) params[1];

        // Canvas needs a mutable bitmap. The RGB_565 copy drops alpha.
        Bitmap bitmap = Bitmap.createBitmap(src).copy(Bitmap.Config.RGB_565, true);

        Canvas canvas = new Canvas(bitmap);

        float[] m = new float[9];
        appliedMatrix.getValues(m);
        Matrix3 m3 = new Matrix3(m);
        // handleImage receives the inverse of the applied matrix, built from its scale and
        // translation terms only.
        Matrix3 inv = m3.inverseMatrix();
        Matrix m4 = new Matrix();

        m4.setValues(inv.getValues());

        // Runs on the background thread and draws into the copy. The copy is then passed to
        // onPostResult on the UI thread.
        handleImage(canvas, m4);

        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        onPostResult(result);
    }

    /**
     * Override this method to perform a computation on a background thread.
     */
    public abstract void handleImage(Canvas canvas, Matrix m);

    /**
     * Invoked on the UI thread after the background computation finishes.
     *
     * @param result The result of the operation computed by {@link #handleImage}.
     */
    public abstract void onPostResult(Bitmap result);
}
