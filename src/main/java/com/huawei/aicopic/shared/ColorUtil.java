/*
 * Maps a hue in degrees to a fully saturated RGB triple with channels from 0 to 255, across six
 * linear 60-degree segments.
 */
package com.huawei.aicopic.shared;

public final class ColorUtil {
    public static int[] hueToRgb(int hue) {
        int[] rgb = new int[3];
        int m = 255;
        int r = 0;
        int g = 0;
        int b = 0;
        // Example: hue 90 falls in the second segment, r = 255 - 30*255/60 = 255 - 127 = 128 with
        // integer division, g = 255 and b = 0.
        if (0 <= hue && hue < 60) {
            r = m;
            g = m * hue / 60;
            b = 0;
        } else if (60 <= hue && hue < 120) {
            r = m - (hue - 60) * m / 60;
            g = m;
            b = 0;
        } else if (120 <= hue && hue < 180) {
            r = 0;
            g = m;
            b = m * (hue - 120) / 60;
        } else if (180 <= hue && hue < 240) {
            r = 0;
            g = m - (hue - 180) * m / 60;
            b = m;
        } else if (240 <= hue && hue < 300) {
            r = m * (hue - 240) / 60;
            g = 0;
            b = m;
        } else if (300 <= hue && hue < 360) {
            r = m;
            g = 0;
            b = m - (hue - 300) * m / 60;
        }
        // A hue below 0, or 360 and above, matches no segment and gives black, {0, 0, 0}.
        rgb[0] = r;
        rgb[1] = g;
        rgb[2] = b;
        return rgb;
    }
}
