/*
 * An undoable command that adds a sprite to a sprite group on redo and removes it on undo, which
 * lets History replay the creation of one stroke.
 */
package com.huawei.aicopic.magic.history;

import android.util.Log;

import com.huawei.aicopic.magic.views.Sprite;
import com.huawei.aicopic.magic.views.SpriteGroup;

public final class AddSpriteCommand implements Command {

    private Sprite sprite;
    private SpriteGroup stage;

    public AddSpriteCommand(Sprite sprite, SpriteGroup stage) {

        this.sprite = sprite;
        this.stage = stage;

    }

    /**
     * Redo re-adds the same Sprite instance, so the points of its stroke survive an undo.
     */
    @Override
    public final void redo() {

        Log.d("AddSpriteCommand", "redo");

        stage.addChild(sprite);
    }

    @Override
    public final void undo() {

        Log.d("AddSpriteCommand", "undo");

        stage.removeChild(sprite);
    }

}
