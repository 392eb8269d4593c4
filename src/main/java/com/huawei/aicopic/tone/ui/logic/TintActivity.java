/*
 * Tint adjustment screen: onCreate copies the shared CurrentImage bitmap into an int array, hands
 * it to the native side, runs native operation 12 at strength 0 and shows the result, then
 * attaches listener classes to the undo/redo, confirm/cancel, minus, plus and seek bar controls.
 * The static helpers animate the undo/redo and confirm buttons and keep their integer tags, which
 * the listeners read to decide what a click does. The native source image set in onCreate is
 * released in onDestroy.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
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

public class TintActivity extends BaseActivity{
    /**
     * Its tag is 0 until the first adjustment, 1 after restoreUndoButton or redoAll, and 2 after
     * undoAll.
     */
    ImageView undoRedoView;
    /**
     * Tag 1, set in onCreate, makes TintConfirmListener finish; tag 0, set by switchConfirmButton,
     * makes it return to MainPageActivity.
     */
    ImageView confirmView;
    AnimationImageView processImage;
    SeekBar progressBar;
    /**
     * The same object as CurrentImage.image, so results written here change the shared image.
     */
    Bitmap bitmap;
    int width;
    int height;
    /**
     * Holds width*height pixels and is passed to native code both as the source image and as the
     * destination; null if allocation failed.
     */
    int[] pixels = null;
    ImageParams nativeProcessor;
    /**
     * Set to 100 in onCreate; redoAll moves the bar back to this value.
     */
    int progress;
    PopupWindow bubblePopup = null;
    private String language;

    // Undo: turns the undo/redo button over, puts the seek bar back to its middle and hides the confirm button.
    static void undoAll(TintActivity activity) {
        // The button turns about its own centre; fillAfter keeps it turned after the 500 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(500L);
        rotateAnimation.setFillAfter(true);
        activity.undoRedoView.setAnimation(rotateAnimation);
        activity.undoRedoView.startAnimation(rotateAnimation);
        // Tag 2 makes the next undo/redo click a redo.
        activity.undoRedoView.setTag(2);
        activity.progressBar.setProgress(100);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmView.startAnimation(scaleAnimation);
        // Set after startAnimation but before the first frame, so TintCancelAnimationListener
        // still gets the end callback after 500 ms.
        scaleAnimation.setAnimationListener(new TintCancelAnimationListener(activity));
    }

    // Redo: turns the undo/redo button back and restores the last progress.
    static void redoAll(TintActivity activity) {
        // Undo left the button at -180°, which looks the same as 180°, so turning from 180 to 360
        // starts without a jump.
        RotateAnimation rotateAnimation = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(500L);
        rotateAnimation.setFillAfter(true);
        activity.undoRedoView.startAnimation(rotateAnimation);
        activity.undoRedoView.setTag(1);
        activity.progressBar.setProgress(activity.progress);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmView.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new TintOkTagAnimationListener(activity));
    }

    // Puts the undo/redo button into its undo state.
    static void restoreUndoButton(TintActivity activity) {
        // Tag 0 means no earlier adjustment: only the image changes, with no rotation, and the tag
        // becomes 1, so the tag-2 check below does not fire.
        if (Integer.valueOf(activity.undoRedoView.getTag().toString()).intValue() == 0) {
            activity.undoRedoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoView.setTag(1);
        }
        // Tag 2 means an undo was done, so the button turns back; a tag of 1 passes both checks
        // unchanged.
        if (2 == Integer.valueOf(activity.undoRedoView.getTag().toString()).intValue()) {
            RotateAnimation rotateAnimation = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotateAnimation.setDuration(500L);
            rotateAnimation.setFillAfter(true);
            activity.undoRedoView.startAnimation(rotateAnimation);
            activity.undoRedoView.setTag(1);
        }
    }

    // Hides the confirm/cancel button and marks it as confirm.
    static void switchConfirmButton(TintActivity activity) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmView.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new TintOkAnimationListener(activity));
        // The tag changes at once, before the 500 ms shrink ends, so a click during the shrink
        // already confirms.
        activity.confirmView.setTag(0);
    }

    @Override
    public void onBackPressed(){
        // With an image loaded, runs operation 12 at strength 0 again, as onCreate does, and
        // copies the result into the shared bitmap before leaving.
        if (nativeProcessor != null) {
            nativeProcessor.setStrength(0);
            if (NativeImageOps.applyOperation((byte)12,nativeProcessor)){
                bitmap.setPixels(pixels,0,width,0,0,width,height);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A language change only reloads the label text from resources; any other change calls
        // processImage.saveState().
        if (language.compareTo(newConfig.locale.getLanguage()) != 0){
            TextView tintText = (TextView) findViewById(R.id.toneProcessTV);
            tintText.setText(R.string.tint_tv);
            language = newConfig.locale.getLanguage();
        }else {
            processImage.saveState();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
        this.requestWindowFeature(1);
        this.setContentView(R.layout.toneprocess);
        this.processImage = ((AnimationImageView)findViewById(R.id.toneProcessIV));
        try
        {
            // With no current image, all pixel work is skipped but the controls below are still
            // set up.
            this.bitmap = CurrentImage.image;
            if (bitmap != null){
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                try{
                    // A 1000×800 image needs 800,000 ints, about 3.2 MB; finish() does not end
                    // onCreate, so the code after the catch still runs.
                    this.pixels = new int[width*height];
                }catch (OutOfMemoryError e){
                    this.pixels = null;
                    Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
                    finish();
                }
                if(this.pixels != null){
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                }
                // Released again by freeSourceImage in onDestroy.
                AicoNativeInterface.setSourceImage(pixels);
                nativeProcessor = new ImageParams();
                nativeProcessor.setDstPixels(pixels);
                nativeProcessor.setWidth(width);
                nativeProcessor.setHeight(height);
                this.progress = 100;
                this.nativeProcessor.setStrength(0);
                // The bitmap is updated and shown only when the native call reports success.
                if (NativeImageOps.applyOperation((byte)12,this.nativeProcessor)){
                    if(this.pixels != null){
                        bitmap.setPixels(pixels,0,width,0,0,width,height);
                        processImage.setImageBitmap(bitmap);
                    }
                }
            }
        }catch (OutOfMemoryError e){
            Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }
        View bubbleview = getLayoutInflater().inflate(R.layout.bubble,null,false);
        // An 80×66 popup that takes no focus.
        bubblePopup = new PopupWindow(bubbleview, 80, 66, false);
        undoRedoView = (ImageView)findViewById(R.id.toneUndoAndRedoIV);
        undoRedoView.setOnClickListener(new TintModeClickListener(this));
        // restoreUndoButton turns tag 0 into 1 and sets the undo image.
        undoRedoView.setTag(0);
        TextView tintText = (TextView) findViewById(R.id.toneProcessTV);
        tintText.setText(R.string.tint_tv);
        confirmView = (ImageView)findViewById(R.id.toneConfirmAndCancelIV);
        confirmView.setOnClickListener(new TintConfirmListener(this));
        confirmView.setTag(1);
        ((ImageView)findViewById(R.id.toneMinusIV)).setOnClickListener(new TintDecreaseClickListener(this));
        ((ImageView)findViewById(R.id.tonePlusIV)).setOnClickListener(new TintPlusClickListener(this));
        progressBar = (SeekBar)findViewById(R.id.toneProcessSB);
        progressBar.setOnSeekBarChangeListener(new TintSeekBarListener(this));
        progressBar.setOnTouchListener(new TintBubbleTouchListener(this));
        // Must be set before onConfigurationChanged runs, as that calls compareTo on it.
        language = getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    protected void onDestroy()
    {
        // Paired with setSourceImage in onCreate; the pixel array is dropped after it.
        AicoNativeInterface.freeSourceImage();
        this.pixels = null;
        super.onDestroy();
    }
}
