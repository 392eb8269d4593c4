/*
 * Applies native image operation 41 to the shared CurrentImage bitmap as an on/off effect,
 * switching strength between 100 and 0 rather than using a slider. onCreate copies the bitmap's
 * pixels into one array, registers it with AicoNativeInterface.setSourceImage and sets it as the
 * ImageParams destination. It then calls refreshImage, which runs the operation and writes the
 * array back into workBitmap, the same Bitmap object as the shared image. undoEffect and
 * redoEffect flip the undo/redo button, set strength 0 or 100 and refresh, keeping the state in
 * the button's tag. Back renders strength 0 into the bitmap, and onDestroy releases the registered
 * source image.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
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
 * Invert Activity
 */
public class InvertActivity extends BaseActivity {
    /**
     * width
     */
    private int width;
    /**
     * height
     */
    private int height;
    /**
     * set pixels
     */
    private int[] pixels = null;
    /**
     * set source bitmap
     */
    private Bitmap sourceBitmap = null;
    /**
     * set work bitmap
     */
    private Bitmap workBitmap = null;

    /**
     * process image view
     */
    private AnimationImageView processImage = null;

    /**
     * set  extras
     */
    private Bundle extras = null;

    /**
     * nativeProcessor instance
     */
    ImageParams nativeProcessor;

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
     * refresh image
     */
    final void refreshImage() {
        // Runs operation 41 with nativeProcessor's current strength; only when it reports success
        // and pixels exists is the array copied into workBitmap and shown. nativeProcessor must
        // already exist, which onCreate and the null checks in undoEffect and redoEffect ensure.
        if (NativeImageOps.applyOperation((byte) 41,
                nativeProcessor)) {
            if (null != pixels) {
                workBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                processImage.setImageBitmap(workBitmap);
            }
        }
    }

    /**
     * Shows the image without the effect, turns the undo button into a redo button and hides the confirm button.
     */
    static void undoEffect(InvertActivity activity) {
        // A half turn counter-clockwise in 500 ms, held by setFillAfter, flips the button into its
        // redo position; tag 2 records that state.
        RotateAnimation rotate = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.setAnimation(rotate);
        activity.undoRedoButton.startAnimation(rotate);
        activity.undoRedoButton.setTag(2);
        // Strength 0 is rendered at once through refreshImage; when onCreate found no source
        // image, nativeProcessor is null and only the buttons animate.
        if (activity.nativeProcessor != null) {
            activity.nativeProcessor.setStrength(0);
            activity.refreshImage();
        }
        // The confirm button shrinks to zero size around its centre and stays so;
        // InvertCancelAnimationListener receives this animation's callbacks.
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new InvertCancelAnimationListener(activity));
    }

    /**
     * Applies the effect again, turns the redo button back into an undo button and hides the confirm button.
     */
    static void redoEffect(InvertActivity activity) {
        // Rotating 180 to 360 turns the button upright again after undoEffect, and tag 1 marks the
        // undo state.
        RotateAnimation rotate = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.startAnimation(rotate);
        activity.undoRedoButton.setTag(1);
        if (activity.nativeProcessor != null) {
            // Strength 100, the value set in onCreate, is rendered again so the effect returns.
            activity.nativeProcessor.setStrength(100);
            activity.refreshImage();
        }
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        // Unlike undoEffect, the end of this shrink goes to InvertOkAnimationListener.
        scale.setAnimationListener(new InvertOkAnimationListener(activity));
    }

    /*
   * (non-Javadoc)
   * @see com.huawei.aicopic.BaseActivity#onBackPressed()
   */
   @Override
    public void onBackPressed() {
       // Renders strength 0 into the shared bitmap before leaving, so the image left behind
       // reflects strength 0; the view itself is not updated.
       if (nativeProcessor != null) {
           nativeProcessor.setStrength(0);
           if (NativeImageOps.applyOperation((byte) 41,
                                                   nativeProcessor))
           {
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
        // A change of locale language reloads the label text; any other configuration change makes
        // the image view save its state. language is set at the end of onCreate and must not be
        // null here.
        if(language.compareTo(newConfig.locale.getLanguage()) != 0){
            TextView text = (TextView)findViewById(R.id.invertProcessTV);
            text.setText(R.string.invert_tv);
            language = newConfig.locale.getLanguage();
        }
        else {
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.inverteffect);
        processImage = (AnimationImageView)findViewById(R.id.invertProcessIV);

        extras = getIntent().getExtras();
        try {
            try {
                sourceBitmap = CurrentImage.image;
            } catch (OutOfMemoryError e) {
                Toast.makeText(InvertActivity.this, "Memory is not enough!",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
            if(null != sourceBitmap) {
                width = sourceBitmap.getWidth();
                height = sourceBitmap.getHeight();

                try {
                    // One ARGB int per pixel: 1000 x 800 takes 800,000 ints, about 3.2 MB. On
                    // OutOfMemoryError pixels stays null, and since finish only schedules the
                    // close, onCreate carries on below.
                    pixels = new int[width * height];
                } catch (OutOfMemoryError e) {
                    pixels = null;
                    Toast.makeText(InvertActivity.this, "Memory is not enough!",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }

                if(pixels != null) {
                    sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                }

                // The same array object is registered here and set as the destination below;
                // onDestroy undoes this registration.
                AicoNativeInterface.setSourceImage(pixels);

                nativeProcessor = new ImageParams();
                nativeProcessor.setSrcPixels(null);
                nativeProcessor.setDstPixels(pixels);
                nativeProcessor.setWidth(width);
                nativeProcessor.setHeight(height);
                // Strength 100 is the value redoEffect also uses; refreshImage below renders it
                // into the shared bitmap and the view.
                nativeProcessor.setStrength(100);

                // workBitmap is the shared image itself, so refreshImage writes straight into
                // CurrentImage.image.
                workBitmap = sourceBitmap;

                refreshImage();
            }
        } catch (OutOfMemoryError e){
            Toast.makeText(InvertActivity.this, "Memory is not enough!",
                    Toast.LENGTH_SHORT).show();
            finish();
        }

        undoRedoButton  = (ImageView) findViewById(R.id.invertUndoAndRedoIV);
        undoRedoButton.setOnClickListener(new InvertToggleClickListener(this));
        Drawable undoRedodrawable = getResources().getDrawable(R.drawable.undo_redo_btn_selector);
        undoRedoButton.setImageDrawable(undoRedodrawable);
        // Tag 1 is the undo state that undoEffect and redoEffect read and change.
        undoRedoButton.setTag(1);

        TextView text = (TextView)findViewById(R.id.invertProcessTV);
        text.setText(R.string.invert_tv);

        confirmButton  = (ImageView) findViewById(R.id.invertConfirmAndCancelIV);
        confirmButton.setOnClickListener(new InvertBackOrFinishClickListener(this));
        Drawable drawable = getResources().getDrawable(R.drawable.ok_btn_selector);
        confirmButton.setImageDrawable(drawable);
        confirmButton.setTag(0);

        // Recorded for onConfigurationChanged, which compares each new locale language against it.
        language = getResources().getConfiguration().locale.getLanguage();
    }

    /*
     * (non-Javadoc)
     * @see com.huawei.aicopic.BaseActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Drops the Java reference to the pixel array, then releases the source image registered
        // in onCreate.
        pixels = null;
        AicoNativeInterface.freeSourceImage();
        super.onDestroy();
    }
}
