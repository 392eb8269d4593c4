/*
 * Clears the shared edit state and then closes the insert-picture screen.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.view.View;

import com.huawei.aicopic.ui.widget.EditState;

final class InsertPictureCloseClickListener implements View.OnClickListener {
    private InsertPictureActivity activity;

    InsertPictureCloseClickListener(InsertPictureActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // EditState is reached through getInstance(), so this reset affects every caller of that
        // shared instance, not just this activity.
        EditState.getInstance().reset();
        activity.finish();

    }
}
