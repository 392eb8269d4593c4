package com.huawei.aicopic.border.ui.renderer;

import android.graphics.Color;

import com.huawei.aicopic.nativeinterface.ImageParams;

/**
 * EdgeDarkener provide interfaces for image dark edges.
 */
public final class EdgeDarkener {

    /**
     * Copies the source pixels and halves the color of the pixels near the edges.
     * @param src 视图源图的像素集合 src image array
     * @param dest 合成图片后的像素集合 dest image array
     * @param width 图片的宽 image width
     * @param height 图片的高 image height
     * @return true, if successful
     */
    public static boolean darkenEdges(int[] src, int[] dest, int width, int height) {
        ImageParams info = new ImageParams();
        info.setSrcPixels(src);
        info.setDstPixels(dest);
        info.setWidth(width);
        info.setHeight(height);
        info.setStrength(10);

        // Both arrays hold width*height row-major pixels. The full copy leaves the interior
        // unchanged.
        for (int i = 0; i < width * height; ++i) {
            dest[i] = src[i];
        }

        // The darkened band is a third of this. A 600x400 picture gives offset 66, a 22 px band on
        // the left and top, and 21 px on the right and bottom since those tests are strict.
        int offset = (width > height ? height : width) / 6;

        for (int i = 0; i < width; ++i) {
            for (int j = 0; j < height; ++j) {
                int pixel = dest[i + j * width];
                int r, g, b, a;
                r = Color.red(pixel);
                g = Color.green(pixel);
                b = Color.blue(pixel);
                a = Color.alpha(pixel);
                // Each colour channel is halved; alpha is kept.
                r /= 2;
                g /= 2;
                b /= 2;
                if (i < offset / 3 || i > width - offset / 3 || j < offset / 3 || j > height 
                - offset / 3) {
                    dest[i + j * width] = Color.argb(a, r, g, b);
                }
            }
        }
        // Always returns true.
        return true;
    }
}
