package com.huawei.aicopic.title.ui;

import android.app.Activity;
import android.view.View;

import com.huawei.aicopic.ui.widget.StickerManager;

/**
 * 
 * This class discards the title and closes the font style activity when
 * clicked.
 * 
 * <br>
 * 
 */
final class UndoRedoClickListener implements View.OnClickListener
{
    // The activity for listening.
    private FontStyleActivity activity;
    
    /**
     * Constructor.
     *
     * @param activity
     *          The specified activity.
     */
    UndoRedoClickListener(FontStyleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Leave without adding a title.
        StickerManager.getInstance().setEnabled(false);
        FontStyleActivity.resetState();
        // RESULT_CANCELED with no data makes TextTitleActivity.onActivityResult add nothing;
        // stickers are disabled and the shared font state is reset first.
        activity.setResult(Activity.RESULT_CANCELED, null);
        activity.finish();
    }
}
