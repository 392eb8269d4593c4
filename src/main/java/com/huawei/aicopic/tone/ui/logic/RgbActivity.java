/*
 * Scales the red, green and blue channels of the shared current image with Android color matrices.
 * One seek bar drives whichever channel mode selects. Each channel keeps its own scale matrix and
 * its last non-neutral progress. applyChannelProgress updates one of them, multiplies all three
 * into combinedMatrix and redraws the untouched pixel copy through the result into the shared
 * bitmap, so edits never stack on earlier output. undoAdjustment sets every channel back to a
 * scale of 1, redoAdjustment rebuilds the scales from the stored progress values, and both animate
 * the undo/redo and confirm buttons, whose view tags hold their state. onBackPressed redraws the
 * copy with identity matrices before leaving.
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
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.ui.widget.AnimationImageView;

public class RgbActivity extends BaseActivity {
    /**
     * This is the same object as CurrentImage.image, so drawing on it changes the shared image.
     */
    private Bitmap bitmap;
    private AnimationImageView animatedView;
    PopupWindow bubblePopup = null;
    ImageView confirmView;
    private String currentLanguage;
    private int height = 0;
    /**
     * Selects the channel applyChannelProgress edits: 0 is red, 1 is green and 2 is blue. Any
     * other value changes no matrix but still redraws.
     */
    int mode;
    /**
     * Original pixels read once in onCreate. Every redraw starts from them, and onBackPressed sets
     * the field to null after its final draw.
     */
    int[] pixels = null;
    int savedProgress;
    SeekBar seekBar;
    /**
     * The tag holds the button state: 0 before the first reset, 1 while showing undo, and 2 while
     * turned over as redo.
     */
    ImageView undoRedoView;
    private int width = 0;

    ColorMatrix blueMatrix;
    ImageView blueView;
    /**
     * Each channel's progress field keeps its last non-neutral value for redo and starts at 100.
     */
    int blueProgress;
    /**
     * Product of the three channel matrices, rebuilt before each draw.
     */
    private ColorMatrix combinedMatrix;
    ColorMatrix greenMatrix;
    ImageView greenView;
    int greenProgress;
    ColorMatrix redMatrix;
    ImageView redView;
    int redProgress;

    // Turns the undo button into a redo button, resets all channels and hides the confirm button.
    static void undoAdjustment(RgbActivity activity) {
        // A half turn about the centre, kept by fillAfter, marks the button as redo.
        RotateAnimation rotate = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoView.setAnimation(rotate);
        activity.undoRedoView.startAnimation(rotate);
        activity.undoRedoView.setTag(Integer.valueOf(2));
        // All three channels go back to a scale of 1, not just the one in mode, so the undo shows
        // the original image whichever channels were edited.
        activity.redMatrix.reset();
        activity.redMatrix.setScale(1.0f, 1.0f, 1.0f, 1.0f);
        activity.greenMatrix.reset();
        activity.greenMatrix.setScale(1.0f, 1.0f, 1.0f, 1.0f);
        activity.blueMatrix.reset();
        activity.blueMatrix.setScale(1.0f, 1.0f, 1.0f, 1.0f);
        // setProgress notifies the listener only when the value changes, so the redraw is called
        // directly. Because 100 is not stored, redProgress and the other channel values survive
        // for redo.
        activity.seekBar.setProgress(100);
        activity.applyChannelProgress(100);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmView.startAnimation(scale);
        scale.setAnimationListener(new RgbCancelAnimationListener(activity));
    }

    // Turns the redo button back into an undo button and restores the saved channel values.
    static void redoAdjustment(RgbActivity activity) {
        RotateAnimation rotate = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoView.startAnimation(rotate);
        activity.undoRedoView.setTag(Integer.valueOf(1));
        activity.redMatrix.reset();
        // Example: redProgress 60 gives a red scale of 0.6, so a pixel with red 200 is drawn with
        // red 120. Green and blue follow their own stored values.
        activity.redMatrix.setScale(activity.redProgress / 100.0f, 1.0f, 1.0f, 1.0f);
        activity.greenMatrix.reset();
        activity.greenMatrix.setScale(1.0f, activity.greenProgress / 100.0f, 1.0f, 1.0f);
        activity.blueMatrix.reset();
        activity.blueMatrix.setScale(1.0f, 1.0f, activity.blueProgress / 100.0f, 1.0f);
        // Each channel redoes its own value; the redraw also runs when the bar is already there.
        int progress = activity.mode == 0 ? activity.redProgress : activity.mode == 1 ? activity.greenProgress : activity.blueProgress;
        activity.seekBar.setProgress(progress);
        activity.applyChannelProgress(progress);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmView.startAnimation(scale);
        scale.setAnimationListener(new RgbConfirmAnimationListener(activity));
    }

    static void resetUndoRedoButton(RgbActivity activity) {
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

    static void hideConfirmButton(RgbActivity activity) {
        // Shrinks the confirm button about its centre. fillAfter keeps it hidden, and tag 0
        // records that state.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmView.startAnimation(scale);
        scale.setAnimationListener(new RgbOkAnimationListener(activity));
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
        // Identity matrices make the final draw write the untouched pixels back into the shared
        // bitmap, which drops the channel edits shown on screen.
        this.redMatrix.reset();
        this.redMatrix.setScale(1.0f, 1.0f, 1.0f, 1.0f);
        this.greenMatrix.reset();
        this.greenMatrix.setScale(1.0f, 1.0f, 1.0f, 1.0f);
        this.blueMatrix.reset();
        this.blueMatrix.setScale(1.0f, 1.0f, 1.0f, 1.0f);
        Canvas canvas = new Canvas(this.bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        this.combinedMatrix.reset();
        this.combinedMatrix.postConcat(this.redMatrix);
        this.combinedMatrix.postConcat(this.greenMatrix);
        this.combinedMatrix.postConcat(this.blueMatrix);
        paint.setColorFilter(new ColorMatrixColorFilter(this.combinedMatrix));
        // hasAlpha true keeps each pixel's alpha. The array is read row by row with the width as
        // the stride.
        canvas.drawBitmap(this.pixels, 0, this.width, 0, 0, this.width, this.height, true, paint);
        // Once the field is null, the check at the top of this method takes the early return.
        this.pixels = null;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // A language change only updates the stored language. Any other change has the view save
        // its state.
        if (this.currentLanguage.compareTo(configuration.locale.getLanguage()) != 0) {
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
        setContentView(R.layout.tonergbprocess);
        this.animatedView = (AnimationImageView) findViewById(R.id.toneProcessIV);
        // Starts on the red channel, with every channel at the neutral 100.
        this.mode = 0;
        this.redProgress = 100;
        this.greenProgress = 100;
        this.blueProgress = 100;
        this.redMatrix = new ColorMatrix();
        this.greenMatrix = new ColorMatrix();
        this.blueMatrix = new ColorMatrix();
        // All four matrices start as the identity, so a draw before any edit shows the original
        // image.
        this.combinedMatrix = new ColorMatrix();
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
                // The bitmap is shown without a first draw, since every matrix is still the
                // identity.
                this.animatedView.setImageBitmap(this.bitmap);
            }
        } catch (OutOfMemoryError e3) {
            Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }
        // 80 by 66 pixels and not focusable.
        this.bubblePopup = new PopupWindow(getLayoutInflater().inflate(R.layout.bubble, null, false), 80, 66, false);
        this.undoRedoView = (ImageView) findViewById(R.id.toneUndoAndRedoIV);
        this.undoRedoView.setOnClickListener(new RgbUndoRedoListener(this));
        // Tag 0 makes the first resetUndoRedoButton call install the undo drawable.
        this.undoRedoView.setTag(Integer.valueOf(0));
        this.redView = (ImageView) findViewById(R.id.toneRedIV);
        this.redView.setOnClickListener(new RgbRedModeListener(this));
        this.greenView = (ImageView) findViewById(R.id.toneGreenIV);
        this.greenView.setOnClickListener(new RgbGreenModeListener(this));
        this.blueView = (ImageView) findViewById(R.id.toneBlueIV);
        this.blueView.setOnClickListener(new RgbBlueModeListener(this));
        this.confirmView = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
        this.confirmView.setOnClickListener(new RgbConfirmListener(this));
        // The confirm button starts with tag 1; hideConfirmButton sets it to 0.
        this.confirmView.setTag(Integer.valueOf(1));
        ((ImageView) findViewById(R.id.toneMinusIV)).setOnClickListener(new RgbMinusListener(this));
        ((ImageView) findViewById(R.id.tonePlusIV)).setOnClickListener(new RgbPlusListener(this));
        this.seekBar = (SeekBar) findViewById(R.id.toneProcessSB);
        this.seekBar.setOnSeekBarChangeListener(new RgbSeekBarListener(this));
        this.seekBar.setOnTouchListener(new RgbBubbleTouchListener(this));
        // Stored so onConfigurationChanged can tell a language change from other changes.
        this.currentLanguage = getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    protected void onDestroy() {
        this.pixels = null;
        super.onDestroy();
    }

    /**
     * Applies a seek bar percentage to the channel chosen by mode and redraws; 100 leaves that
     * channel unchanged. It needs bitmap and pixels from onCreate, and Canvas requires the bitmap
     * to be mutable.
     */
    public final void applyChannelProgress(int change) {
        // 100 is never stored, so the channel value keeps the last non-neutral
        // setting for redoAdjustment to restore.
        if (100 != change) {
            this.savedProgress = change;
        }
        switch (this.mode) {
            case 0:
                if (100 != change) {
                    this.redProgress = change;
                }
                // Example: change 150 gives r = 1.5, so red 100 becomes 150 and red 200 clamps to
                // 255. Change 0 removes red entirely.
                float r = (1.0f * ((float) change)) / 100.0f;
                this.redMatrix.reset();
                this.redMatrix.setScale(r, 1.0f, 1.0f, 1.0f);
                break;
            case 1:
                if (100 != change) {
                    this.greenProgress = change;
                }
                float g = (1.0f * ((float) change)) / 100.0f;
                this.greenMatrix.reset();
                this.greenMatrix.setScale(1.0f, g, 1.0f, 1.0f);
                break;
            case 2:
                if (100 != change) {
                    this.blueProgress = change;
                }
                float b = (1.0f * ((float) change)) / 100.0f;
                this.blueMatrix.reset();
                this.blueMatrix.setScale(1.0f, 1.0f, b, 1.0f);
                break;
        }
        Canvas canvas = new Canvas(this.bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Each matrix is diagonal, so the concatenation order does not matter. The product scales
        // red, green and blue by the three current factors.
        this.combinedMatrix.reset();
        this.combinedMatrix.postConcat(this.redMatrix);
        this.combinedMatrix.postConcat(this.greenMatrix);
        this.combinedMatrix.postConcat(this.blueMatrix);
        paint.setColorFilter(new ColorMatrixColorFilter(this.combinedMatrix));
        // Drawing always starts from the original pixels, not the last output, so repeated moves
        // of the bar do not compound.
        canvas.drawBitmap(this.pixels, 0, this.width, 0, 0, this.width, this.height, true, paint);
        this.animatedView.setImageBitmap(this.bitmap);
    }
}
