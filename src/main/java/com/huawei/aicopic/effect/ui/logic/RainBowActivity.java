/*
 * Applies a native effect (operation code 32) to the shared current image and lets the user tune
 * its strength on a 0–100 seek bar. onCreate copies the bitmap's pixels into an int buffer,
 * registers that buffer with the native layer and renders once at strength 75. It then writes the
 * result back into the same bitmap and wires listener classes that drive the buttons and the bar
 * through the static helpers. The undo/redo button's tag holds its state: 1 initially and after
 * redo or reset, 2 after undo, and 0 is also checked. The back key reruns the operation at
 * strength 0 before finishing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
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

public class RainBowActivity extends BaseActivity
{
    AnimationImageView animatedImage;
    ImageView undoRedoButton;
    ImageView confirmButton;
    SeekBar strengthBar;

    Bitmap sourceBitmap;
    private Bitmap resultBitmap;
    /**
     * One int per pixel in row-major order. The same array goes to setSourceImage and is the
     * destination of effectParams, and every setPixels call here copies from it.
     */
    int[] pixelBuffer = null;

    int imageWidth;
    int imageHeight;

    /**
     * Strength that redo restores; onCreate sets it to 75 to match the seek bar's start.
     */
    int defaultProgress;

    /**
     * Dimensions, destination buffer and strength for each applyOperation call. It stays null when
     * no current image was available.
     */
    ImageParams effectParams;

    private Bundle intentExtras;

    /**
     * Last seen language code, letting onConfigurationChanged tell a locale switch from other
     * changes.
     */
    private String currentLanguage;

    /**
     * Non-focusable popup built in onCreate from the bubble layout.
     */
    PopupWindow bubblePopup = null;

    /* Rotates the undo button into redo position, drops the effect and hides the confirm button */
    static void undo(RainBowActivity activity)
    {
        // Turns about the button's centre from 0 to -180 degrees over 500 ms; fillAfter keeps the
        // turned pose once the animation ends.
        RotateAnimation animation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        activity.undoRedoButton.setAnimation(animation);
        activity.undoRedoButton.startAnimation(animation);
        // Tag 2 marks the redo state that resetUndoRedoButton looks for.
        activity.undoRedoButton.setTag(2);
        activity.strengthBar.setProgress(0);
        // Shrinks the confirm button to zero about its centre, and the attached listener handles
        // the end.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmButton.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new RainBowCancelAnimationListener(activity));
    }

    /* Rotates the button back into undo position, restores the last strength and hides the confirm button */
    static void redo(RainBowActivity activity)
    {
        // Starts at 180, which looks the same as undo's final -180, and finishes a full turn back
        // to the upright pose.
        RotateAnimation animation = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        activity.undoRedoButton.startAnimation(animation);
        activity.undoRedoButton.setTag(1);
        // Returns the bar to defaultProgress, the strength onCreate rendered with.
        activity.strengthBar.setProgress(activity.defaultProgress);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmButton.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new RainBowAnimationEndListener(activity));
    }

    /* Brings the undo/redo button back into undo state */
    static void resetUndoRedoButton(RainBowActivity activity)
    {
        // The tag is parsed as text, so it must already be set; onCreate sets it to 1 before any
        // listener can fire. Tag 0 only swaps the drawable back and moves to state 1.
        if (Integer.valueOf(activity.undoRedoButton.getTag().toString()).intValue() == 0) {
            activity.undoRedoButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoButton.setTag(1);
        }
        // Checked after the first branch, so a tag just changed to 1 skips this. Tag 2 plays the
        // reverse turn, and tag 1 leaves the button alone.
        if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString()).intValue()) {
            Animation animation = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            animation.setDuration(500L);
            animation.setFillAfter(true);
            activity.undoRedoButton.startAnimation(animation);
            activity.undoRedoButton.setTag(1);
        }
    }

    /**
     * Shrinks the confirm button away over 500 ms, hands the end to the listener and marks the
     * button with tag 0.
     */
    static void hideConfirmButton(RainBowActivity activity)
    {
        ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        activity.confirmButton.startAnimation(animation);
        animation.setAnimationListener(new RainBowAnimListener(activity));
        activity.confirmButton.setTag(0);
    }

    /* Handling orientation change */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // A language change only retitles the screen and stores the new code. Any other change
        // saves the image view's state instead, so one call never does both.
        if (currentLanguage.compareTo(newConfig.locale.getLanguage()) != 0) {
            TextView processButton = (TextView) findViewById(R.id.toneProcessTV);
            processButton.setText(R.string.rainbow);
            currentLanguage = newConfig.locale.getLanguage();
        } else {
            animatedImage.saveState();
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Has to precede setContentView, because window features can't be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.toneprocess);

        this.animatedImage = (AnimationImageView) findViewById(R.id.toneProcessIV);
        this.intentExtras = getIntent().getExtras();
        try {
            // This is the same Bitmap object as CurrentImage.image, so the setPixels calls below
            // change the shared image in place.
            sourceBitmap = CurrentImage.image;
            if (null != sourceBitmap) {
                imageWidth = sourceBitmap.getWidth();
                imageHeight = sourceBitmap.getHeight();
                try {
                    // For example, a 640×480 image needs 307200 ints, about 1.2 MB.
                    pixelBuffer = new int[imageWidth * imageHeight];
                } catch (OutOfMemoryError e) {
                    pixelBuffer = null;
                    Toast.makeText(RainBowActivity.this, "Memory is not enough!",
                            Toast.LENGTH_SHORT).show();
                    // finish() only schedules closing, so onCreate keeps running and the views
                    // below are still wired.
                    finish();
                }

                if (null != pixelBuffer) {
                    // Stride equals imageWidth, so rows lie back to back.
                    sourceBitmap.getPixels(pixelBuffer, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                }

                AicoNativeInterface.setSourceImage(pixelBuffer);
                effectParams = new ImageParams();
                effectParams.setSrcPixels(null);
                effectParams.setDstPixels(pixelBuffer);

                effectParams.setWidth(imageWidth);
                effectParams.setHeight(imageHeight);
                defaultProgress = 75;
                effectParams.setStrength(defaultProgress);

                // The bitmap and view are updated only when the call reports success and the
                // buffer exists.
                if (NativeImageOps.applyOperation((byte) 32, effectParams)
                        && null != pixelBuffer) {
                    sourceBitmap.setPixels(pixelBuffer, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                    this.animatedImage.setImageBitmap(sourceBitmap);
                }
            }
        } catch (OutOfMemoryError e) {
            // Covers memory failures anywhere in the block, not just the buffer allocation.
            Toast.makeText(RainBowActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT)
                    .show();
            finish();
        }

        View view = this.getLayoutInflater().inflate(R.layout.bubble, null, false);
        // 80 by 66 pixels; false keeps it from taking focus.
        bubblePopup = new PopupWindow(view, 80, 66, false);

        this.undoRedoButton = (ImageView) findViewById(R.id.toneUndoAndRedoIV);
        this.undoRedoButton
                .setOnClickListener(new RainBowToggleClickListener(this));

        this.undoRedoButton.setImageDrawable(this.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
        this.undoRedoButton.setTag(1);

        this.confirmButton = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
        this.confirmButton.setImageDrawable(this.getResources().getDrawable(R.drawable.ok_btn_selector));
        this.confirmButton.setTag(0);

        TextView t = (TextView) findViewById(R.id.toneProcessTV);
        t.setText(R.string.rainbow);

        this.confirmButton.setOnClickListener(new RainBowBackClickListener(this));

        ImageView view1 = (ImageView) findViewById(R.id.toneMinusIV);
        view1.setOnClickListener(new RainBowDecrementListener(this));

        ImageView view2 = (ImageView) findViewById(R.id.tonePlusIV);
        view2.setOnClickListener(new RainBowIncrementClickListener(this));

        strengthBar = (SeekBar) findViewById(R.id.toneProcessSB);
        // Range 0–100 starting at 75, the strength of the first render.
        strengthBar.setMax(100);
        strengthBar.setProgress(75);
        strengthBar.setOnSeekBarChangeListener(new RainBowSeekListener(this));

        strengthBar.setOnTouchListener(new RainBowSeekTouchListener(this));

        currentLanguage = this.getResources().getConfiguration().locale.getLanguage();
    }

    /* Handling onDestroy() event */
    @Override
    protected void onDestroy()
    {
        // The isRecycled check keeps recycle from being called on a bitmap already released.
        if  (resultBitmap != null && !resultBitmap.isRecycled()) {
            resultBitmap.recycle();
        }
        // Pairs with setSourceImage in onCreate.
        AicoNativeInterface.freeSourceImage();
        pixelBuffer = null;
        super.onDestroy();
    }

     /* Handle key press event */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        // Only the first back event is handled here; auto-repeats go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Skipped when no image was loaded, because then effectParams is null.
            if (null != effectParams) {
                effectParams.setStrength(0);
                if (NativeImageOps.applyOperation((byte) 32, effectParams)) {
                    sourceBitmap.setPixels(pixelBuffer, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                }
            }
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        // Returning true consumes the back key, so the default handling does not also run.
        return result;
    }
}
