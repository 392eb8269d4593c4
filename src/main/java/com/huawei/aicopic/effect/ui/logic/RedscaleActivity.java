/*
 * Applies a native effect (operation code 39) to the shared current image with a 0–100 strength
 * bar that starts at 50. onCreate copies the image into an int buffer, registers it with the
 * native layer, renders once and shows the result. Listener classes wired there drive the
 * plus/minus buttons, the seek bar, the undo/redo toggle and the confirm button through the static
 * helpers. The undo/redo button's tag carries its state between those helpers. Pressing back
 * reruns the operation at strength 0 and writes it into the bitmap before the activity closes.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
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

public class RedscaleActivity extends BaseActivity
{
    AnimationImageView animatedImage;
    ImageView undoRedoButton;
    ImageView confirmButton;
    SeekBar strengthBar;

    private Bitmap sourceBitmap;

    Bitmap resultBitmap;
    /**
     * Row-major copy of the image, one int per pixel. It is given to setSourceImage, serves as the
     * destination of effectParams and is the source of every setPixels call here.
     */
    int[] pixelBuffer = null;

    int imageWidth;
    int imageHeight;

    /**
     * Strength restored by redo; onCreate sets it to 50.
     */
    int defaultProgress;

    /**
     * Carries dimensions, buffer and strength into applyOperation. It stays null when no current
     * image exists, which makes onBackPressed skip the rerender.
     */
    ImageParams effectParams;
    /**
     * Language code last applied, compared on each configuration change.
     */
    private String currentLanguage;

    private Bundle intentExtras;

    /**
     * Non-focusable popup created in onCreate from the bubble layout.
     */
    PopupWindow bubblePopup = null;

    /* Rotates the undo button into redo position, drops the effect and hides the confirm button */
    static void undo(RedscaleActivity activity)
    {
        // Half turn to -180 degrees about the centre in 500 ms; fillAfter holds the final pose.
        RotateAnimation animation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        activity.undoRedoButton.setAnimation(animation);
        activity.undoRedoButton.startAnimation(animation);
        // Tag 2 is the redo state that resetUndoRedoButton reverses.
        activity.undoRedoButton.setTag(2);
        // Drops the bar to the bottom of its 0–100 range.
        activity.strengthBar.setProgress(0);
        // Scales the confirm button to nothing about its centre, and the listener handles the end
        // of the animation.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmButton.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new RedscaleCancelAnimationListener(activity));
    }

    /* Rotates the button back into undo position, restores the last strength and hides the confirm button */
    static void redo(RedscaleActivity activity)
    {
        // Continues from the 180 pose undo left behind to 360, which looks upright again.
        RotateAnimation animation = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        activity.undoRedoButton.startAnimation(animation);
        activity.undoRedoButton.setTag(1);
        // Back to 50, the value used by the first render.
        activity.strengthBar.setProgress(activity.defaultProgress);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmButton.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new RedscaleConfirmAnimationListener(activity));
    }

    /* Brings the undo/redo button back into undo state */
    static void resetUndoRedoButton(RedscaleActivity activity)
    {
        // The tag must be set before this parses it; onCreate sets 1 before listeners exist. Tag 0
        // restores the drawable and moves to state 1.
        if (Integer.valueOf(activity.undoRedoButton.getTag().toString()).intValue() == 0) {
            activity.undoRedoButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoButton.setTag(1);
        }
        // Runs after the first check, so a tag just set to 1 skips it. Only tag 2 animates back,
        // and tag 1 changes nothing.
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
     * Shrinks the confirm button over 500 ms, lets the listener act when it ends and resets the
     * button's tag to 0.
     */
    static void hideConfirmButton(RedscaleActivity activity)
    {
        ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        activity.confirmButton.startAnimation(animation);
        animation.setAnimationListener(new RedscaleOkAnimationListener(activity));
        activity.confirmButton.setTag(0);
    }

    @Override
    public void onBackPressed()
    {
        // Reruns the operation at strength 0 on the shared buffer and copies the output into the
        // bitmap before the default back handling closes the screen.
        if (effectParams != null) {
            effectParams.setStrength(0);
            if (NativeImageOps.applyOperation((byte) 39, effectParams)) {
                resultBitmap.setPixels(pixelBuffer, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            }
        }
        super.onBackPressed();
    }

    /* Handling orientation change*/
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Only a language change retitles the view and stores the new code. Other changes, such as
        // rotation, save the image view's state instead.
        if (currentLanguage.compareTo(newConfig.locale.getLanguage()) != 0) {
            TextView processButton = (TextView) findViewById(R.id.toneProcessTV);
            processButton.setText(R.string.redscale_tv);
            currentLanguage = newConfig.locale.getLanguage();
        } else {
            animatedImage.saveState();
        }

        super.onConfigurationChanged(newConfig);
    }

    /* Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, since window features can't be added afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.toneprocess);

        this.animatedImage = (AnimationImageView) findViewById(R.id.toneProcessIV);
        this.intentExtras = getIntent().getExtras();
        try {
            // This is the same object as CurrentImage.image; rendering writes into the shared
            // bitmap rather than a copy.
            sourceBitmap = CurrentImage.image;
            if (null != sourceBitmap) {
                imageWidth = sourceBitmap.getWidth();
                imageHeight = sourceBitmap.getHeight();
                try {
                    // Size is width times height; for example, 800×600 gives 480000 ints.
                    pixelBuffer = new int[imageWidth * imageHeight];
                } catch (OutOfMemoryError e) {
                    pixelBuffer = null;
                    Toast.makeText(RedscaleActivity.this, "Memory is not enough!",
                            Toast.LENGTH_SHORT).show();
                    // finish() does not return from onCreate, so setup continues below.
                    finish();
                }

                if (null != pixelBuffer) {
                    // A stride of imageWidth packs the rows with no gaps.
                    sourceBitmap.getPixels(pixelBuffer, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                }


                AicoNativeInterface.setSourceImage(pixelBuffer);
                effectParams = new ImageParams();
                effectParams.setSrcPixels(null);
                effectParams.setDstPixels(pixelBuffer);

                effectParams.setWidth(imageWidth);
                effectParams.setHeight(imageHeight);
                defaultProgress = 50;
                effectParams.setStrength(defaultProgress);

                // Aliases the source bitmap, so resultBitmap and CurrentImage.image are the same
                // object.
                resultBitmap = sourceBitmap;
                // The output is copied into the bitmap only when the call succeeds and a buffer
                // exists.
                if (NativeImageOps.applyOperation((byte) 39, effectParams)
                        && null != pixelBuffer) {
                    resultBitmap.setPixels(pixelBuffer, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                    this.animatedImage.setImageBitmap(resultBitmap);
                }
            }
        } catch (OutOfMemoryError e) {
            // Catches memory failures from any step in the block, including the pixel copies.
            Toast.makeText(RedscaleActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT)
                    .show();
            finish();
        }

        View view = this.getLayoutInflater().inflate(R.layout.bubble, null, false);
        // 80 by 66 pixels; the false argument keeps it unfocusable.
        bubblePopup = new PopupWindow(view, 80, 66, false);

        this.undoRedoButton = (ImageView) findViewById(R.id.toneUndoAndRedoIV);
        this.undoRedoButton
                .setOnClickListener(new RedscaleToggleClickListener(this));

        this.undoRedoButton.setImageDrawable(this.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
        // Initial undo state, checked by resetUndoRedoButton.
        this.undoRedoButton.setTag(1);

        TextView t = (TextView) findViewById(R.id.toneProcessTV);
        t.setText(R.string.redscale_tv);

        this.confirmButton = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);

        this.confirmButton
                .setOnClickListener(new RedscaleBackClickListener(this));
        this.confirmButton.setImageDrawable(this.getResources().getDrawable(R.drawable.ok_btn_selector));
        this.confirmButton.setTag(0);

        ImageView view1 = (ImageView) findViewById(R.id.toneMinusIV);
        view1.setOnClickListener(new RedscaleDecreaseListener(this));

        ImageView view2 = (ImageView) findViewById(R.id.tonePlusIV);
        view2.setOnClickListener(new RedscaleIncrementClickListener(this));

        strengthBar = (SeekBar) findViewById(R.id.toneProcessSB);
        strengthBar.setMax(100);
        // Matches the strength of the first render, so the bar and the image agree on start.
        strengthBar.setProgress(defaultProgress);
        strengthBar.setOnSeekBarChangeListener(new RedscaleSeekListener(this));

        strengthBar.setOnTouchListener(new RedscaleBubbleTouchListener(this));

        currentLanguage = this.getResources().getConfiguration().locale.getLanguage();
    }

    /* Handling onDestroy() event */
    @Override
    protected void onDestroy()
    {
        // Releases the native image registered in onCreate.
        AicoNativeInterface.freeSourceImage();
        pixelBuffer = null;
        super.onDestroy();
    }
}
