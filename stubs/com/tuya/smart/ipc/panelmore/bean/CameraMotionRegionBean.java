// Stand-in for the camera settings library's detection region bean (outside library): one region of
// the picture in percent of its width and height (x, y, xlen, ylen; the whole picture by default),
// and whether the page draws it as a polygon (ispoly 1). Kept on the camera as JSON.
package com.tuya.smart.ipc.panelmore.bean;

public class CameraMotionRegionBean {
    private float x;
    private float y;
    private float xlen = 100F;
    private float ylen = 100F;
    private int ispoly;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getXlen() {
        return xlen;
    }

    public void setXlen(float xlen) {
        this.xlen = xlen;
    }

    public float getYlen() {
        return ylen;
    }

    public void setYlen(float ylen) {
        this.ylen = ylen;
    }

    public int getIspoly() {
        return ispoly;
    }

    public void setIspoly(int ispoly) {
        this.ispoly = ispoly;
    }
}
