/*
 * Dialog button handler whose sole effect is closing the dialog it is attached to, whichever
 * button triggered it.
 */
package com.huawei.aicopic.origin.ui;

import android.content.DialogInterface;

/**
 * Dismiss the dialog window only.
 * 
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
    private BrowseActivity activity;

    DismissDialogListener(BrowseActivity activity) {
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
