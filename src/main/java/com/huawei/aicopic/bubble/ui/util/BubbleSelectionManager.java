/*
 * Keeps one process-wide selection state for a BubbleLayer: which bubble is selected and whether
 * it is being edited. attach must come first, because selectAt and refreshAll read the bubble list
 * it caches from the layer, and the other methods call into the layer. selectAt hit-tests and
 * picks the smallest containing bubble, and moveSelected, editSelected and deselect then act on it
 * through BubbleEditor.cloneBubble(). Kind 8 bubbles are cast to BubbleSettings, locked while the
 * chooser screen edits them, and unlocked with a commitText call on deselect.
 */
package com.huawei.aicopic.bubble.ui.util;

import android.content.Intent;

import com.huawei.aicopic.bubble.ui.TextBubbleChooseActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class BubbleSelectionManager {

    private static BubbleSelectionManager instance;
    private boolean editing;
    private BubbleLayer view;
    private ArrayList bubbles;
    private BubbleModel selectedBubble;

    private BubbleSelectionManager() {
    }

    /**
     * Created lazily on first use; the null check is unsynchronized.
     */
    public static BubbleSelectionManager getInstance() {
        if (instance == null) {
            instance = new BubbleSelectionManager();
        }
        return instance;
    }

    /**
     * A null layer is ignored, so the earlier layer and list stay attached.
     */
    public final BubbleSelectionManager attach(BubbleLayer view) {
        if (view != null) {
            this.view = view;
            bubbles = view.getBubbles();
        }
        return this;
    }

    /**
     * Nothing moves while the layer reports itself selected. Otherwise the flag goes to
     * adjustBounds, where 32 moves the box by (x, y) and the other bits resize edges. The layer is
     * redrawn either way.
     */
    public final void moveSelected(int flag, float x, float y) {
        if (!view.isSelected()) {
            BubbleEditor.cloneBubble().setSource(selectedBubble).setHost(view).adjustBounds(flag,
                x,
                y);
        }
        view.invalidate();
    }

    /**
     * Size is ranked by width + height (getRotation plus getScale). Example: a 100x50 and a 40x30
     * bubble both under the point give 150 and 70, so level ends at 70 and the second is picked.
     * Equal sums share a map key, so the later index wins. If every containing bubble sums to more
     * than 5000, level stays 5000 and nothing is selected.
     */
    public final boolean selectAt(float x, float y) {
        boolean ret = false;
        HashMap map = new HashMap();
        float level = 5000;
        float k = 0;
        for (int i = 0; i <= bubbles.size() - 1; i++) {
            BubbleModel bubble = (BubbleModel) bubbles.get(i);
            k = bubble.getScale() + bubble.getRotation();//save x's distance + y's distance
            if (bubble != null && bubble.contains(x, y)) {
                if (level > k) {
                    level = k;
                }
                map.put(k, i);
            }
        }

        // pick the smallest bubble under the point.
        if (map.containsKey(level)) {
            BubbleModel bubble = (BubbleModel) bubbles.get((Integer) map.get(level));
            bubble.setSelected(true);
            selectedBubble = bubble;
            ret = true;
        } else {
            selectedBubble = null;
        }
        return ret;
    }

    /**
     * Rebinds the editor to every bubble except kind 6 bubbles whose pic_isadornment value is
     * true.
     */
    public final void refreshAll() {
        if (view != null) {
            BubbleModel bubble;
            int count = bubbles.size();
            for (int i = 0; i < count; ++i) {
                bubble = (BubbleModel) bubbles.get(i);
                if ((6 != bubble.getKind()) || (!bubble
                        .getValues()
                        .getAsBoolean("pic_isadornment"))) {
                    BubbleEditor.cloneBubble().setSource(bubble).setHost(view);
                }
            }
        }
    }

    /**
     * Also runs when nothing is selected, and then it only clears the layer flag and redraws. A
     * locked kind 8 bubble is unlocked and bound to the editor before commitText is called.
     */
    public final void deselect() {
        view.setSelected(false);
        BubbleSettings data;
        if (selectedBubble != null) {
            selectedBubble.setSelected(false);
            if (8 == selectedBubble.getKind()) {
                data = (BubbleSettings) selectedBubble;
                if (data.isLocked()) {
                    data.setLocked(false);
                    BubbleEditor.cloneBubble().setSource(data).setHost(view);
                    BubbleEditor.cloneBubble().commitText();
                }
            }
            editing = false;
            selectedBubble = null;
        }
        view.invalidate();
    }

    /**
     * Only kind 8 bubbles can be edited. Locking lets BubbleEditText accept touches, and the
     * chooser receives the current text along with the getMaxWidth() value as bubble_bg.
     */
    public final void editSelected() {
        if (selectedBubble != null) {
            BubbleSettings data;
            if (8 == selectedBubble.getKind()) {
                data = (BubbleSettings) selectedBubble;
                data.setLocked(true);
                editing = true;
                view.invalidate();
                BubbleEditor.cloneBubble().setSource(data).setHost(view);
                // open the bubble chooser with the current text and background
                Intent str = new Intent(view.getContext(), TextBubbleChooseActivity.class);
                str.putExtra("bubble_text", data.getText());
                str.putExtra("bubble_bg", data.getMaxWidth());
                view.getContext().startActivity(str);
                
            }
        }
    }

    public final BubbleModel getSelected() {
        return selectedBubble;
    }
}
