/*
 * Holds two public, mutable static margins, marginX and marginY, both starting at zero.
 */
package com.huawei.aicopic.bubble.ui.util;

public final class BubbleConstants {

    public static int marginX = 0;
    public static int marginY = 0;

}
