/*
 * A 3x3 float matrix stored row-major in nine entries. Values are copied both in and out, so
 * callers never share the backing array.
 */
package daltevel.app.com.makeupeditor.sticker;

public class Matrix3 {
    private float[] data = new float[9];

    public Matrix3(float[] data) {
        this();
        setValues(data);
    }

    public Matrix3() {
    }

    public Matrix3 copy() {
        return new Matrix3(getValues());
    }

    public float[] getValues() {
        float[] fa = new float[9];
        System.arraycopy(data, 0, fa, 0, 9);
        return fa;
    }

    /**
     * Inverts only scale and translation: it reads diagonal entries 0 and 4 and translations 2 and
     * 5, and ignores rotation, skew and perspective. Scale 2 with shift 10 becomes scale 0.5 with
     * shift -5. A zero scale gives infinite entries rather than an exception.
     */
    public Matrix3 inverseMatrix() {
        float[] array = this.copy().getValues();
        float a11 = array[0];
        float a22 = array[4];
        float[] b = new float[9];
        b[0] = 1 / a11;
        b[1] = 0;
        b[2] = (data[2] / a11) * (-1);
        b[3] = 0;
        b[4] = 1 / a22;
        b[5] = (data[5] / a22) * (-1);
        b[6] = 0;
        b[7] = 0;
        b[8] = 1;
        return new Matrix3(b);
    }

    /**
     * Replaces this matrix with this times b, row by row. Both operands are copied first, so
     * a.multiply(a) still squares a.
     */
    public void multiply(Matrix3 b) {

        float[] mat1 = this.copy().getValues();
        float[] mat2 = b.copy().getValues();
        data[0] = mat1[0] * mat2[0] + mat1[1] * mat2[3] + mat1[2] * mat2[6];
        data[1] = mat1[0] * mat2[1] + mat1[1] * mat2[4] + mat1[2] * mat2[7];
        data[2] = mat1[0] * mat2[2] + mat1[1] * mat2[5] + mat1[2] * mat2[8];
        data[3] = mat1[3] * mat2[0] + mat1[4] * mat2[3] + mat1[5] * mat2[6];
        data[4] = mat1[3] * mat2[1] + mat1[4] * mat2[4] + mat1[5] * mat2[7];
        data[5] = mat1[3] * mat2[2] + mat1[4] * mat2[5] + mat1[5] * mat2[8];
        data[6] = mat1[6] * mat2[0] + mat1[7] * mat2[3] + mat1[8] * mat2[6];
        data[7] = mat1[6] * mat2[1] + mat1[7] * mat2[4] + mat1[8] * mat2[7];
        data[8] = mat1[6] * mat2[2] + mat1[7] * mat2[5] + mat1[8] * mat2[8];
    }

    public void println() {
        System.out.println("data--->" + data[0] + "  " + data[1] + "  " + data[2]);
        System.out.println("              " + data[3] + "  " + data[4] + "  " + data[5]);
        System.out.println("              " + data[6] + "  " + data[7] + "  " + data[8]);
    }

    /**
     * Copies as many entries as are given: a shorter array leaves the remaining entries unchanged,
     * and one longer than nine throws.
     */
    public void setValues(float[] data) {
        int v = data.length;
        for (int i = 0; i < v; i++) {
            this.data[i] = data[i];
        }
    }


}
