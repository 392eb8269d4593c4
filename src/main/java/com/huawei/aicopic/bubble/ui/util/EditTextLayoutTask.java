/*
 * Reruns updatePadding on the given BubbleEditText once its posted message is handled.
 */
package com.huawei.aicopic.bubble.ui.util;

final class EditTextLayoutTask implements Runnable {

    private BubbleEditText editor;

    EditTextLayoutTask(BubbleEditText editor) {
        this.editor = editor;
    }

    @Override
    public final void run() {
        editor.updatePadding();
    }
}
