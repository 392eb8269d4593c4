/*
 * Holds the editable state of a text bubble: text, text size, rotation, the locked flag and
 * autoSize. Each value setter marks the inherited changed flag only when the value actually
 * differs. BubbleEditor.commitText relies on this to tell whether copying from the editor altered
 * anything.
 */
package com.huawei.aicopic.bubble.ui.util;

public final class BubbleSettings extends BubbleShape {

    private String text;
    private int maxWidth;
    private int textSize;
    private int rotation;
    private boolean locked;
    private boolean autoSize;

    public BubbleSettings() {
        autoSize = true;
        textSize = 15;
        rotation = 0;
        // Kind 8 is the value Page.draw compares with getKind() before it checks the lock and
        // hands the model to the editor.
        type = 8;
    }

    public final void setTextSize(int size) {
        if (size == textSize) {
            return;
        } else {
            changed = true;
            textSize = size;
            return;
        }
    }

    public final void setText(String str) {
        // A null text is ignored and the old text is kept.
        if ((str == null) || str.equals(text)) {
            return;
        } else {
            changed = true;
            text = str;
            return;
        }
    }

    public final void setLocked(boolean islocked) {
        locked = islocked;
    }

    /**
     * Returns the autoSize flag; BubbleEditor.setHost blanks the editor hint only when this is
     * false.
     */
    public final boolean cloneBubble() {
        return autoSize;
    }

    public final String getText() {
        return text;
    }

    public final void setRotation(int rot) {
        if (rot == rotation) {
            return;
        } else {
            changed = true;
            rotation = rot;
            return;
        }
    }

    public final int getTextSize() {
        return textSize;
    }

    public final int getRotation2() {
        return rotation;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final int getMaxWidth() {
        return maxWidth;
    }
}
