/*
 * Dialog button handler that removes the picture currently shown by BrowseActivity through
 * deleteCurrentPicture, whatever button or dialog reported the click.
 */
package com.huawei.aicopic.origin.ui;

import android.content.DialogInterface;

/**
 * A listener that confirms the pending action of the {@link BrowseActivity}.
 * 
 * 
 */
final class BrowseConfirmListener implements DialogInterface.OnClickListener {
    private BrowseActivity activity;

    BrowseConfirmListener(BrowseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        activity.deleteCurrentPicture();
    }

}
