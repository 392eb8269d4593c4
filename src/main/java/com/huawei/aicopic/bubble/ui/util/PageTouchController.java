/*
 * Turns page touches into selection, moving and editing of bubbles through one shared instance
 * that Page retargets on each event. state 1 means nothing is selected, 2 means a bubble in
 * selectedLayer is selected, and 3 forces a fresh pick. press, drag and release share the down
 * point, the moved and dragging flags and actionFlags across a gesture. All work on a layer goes
 * through the BubbleSelectionManager attached to it.
 */
package com.huawei.aicopic.bubble.ui.util;

import android.content.ContentValues;

public final class PageTouchController {

    private Page page;
    private BubbleLayer selectedLayer;
    private static PageTouchController instance;
    private int state;
    private boolean dragging;
    private BubbleModel selectedModel;
    private float downX;
    private float downY;
    private boolean moved;
    private ContentValues savedValues;
    /**
     * Action code passed to moveSelected: set to idleFlag 32 after a selection and to spareFlag 1
     * after each release.
     */
    private int actionFlags;
    private int idleFlag;
    private int spareFlag;

    private PageTouchController() {
        state = 1;
        idleFlag = 32;
        spareFlag = 1;
    }

    public static PageTouchController getInstance() {
        if (instance == null) {
            instance = new PageTouchController();
        }
        return instance;
    }

    /**
     * Tries layers from last to first and stops at the first whose selection manager reports a
     * hit; that moves to state 2 and saves the model's values. With no hit, selectedLayer is
     * cleared but state is left as it was.
     */
    private void selectAt(float px, float py) {
        for (int i = page.getBubbles().size() - 1; i >= 0; i--) {
            BubbleLayer layer = (BubbleLayer) page.getBubbles().get(i);
            BubbleSelectionManager manager = BubbleSelectionManager.getInstance().attach(layer);
            if (manager.selectAt(px, py)) {
                layer.invalidate();
                selectedLayer = layer;
                state = 2;
                actionFlags = idleFlag;
                downX = px;
                downY = py;
                selectedModel = manager.getSelected();
                if (selectedModel != null) {
                    savedValues = selectedModel.getValues();
                }
                // Set here and cleared only by a later press in state 2, so the release that ends
                // the selecting press never opens the editor.
                dragging = true;
                return;
            }
        }
        selectedLayer = null;
    }

    public final PageTouchController setPage(Page page) {
        this.page = page;
        return this;
    }

    public final void press(float px, float py) {
        switch (state) {
            case 1:
                selectAt(px, py);
                break;
            case 2:
                BubbleSelectionManager manager = BubbleSelectionManager.getInstance().attach(selectedLayer);
                // After a release actionFlags equals spareFlag, so this branch drops the selection
                // and picks again at the new point. The other branch replays actionFlags with a
                // zero offset and rebases the down point.
                if (spareFlag == actionFlags) {
                    manager.deselect();
                    selectedLayer = null;
                    state = 1;
                    selectAt(px, py);
                } else {
                    dragging = false;
                    manager.moveSelected(actionFlags, 0f, 0f);
                    downX = px;
                    downY = py;
                    selectedModel = manager.getSelected();
                    if (selectedModel != null) {
                        savedValues = selectedModel.getValues();
                    }
                }
                break;
            case 3:
                selectedLayer = null;
                state = 1;
                selectAt(px, py);
                break;
        }
    }

    /**
     * moved is set even outside state 2, so that gesture's release will not edit. In state 2 the
     * offset since the previous point is passed on: a move from (100, 100) to (110, 105) sends 10
     * and 5, and (110, 105) becomes the new base.
     */
    public final void drag(float px, float py) {
        moved = true;
        switch (state) {
            default:
                break;

            case 2:
                BubbleSelectionManager.getInstance().attach(selectedLayer).moveSelected(actionFlags, px - downX, py - downY);
                downX = px;
                downY = py;
                break;
        }
    }

    /**
     * Opens the editor only when there has been no drag since the last state-2 press, no movement,
     * actionFlags is still 32, state is 2 and a layer is set. In every case moved is reset and
     * actionFlags becomes 1.
     */
    public final void release() {
        if (!dragging && !moved && (idleFlag == actionFlags) && (2 == state) && (null != selectedLayer)) {
            BubbleSelectionManager.getInstance().attach(selectedLayer).editSelected();
        }
        moved = false;
        actionFlags = spareFlag;
    }

}
