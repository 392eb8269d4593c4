/*
 * Loads the shared current image into an int pixel buffer, registers that buffer with the native
 * layer, and runs native operation 30 at strength 64, so the screen opens with the effect already
 * applied. The same buffer serves as the native destination and as the source for setPixels back
 * into that same bitmap, so each native call followed by setPixels updates the shown image in
 * place. Undo runs the operation at strength -1 and redo at defaultProgress. The listener objects
 * built in onCreate reach the package-private fields and methods here. The undo/redo button's
 * Integer tag records its state, and the back key reruns strength -1 before finishing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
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

public class BlackWhiteActivity extends BaseActivity {
    PopupWindow bubblePopup = null;
    SeekBar toneSeekBar = null;
    AnimationImageView toneImageView = null;
    private Bitmap processedBitmap = null;
    /**
     * This is CurrentImage.image itself, not a copy, so every setPixels in this class writes into
     * the shared bitmap.
     */
    Bitmap sourceBitmap = null;
    ImageView undoRedoButton;
    ImageView confirmCancelButton;

    /**
     * Row-major ARGB buffer of imageWidth * imageHeight ints with stride imageWidth. For example,
     * a 640x480 image gives 307200 ints.
     */
    int[] pixels = null;
    /**
     * Stays null when there is no current image, or when an OutOfMemoryError is thrown before it
     * is built. Undo, redo and the back key check it before calling native code.
     */
    ImageParams nativeParams = null;
    int imageWidth = 0;
    int imageHeight = 0;
    /**
     * The last non-zero slider position, which redo reapplies.
     */
    int defaultProgress = 0;

    private Bundle extras = null;

    private String language;

    /*
     * undo: turn the undo/redo button over, run the black and white operation with
     * strength -1 and shrink the confirm button away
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

        if (nativeParams != null) {
            nativeParams.setStrength(-1);
            // Native operation 30 writes into pixels. They are copied into the bitmap only when
            // the call reports success; otherwise the view gets the bitmap unchanged.
            if (NativeImageOps.applyOperation((byte) 30, nativeParams)) {
                sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            }
        }
        toneImageView.setImageBitmap(sourceBitmap);

        ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setDuration(500L);
        shrink.setFillAfter(true);
        confirmCancelButton.startAnimation(shrink);
        shrink.setAnimationListener(new BlackWhiteCancelAnimListener(this));
    }

    /*
     * redo: turn the undo/redo button back, apply the stored strength again
     * and shrink the confirm button away
     */
    void redoEffect() {
        // Turning from 180 to 360 degrees ends at the button's original orientation, undoing the
        // -180 turn of undoEffect.
        RotateAnimation rotate = new RotateAnimation(180.0F, 360.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        undoRedoButton.startAnimation(rotate);
        undoRedoButton.setTag(1);

        if (nativeParams != null) {
            // Reapplies the last stored strength: 64 right after onCreate, or the last non-zero
            // slider position.
            nativeParams.setStrength(defaultProgress);
            if (NativeImageOps.applyOperation((byte) 30, nativeParams)) {
                sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
            }
        }
        toneImageView.setImageBitmap(sourceBitmap);

        ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setDuration(500L);
        shrink.setFillAfter(true);
        confirmCancelButton.startAnimation(shrink);
        shrink.setAnimationListener(new BlackWhiteOkAnimListener(this));
    }

    // bring the undo/redo button back to its undo state (tag 1)
    void resetUndoButton() {
        // The tag must already hold an Integer, because a null tag throws here. A tag of 0 only
        // swaps the drawable back and becomes 1, so the second check below then fails and no
        // rotation runs.
        if (Integer.valueOf(undoRedoButton.getTag().toString()).intValue() == 0) {
            undoRedoButton.setImageDrawable(getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            undoRedoButton.setTag(1);
        }
        // A tag of 2 means the button was turned by undoEffect, so it is rotated back before the
        // tag returns to 1.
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
        shrink.setAnimationListener(new BlackWhiteOkAnimNoTagListener(this));
        // The tag is set at once, not when the shrink animation ends.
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
    public void onConfigurationChanged(Configuration newConfig) {
        // Compares language codes such as "en" against "fr". On a change, the title is reloaded
        // from resources so it shows in the new locale; otherwise only the image view's state is
        // saved.
        if (language.compareTo(newConfig.locale.getLanguage()) != 0) {
            TextView txt = (TextView) this.findViewById(R.id.toneProcessTV);
            txt.setText(R.string.black_white);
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

        Intent intent = getIntent();
        extras = intent.getExtras();

        try {
            sourceBitmap = CurrentImage.image;
            try {
                if (sourceBitmap != null) {
                    imageWidth  = sourceBitmap.getWidth();
                    imageHeight = sourceBitmap.getHeight();

                    try {
                        // A 1024x768 image needs 786432 ints, about 3 MB, which is why this
                        // allocation has its own OutOfMemoryError catch.
                        pixels = new int[imageWidth * imageHeight];
                    } catch (OutOfMemoryError err) {
                        pixels = null;
                        Toast.makeText(BlackWhiteActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    if (pixels != null)
                        sourceBitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);

                    // Registered after getPixels, so the native side receives the filled buffer.
                    AicoNativeInterface.setSourceImage(pixels);

                    nativeParams = new ImageParams();
                    // The source reaches native code through setSourceImage, not through the
                    // params, and results land in pixels.
                    nativeParams.setSrcPixels(null);
                    nativeParams.setDstPixels(pixels);
                    nativeParams.setWidth(imageWidth);
                    nativeParams.setHeight(imageHeight);

                    // 64 matches the seek bar's starting position set below, so the slider and the
                    // first rendered image agree.
                    defaultProgress = 64;
                    nativeParams.setStrength(defaultProgress);

                    if (NativeImageOps.applyOperation((byte) 30, nativeParams)) {
                        if (pixels != null) {
                            sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                            toneImageView.setImageBitmap(sourceBitmap);
                        }
                    }
                }

            } catch (OutOfMemoryError err) {
                Toast.makeText(BlackWhiteActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
                finish();
            }

        } catch (OutOfMemoryError outMemoryError) {
            Toast.makeText(BlackWhiteActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }

        // bubble controller show box
        View contentView = getLayoutInflater().inflate(R.layout.bubble, null, false);
        // An 80x66 pixel popup that does not take focus, so touches keep reaching the seek bar.
        bubblePopup = new PopupWindow(contentView, 80, 66, false);

        undoRedoButton = (ImageView) this.findViewById(R.id.toneUndoAndRedoIV);
        /*
         * when click on the redo/undo button undo/redo
         */
        undoRedoButton.setOnClickListener(new BlackWhiteBtnClickListener(this));
        undoRedoButton.setImageDrawable(getResources().getDrawable(R.drawable.undo_redo_btn_selector));
        // Tag 1 is the starting undo state that resetUndoButton and undoEffect build on.
        undoRedoButton.setTag(1);

        confirmCancelButton = (ImageView) this.findViewById(R.id.toneConfirmAndCancelIV);
        confirmCancelButton.setImageDrawable(getResources().getDrawable(R.drawable.ok_btn_selector));

        // title text view
        TextView txt = (TextView) this.findViewById(R.id.toneProcessTV);
        txt.setText(R.string.black_white);

        confirmCancelButton.setOnClickListener(new BlackWhiteOkCancelClickListener(this));
        confirmCancelButton.setTag(0);

        ImageView minusBubble = (ImageView) this.findViewById(R.id.toneMinusIV);
        minusBubble.setOnClickListener(new BlackWhiteMinusClickListener(this));

        ImageView plusBubble = (ImageView) this.findViewById(R.id.tonePlusIV);
        plusBubble.setOnClickListener(new BlackWhitePlusClickListener(this));

        toneSeekBar = (SeekBar) this.findViewById(R.id.toneProcessSB);
        // Strength range 0 to 255. The listener is attached after setProgress(64), so that initial
        // value does not trigger reprocessing.
        toneSeekBar.setMax(255);

        toneSeekBar.setProgress(64);
        toneSeekBar.setOnSeekBarChangeListener(new BlackWhiteSeekBarListener(this));

        toneSeekBar.setOnTouchListener(new BlackWhiteBubbleTouchListener(this));

        language = getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    protected void onDestroy() {
        // Recycles only once and skips a bitmap that is already recycled.
        if (null != processedBitmap) {
            if (!processedBitmap.isRecycled()) {
                processedBitmap.recycle();
            }
        }

        // Releases the buffer registered with setSourceImage in onCreate.
        AicoNativeInterface.freeSourceImage();

        pixels = null;

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes a held back key act once. Strength -1 is run before finishing,
        // and returning true consumes the key so the default back handling does not also run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            if (nativeParams != null) {
                nativeParams.setStrength(-1);
                if (NativeImageOps.applyOperation((byte) 30, nativeParams)) {
                    sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                }
            }

            finish();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
