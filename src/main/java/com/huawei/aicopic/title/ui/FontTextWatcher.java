package com.huawei.aicopic.title.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import com.huawei.aicopic.R;

/**
 * 
 * This class implements the text watcher for the font input.
 * 
 * 
 */
final class FontTextWatcher implements TextWatcher
{
    // The activity for the watcher.
    private FontStyleActivity activity;
    
    /**
     * Constructor.
     * 
     * @param activity The specified activity.
     */
    FontTextWatcher(FontStyleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s)
    {
        // The action after the text changed.
        if (FontStyleActivity.lastClickedView == null)
        {
            // With no style chosen yet, the preview is redrawn with white text and a black
            // outline.
            ImageView imageView = (ImageView) activity.findViewById(R.id.previewFontTV);
            String mInputText = activity.getInputText();
            activity.setTitleOutlineStyle(imageView, false, mInputText, 11, Color.WHITE, Color.BLACK, 6);
        }
        else if (FontStyleActivity.lastClickedView != null)
        {
            // Otherwise the last clicked style control is replayed, so the preview keeps that
            // style for the new text.
            activity.onClick(FontStyleActivity.lastClickedView);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
