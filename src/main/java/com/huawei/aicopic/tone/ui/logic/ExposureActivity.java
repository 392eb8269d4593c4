/*
 * Adjusts the exposure of the shared current image through a native tone operation, with a seek
 * bar on which 100 is the neutral setting. onCreate copies the bitmap's pixels into one array and
 * registers that array as the native source image. It then wraps the array, the image size and a
 * strength in an ImageParams, which applyOperation fills before the pixels are written back into
 * the bitmap the view shows. The static helpers animate the undo/redo and confirm buttons and keep
 * their state in view tags; they are used by the listener classes wired up in onCreate. Leaving
 * the screen reruns the operation at strength 0, and onDestroy releases the native source image.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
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
import com.huawei.aicopic.nativeinterface.AicoNativeInterface;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.ui.widget.AnimationImageView;

public class ExposureActivity extends BaseActivity {
    /**
     * This is the same object as CurrentImage.image, so calling setPixels on it changes the shared
     * image and not a copy.
     */
    Bitmap bitmap;
    AnimationImageView animatedView;
    PopupWindow bubblePopup = null;
    ImageView confirmView;
    private String currentLanguage;
    int height;
    /**
     * Holds the pixel copy taken in onCreate. It is both the array registered as the native source
     * and the destination given to toneProcessor, so the native result lands where setPixels reads
     * it.
     */
    int[] pixels = null;
    /**
     * Seek bar value that redoAdjustment puts back. onCreate starts it at the neutral 100.
     */
    int savedProgress;
    SeekBar seekBar;
    ImageParams toneProcessor;
    /**
     * The tag holds the button state: 0 before the first reset, 1 while showing undo, and 2 while
     * turned over as redo after an undo.
     */
    ImageView undoRedoView;
    int width;

    // Turns the undo button into a redo button, resets the seek bar and hides the confirm button.
    static void undoAdjustment(ExposureActivity activity) {
        // A half turn about the view's centre. fillAfter keeps the icon turned after the 500 ms
        // run, and tag 2 records that turned state.
        RotateAnimation rotate = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoView.setAnimation(rotate);
        activity.undoRedoView.startAnimation(rotate);
        activity.undoRedoView.setTag(Integer.valueOf(2));
        // Moving the bar to the neutral 100 leaves savedProgress untouched, so redoAdjustment can
        // still read the earlier value.
        activity.seekBar.setProgress(100);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmView.startAnimation(scale);
        scale.setAnimationListener(new ExposureCancelAnimationListener(activity));
    }

    // Turns the redo button back into an undo button and restores the saved progress.
    static void redoAdjustment(ExposureActivity activity) {
        // Turns from 180 to 360 degrees, so the icon ends a full turn round and looks the same as
        // the unrotated undo icon.
        RotateAnimation rotate = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoView.startAnimation(rotate);
        activity.undoRedoView.setTag(Integer.valueOf(1));
        // Example: with savedProgress 140, the bar moves from 100 back to 140. SeekBar calls its
        // change listener only when the value actually changes.
        activity.seekBar.setProgress(activity.savedProgress);
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmView.startAnimation(scale);
        scale.setAnimationListener(new ExposureConfirmAnimationListener(activity));
    }

    static void resetUndoRedoButton(ExposureActivity activity) {
        // Tag 0 is set only in onCreate, so the undo drawable is installed once, on the first
        // call. The tag must be non-null, or toString throws.
        if (Integer.valueOf(activity.undoRedoView.getTag().toString()).intValue() == 0) {
            activity.undoRedoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoView.setTag(Integer.valueOf(1));
        }
        // This check runs after the first branch too, but that branch leaves tag 1. Only a button
        // turned over by an undo (tag 2) is rotated back here.
        if (2 == Integer.valueOf(activity.undoRedoView.getTag().toString()).intValue()) {
            Animation rotate = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(500L);
            rotate.setFillAfter(true);
            activity.undoRedoView.startAnimation(rotate);
            activity.undoRedoView.setTag(Integer.valueOf(1));
        }
    }

    static void hideConfirmButton(ExposureActivity activity) {
        // Shrinks the confirm button to nothing about its centre. fillAfter keeps it hidden after
        // the 500 ms run, and tag 0 records that state.
        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmView.startAnimation(scale);
        scale.setAnimationListener(new ExposureOkAnimationListener(activity));
        activity.confirmView.setTag(Integer.valueOf(0));
    }

    @Override
    public void onBackPressed() {
        // toneProcessor stays null when onCreate found no bitmap or ran out of memory; in that
        // case the image is left as it is.
        if (this.toneProcessor != null) {
            // Strength 0 is the value used for the first pass in onCreate. Running the operation
            // with it writes that base state back into the shared bitmap before the screen closes.
            this.toneProcessor.setStrength(0);
            if (NativeImageOps.applyOperation((byte) 8, this.toneProcessor)) {
                this.bitmap.setPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // If the language is unchanged, some other setting such as orientation changed, so the
        // view saves its state. A new language only needs the label reloaded.
        if (this.currentLanguage.compareTo(configuration.locale.getLanguage()) != 0) {
            ((TextView) findViewById(R.id.toneProcessTV)).setText(R.string.exposure_button);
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
                    // The size is width times height. A 2000 by 1500 bitmap needs 3,000,000 ints,
                    // about 12 MB, which is why this allocation has its own OutOfMemoryError
                    // catch.
                    this.pixels = new int[(this.width * this.height)];
                } catch (OutOfMemoryError e2) {
                    this.pixels = null;
                    Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
                    finish();
                }
                if (this.pixels != null) {
                    // The stride equals the width, so rows are packed one after another with no
                    // gap.
                    this.bitmap.getPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);
                }
                AicoNativeInterface.setSourceImage(this.pixels);
                this.toneProcessor = new ImageParams();
                this.toneProcessor.setDstPixels(this.pixels);
                this.toneProcessor.setWidth(this.width);
                this.toneProcessor.setHeight(this.height);
                this.savedProgress = 100;
                this.toneProcessor.setStrength(0);
                // Initial pass at strength 0, matching savedProgress 100. The view is given the
                // bitmap only if the native call succeeded and pixels exist.
                if (NativeImageOps.applyOperation((byte) 8, this.toneProcessor) && this.pixels != null) {
                    this.bitmap.setPixels(this.pixels, 0, this.width, 0, 0, this.width, this.height);
                    this.animatedView.setImageBitmap(this.bitmap);
                }
            }
        } catch (OutOfMemoryError e3) {
            Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }
        // 80 by 66 pixels and not focusable.
        this.bubblePopup = new PopupWindow(getLayoutInflater().inflate(R.layout.bubble, null, false), 80, 66, false);
        this.undoRedoView = (ImageView) findViewById(R.id.toneUndoAndRedoIV);
        this.undoRedoView.setOnClickListener(new ExposureModeClickListener(this));
        // Tag 0 makes the first resetUndoRedoButton call install the undo drawable.
        this.undoRedoView.setTag(Integer.valueOf(0));
        ((TextView) findViewById(R.id.toneProcessTV)).setText(R.string.exposure_button);
        this.confirmView = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
        this.confirmView.setOnClickListener(new ExposureExitClickListener(this));
        // The confirm button starts with tag 1; hideConfirmButton sets it to 0.
        this.confirmView.setTag(Integer.valueOf(1));
        ((ImageView) findViewById(R.id.toneMinusIV)).setOnClickListener(new ExposureDecreaseClickListener(this));
        ((ImageView) findViewById(R.id.tonePlusIV)).setOnClickListener(new ExposurePlusClickListener(this));
        this.seekBar = (SeekBar) findViewById(R.id.toneProcessSB);
        this.seekBar.setOnSeekBarChangeListener(new ExposureSeekBarListener(this));
        this.seekBar.setOnTouchListener(new ExposureBubbleTouchListener(this));
        // Stored so onConfigurationChanged can tell a language change from other changes.
        this.currentLanguage = getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    protected void onDestroy() {
        // Pairs with setSourceImage in onCreate.
        AicoNativeInterface.freeSourceImage();
        this.pixels = null;
        super.onDestroy();
    }
}
