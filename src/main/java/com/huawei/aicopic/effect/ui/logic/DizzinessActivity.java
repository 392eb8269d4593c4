/*
 * Follows the same in-place pattern as the black and white screen with native operation 47. Here
 * the seek bar drives the strength: positions 0 to 60, with 30 as level 0. Undo and redo only move
 * the slider, to 30 or to defaultProgress, and rely on the slider's change listener to reprocess
 * the image. processedBitmap is the shared CurrentImage.image, so writes through it change that
 * image. A back press reruns the operation at strength 0 before leaving, and onDestroy releases
 * the native source buffer.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.nativeinterface.AicoNativeInterface;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.ui.widget.AnimationImageView;

public class DizzinessActivity extends BaseActivity {
    PopupWindow bubblePopup = null;
    SeekBar toneSeekBar = null;
    AnimationImageView toneImageView = null;

    private Bitmap sourceBitmap = null;
    /**
     * Set in onCreate to the same object as sourceBitmap.
     */
    Bitmap processedBitmap = null;
    ImageView undoRedoButton;
    ImageView confirmCancelButton;

    /**
     * Row-major buffer of imageWidth * imageHeight ints, registered with native code and used as
     * the destination of every operation 47 call.
     */
    int[] pixels = null;
    ImageParams nativeParams = null;
    int imageWidth = 0;
    int imageHeight = 0;
    /**
     * The last slider position other than 30, which redo moves the slider back to.
     */
    int defaultProgress = 0;

    private Bundle extras = null;

    private String language;

    /*
     * undo: turn the undo/redo button over, put the seek bar back to its middle
     * and shrink the confirm button away
     */
    void undoEffect() {
        RotateAnimation rotate = new RotateAnimation(0.0F, -180.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        undoRedoButton.setAnimation(rotate);
        undoRedoButton.startAnimation(rotate);
        // Tag 2 marks the redo state, which resetUndoButton turns back to 1.
        undoRedoButton.setTag(2);

        // The change listener reprocesses the image at level 0 (progress 30 minus 30).
        toneSeekBar.setProgress(30);

        ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setDuration(500L);
        shrink.setFillAfter(true);
        confirmCancelButton.startAnimation(shrink);
        shrink.setAnimationListener(new DizzinessCancelAnimListener(this));
    }

    /*
     * redo: turn the undo/redo button back, restore the stored progress
     * and shrink the confirm button away
     */
    void redoEffect() {
        RotateAnimation rotate = new RotateAnimation(180.0F, 360.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        undoRedoButton.startAnimation(rotate);
        undoRedoButton.setTag(1);

        // SeekBar notifies its listener only when the value differs from the current position, so
        // a redo onto the same position does not reprocess.
        toneSeekBar.setProgress(defaultProgress);

        ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setDuration(500L);
        shrink.setFillAfter(true);
        confirmCancelButton.startAnimation(shrink);
        shrink.setAnimationListener(new DizzinessOkAnimListener(this));
    }

    // bring the undo/redo button back to its undo state (tag 1)
    void resetUndoButton() {
        // The tag must hold an Integer. A tag of 0, the starting state set in onCreate, becomes 1
        // with the undo drawable, and the second check then fails.
        if (Integer.valueOf(undoRedoButton.getTag().toString()).intValue() == 0) {
            undoRedoButton.setImageDrawable(getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            undoRedoButton.setTag(1);
        }
        if (2 == Integer.valueOf(undoRedoButton.getTag().toString()).intValue()) {
            Animation rotate = new RotateAnimation(180.0F, 360.0F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotate.setDuration(500L);
            rotate.setFillAfter(true);
            undoRedoButton.startAnimation(rotate);
            undoRedoButton.setTag(1);
        }
    }

    void hideConfirmButton() {
        ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setDuration(500L);
        shrink.setFillAfter(true);
        confirmCancelButton.startAnimation(shrink);
        shrink.setAnimationListener(new DizzinessOkAnimNoTagListener(this));
        // Set at once, not when the shrink ends.
        confirmCancelButton.setTag(0);
    }

    // scale the confirm button back in after it has shrunk away
    private void growConfirmButton() {
        ScaleAnimation grow = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        grow.setDuration(500L);
        grow.setFillAfter(true);
        confirmCancelButton.startAnimation(grow);
    }

    @Override
    public void onBackPressed() {
        // All three must exist. Strength 0 is level 0, so the shared image is reprocessed at level
        // 0 before the activity closes.
        if (nativeParams != null && pixels != null && processedBitmap != null) {
            nativeParams.setStrength(0);
            if (NativeImageOps.applyOperation((byte) 47, nativeParams)) {
                processedBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A language change reloads the title in the new locale; otherwise only the image view's
        // state is saved.
        if (language.compareTo(newConfig.locale.getLanguage()) != 0) {
            TextView txt = (TextView) this.findViewById(R.id.toneProcessTV);
            txt.setText(R.string.dizziness_tv);
            language = newConfig.locale.getLanguage();
        } else {
            toneImageView.saveState();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.toneprocess);

        toneImageView = (AnimationImageView) findViewById(R.id.toneProcessIV);

        extras = getIntent().getExtras();

        try {
            sourceBitmap = CurrentImage.image;
            try {
                if (sourceBitmap != null) {
                    imageWidth  = sourceBitmap.getWidth();
                    imageHeight = sourceBitmap.getHeight();

                    try {
                        // A 1024x768 image needs 786432 ints, about 3 MB, hence the separate
                        // catch.
                        pixels = new int[imageWidth * imageHeight];
                    } catch (OutOfMemoryError err) {
                        pixels = null;
                        Toast.makeText(DizzinessActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    if (pixels != null)
                        sourceBitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);

                    AicoNativeInterface.setSourceImage(pixels);

                    nativeParams = new ImageParams();
                    nativeParams.setSrcPixels(null);
                    nativeParams.setDstPixels(pixels);
                    nativeParams.setWidth(imageWidth);
                    nativeParams.setHeight(imageHeight);

                    // The first render uses strength 0, the same level the slider's starting
                    // position 30 stands for.
                    defaultProgress = 0;
                    nativeParams.setStrength(defaultProgress);

                    // No copy is made, so operation 47 results are written into the shared current
                    // image.
                    processedBitmap = sourceBitmap;
                    if (NativeImageOps.applyOperation((byte) 47, nativeParams)) {
                        if (pixels != null) {
                            processedBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                            toneImageView.setImageBitmap(processedBitmap);
                        }
                    }
                }

            } catch (OutOfMemoryError err) {
                Toast.makeText(DizzinessActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
                finish();
            }

        } catch (OutOfMemoryError outMemoryError) {
            Toast.makeText(DizzinessActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }

        // bubble
        View contentView = getLayoutInflater().inflate(R.layout.bubble, null, false);
        // An 80x66 pixel popup without focus, so the seek bar keeps its touches.
        bubblePopup = new PopupWindow(contentView, 80, 66, false);

        undoRedoButton = (ImageView) this.findViewById(R.id.toneUndoAndRedoIV);
        /*
         * when click on the redo/undo button undo/redo
         */
        undoRedoButton.setOnClickListener(new DizzinessBtnClickListener(this));
        // With tag 0, clicks on the undo/redo button do nothing until the slider is first used.
        undoRedoButton.setTag(0);

        // title text view
        TextView txt = (TextView) this.findViewById(R.id.toneProcessTV);
        txt.setText(R.string.dizziness_tv);

        confirmCancelButton = (ImageView) this.findViewById(R.id.toneConfirmAndCancelIV);
        confirmCancelButton.setOnClickListener(new DizzinessOkCancelClickListener(this));
        // Starts at tag 1, and hideConfirmButton sets it to 0.
        confirmCancelButton.setTag(1);

        // when click on the minus button bubble controller
        ImageView minusBubble = (ImageView) this.findViewById(R.id.toneMinusIV);
        minusBubble.setOnClickListener(new DizzinessMinusClickListener(this));

        // when click on the Plus button bubble controller
        ImageView plusBubble = (ImageView) this.findViewById(R.id.tonePlusIV);
        plusBubble.setOnClickListener(new DizzinessPlusClickListener(this));

        toneSeekBar = (SeekBar) this.findViewById(R.id.toneProcessSB);
        // Positions 0 to 60 map to levels -30 to 30 as progress minus 30.
        toneSeekBar.setMax(60);
        // Progress 30 is level 0, the strength the image was processed at above.
        toneSeekBar.setProgress(30);
        // Attached after setProgress(30), so the starting position causes no second native call.
        toneSeekBar.setOnSeekBarChangeListener(new DizzinessSeekBarListener(this));

        toneSeekBar.setOnTouchListener(new DizzinessBubbleTouchListener(this));

        language = getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    protected void onDestroy() {
        // Only the native source buffer is released. processedBitmap is not recycled, as it is the
        // shared current image.
        AicoNativeInterface.freeSourceImage();
        pixels = null;
        super.onDestroy();
    }
}
