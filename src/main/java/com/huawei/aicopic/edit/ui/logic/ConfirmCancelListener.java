/*
 * Handles the rotate screen's confirm/cancel button by reading its tag. Tag 0 shows a modal
 * progress dialog and starts a thread running ImageSaveTask with a SaveBitmapTask that calls
 * saveBitmapToExtras. Tag 1 returns to the edit list without saving. SaveResultHandler dismisses
 * the dialog once RotateActivity.onSaveFinished posts to it.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.R;
import com.huawei.aicopic.edit.ui.EditListActivity;
import com.huawei.aicopic.shared.ImageSaveTask;

final class ConfirmCancelListener implements View.OnClickListener {
    /**
     * Package-visible so SaveBitmapTask can reach the activity through this listener.
     */
    final RotateActivity activity;

    ConfirmCancelListener(RotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The tag is parsed from its string form, so a missing tag throws here; onCreate sets it
        // before any click.
        int state = Integer.valueOf(activity.confirmCancelButton.getTag().toString()).intValue();
        if (0 == state) {
            String saveTitle = activity.getResources().getString(R.string.save_info);
            SaveBitmapTask task = new SaveBitmapTask(this);
            // Stored on the activity so SaveResultHandler can find and dismiss it; neither touch
            // nor back can cancel it during the save.
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setCanceledOnTouchOutside(false);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.setMessage(saveTitle);
            activity.progressDialog.show();
            new Thread(new ImageSaveTask(activity, task)).start();
        } else if (1 == Integer.valueOf(activity.confirmCancelButton
            .getTag()
            .toString()).intValue()) {
            Intent intent = new Intent();
            // Forwards the extras bundle, which only saveBitmapToExtras fills.
            intent.putExtras(activity.extras);
            // CLEAR_TOP reuses a running EditListActivity and closes the screens above it instead
            // of stacking a new copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, EditListActivity.class);
            activity.startActivity(intent);
        }
    }
}
