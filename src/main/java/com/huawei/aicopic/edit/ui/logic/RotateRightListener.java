/*
 * Turns the rotate screen's bitmap a quarter turn clockwise on click and puts it in the preview.
 * The bitmap it replaced is recycled only if a previous edit produced it. On the first edit the
 * cancel button is swapped for a confirm button. The steps match RotateLeftListener except for the
 * sign of the angle.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class RotateRightListener implements View.OnClickListener {
    private RotateActivity activity;

    RotateRightListener(RotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Matrix matrix = new Matrix();
        // A positive angle turns clockwise on screen; a 400x300 image becomes 300x400.
        matrix.postRotate(90.0F);
        // Held so it can be freed after the swap.
        Bitmap bitmapstr = activity.bitmap;
        if (activity.bitmap != null) {
            try {
                activity.bitmap = Bitmap.createBitmap(activity.bitmap,
                    0,
                    0,
                    activity.bitmap.getWidth(),
                    activity.bitmap.getHeight(),
                    matrix,
                    true);
            } catch (OutOfMemoryError e) {
                // On out of memory the click is ignored and the state stays as it was.
                return;
            }
        }
        activity.previewImageView.setImageBitmap(activity.bitmap);
        // The preview switches first, so no recycled bitmap is ever drawn; the unowned source
        // image is skipped.
        if (null != bitmapstr && !bitmapstr.isRecycled() && activity.bitmapOwned) {
            bitmapstr.recycle();
        }
        // Tag 1 means nothing has been edited yet, so the button animates out, returns as ok, and
        // tag 0 makes it save.
        if (1 == Integer.valueOf(activity.confirmCancelButton
            .getTag()
            .toString()).intValue()) {
            ScaleAnimation hiddenAnimation = new ScaleAnimation(1.0F,
                0.0F,
                1.0F,
                0.0F,
                Animation.RELATIVE_TO_SELF,
                0.5F,
                Animation.RELATIVE_TO_SELF,
                0.5F);
            hiddenAnimation.setDuration(500L);
            hiddenAnimation.setFillAfter(true);
            activity.confirmCancelButton.startAnimation(hiddenAnimation);
            hiddenAnimation
                .setAnimationListener(new ScaleInAnimationListener(activity));
            activity.confirmCancelButton.setTag(Integer.valueOf(0));
        }
        // Later edits and onDestroy may now recycle this bitmap.
        activity.bitmapOwned = true;
    }
}
