/*
 * Shows a popup anchored to the exposure seek bar while a finger is on it. The popup follows the
 * finger sideways and is labelled with the signed exposure value; release, cancel or any other
 * action closes it.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.aicopic.R;

final class ExposureBubbleTouchListener implements View.OnTouchListener {
    private ExposureActivity activity;

    ExposureBubbleTouchListener(ExposureActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // X minus 40 centres the 80-pixel-wide bubble on the touch point.
                this.activity.bubblePopup.showAsDropDown(view, (int)event.getX() - 40, -18);
                ((TextView)this.activity.bubblePopup.getContentView().findViewById(R.id.bubbleTV)).setText(String.valueOf(this.activity.seekBar.getProgress() - 100));
                break;
            // The text is offset from the neutral 100, so progress 150 shows 50.
            case MotionEvent.ACTION_MOVE:
                // update moves the popup along with the finger and also fixes its size at 80 by
                // 66.
                this.activity.bubblePopup.update(view, (int)event.getX() - 40, -18, 80, 66);
                ((TextView)this.activity.bubblePopup.getContentView().findViewById(R.id.bubbleTV)).setText(String.valueOf(this.activity.seekBar.getProgress() - 100));
                break;
            default:
                if (this.activity.bubblePopup.isShowing()) {
                    this.activity.bubblePopup.dismiss();
                }
        }

        // Returning false leaves the event unconsumed, so the seek bar still receives it and moves
        // its thumb.
        return false;
    }
}
