/*
 * Hosts the saturation screen for the shared current image: a seek bar with 100 as neutral, plus
 * undo/redo, confirm, plus and minus buttons, each wired to a listener class in onCreate. onCreate
 * keeps a copy of the original pixels next to the shared bitmap. No method here applies a
 * saturation other than 1. The static helpers animate the undo/redo and confirm buttons, keep
 * their state in view tags, and use savedProgress as the value redo brings back. onBackPressed
 * draws the copy back at saturation 1, which is the unchanged image, before leaving.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.ui.widget.AnimationImageView;

public class SaturationActivity extends BaseActivity {
    /**
     * This is the same object as CurrentImage.image, so drawing on it changes the shared image.
     */
    Bitmap bitmap;
    AnimationImageView animatedView;
    PopupWindow bubblePopup = null;
    ImageView confirmView;
    private String currentLanguage;
    int height = 0;
    /**
     * Original pixels read once in onCreate; onBackPressed draws them back and then sets the field
     * to null.
     */
    int[] pixels = null;
    /**
     * Seek bar value that redoAdjustment restores, starting at the neutral 100.
     */
    int savedProgress = 100;
    SeekBar seekBar;
    /**
     * The tag holds the button state: 0 before the first reset, 1 while showing undo, and 2 while
     * turned over as redo.
     */
    ImageView undoRedoView;
    int width = 0;

    // Turns the undo button into a redo button, resets the seek bar and hides the confirm button.
    static void undoAdjustment(SaturationActivity activity) {
        // A half turn about the centre, kept by fillAfter, marks the button as redo.
        RotateAnimation rotate = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoView.setAnimation(rotate);
        activity.undoRedoView.startAnimation(rotate);
        activity.undoRedoView.setTag(Integer.valueOf(2));
        // Moving the bar to 100 leaves savedProgress untouched, so redo can restore the earlier
        // value.
        activity.seekBar.setProgress(100);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmView.startAnimation(scale);
        scale.setAnimationListener(new SaturationCancelShownListener(activity));
    }

    // Turns the redo button back into an undo button and restores the saved progress.
    static void redoAdjustment(SaturationActivity activity) {
        // Turning from 180 to 360 degrees ends a full turn round, which looks like the unrotated
        // undo icon.
        RotateAnimation rotate = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoView.startAnimation(rotate);
        activity.undoRedoView.setTag(Integer.valueOf(1));
        // Example: savedProgress 60 moves the bar from 100 back to 60. SeekBar notifies its
        // listener only on an actual change.
        activity.seekBar.setProgress(activity.savedProgress);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmView.startAnimation(scale);
        scale.setAnimationListener(new SaturationOkResetListener(activity));
    }

    static void resetUndoRedoButton(SaturationActivity activity) {
        // Tag 0 is set only in onCreate, so the undo drawable is installed once. The tag must be
        // non-null, or toString throws.
        if (Integer.valueOf(activity.undoRedoView.getTag().toString()).intValue() == 0) {
            activity.undoRedoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoView.setTag(Integer.valueOf(1));
        }
        // After the first branch the tag is 1, so only a button turned over by an undo (tag 2)
        // rotates back here.
        if (2 == Integer.valueOf(activity.undoRedoView.getTag().toString()).intValue()) {
            Animation rotate = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(500L);
            rotate.setFillAfter(true);
            activity.undoRedoView.startAnimation(rotate);
            activity.undoRedoView.setTag(Integer.valueOf(1));
        }
    }

    static void hideConfirmButton(SaturationActivity activity) {
        // Shrinks the confirm button about its centre. fillAfter keeps it hidden, and tag 0
        // records that state.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmView.startAnimation(scale);
        scale.setAnimationListener(new SaturationOkShownListener(activity));
        activity.confirmView.setTag(Integer.valueOf(0));
    }

    @Override
    public void onBackPressed() {
        // Either no image was loaded or the copy has already been released, so there is nothing to
        // draw.
        if (this.bitmap == null || this.pixels == null) {
            super.onBackPressed();
            return;
        }
        Canvas canvas = new Canvas(this.bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        ColorMatrix cm = new ColorMatrix();
        cm.reset();
        // setSaturation(1) gives the identity color matrix, so the draw copies the original pixels
        // unchanged into the shared bitmap. A value of 0 would give grey.
        cm.setSaturation(1.0f);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        // hasAlpha true keeps each pixel's alpha, and the width serves as the row stride.
        canvas.drawBitmap(this.pixels, 0, this.width, 0, 0, this.width, this.height, true, paint);
        this.pixels = null;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // If the language is unchanged, another setting changed, so the view saves its state. A
        // new language only needs the label reloaded.
        if (this.currentLanguage.compareTo(configuration.locale.getLanguage()) != 0) {
            ((TextView) findViewById(R.id.toneProcessTV)).setText(R.string.saturation_button);
            this.currentLanguage = configuration.locale.getLanguage();
        } else {
            this.animatedView.saveState();
        }
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.toneprocess);
        this.animatedView = (AnimationImageView) findViewById(R.id.toneProcessIV);
        try {
            try {
                this.bitmap = CurrentImage.image;
            } catch (OutOfMemoryError e) {
                Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
                finish();
            }
            if (this.bitmap != null) {
                this.width = this.bitmap.getWidth();
                this.height = this.bitmap.getHeight();
                try {
                    // A 2000 by 1500 bitmap needs 3,000,000 ints, about 12 MB, which is why this
                    // allocation has its own OutOfMemoryError catch.
                    this.pixels = new int[(this.width * this.height)];
                } catch (OutOfMemoryError e2) {
                    this.pixels = null;
                    Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
                    finish();
                }
                if (this.pixels != null) {
                    this.bitmap.getPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);
                }
                // The bitmap is shown as loaded, since no filter has been drawn yet.
                this.animatedView.setImageBitmap(this.bitmap);
            }
        } catch (OutOfMemoryError e3) {
            Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }
        this.bubblePopup = new PopupWindow(getLayoutInflater().inflate(R.layout.bubble, null, false), 80, 66, false);
        this.undoRedoView = (ImageView) findViewById(R.id.toneUndoAndRedoIV);
        this.undoRedoView.setOnClickListener(new SaturationUndoRedoListener(this));
        // Tag 0 makes the first resetUndoRedoButton call install the undo drawable.
        this.undoRedoView.setTag(Integer.valueOf(0));
        ((TextView) findViewById(R.id.toneProcessTV)).setText(R.string.saturation_button);
        this.confirmView = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
        this.confirmView.setOnClickListener(new SaturationConfirmListener(this));
        // The confirm button starts with tag 1; hideConfirmButton sets it to 0.
        this.confirmView.setTag(Integer.valueOf(1));
        ((ImageView) findViewById(R.id.toneMinusIV)).setOnClickListener(new SaturationMinusListener(this));
        ((ImageView) findViewById(R.id.tonePlusIV)).setOnClickListener(new SaturationPlusListener(this));
        this.seekBar = (SeekBar) findViewById(R.id.toneProcessSB);
        this.seekBar.setOnSeekBarChangeListener(new SaturationSeekBarListener(this));
        this.seekBar.setOnTouchListener(new SaturationBubbleTouchListener(this));
        // Stored so onConfigurationChanged can tell a language change from other changes.
        this.currentLanguage = getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    protected void onDestroy() {
        this.pixels = null;
        super.onDestroy();
    }
}
