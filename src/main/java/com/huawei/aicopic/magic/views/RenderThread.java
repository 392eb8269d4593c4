/*
 * Background loop that repaints the owning view's surface whenever a draw is requested and drawing
 * is enabled, and otherwise yields. UpdateThread sets the request, and pauseRender and
 * resumeRender toggle enabled without losing a request that is already pending.
 */
package com.huawei.aicopic.magic.views;

import android.graphics.Canvas;
import android.graphics.PorterDuff;

final class RenderThread extends Thread {

    private SurfaceStageView view;

    private volatile boolean running = true;
    private boolean dirty = true;
    private boolean enabled = true;

    RenderThread(SurfaceStageView v) {
        super();
        view = v;
    }

    public final void terminate() {
        running = false;
    }

    public final void requestDraw() {
        dirty = true;
    }

    public final void enable() {
        enabled = true;
    }

    public final void disable() {
        enabled = false;
    }

    @Override
    public final void run() {
        while (running) {
            if (dirty && enabled) {
                Canvas c = view.holder.lockCanvas();
                c.drawColor(0x00000000, PorterDuff.Mode.CLEAR);

                // Locks on the view, the same monitor setBackground holds, so the bitmap cannot be
                // swapped or recycled while it is being drawn.
                synchronized (view) {
                    if (view.background != null) {
                        c.drawBitmap(view.background, 0, 0, null);
                    }
                }

                view.stage.draw(c);
                dirty = false;

                // Clears the update thread's pending flag, so one requestUpdate yields one repaint
                // rather than one on every poll.
                view.updateThread.cancelUpdate();
                view.holder.unlockCanvasAndPost(c);
            } else {
                yield();
            }
        }
    }
}
