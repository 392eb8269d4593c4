package com.huawei.aicopic.title.ui;

import android.view.View;

/**
 * 
 * This class listens to the clicks on the apply button.
 * 
 * 
 */
final class ApplyClickListener implements View.OnClickListener
{
    // The activity for listener.
    private TextTitleActivity activity;
    
    /**
     * Constructor.
     * 
     * @param activity
     *          The specified activity.
     */
    ApplyClickListener(TextTitleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Apply the changes of the title.
        activity.applyTitles();
        // Order matters: applyTitles draws the titles into the image and clears the list before
        // the main page is shown.
        activity.returnToMain();
        
    }
}
