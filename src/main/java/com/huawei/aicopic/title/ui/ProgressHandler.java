package com.huawei.aicopic.title.ui;

import android.os.Handler;
import android.os.Message;

/**
 * 
 * This class processes the progress.
 * 
 * 
 */
final class ProgressHandler extends Handler
{
    // The activity for the handler.
    private TextTitleActivity activity;
    
    /**
     * Constructor.
     * 
     * @param activity
     *            The specified activity.
     */
    ProgressHandler(TextTitleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg)
    {
        // The dialog may never have been created or may already be closed; both checks avoid
        // dismissing it in those cases.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
        {
            activity.progressDialog.dismiss();
        }
        // Return home after the progress is done.
        activity.returnToMain();
    }
}
