package com.jalnono.zxybbaselib.ble.entity;

/** A pen point: tablet coordinates, their 0-1 fractions, pressure 0-1, pen status and screen coordinates. */
public class PenPoint {
    public int x;
    public int y;
    public float sx;
    public float sy;
    public float pressure;
    public int penStatus;
    public float tx;
    public float ty;

    public PenPoint(int x, int y, float sx, float sy, float pressure, int penStatus, float tx, float ty) {
        this.x = x;
        this.y = y;
        this.sx = sx;
        this.sy = sy;
        this.pressure = pressure;
        this.penStatus = penStatus;
        this.tx = tx;
        this.ty = ty;
    }
}
