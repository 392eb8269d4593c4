/*
 * Scene-graph node that pairs a Renderer, which does the drawing, with a model object, and hands
 * its per-tick behaviour to a State that starts as a WaitState. The update thread calls
 * consumeDirty on each tick, which runs the current state and reports whether the node was marked
 * for redraw since the last call.
 */
package com.huawei.aicopic.magic.views;

import android.graphics.Canvas;
import com.huawei.aicopic.magic.render.Renderer;
import com.huawei.aicopic.magic.state.State;
import com.huawei.aicopic.magic.state.WaitState;

public class Sprite implements State {
    
    private Renderer model;
    private boolean dirty = true;
    private State delegate;
    private com.huawei.aicopic.magic.model.Sprite manager;

    public Sprite(Renderer m, com.huawei.aicopic.magic.model.Sprite man) {
        this.model = m;
        this.manager = man;

        // Wires the model to this view and the renderer to the model before onEnter installs the
        // initial state.
        manager.setView(this);
        model.setSprite(man);

        onEnter();
    }

    public final State setDelegate(State s) {
        this.delegate = s;
        return s;
    }

    public void draw(Canvas canvas) {
        model.draw(canvas);
    }

    public final void addTo(SpriteGroup c) {
        c.addChild(this);
        dirty = true;
    }

    /**
     * Runs the current state and returns whether the sprite was dirty,
     * clearing the flag.
     */
    public boolean consumeDirty() {
        execute();
        boolean wasDirty = dirty;
        dirty = false;
        return wasDirty;
    }

    @Override
    public final void onEnter() {
        delegate = new WaitState(this);
        delegate.onEnter();
    }

    @Override
    public final void execute() {
        delegate.execute();
    }

    @Override
    public final void transition() {
        delegate.transition();
    }

    public final void markDirty() {
        dirty = true;
    }

    public final Renderer getModel() {
        return model;
    }
}
