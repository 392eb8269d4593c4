package com.huawei.aicopic.title.ui;

import android.view.View;

/**
 * 
 * This class discards the titles and returns to the main page when clicked.
 * 
 * <br>
 * 
 */
final class ExitClickListener implements View.OnClickListener
{
    // The activity for listening.
    private TextTitleActivity activity;
    
    /**
     * Constructor.
     *
     * @param activity
     *          The specified activity.
     */
    ExitClickListener(TextTitleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Back to the main page without change.
        TitleDataManager.getInstance().clearTitles();
        // Titles are cleared first, so nothing added in this session is drawn; the image itself is
        // left unchanged.
        activity.returnToMain();        
    }
}
