package com.priratix.csda_as.snow.model;

/**
 * One control point of a snowflake's Bézier path.
 */
public class SnowMoveCoords {
    private int x;
    private int y;

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }
}
