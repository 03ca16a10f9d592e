/*
 * Integer constants for a line's place in a sequence: ordinary, first, last, or the only line.
 */
package com.priratix.csda_as.oa.widget;

public class LineType {
    /**
     *一般的值
     */
    public final static int NORMAL = 0;
    /**
     *开始的值
     */
    public final static int BEGIN = 1;
    /**
     *结束的值
     */
    public final static int END = 2;
    /**
     *只有一个的值
     */
    public final static int ONLYONE = 3;

}
