/*
 * Turns touch gestures on the stage into stamped strokes. On ACTION_DOWN it clones the renderer
 * template, starts a Stroke scaled by baseScale times zoomScale, wraps both in a Sprite added to
 * the stage, and records an AddSpriteCommand in the history. Move and up events append points to
 * that stroke. setTemplate and setHistory must be called before the first touch.
 */
package com.huawei.aicopic.magic.touch;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.aicopic.magic.history.AddSpriteCommand;
import com.huawei.aicopic.magic.history.History;
import com.huawei.aicopic.magic.model.Point;
import com.huawei.aicopic.magic.model.Stroke;
import com.huawei.aicopic.magic.render.Renderer;
import com.huawei.aicopic.magic.views.Sprite;
import com.huawei.aicopic.magic.views.SpriteGroup;

public final class StageTouchListener implements View.OnTouchListener {

    /**
     * The brush size factor from the stroke seek bar. It is multiplied into the scale only when a
     * stroke starts, so later changes affect new strokes only.
     */
    private float baseScale = 0.8f;

    /**
     * The ratio of the stage's short side to the window's short side, set by applyStageLayout.
     */
    private float zoomScale = 0.8f;

    private History history;
    private Renderer template;

    // 当前手势的绘画
    private Stroke stroke;
    private Sprite sprite;

    private SpriteGroup stage;

    public StageTouchListener(SpriteGroup stage) {
        this.stage = stage;
    }

    public final void setBaseScale(float baseScale) {
        this.baseScale = baseScale;
    }

    public final void setTemplate(Renderer template) {
        this.template = template;
    }

    public final void setHistory(History history) {
        this.history = history;
    }

    public final void setZoomScale(float zoomScale) {
        this.zoomScale = zoomScale;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:

            final Renderer render = template.clone();
            // 新建一笔画
            stroke = new Stroke();
            // Example: a base of 0.8 and a zoom of 0.5 give a stroke scale of 0.4.
            stroke.setScale(baseScale * zoomScale);

            // 新建一个图层
            sprite = new Sprite(render, stroke);

            stroke.addPoint(new Point(x, y));
            sprite.getModel().getPaint().setAlpha(155);
            sprite.addTo(stage);

            final AddSpriteCommand command = new AddSpriteCommand(sprite, stage);
            history.add(command);

            sprite.transition();
            break;
        // MOVE and UP depend on the stroke and sprite created by the preceding DOWN.
        case MotionEvent.ACTION_MOVE:
            stroke.addPoint(new Point(x, y));
            break;
        case MotionEvent.ACTION_UP:
            stroke.addPoint(new Point(x, y));

            sprite.transition();
            break;
        default:
            break;

        }

        // Returning true consumes the event, so the view keeps delivering the move and up events
        // of the gesture to this listener.
        return true;
    }
}
