/*
 * Load callback for the album page. When loading finishes it closes the loading dialog and
 * refreshes the grid, but only if the dialog is still showing, so a repeated or late call does
 * nothing.
 */
package com.huawei.aicopic.origin.ui;

import android.util.Log;

import com.huawei.aicopic.shared.LoadListener;

final class AlbumJobListener implements LoadListener {
    private AlbumActivity activity;

    AlbumJobListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFinished() {
        if (activity.loadingDialog != null
                && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
            Log.d(activity.tag, "On jobdone mDialog"); //$NON-NLS-1$
            activity.adapter.notifyDataSetChanged();
        }
    }
}
