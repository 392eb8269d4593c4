/*
 * Runs one render of a BorderRenderer off the calling thread. It resets the pan offsets and
 * records the style before calling render. An IOException ends in an error message. An
 * OutOfMemoryError frees the frame and content bitmaps, shrinks the source to 7/12 of its size and
 * retries once.
 */
package com.huawei.aicopic.border.ui.renderer;

import android.graphics.Bitmap;
import android.os.Debug;
import android.util.Log;

import java.io.IOException;

/**
 * The Class RenderThread.
 */
final class RenderThread extends Thread {

    /** The style. */
    private final int style;

    /** The param. */
    private final Object param;

    /** The renderer. */
    private BorderRenderer r;

    /**
     * Instantiates a new render thread.
     * @param r r
     * @param style style
     * @param param param
     */
    RenderThread(BorderRenderer r, int style, Object param) {
        this.r = r;
        this.style = style;
        this.param = param;
    }

    @Override
    public final void run() {
        try {
            r.offsetX = 0;
            r.offsetY = 0;
            r.style = style;
            r.render(style, param);
        } catch (IOException e) {
            e.printStackTrace();
            r.postError();
        } catch (OutOfMemoryError e) {
            // shrink the source picture and retry once
            r.recycleBitmaps();
            // maxSize goes from 1024 to 595, because 1024/12 is 85 and 85*7 is 595. This only
            // narrows the small-picture enlargement in prepareSource.
            r.maxSize = r.maxSize / 12 * 7;
            System.gc();
            try {
                if (r.source == null || r.source.isRecycled()) {
                    r.postError();
                    return;
                }
                // For example, a 1200x900 source becomes 700x525. prepareSource keeps a live
                // source, so the retry uses this copy, and it posts a second start message.
                r.source = Bitmap.createScaledBitmap(r.source, r.source.getWidth() * 7 / 12, r.source
                        .getHeight() * 7 / 12, true);
                r.render(r.style, param);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                r.postError();
            } catch (IOException e1) {
                e1.printStackTrace();
                r.postError();
            }
            // The original error is printed only after the retry has finished.
            e.printStackTrace();
        }
        // The native heap size in KB is logged after every run, whether it succeeded or failed.
        Log.i(getClass().getSimpleName(), ">>>>>>heap all ocatedSize(KB):"
                + (Debug.getNativeHeapAllocatedSize() / 1024));
    }
}
