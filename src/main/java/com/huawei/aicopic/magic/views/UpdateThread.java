/*
 * Polls the stage every 100 ms on its own thread and asks the render thread to repaint when a
 * sprite reported a change or an update was requested.
 */
package com.huawei.aicopic.magic.views;

final class UpdateThread extends Thread {

    private SurfaceStageView view;
    
    private boolean running = true;
    private boolean updatePending = false;

    UpdateThread(SurfaceStageView v) {
        super();
        view = v;
    }

    public final void terminate() {
        running = false;
    }

    public final void requestUpdate() {
        updatePending = true;
    }

    public final void cancelUpdate() {
        updatePending = false;
    }

    @Override
    public final void run() {
        while (running) {
            // consumeDirty is evaluated first, so sprite states are ticked even while an update is
            // already pending.
            if (view.stage.consumeDirty() || updatePending) {
                view.renderThread.requestDraw();
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            }
        }
    }
}
