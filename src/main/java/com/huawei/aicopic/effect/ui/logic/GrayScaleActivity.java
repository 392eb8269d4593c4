/*
 * Applies native image operation 29 to the shared current image, with a strength from 0 to 100
 * chosen on a seek bar. onCreate copies the bitmap into an int buffer, registers it as the native
 * source and runs the operation once at strength 75, writing the result back into the shared
 * bitmap. Listener objects call the static helpers here to animate the undo/redo and confirm
 * buttons, whose integer tags record their state. Back re-runs the operation at strength 0 before
 * finishing, and onDestroy frees the native source.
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

public class GrayScaleActivity extends BaseActivity {
    AnimationImageView previewImage;
    private Bundle extras;
    /**
     * The CurrentImage bitmap itself, changed in place by setPixels.
     */
    Bitmap sourceBitmap;
    private Bitmap cachedBitmap;
    int imageWidth;
    int imageHeight;
    /**
     * Strength that redoEffect restores; set to 75 in onCreate.
     */
    int savedProgress;
    
    /**
     * Buffer of width*height pixels that serves as both the native source and the destination of
     * ImageParams.
     */
    int[] pixels = null;
    PopupWindow bubblePopup = null;
    SeekBar toneSeekBar;
    private String currentLanguage;
    
    ImageParams nativeParams;
    
    /**
     * Tag 1 means undo is showing and 2 means redo; it must hold an integer because the helpers
     * parse it.
     */
    ImageView undoRedoButton;
    ImageView confirmButton;
    
    // Turns the undo button into the redo state, resets the strength and hides the confirm button.
    static void undoEffect(final GrayScaleActivity activity) {
        // Turns the button half a turn backwards; fillAfter holds the flipped pose.
        final RotateAnimation rotate = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.setAnimation(rotate);
        activity.undoRedoButton.startAnimation(rotate);
        // Marks the redo state.
        activity.undoRedoButton.setTag(2);
        // Strength goes to 0, but savedProgress is kept for redo.
        activity.toneSeekBar.setProgress(0);
        final ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new GrayScaleUndoAnimationListener(activity));
    }

    // Turns the button back into the undo state and restores the saved strength.
    static void redoEffect(final GrayScaleActivity activity) {
        final RotateAnimation rotate = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.startAnimation(rotate);
        activity.undoRedoButton.setTag(1);
        // Brings back the strength that undo cleared.
        activity.toneSeekBar.setProgress(activity.savedProgress);
        final ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new GrayScaleRedoAnimationListener(activity));
    }

    // Puts the undo/redo button into the undo state (tag 1) from either the initial or the redo state.
    static void showUndoButton(final GrayScaleActivity activity) {
        // Tag 0 becomes 1 with the undo image installed. onCreate already starts at 1, so this
        // only applies if a listener resets the tag.
        if (Integer.valueOf(activity.undoRedoButton.getTag().toString()).intValue() == 0) {
            activity.undoRedoButton.setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoButton.setTag(1);
        }
        // A flipped button (tag 2) is rotated upright and returns to 1.
        if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString()).intValue()) {
            final Animation rotate = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            rotate.setDuration(500L);
            rotate.setFillAfter(true);
            activity.undoRedoButton.startAnimation(rotate);
            activity.undoRedoButton.setTag(1);
        }
    }

    /**
     * Shrinks the confirm button over 500 ms and sets its tag to 0 immediately.
     */
    static void hideConfirmButton(final GrayScaleActivity activity) {
        final ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new GrayScaleConfirmAnimationListener(activity));
        activity.confirmButton.setTag(0);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        
        // A language change only reloads the title; any other change saves the preview's state.
        // super is called after this handling.
        if (currentLanguage.compareTo(newConfig.locale.getLanguage()) != 0) {
            
            
            final TextView tv = (TextView) findViewById(R.id.toneProcessTV);
            tv.setText(R.string.grayscale);
            
            currentLanguage = newConfig.locale.getLanguage();
        } else {
            
            previewImage.saveState();
        }
        
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.toneprocess);
        
        previewImage = (AnimationImageView) findViewById(R.id.toneProcessIV);
        
        extras = getIntent().getExtras();
        
        try {
            // With no current image the getWidth call below throws, because only OutOfMemoryError
            // is caught here.
            sourceBitmap = CurrentImage.image;
            previewImage.setImageBitmap(sourceBitmap);
            
            imageWidth = sourceBitmap.getWidth();
            imageHeight = sourceBitmap.getHeight();
            
            try {
                // On allocation failure, pixels stays null, finish() is requested and the pixel
                // copies are skipped.
                pixels = new int[imageWidth * imageHeight];
            } catch (final OutOfMemoryError e) {
                pixels = null;
                Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
                finish();
            }
            if (pixels != null) {
                sourceBitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            }
            AicoNativeInterface.setSourceImage(pixels);
            
            nativeParams = new ImageParams();
            // The source is null and the destination is the buffer, so results land in pixels.
            nativeParams.setSrcPixels(null);
            nativeParams.setDstPixels(pixels);
            nativeParams.setWidth(imageWidth);
            nativeParams.setHeight(imageHeight);
            // Initial strength 75 is applied at once and kept as savedProgress, so redo returns to
            // it.
            savedProgress = 75;
            nativeParams.setStrength(savedProgress);
            
            // Only a successful call is copied back; the same bitmap is set again so the view
            // refreshes.
            if (NativeImageOps.applyOperation((byte) 29, nativeParams)) {
                
                
                if (pixels != null) {
                    sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                    previewImage.setImageBitmap(sourceBitmap);
                }
            }
            
        } catch (final OutOfMemoryError e) {
            // Allocation failure during setup shows a message and finishes; the button setup below
            // still runs.
            Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }
        
        final View bubble = getLayoutInflater().inflate(R.layout.bubble, null, false);
        bubblePopup = new PopupWindow(bubble, 80, 66, false);
        
        undoRedoButton = (ImageView) findViewById(R.id.toneUndoAndRedoIV);
        undoRedoButton.setOnClickListener(new GrayScaleUndoClickListener(this));
        
        // The undo image is installed up front and the state starts at 1, matching the result
        // already applied at strength 75.
        undoRedoButton.setImageDrawable(getResources().getDrawable(R.drawable.undo_redo_btn_selector));
        
        undoRedoButton.setTag(1);
        
        final TextView tv = (TextView) findViewById(R.id.toneProcessTV);
        tv.setText(R.string.grayscale);
        
        confirmButton = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
        // Confirm starts with the OK image and tag 0.
        confirmButton.setImageDrawable(getResources().getDrawable(R.drawable.ok_btn_selector));
        
        confirmButton.setTag(0);
        confirmButton.setOnClickListener(new GrayScaleConfirmClickListener(this));
        
        final ImageView minusButton = (ImageView) findViewById(R.id.toneMinusIV);
        minusButton.setOnClickListener(new GrayScaleMinusClickListener(this));
        
        final ImageView plusButton = (ImageView) findViewById(R.id.tonePlusIV);
        plusButton.setOnClickListener(new GrayScalePlusClickListener(this));
        
        toneSeekBar = (SeekBar) findViewById(R.id.toneProcessSB);
        toneSeekBar.setMax(100);
        // Matches the strength already applied in onCreate.
        toneSeekBar.setProgress(75);
        toneSeekBar.setOnSeekBarChangeListener(new GrayScaleToneSeekListener(this));
        toneSeekBar.setOnTouchListener(new GrayScaleToneTouchListener(this));
        
        currentLanguage = getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    protected void onDestroy() {
        // Frees the optional cached bitmap and the buffer reference, then the native source,
        // before super.onDestroy.
        if ((cachedBitmap != null) && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
        }
        
        pixels = null;
        
        AicoNativeInterface.freeSourceImage();
        
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The first Back press re-runs the operation at strength 0, copies the result into the
        // shared bitmap on success, and finishes; the event is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            nativeParams.setStrength(0);
            if (NativeImageOps.applyOperation((byte) 29, nativeParams)) {
                
                sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            }
            finish();
            
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
}
