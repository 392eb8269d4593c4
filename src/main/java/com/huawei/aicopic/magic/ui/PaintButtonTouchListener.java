/*
 * A touch listener shared by the thicker and thinner buttons. The view id sets StrokeRepeater's
 * direction, and ACTION_DOWN posts the repeater to progressHandler, where it reposts itself every
 * 100 ms. ACTION_UP sends a message with what 0, on which ProgressHandler removes all pending
 * callbacks and so ends the repeat.
 */
package com.huawei.aicopic.magic.ui;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.aicopic.R;

final class PaintButtonTouchListener implements View.OnTouchListener {

    private MagicStickActivity activity;
    
    PaintButtonTouchListener(MagicStickActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
        case R.id.paint_sub:
            activity.strokeRepeater.setIncreasing(false);
            break;
        case R.id.paint_add:
            activity.strokeRepeater.setIncreasing(true);
            break;

        default:
            break;
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            activity.progressHandler.post(activity.strokeRepeater);
            break;
        case MotionEvent.ACTION_UP:
            Message msg = activity.progressHandler.obtainMessage();
            msg.what = 0;
            msg.sendToTarget();
            break;
        default:
            break;
        }

        // Returning true keeps the rest of the gesture, including ACTION_UP, coming to this
        // listener.
        return true;
    }
}
