/*
 * Mutable holder for a BitMatrix target and the width, height, margin and fixed flag set alongside
 * it. It only stores values, with no checks; every field is public, and only target has a getter.
 */
package unnamed;

import com.google.zxing.common.BitMatrix;

public final class ViewParams {
    public BitMatrix target;
    public boolean fixed;
    public int height;
    public int margin;
    public int width;

    /**
     * Return bitMatrix
     *
     * @return bitMatrix
     */
    public BitMatrix getTarget() {
        return target;
    }

    /**
     * Set bitMatrix
     *
     * @param target bitMatrix
     */

    public void setTarget(BitMatrix target) {
        this.target = target;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
