package com.huawei.aicopic.origin.ui;

import android.view.View;

/**
 * 
 * This class listens to the clicks on the back button of the app.
 * 
 * 
 */
final class BackClickListener implements View.OnClickListener
{
    // The activity for this listener.
    private SaveShareActivity activity;

    /**
     * Constructor.
     * 
     * @param activity
     *            The specified activity.
     */
    BackClickListener(SaveShareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Delegates to the activity's back handling, so this toolbar button and the hardware back
        // key behave the same way.
        activity.onBackPressed();
    }
}
