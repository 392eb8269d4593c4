/*
 * Mirrors the rotate screen's bitmap left to right on click and shows the result. It frees the
 * replaced bitmap only when an earlier edit created it, and on the first edit turns the cancel
 * button into a confirm button. FlipVerticalListener, RotateLeftListener and RotateRightListener
 * repeat these steps with their own matrix. All four share RotateActivity.bitmap, bitmapOwned and
 * the button tag.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

final class FlipHorizontalListener
    implements View.OnClickListener {
    private RotateActivity activity;

    FlipHorizontalListener(RotateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Matrix matrix = new Matrix();
        // Row-major 3x3 matrix with x scale -1 and y scale 1, so x maps to -x and y is unchanged;
        // createBitmap places the mirrored pixels back at the origin.
        float[] values = { -1.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 1.0F };
        matrix.setValues(values);
        // Keeps the old bitmap so it can be recycled after the view shows the new one.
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
                // On out of memory the bitmap, the preview, ownership and the button all stay as
                // they were.
                return;
            }
        }
        activity.previewImageView.setImageBitmap(activity.bitmap);
        // Recycled only after the view holds the new bitmap, and only if it came from an earlier
        // edit; the unowned CurrentImage bitmap is never freed here.
        if (null != bitmapstr && !bitmapstr.isRecycled() && activity.bitmapOwned) {
            bitmapstr.recycle();
        }
        // Tag 1 means no edit yet: the button shrinks away, ScaleInAnimationListener grows it back
        // as the ok image, and tag 0 makes the next click save.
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
        // Set last so that the check above spares the shared image on the first edit, while this
        // new copy is freed by the next edit or by onDestroy.
        activity.bitmapOwned = true;
    }
}
