/*
 * Applies a native effect (operation code 40) to the shared current image with a strength bar
 * limited to 0–20, starting at 10. onCreate copies the bitmap into an int buffer, registers it
 * with the native layer, renders once and shows the result. It also wires listener classes that
 * drive the buttons and bar through the static helpers. Undo and redo also start a background
 * render: saveImage shows a blocking progress dialog and runs the work on a new thread. Completion
 * comes back through onSaveFinished, which messages the handler. Back rerenders at strength 0
 * before closing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.huawei.aicopic.shared.ImageSaveTask;
import com.huawei.aicopic.ui.widget.AnimationImageView;

public class SoftGlowActivity extends BaseActivity
{
    AnimationImageView animatedImage;
    ImageView undoRedoButton;
    ImageView confirmButton;
    SeekBar strengthBar;

    Bitmap sourceBitmap;
    /**
     * Row-major pixels, one int each. It is shared between setSourceImage, effectParams'
     * destination and the setPixels calls.
     */
    int[] pixelBuffer = null;

    int imageWidth;
    int imageHeight;

    /**
     * Strength that redo restores; set to 10 in onCreate.
     */
    int defaultProgress;

    /**
     * Parameters for each applyOperation call. It stays null when no current image was loaded, so
     * onBackPressed then does nothing extra.
     */
    ImageParams effectParams;

    /**
     * Language code last seen, used to spot locale switches.
     */
    private String currentLanguage;

    PopupWindow bubblePopup = null;

    /**
     * Created anew by each saveImage call; it cannot be cancelled by the user, so dismissing it is
     * left to other code.
     */
    ProgressDialog progressDialog = null;

    /**
     * Built with this activity; onSaveFinished sends its completion message here.
     */
    private Handler handler = new SoftGlowUpdateHandler(this);

    /* Posts an empty message to the handler once the background work is done */
    @Override
    public final void onSaveFinished()
    {
        // Message.obtain reuses a pooled message. It carries no fields, so its arrival alone is
        // the signal.
        Message msg = Message.obtain();
        handler.sendMessage(msg);
    }

    /**
     * Builds the render task, shows an uncancellable progress dialog with the save text and runs
     * an ImageSaveTask wrapping that task on a new thread, keeping the calling thread free.
     */
    final void saveImage()
    {
        String progressMsg = getResources().getString(R.string.save_info);
        SoftGlowRenderTask task = new SoftGlowRenderTask(SoftGlowActivity.this);
        progressDialog = new ProgressDialog(SoftGlowActivity.this);

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(progressMsg);
        progressDialog.show();
        ImageSaveTask imageSaveTask = new ImageSaveTask(this, task) ;
        Thread thread = new Thread(imageSaveTask);
        thread.start();
    }

    /* Rotates the undo button into redo position, drops the effect and hides the confirm button */
    static void undo(SoftGlowActivity activity)
    {
        // Half turn to -180 degrees about the centre over 500 ms, held by fillAfter.
        RotateAnimation animation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        activity.undoRedoButton.setAnimation(animation);
        activity.undoRedoButton.startAnimation(animation);
        // Tag 2 is the redo state that resetUndoRedoButton checks.
        activity.undoRedoButton.setTag(2);
        // Zero strength is set before saveImage, so the background render starts after the bar has
        // moved.
        activity.strengthBar.setProgress(0);
        activity.saveImage();
        // Shrinks the confirm button away, and the listener reacts when the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmButton.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new SoftGlowCancelAnimListener(activity));
    }

    /* Rotates the button back into undo position, restores the last strength and hides the confirm button */
    static void redo(SoftGlowActivity activity)
    {
        // Goes from the 180 pose undo left to a full 360, which looks upright.
        RotateAnimation animation = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        activity.undoRedoButton.startAnimation(animation);
        activity.undoRedoButton.setTag(1);
        // Returns the bar to 10 before the background render starts.
        activity.strengthBar.setProgress(activity.defaultProgress);
        activity.saveImage();
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmButton.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new SoftGlowOkAnimationListener(activity));
    }

    /* Brings the undo/redo button back into undo state */
    static void resetUndoRedoButton(SoftGlowActivity activity)
    {
        // Parses the tag, which onCreate sets to 1 before listeners can run. Tag 0 restores the
        // drawable and moves to state 1.
        if (Integer.valueOf(activity.undoRedoButton.getTag().toString()).intValue() == 0) {
            activity.undoRedoButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoButton.setTag(1);
        }
        // Checked after the first branch, so a tag just set to 1 is not rotated. Only tag 2
        // animates back.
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
     * Scales the confirm button to zero in 500 ms, passes the end to the listener and sets its tag
     * back to 0.
     */
    static void hideConfirmButton(SoftGlowActivity activity)
    {
        ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setDuration(500L);
        animation.setFillAfter(true);
        activity.confirmButton.startAnimation(animation);
        animation.setAnimationListener(new SoftGlowAnimationListener(activity));
        activity.confirmButton.setTag(0);
    }

    /* Handling orientation change */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // A language change retitles the screen and stores the code; otherwise the image view
        // saves its state. Each call takes exactly one path.
        if (currentLanguage.compareTo(newConfig.locale.getLanguage()) != 0) {
            TextView processButton = (TextView) findViewById(R.id.toneProcessTV);
            processButton.setText(R.string.softglow_tv);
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
        // Must come before setContentView, since window features can't be requested later.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.toneprocess);

        this.animatedImage = (AnimationImageView) findViewById(R.id.toneProcessIV);
        try {
            // This is the same object as CurrentImage.image, so rendering edits the shared bitmap
            // in place.
            sourceBitmap = CurrentImage.image;
            if (null != sourceBitmap) {
                imageWidth = sourceBitmap.getWidth();
                imageHeight = sourceBitmap.getHeight();
                try {
                    // One int per pixel; for example, 1024×768 gives 786432 ints, about 3 MB.
                    pixelBuffer = new int[imageWidth * imageHeight];
                } catch (OutOfMemoryError e) {
                    pixelBuffer = null;
                    Toast.makeText(SoftGlowActivity.this, "Memory is not enough!",
                            Toast.LENGTH_SHORT).show();
                    // finish() only schedules closing, so the rest of onCreate still runs.
                    finish();
                }

                if (null != pixelBuffer) {
                    sourceBitmap.getPixels(pixelBuffer, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                }

                AicoNativeInterface.setSourceImage(pixelBuffer);
                effectParams = new ImageParams();
                effectParams.setSrcPixels(null);
                effectParams.setDstPixels(pixelBuffer);

                effectParams.setWidth(imageWidth);
                effectParams.setHeight(imageHeight);
                // Strength 10 for the first render, the midpoint of the 0–20 bar set up below.
                defaultProgress = 10;
                effectParams.setStrength(defaultProgress);

                // The bitmap and view are updated only on success and when a buffer exists.
                if (NativeImageOps.applyOperation((byte) 40, effectParams)
                        && null != pixelBuffer) {
                    sourceBitmap.setPixels(pixelBuffer, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                    this.animatedImage.setImageBitmap(sourceBitmap);
                }
            }
        } catch (OutOfMemoryError e) {
            // Catches memory failures from any step in the block, not just the allocation.
            Toast.makeText(SoftGlowActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT)
                    .show();
            finish();
        }

        View view = this.getLayoutInflater().inflate(R.layout.bubble, null, false);
        // 80 by 66 pixels and not focusable.
        bubblePopup = new PopupWindow(view, 80, 66, false);

        this.undoRedoButton = (ImageView) findViewById(R.id.toneUndoAndRedoIV);

        this.undoRedoButton
                .setOnClickListener(new SoftGlowToggleClickListener(this));

        this.undoRedoButton.setImageDrawable(this.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
        this.undoRedoButton.setTag(1);

        TextView t = (TextView) findViewById(R.id.toneProcessTV);
        t.setText(R.string.softglow_tv);

        this.confirmButton = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
        this.confirmButton
                .setOnClickListener(new SoftGlowBackClickListener(this));
        this.confirmButton.setImageDrawable(this.getResources().getDrawable(R.drawable.ok_btn_selector));
        this.confirmButton.setTag(0);

        ImageView view1 = (ImageView) findViewById(R.id.toneMinusIV);
        view1.setOnClickListener(new SoftGlowDecreaseClickListener(this));

        ImageView view2 = (ImageView) findViewById(R.id.tonePlusIV);
        view2.setOnClickListener(new SoftGlowIncreaseClickListener(this));

        strengthBar = (SeekBar) findViewById(R.id.toneProcessSB);
        // Unlike a 0–100 bar, steps here run 0–20, so each unit is a larger strength change.
        strengthBar.setMax(20);
        defaultProgress = 10;
        strengthBar.setProgress(defaultProgress);
        strengthBar.setOnSeekBarChangeListener(new SoftGlowSeekBarListener(this));

        strengthBar.setOnTouchListener(new SoftGlowBubbleTouchListener(this));

        currentLanguage = this.getResources().getConfiguration().locale.getLanguage();
    }

    /* Handling onDestroy() event */
    @Override
    protected void onDestroy()
    {
        // Releases the native image registered by setSourceImage in onCreate.
        AicoNativeInterface.freeSourceImage();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // Skipped when no image was loaded. Otherwise it renders at strength 0 into the shared
        // bitmap before the default back handling closes the activity.
        if (null != effectParams) {
            effectParams.setStrength(0);
            if (NativeImageOps.applyOperation((byte) 40, effectParams)) {
                sourceBitmap.setPixels(pixelBuffer, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            }
        }
        super.onBackPressed();
    }
}
