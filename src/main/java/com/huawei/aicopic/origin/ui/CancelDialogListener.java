/*
 * Dialog button handler that only closes the dialog it belongs to and leaves BrowseActivity
 * untouched, so the pending operation is abandoned.
 */
package com.huawei.aicopic.origin.ui;

import android.content.DialogInterface;

/**
 * Cancel the operation by dismissing the dialog.
 * 
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    private BrowseActivity activity;

    CancelDialogListener(BrowseActivity activity) {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
