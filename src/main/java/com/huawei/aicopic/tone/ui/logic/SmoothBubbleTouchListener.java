/*
 * Shows a popup anchored to the smoothing seek bar while a finger is on it. The popup moves
 * sideways with the finger and is labelled with the current progress; release, cancel or any other
 * action closes it.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

final class SmoothBubbleTouchListener implements View.OnTouchListener {
    private SmoothActivity activity;

    SmoothBubbleTouchListener(SmoothActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Subtracting 40 centres the 80-pixel bubble on the finger.
                this.activity.bubblePopup.showAsDropDown(view, (int)event.getX() - 40, -18);
                ((TextView)this.activity.bubblePopup.getContentView().findViewById(R.id.bubbleTV)).setText(String.valueOf(this.activity.progressBar.getProgress()));
                break;
            // ACTION_MOVE repositions and resizes the bubble to 80 by 66.
            case MotionEvent.ACTION_MOVE:
                this.activity.bubblePopup.update(view, (int)event.getX() - 40, -18, 80, 66);
                TextView bubbleText = (TextView)this.activity.bubblePopup.getContentView().findViewById(R.id.bubbleTV);
                // The raw progress is shown with no offset of 100, which matches the smoothing
                // strength, since that strength is set to the progress itself.
                int progress = this.activity.progressBar.getProgress();
                bubbleText.setText(String.valueOf(progress));
                break;
            default:
                if (this.activity.bubblePopup.isShowing()) {
                    this.activity.bubblePopup.dismiss();
                }
        }

        // Returning false leaves the event unconsumed, so the seek bar still handles it and moves
        // its thumb.
        return false;
    }
}
