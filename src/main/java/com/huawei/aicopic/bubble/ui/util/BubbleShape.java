/*
 * Models a rectangle with paint attributes and also acts as an editor. setSource copies a source
 * model's bounds, adjustBounds moves or resizes that copy and writes it back with
 * source.setBounds, and setHost records the layer and its Context. Width and height are cached,
 * recomputed when bounds are set, and exported through getRotation and getScale. getValues and
 * setValues map the bounds, color, stroke_width, mask_filter and alpha to and from ContentValues,
 * and clone rebuilds a BubbleSettings from those values alone.
 */
package com.huawei.aicopic.bubble.ui.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;

public class BubbleShape implements BubbleModel, Cloneable
{

    protected BubbleLayer host;
    
    protected Context context;

    /**
     * This is the model that adjustBounds writes back to; left, top, right and bottom here are a
     * working copy of its bounds.
     */
    protected BubbleModel source;
    /**
     * Set by setBounds when any edge actually differs, and reset through setChanged.
     */
    protected boolean changed;
    protected float left;
    protected float top;
    protected float right;
    protected float bottom;
    /**
     * Derived as right - left and bottom - top whenever setSource, setBounds or setValues set the
     * edges.
     */
    private float width;
    private float height;

	private int color = Color.BLACK;
    private int maskFilter;
    private float strokeWidth;
    private int alpha = 255;
    private boolean selected;

    /**
     * Returned by getKind. This class does not assign it, so it is 0 unless a subclass sets it.
     */
    protected int type;

    /**
     * The new BubbleSettings is given only what getValues exports, so the selection flag, change
     * flag, type, source and host are not carried over.
     */
    private BubbleModel cloneBubble() {
        BubbleModel bubble = null;
        try {
            super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        bubble = new BubbleSettings();
        bubble.setValues(getValues());
        return bubble;
    }

    /**
     * A null layer leaves the existing host and context unchanged.
     */
    public BubbleShape setHost(BubbleLayer layer) {
        if (layer != null) {
            this.host = layer;
            this.context = layer.getContext();
            
        }

        return this;
    }

    /**
     * A null source clears the link but keeps the current bounds, which makes adjustBounds return
     * immediately.
     */
    public BubbleShape setSource(BubbleModel bubble) {
        source = bubble;
        if (bubble != null) {
            left = bubble.getLeft();
            top = bubble.getTop();
            right = bubble.getRight();
            bottom = bubble.getBottom();
            width = right - left;
            height = bottom - top;
        }
        return this;
    }

    @Override
    public final void setBounds(float x1, float y1, float x2, float y2) {
        // Equal bounds leave changed and the cached size untouched, so writing the same box again
        // does not mark the shape changed.
        if (    (x1 != left)
             || (y1 != top)
             || (x2 != right)
             || (y2 != bottom)) {
            changed = true;
            left = x1;
            top = y1;
            right = x2;
            bottom = y2;
            width = right - left;
            height = bottom - top;
        }
    }

    /**
     * offsetType 32 moves the whole box. Otherwise bit 2 or 4 moves the left or right edge (2 wins
     * if both are set), and bit 8 or 16 moves the top or bottom edge (8 wins). Each resized side
     * is clamped to at least 20 px.
     */
    public void adjustBounds(int offsetType, float x, float y) {
        if ((source == null) || (1 == offsetType)) {
            return;
        } else {
            if (32 == offsetType) {
                if ((x != 0.0f) || (y != 0.0f)) {
                    left += x;
                    right += x;
                    top += y;
                    bottom += y;
                    source.setBounds(left, top, right, bottom);
                }
            } else {
                float oldLeft = left;
                float oldTop = top;
                float oldRight = right;
                float oldBottom = bottom;
                if ((offsetType & 2) != 0) {
                    left += x;
                    // Example: left 100, right 130 and x = +25 give left 125 and a width of 5, so
                    // left is pulled back to 110.
                    if ((right - left) < 20.0f) {
                        left = right - 20.0f;
                    }
                } else if ((offsetType & 4) != 0) {
                    right += x;
                    if ((right - left) < 20.0f) {
                        right = left + 20.0f;
                    }
                }
                if ((offsetType & 8) != 0) {
                    top += y;
                    if ((bottom - top) < 20.0f) {
                        top = bottom - 20.0f;
                    }
                } else if ((offsetType & 0x10) != 0) {
                    bottom += y;
                    if ((bottom - top) < 20.0f) {
                        bottom = top + 20.0f;
                    }
                }
                // A drag fully absorbed by clamping makes no call to source.setBounds.
                if (    (oldLeft != left)
                     || (oldTop != top)
                     || (oldRight != right)
                     || (oldBottom != bottom)) {
                    source.setBounds(left, top, right, bottom);
                }
            }
        }
    }

    @Override
    public final void setValues(ContentValues values) {
        if (values != null) {
            Float f = values.getAsFloat("left");
            left = (f == null) ? 0.0f : f.floatValue();
            f = values.getAsFloat("top");
            top = (f == null) ? 0.0f : f.floatValue();
            f = values.getAsFloat("right");
            right = (f == null) ? 0.0f : f.floatValue();
            f = values.getAsFloat("bottom");
            bottom = (f == null) ? 0.0f : f.floatValue();
            width = right - left;
            height = bottom - top;
        }
        if (values != null) {
            Integer i = values.getAsInteger("color");
            color = (i == null) ? Color.BLACK : i.intValue();
            i = values.getAsInteger("mask_filter");
            maskFilter = (i == null) ? 0 : i.intValue();
            i = values.getAsInteger("alpha");
            alpha = (i == null) ? 255 : i.intValue();
            Float f = values.getAsFloat("stroke_width");
            strokeWidth = (f == null) ? 0.0f : f.floatValue();
        }
    }

    @Override
    public final boolean contains(float x, float y) {
        return (    (x >= left) 
                 && (x <= right) 
                 && (y >= top) 
                 && (y <= bottom));
    }

    @Override
    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final void setColor(int color) {
        this.color = color;
    }

    public final void setChanged(boolean changed) {
        this.changed = changed;
    }

    @Override
    public Object clone() {
        return cloneBubble();
    }

    @Override
    public final int getKind() {
        return type;
    }

    @Override
    public final ContentValues getValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("left", left);
        contentValues.put("top", top);
        contentValues.put("right", right);
        contentValues.put("bottom", bottom);
        contentValues.put("color", color);
        contentValues.put("stroke_width", strokeWidth);
        contentValues.put("mask_filter", maskFilter);
        contentValues.put("alpha", alpha);
        return contentValues;
    }

    /**
     * Returns the selection flag set by setSelected.
     */
    @Override
    public final boolean isText() {
        return this.selected;
    }

    @Override
    public final float getLeft() {
        return left;
    }

    @Override
    public final float getTop() {
        return top;
    }

    @Override
    public final float getRight() {
        return right;
    }

    @Override
    public final float getBottom() {
        return bottom;
    }

    /**
     * Returns the cached width, which callers in this package use as the width.
     */
    @Override
    public final float getRotation() {
        return width;
    }

    /**
     * Returns the cached height, which callers in this package use as the height.
     */
    @Override
    public final float getScale() {
        return height;
    }

    public final int getColor() {
        return color;
    }

    public final boolean isChanged() {
        return changed;
    }
}
