/*
 * scalePerMs is the scale change per millisecond, so the last step lands on startScale + 300 *
 * scalePerMs: going from 1 to 2 needs 1/300.
 */
package com.huawei.aicopic.edit.view;

/**
 * Zooms linearly from startScale over 300 ms about (centerX, centerY), one step per run, reposting
 * itself on the view's handler until the time is up.
 */
final class ZoomAnimator implements Runnable {
    private ImageViewTouchBase view;
    private long startTime;
    private float startScale;
    private float scalePerMs;
    private float centerX;
    private float centerY;

    ZoomAnimator(ImageViewTouchBase view, long startTime, float startScale, float scalePerMs, float centerX,
            float centerY) {
        this.view = view;
        this.startTime = startTime;
        this.startScale = startScale;
        this.scalePerMs = scalePerMs;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void run() {
        // Elapsed time is clamped to 300, so a late run still stops exactly on the target scale
        // and reposts no more.
        float t = Math.min(300F, (float) (System.currentTimeMillis() - startTime));
        view.zoomAt(startScale + scalePerMs * t, centerX, centerY);
        if (t < 300F) {
            view.handler.post(this);
        }
    }
}
