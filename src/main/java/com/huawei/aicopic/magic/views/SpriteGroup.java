/*
 * Container sprite whose children are ticked and drawn as a unit. Adds and removes are queued and
 * applied only inside consumeDirty. Meanwhile draw walks a snapshot list that is replaced, never
 * mutated, so the render thread does not iterate a list that is being changed.
 */
package com.huawei.aicopic.magic.views;

import android.graphics.Canvas;
import com.huawei.aicopic.magic.render.Renderer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SpriteGroup extends Sprite {

    private List children = new ArrayList();
    private List snapshot = new ArrayList();
    private List toAdd = new ArrayList();
    private List toRemove = new ArrayList();

    public SpriteGroup(Renderer m, com.huawei.aicopic.magic.model.Sprite man) {
        super(m, man);
    }

    public final List getChildren() {
        return new ArrayList(children);
    }

    @Override
    public final void draw(Canvas canvas) {
        for (Iterator i = snapshot.iterator(); i.hasNext();) {
            ((Sprite) i.next()).draw(canvas);
        }
    }

    public final void removeChild(Sprite child) {
        toRemove.add(child);
    }

    public final void addChild(Sprite child) {
        toAdd.add(child);
    }

    /**
     * Updates all children, applies pending additions and removals and
     * reports whether anything changed.
     */
    @Override
    public final boolean consumeDirty() {
        boolean dirty = false;
        // Children are ticked before queued changes apply, so a sprite added now is first ticked
        // on the next pass.
        for (Iterator i = children.iterator(); i.hasNext();) {
            dirty |= ((Sprite) i.next()).consumeDirty();
        }

        boolean collectionDirty = false;
        if (!toAdd.isEmpty()) {
            collectionDirty = true;
            children.addAll(toAdd);
            toAdd.clear();
        }
        if (!toRemove.isEmpty()) {
            collectionDirty = true;
            // Removals run after additions, so a child added and removed in the same tick ends up
            // absent, and removeAll drops every equal entry.
            children.removeAll(toRemove);
            toRemove.clear();
        }

        if (collectionDirty) {
            snapshot = new ArrayList(children);
        }

        // super.consumeDirty is evaluated first, so the group's own state runs on every tick even
        // when children changed.
        return super.consumeDirty() || dirty || collectionDirty;
    }

}
