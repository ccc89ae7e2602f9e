package daltevel.app.com.makeupeditor.sticker;

import android.graphics.RectF;

public class RectUtil {
    /**
     * Moves the rect so its centre is rotated by rotate degrees about (x, y). Its size and axis
     * alignment stay unchanged.
     */
    public static void rotateRect(RectF rect, float x, float y, float rotate) {
        // get rect's geometry center
        float rx = rect.centerX();
        float ry = rect.centerY();
        // get translation from given point to rect center
        float dx = rx - x;
        float dy = ry - y;
        // rotate [dx, dy] with matrix
        double toRadian = Math.toRadians(rotate);
        float sin = (float) Math.sin(toRadian);
        float cos = (float) Math.cos(toRadian);
        float[] rotatedCoord = new float[] {
                x + dx * cos - dy * sin,
                y + dx * sin + dy * cos
        };
        // get translation of rect center;
        float tdx = rotatedCoord[0] - rx;
        float tdy = rotatedCoord[1] - ry;
        // translate rect center to coresponding position
        rect.offset(tdx, tdy);
    }

    /**
     * Resizes about the centre. Width 100 at scale 2 gives a delta of 50 per side, so the width
     * becomes 200. Scale 1 leaves the rect unchanged.
     */
    public static void scaleRect(RectF rect, float scale)
    {
        float orgWidth = rect.width();
        float orgHeight = rect.height();
        float deltaX = ((orgWidth * scale) - orgWidth) / 2f;
        float deltaY = ((orgHeight * scale) - orgHeight) / 2f;
        rect.left = rect.left - deltaX;
        rect.top = rect.top - deltaY;
        rect.right = rect.right + deltaX;
        rect.bottom = rect.bottom + deltaY;
    }
}
