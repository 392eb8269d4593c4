package com.huawei.aicopic.title.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.huawei.aicopic.R;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.ui.widget.OverlayItem;
import com.huawei.aicopic.ui.widget.StickerManager;

/**
 * 
 * This class listens to the clicks on the text title.
 * 
 * 
 */
final class ConfirmCancelClickListener implements View.OnClickListener
{
    // The activity for this listener.
    private FontStyleActivity activity;
    
    /**
     * Constructor.
     * 
     * @param activity
     *            The specified activity.
     */
    ConfirmCancelClickListener(FontStyleActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v)
    {
        // Confirm and cancel the change of the text title.
        ImageView view = (ImageView) activity.findViewById(R.id.previewFontTV);
        // Shared state is reset before branching, so every path leaves FontStyleActivity reset.
        FontStyleActivity.resetState();
        Drawable drawable = null;
        // With blank input, the screen returns OK and drawable stays null, so the branch below
        // only disables stickers. The preview becomes a sticker only when text is entered.
        if (!activity.hasNonSpaceText())
        {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, MainPageActivity.class);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.startActivity(intent);
        }
        else
        {
            drawable = view.getDrawable();
        }
        if (null == drawable)
        {
            // The drawable is null.
            StickerManager.getInstance().setEnabled(false);
        }
        else
        {
            // The preview drawable and the input text join the shared sticker list, and AppConfig
            // mode is set to 2 before the main page is shown.
            OverlayItem itemSticker = new OverlayItem(drawable);
            itemSticker.setType(2);
            itemSticker.setText(activity.getInputText());
            StickerManager.getInstance().getStickers().add(itemSticker);
            Intent intent = new Intent();
            AppConfig.setMode(2);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(activity, MainPageActivity.class);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.startActivity(intent);
        }
    }
}
