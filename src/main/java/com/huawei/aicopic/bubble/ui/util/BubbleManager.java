/*
 * Handles touch-driven selection, moving, scaling and insertion of bubble items for a Container
 * through one shared instance. attach makes it work on the container's live item list.
 * Container.onTouchEvent then calls press on finger down, drag on each move that is large enough
 * and release on finger up. The selected item and the last touch point are shared between these
 * calls: press picks the item and the mode, drag applies the delta since the previous point, and
 * release unlocks the item. The visible and locked flags on items decide whether TextBubble draws
 * its frame.
 */
package com.huawei.aicopic.bubble.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.Iterator;
import java.util.List;

public final class BubbleManager {
    private Container container;
    private float lastX;
    private float lastY;
    /**
     * Item picked by the last press; drag and release act only on this item.
     */
    private BubbleItem selected;
    private List bubbles;
    private static BubbleManager instance;

    private BubbleManager() {

    }

    public static BubbleManager getInstance() {
        if (instance == null) {
            instance = new BubbleManager();
        }
        return instance;
    }

    /**
     * Switches to the given container and aliases its list, so items added later through addItem
     * are seen by press. Both Container constructors call this, so the container constructed last
     * is the one in use.
     */
    public final BubbleManager attach(Container con) {
        this.container = con;
        bubbles = container.getItems();
        return instance;
    }

    /**
     * If the press lands in the selected item's touch area, only the mode changes:
     * setSelected(true) makes drag scale and rotate instead of move. Otherwise every frame is
     * hidden, the selection is dropped and the list is scanned from its last element down, so an
     * item added later wins over an earlier one that overlaps it. The item that is hit is shown,
     * locked and becomes selected.
     */
    public final void press(float px, float py) {
        if ((selected != null) && (selected.touchContains(px, py))) {
            lastX = px;
            lastY = py;
            selected.setSelected(true);
        } else {
            // The update clause hides each item, while the loop body only clears selected.
            for (Iterator iterator = bubbles.iterator(); iterator.hasNext(); ((BubbleItem) iterator.next()).setVisible(false)) {
                if (selected != null) {
                    selected = null;
                }
            }

            int v = bubbles.size() - 1;
            do {
                if (v < 0) {
                    break;
                }
                if (((BubbleItem) bubbles.get(v)).contains(px, py)) {
                    ((BubbleItem) bubbles.get(v)).setVisible(true);
                    ((BubbleItem) bubbles.get(v)).setLocked(true);
                    selected = (BubbleItem) bubbles.get(v);
                    lastX = px;
                    lastY = py;
                    break;
                }
                v--;
            } while (true);
            container.invalidate();
        }
    }

    /**
     * Creates a TextBubble whose bounds are centred on a point derived from the text's shape and
     * sized by the background bitmap that resolveStyle picks for bgstyle. The bitmap is decoded
     * only to read its size and is recycled once the bounds are set.
     */
    public final void insertTextBubble(Drawable drawable, int bgstyle, int textCount, int lines, int width, int height,
            boolean isChinese) {
        Log.d("test", "insertTextBubbles");
        BubbleItem item = new TextBubble(container.getContext());
        BubbleEditor.cloneBubble();
        int nBgStartyle = BubbleEditor.resolveStyle(bgstyle);
        Bitmap bit = BitmapFactory.decodeResource(container.getResources(), nBgStartyle);
        bit.getWidth();
        bit.getHeight();
        // Example: width 400, height 200 and 10 characters on 2 lines give whScaleRatio 2 and
        // ratio 5. The first branch then centres at x 200 and y 400 / 5 / 2 = 40, so a 100 by 60
        // bitmap gets bounds 150, 10, 250, 70. Integer halves such as bit.getWidth() / 2 drop the
        // remainder.
        float whScaleRatio = (float) width / (float) height;
        float ratio = (float) textCount / (float) lines;

        if (isChinese) {
            if (ratio >= whScaleRatio) {
                item.setBounds(width / 2 - bit.getWidth() / 2, width / ratio / 2 - bit.getHeight() / 2, width / 2 + bit.getWidth()
                        / 2, width / ratio / 2 + bit.getHeight() / 2);
            } else
                item.setBounds(height * ratio / 2 - bit.getWidth() / 2, height / 2 - bit.getHeight() / 2, height * ratio / 2
                        + bit.getWidth() / 2, height / 2 + bit.getHeight() / 2);
        } else {
            if (ratio >= whScaleRatio) {
                item.setBounds(width / 2 - bit.getWidth() / 2, width / ratio / 2 - bit.getHeight() / 2, width / 2 + bit.getWidth()
                        / 2, width / ratio / 2 + bit.getHeight() / 2);
            } else
                item.setBounds(height * ratio / 2 - bit.getWidth() / 2, height / 2 - bit.getHeight() / 2, height * ratio / 2
                        + bit.getWidth() / 2, height / 2 + bit.getHeight() / 2);
        }

        bit.recycle();
        item.setDrawable(drawable);
        container.addItem(item);
    }

    /**
     * Leaves scale and rotate mode and unlocks the item; since the item is still visible,
     * TextBubble draws its frame again.
     */
    public final void release() {
        if (selected != null) {
            if (selected.isSelected()) {
                selected.setSelected(false);
            }
            selected.setLocked(false);
            container.invalidate();
        }
    }

    /**
     * Both modes use the point stored by the previous call, so each drag applies only the movement
     * since then; Container has already dropped moves under 8 pixels.
     */
    public final void drag(float px, float py) {
        if (selected != null) {
            if (selected.isSelected()) {
                selected.scaleAndRotate(px, py, lastX, lastY);
                lastX = px;
                lastY = py;
                container.invalidate();
            } else {
                selected.move(px - lastX, py - lastY);
                lastX = px;
                lastY = py;
                container.invalidate();
            }
        }
    }

    /**
     * Removes the selected item from the same list this manager holds; the selected field itself
     * is not cleared here.
     */
    public final void removeSelected() {
        container.getItems().remove(selected);
        container.invalidate();
    }

    /**
     * Hides every frame but keeps the current selection and its locked state.
     */
    public final void deselectAll() {
        Iterator iterator = container.getItems().iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            BubbleItem test = (BubbleItem) iterator.next();
            test.setVisible(false);
        } while (true);

        container.invalidate();
    }
}
