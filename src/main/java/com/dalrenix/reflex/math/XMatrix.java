package com.dalrenix.reflex.math;

import android.opengl.Matrix;

/**
 * Additional matrix math utilities.
 * This class contains a list of additional functions that you might want to
 * use for computing transformations. These are mirrored after the
 * android.opengl.Matrix static convenience class and follow the same
 * conventions.
 *
 */
public class XMatrix {

    /**
     * Rotation goes in 0-15 and the product in 16-31; shared by all callers, so use is guarded by
     * synchronizing on it.
     */
    private static final float[] sTemp = new float[32];
    private static float sinValue =0f;
    private static float cosValue =0f;
    /**
     * Writes matrix m translated by x and y into tm.
     *
     * @param tm result matrix, modified.
     * @param m matrix to translate, not modified.
     * @param x translation factor x
     * @param y translation factor y
     */
    public static void translateM(float[] tm, float[] m, float x, float y) {
        for (int i=0 ; i<12 ; i++) {
            tm[i] = m[i];
        }
        for (int i=0 ; i<4 ; i++) {
            // Fourth column becomes m times (x, y, 0, 1), so m is post-multiplied by a
            // translation; the first twelve values stay.
            tm[12+i] = m[i]*x + m[4+i]*y + m[12+i];
        }
    }

    /**
     * Translates matrix m by x, and y in place.
     *
     * @param m matrix to translate, modified.
     * @param x translation factor x
     * @param y translation factor y
     */
    public static void translateM(float[] m, float x, float y) {
        for (int i=0 ; i<4 ; i++) {
            m[12 + i] += m[i] * x + m[4 + i] * y;
        }
    }

    /**
     * Rotates matrix m by angle a (in degrees) around the axis z.
     *
     * @param m
     * @param a
     */
    public static void rotateM(float[] m, float a) {
        synchronized (sTemp) {
            setRotateM(sTemp, a);
            // multiplyMM gives undefined results if the result overlaps an input, so the product m
            // * R goes to the upper half before being copied back.
            Matrix.multiplyMM(sTemp, 16, m, 0, sTemp, 0);
            System.arraycopy(sTemp, 16, m, 0, 16);
        }
    }

    /**
     * Sets matrix rm to a rotation matrix around the axis z.
     * @param rm the returned rotation matrix. Must be a 16 float array.
     * @param a angle to rotate in degrees
     */
    public static void setRotateM(float[] rm, float a) {
        rm[3] = 0;
        rm[7] = 0;
        rm[11]= 0;
        rm[12]= 0;
        rm[13]= 0;
        rm[14]= 0;
        rm[15]= 1;
        a *= (float) (Math.PI / 180.0f);
        sinValue=(float) Math.sin(a);
        cosValue=(float) Math.cos(a);
        rm[0] = cosValue;
        rm[5] = cosValue;
        rm[1] = sinValue;
        rm[4] = -sinValue;
        rm[2] = 0;
        rm[6] = 0;
        rm[8] = 0;
        rm[9] = 0;
        rm[10]= 1;
    }

    /**
     * Scales the first two columns, as m times diag(x, y, 1, 1); the translation column is
     * untouched.
     */
    public static void scaleM(float[] m, float x, float y) {
        for (int i=0 ; i<4 ; i++) {

                m[i] *= x;
                m[4+i] *= y;
                m[8+i] *= 1;
        }
    }

}
