package com.huawei.aicopic.origin.ui;

import android.content.DialogInterface;

/**
 * 
 * This class listens to the click on the save cancel button in the dialog.
 * 
 * 
 */
final class SaveCancelListener implements DialogInterface.OnClickListener
{
    // The activity for the listener.
    private SaveShareActivity activity;

    /**
     * Constructor.
     * 
     * @param activity
     *            The specified activity.
     */
    SaveCancelListener(SaveShareActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Cancel saves nothing; it only closes the dialog, and the stored activity is not used here.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Close the dialog window.
        dialog.dismiss();
    }
}
