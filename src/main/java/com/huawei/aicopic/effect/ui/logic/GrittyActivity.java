/*
 * Applies native image operation 38 to the shared CurrentImage bitmap at a strength from 0 to 100
 * and shows the result. onCreate copies the bitmap's pixels into one int array, registers it with
 * AicoNativeInterface.setSourceImage and also sets it as the destination in an ImageParams. Each
 * successful run is then written back with setPixels into workBitmap, the same Bitmap object as
 * the shared image. A seek bar starting at 75 and the plus, minus, undo/redo and confirm buttons
 * are wired to listener classes, while the static helpers animate the buttons and keep the
 * undo/redo state in the view tag. onDestroy frees the native source image that onCreate
 * registered.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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

/**
 * Gritty Activity
 */
public class GrittyActivity extends BaseActivity {
    /**
     * progress
     */
    int progress;
    /**
     * source bitmap
     */
    private Bitmap sourceBitmap;
    /**
     * WorkBitmap
     */
    Bitmap workBitmap;
    /**
     * process image view
     */
    AnimationImageView processImage;
    /**
     * set  pixels
     */
    int[] pixels = null;
    /**
     * nativeProcessor instance
     */
    ImageParams nativeProcessor;
    /**
     * pop up window instance
     */
    PopupWindow bubblePopup = null;

    /**
     * @Fields toneSeekBar: seekbar
     */
    SeekBar toneSeekBar;

    /**
     * @Fields confirmButton: confirm button
     */
    ImageView confirmButton;

    /**
     * @Fields undoRedoButton: undo button
     */
    ImageView undoRedoButton;

    /**
     * @Fields language: language
     */
    private String language;

    /**
     * @Fields extras: extras
     */
    private Bundle extras;

    /**
     * @Fields width: width
     */
    int width;

    /**
     * @Fields height: height
     */
    int height;

    /**
     * Turns the undo button into a redo button, resets the seekbar and hides the confirm button.
     */
    static void undoEffect(GrittyActivity activity) {
        // Rotates the button half a turn counter-clockwise about its centre over 500 ms;
        // setFillAfter holds it at -180 degrees, so it stays flipped until redoEffect turns it
        // from 180 to 360.
        RotateAnimation rotate = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.setAnimation(rotate);
        activity.undoRedoButton.startAnimation(rotate);
        // Tag 2 marks the redo state that resetUndoButton looks for; resetUndoButton parses the
        // tag as an integer, so only numeric tags may be stored.
        activity.undoRedoButton.setTag(2);
        // setProgress reports the change to the GrittySeekBarListener attached in onCreate; this
        // method itself leaves the progress field unchanged.
        activity.toneSeekBar.setProgress(0);
        // Shrinks the confirm button from full size to nothing around its centre in 500 ms, and
        // setFillAfter keeps it shrunk; the listener set below receives this animation's
        // callbacks.
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new GrittyCancelAnimationListener(activity));
    }

    /**
     * Turns the redo button back into an undo button, restores the seekbar and hides the confirm button.
     */
    static void redoEffect(GrittyActivity activity) {
        // Turning from 180 to 360 degrees brings the button back upright from the flipped position
        // undoEffect left it in.
        RotateAnimation rotate = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.startAnimation(rotate);
        // Tag 1 marks the undo state again, and the seek bar goes back to the progress field's
        // value, which is 75 after onCreate unless changed since.
        activity.undoRedoButton.setTag(1);
        activity.toneSeekBar.setProgress(activity.progress);
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        // Unlike undoEffect, the end of this shrink goes to GrittyOkAnimationListener instead of
        // GrittyCancelAnimationListener.
        scale.setAnimationListener(new GrittyOkAnimationListener(activity));
    }

    /**
     * Brings the undo/redo button back to its undo state.
     */
    static void resetUndoButton(GrittyActivity activity) {
        // The tag must be an Integer set earlier (onCreate sets 1), otherwise toString or parseInt
        // throws. For tag 0 the undo/redo selector drawable is set again and the tag becomes 1, so
        // the second check below does not also fire.
        if (Integer.parseInt(activity.undoRedoButton.getTag().toString()) == 0) {
            activity.undoRedoButton.setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoButton.setTag(1);
        }
        // Tag 2 means undoEffect left the button flipped; rotating 180 to 360 turns it upright and
        // tag 1 records the undo state.
        if (2 == Integer.parseInt(activity.undoRedoButton.getTag().toString())) {
            Animation rotate = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            rotate.setDuration(500L);
            rotate.setFillAfter(true);
            activity.undoRedoButton.startAnimation(rotate);
            activity.undoRedoButton.setTag(1);
        }
    }

    /**
     * Hides the confirm button with a shrink animation.
     */
    static void hideConfirmButton(GrittyActivity activity) {
        // Same 500 ms shrink as in undoEffect and redoEffect, but handled by
        // GrittyOkOnlyAnimationListener, and the confirm tag goes back to 0, the value onCreate
        // gives it.
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new GrittyOkOnlyAnimationListener(activity));
        activity.confirmButton.setTag(0);
    }

    /*
      (non-Javadoc)
     * @see com.huawei.aicopic.BaseActivity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Reruns the operation at strength 0 and, on success, writes the result into workBitmap,
        // which is the shared CurrentImage bitmap, so the image left behind reflects strength 0
        // rather than the last slider value. nativeProcessor is null when onCreate found no source
        // bitmap.
        if (null != nativeProcessor) {
            nativeProcessor.setStrength(0);
            if (NativeImageOps.applyOperation((byte) 38,
                    nativeProcessor)) {
                workBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            }
        }

        super.onBackPressed();
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.aicopic.BaseActivity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // language holds the locale language recorded in onCreate; when it differs, the label is
        // reloaded so it shows the string for the new locale. Any other configuration change makes
        // the image view save its state instead.
        if (language.compareTo(newConfig.locale.getLanguage()) != 0) {
            TextView text = (TextView) findViewById(R.id.toneProcessTV);
            text.setText(R.string.gritty_tv);
            language = newConfig.locale.getLanguage();
        } else {
            processImage.saveState();
        }
        super.onConfigurationChanged(newConfig);
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.aicopic.BaseActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the platform rejects window features requested
        // after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.toneprocess);
        processImage = (AnimationImageView) findViewById(R.id.toneProcessIV);

        extras = getIntent().getExtras();
        try {
            try {
                sourceBitmap = CurrentImage.image;
            } catch (OutOfMemoryError e) {
                Toast.makeText(GrittyActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
                finish();
            }
            if (null != sourceBitmap) {
                width = sourceBitmap.getWidth();
                height = sourceBitmap.getHeight();
                try {
                    // One ARGB int per pixel: a 1000 x 800 image needs 800,000 ints, about 3.2 MB.
                    // On OutOfMemoryError pixels stays null, and because finish only schedules the
                    // close, onCreate continues below with a null array.
                    pixels = new int[width * height];
                } catch (OutOfMemoryError e) {
                    pixels = null;
                    Toast.makeText(GrittyActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT)
                            .show();
                    finish();
                }

                if (pixels != null) {
                    // Stride equals width, so row y starts at index y * width.
                    sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                }

                // The same array object is registered here and set as the destination below;
                // onDestroy undoes this registration.
                AicoNativeInterface.setSourceImage(pixels);

                nativeProcessor = new ImageParams();
                // Only a destination array is given in the params, and it is the array already
                // passed to setSourceImage above.
                nativeProcessor.setSrcPixels(null);
                nativeProcessor.setDstPixels(pixels);
                nativeProcessor.setWidth(width);
                nativeProcessor.setHeight(height);

                // Initial strength 75 matches the seek bar's starting position set further down,
                // out of a maximum of 100.
                progress = 75;
                nativeProcessor.setStrength(progress);

                // workBitmap is the shared image itself, not a copy, so setPixels on it changes
                // CurrentImage.image directly.
                workBitmap = sourceBitmap;

                // Operation 38 fills pixels; the bitmap is updated and shown only when the call
                // reports success and the array exists.
                if (NativeImageOps.applyOperation((byte) 38,
                        nativeProcessor)) {
                    if (null != pixels) {
                        workBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                        processImage.setImageBitmap(workBitmap);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // Catches an OutOfMemoryError from anywhere in the block above, including getPixels
            // and setPixels on the full-size image.
            Toast.makeText(GrittyActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }

        LayoutInflater inflater = getLayoutInflater();
        View textEntryView = inflater.inflate(R.layout.bubble, null, false);
        // Bubble popup of 80 by 66 pixels, not focusable; nothing in this class shows it.
        bubblePopup = new PopupWindow(textEntryView, 80, 66, false);

        undoRedoButton = (ImageView) findViewById(R.id.toneUndoAndRedoIV);
        undoRedoButton.setOnClickListener(new GrittyModeClickListener(this));
        Drawable undoRedodrawable = getResources().getDrawable(R.drawable.undo_redo_btn_selector);
        undoRedoButton.setImageDrawable(undoRedodrawable);
        // Tag 1 is the undo state that undoEffect, redoEffect and resetUndoButton read and change.
        undoRedoButton.setTag(1);

        TextView text = (TextView) findViewById(R.id.toneProcessTV);
        text.setText(R.string.gritty_tv);

        confirmButton = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
        confirmButton.setOnClickListener(new GrittyConfirmClickListener(this));
        Drawable drawable = getResources().getDrawable(R.drawable.ok_btn_selector);
        confirmButton.setImageDrawable(drawable);
        // The confirm tag starts at 0, the same value hideConfirmButton restores.
        confirmButton.setTag(0);

        final ImageView minusBt = (ImageView) findViewById(R.id.toneMinusIV);
        minusBt.setOnClickListener(new GrittyMinusClickListener(this));

        final ImageView plusBt = (ImageView) findViewById(R.id.tonePlusIV);
        plusBt.setOnClickListener(new GrittyPlusClickListener(this));

        toneSeekBar = (SeekBar) findViewById(R.id.toneProcessSB);
        toneSeekBar.setMax(100);
        progress = 75;
        // The progress is set before the change listener is attached on the next line, so this
        // initial 75 triggers no GrittySeekBarListener call.
        toneSeekBar.setProgress(progress);
        toneSeekBar.setOnSeekBarChangeListener(new GrittySeekBarListener(this));
        toneSeekBar.setOnTouchListener(new GrittySeekTouchListener(this));

        // Recorded for onConfigurationChanged, which compares new locales against it; it must be
        // set before any configuration change arrives, as compareTo on null throws.
        language = getResources().getConfiguration().locale.getLanguage();
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.aicopic.BaseActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Releases the source image registered with setSourceImage in onCreate, then drops the
        // Java reference to the pixel array.
        AicoNativeInterface.freeSourceImage();
        pixels = null;
        super.onDestroy();
    }
}
