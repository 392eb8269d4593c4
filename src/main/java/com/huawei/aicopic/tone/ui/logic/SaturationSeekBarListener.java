/*
 * Redraws SaturationActivity's bitmap from its pixel array through a saturation colour matrix
 * whenever the bar changes, and on drag start resets the undo/redo button and hides the confirm
 * button if its tag is 1.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.widget.SeekBar;

final class SaturationSeekBarListener
        implements SeekBar.OnSeekBarChangeListener
{
    private SaturationActivity activity;

    SaturationSeekBarListener(SaturationActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Progress 100 is not stored, so savedProgress holds the last value away from 100.
        if (100 != progress) {
            activity.savedProgress = progress;
        }
        Canvas canvas = new Canvas(activity.bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.reset();
        // Saturation is progress/100: 0 gives grey, 100 leaves colours as they are, and 150 gives
        // 1.5.
        colorMatrix.setSaturation(progress * 1.0F / 100.0F);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        // Drawing from pixels, not from the bitmap, starts each change from the same colours
        // instead of stacking on the last result; the width×height source covers the whole bitmap.
        canvas.drawBitmap(activity.pixels, 0, activity.width, 0, 0, activity.width, activity.height, true, paint);
        activity.animatedView.setImageBitmap(activity.bitmap);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar)
    {
        SaturationActivity.resetUndoRedoButton(this.activity);

        if (1 == Integer.valueOf(this.activity.confirmView.getTag().toString()).intValue())
            SaturationActivity.hideConfirmButton(this.activity);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
