/*
 * Keeps TextBubbleChooseActivity's inputText in step with the editor: after each edit it stores
 * the full text and re-renders with the current bubble; the other two callbacks do nothing.
 */
package com.huawei.aicopic.bubble.ui;

import android.text.Editable;
import android.text.TextWatcher;

final class TextChangeWatcher implements TextWatcher {

    private TextBubbleChooseActivity activity;

    TextChangeWatcher(TextBubbleChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.inputText = s.toString();
        activity.renderBubbleText(activity.bubbleBgResId, activity.inputText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
