/*
 * Transparent SurfaceView that holds a SpriteGroup stage and a background bitmap and draws them on
 * two worker threads. UpdateThread polls the stage for changes and asks RenderThread to repaint,
 * and RenderThread reads the background, holder and stage fields directly through package access.
 * Both threads are built anew and started when the surface is created, since a Thread can be
 * started only once, and are told to stop when it is destroyed. Touch events go to the listener
 * stored by setOnTouchListener.
 */
package com.huawei.aicopic.magic.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import com.huawei.aicopic.magic.history.History;
import com.huawei.aicopic.magic.model.Frame;
import com.huawei.aicopic.magic.render.RectRenderer;

public class SurfaceStageView extends SurfaceView implements SurfaceHolder.Callback {

    Bitmap background = null;
    RenderThread renderThread;
    UpdateThread updateThread;

    private History effect = new History();

    SurfaceHolder holder = getHolder();

    SpriteGroup stage;
    private View.OnTouchListener touchListener;

    public SurfaceStageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSPARENT);

        stage = new SpriteGroup(new RectRenderer(), new Frame());

        // These instances are not started and surfaceCreated replaces them, but they let pause,
        // resume and stop calls work before the surface exists.
        renderThread = new RenderThread(this);
        updateThread = new UpdateThread(this);
    }

    public final void pauseRender() {
        renderThread.disable();
    }

    public final void applyEffect(int step) {
        effect.step(step);
    }

    /**
     * Replaces the background bitmap and recycles the previous one. It holds the view's lock, which
     * the render thread holds while it draws the background, so a frame in progress never draws a
     * recycled bitmap.
     */
    public final synchronized void setBackground(Bitmap bitmap) {
        Bitmap oldBackground = background;
        background = bitmap;
        if (oldBackground != null && !oldBackground.isRecycled()) {
            oldBackground.recycle();
            System.gc();
        }
    }

    public final void resumeRender() {
        renderThread.enable();
    }

    public final void stopThreads() {
        updateThread.terminate();
        renderThread.terminate();
    }

    public final void onConfigChanged() {
        updateThread.requestUpdate();
        Log.d("SurfaceStageView", "onConfigurationChanged");
    }

    public final void release() {
        holder.removeCallback(this);
        holder = null;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        this.touchListener = l;
    }

    public final SpriteGroup getStage() {
        return stage;
    }

    public final History getEffect() {
        return effect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener's result, not the superclass's, decides whether the event counts as
        // consumed.
        super.onTouchEvent(event);
        return touchListener.onTouch(this, event);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        renderThread = new RenderThread(this);
        updateThread = new UpdateThread(this);
        updateThread.start();
        renderThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        updateThread.terminate();
        renderThread.terminate();

        // Waits for the render thread so it stops using the surface before this callback returns;
        // an interrupt ends the wait early and is ignored, and the update thread is not joined.
        try {
            renderThread.join();
        } catch (InterruptedException e) {
        }
    }
}
