/*
 * Applies native image operation 45 to the shared current image and lets the user tune its
 * strength and a duotone colour. onCreate copies the bitmap into an int buffer, registers that
 * buffer as the native source and wraps it in an ImageParams whose destination is the same buffer.
 * Each successful call writes into the buffer, and the buffer is then copied back into the shared
 * bitmap. Listener objects drive the strength bar, the undo/redo and confirm buttons (through the
 * static helpers here) and a popup with hue, opacity and brightness bars. onDestroy frees the
 * native source.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.effect.gradient.FadeGradientDrawable;
import com.huawei.aicopic.effect.gradient.RainbowGradientDrawable;
import com.huawei.aicopic.nativeinterface.AicoNativeInterface;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.ui.widget.AnimationImageView;
import com.huawei.aicopic.ui.widget.StickerManager;

public class EdgeLensFilterActivity extends BaseActivity {
    AnimationImageView previewImage;
    private Bundle extras;
    /**
     * The CurrentImage bitmap itself, not a copy, so setPixels below changes the shared image in
     * place.
     */
    Bitmap sourceBitmap;
    /**
     * Recycled in onDestroy if it is set and not already recycled.
     */
    private Bitmap cachedBitmap;
    int imageWidth;
    int imageHeight;
    /**
     * Strength that redoEffect puts back on the seek bar; starts at 0.
     */
    int savedProgress;
    /**
     * Opaque colour passed to the native call as colour A. It stays 0 when there is no current
     * image.
     */
    int duotoneColor;
    int currBrightness;
    /**
     * Buffer of width*height pixels copied from sourceBitmap. It is handed to setSourceImage and
     * is also the ImageParams destination, so each native call overwrites it in place. It is null
     * after a failed allocation or after onDestroy.
     */
    int[] pixels = null;
    PopupWindow bubblePopup = null;
    SeekBar toneSeekBar;
    int previewColor;
    int alpha;
    private String currentLanguage;
    /**
     * Colour chooser. It is dismissed on pause and on the first Back press, and is shown again at
     * the new offset after a configuration change.
     */
    PopupWindow colorPopup;
    private RelativeLayout colorChooseLayout;
    /**
     * Null when there was no current image; onKeyDown checks for this before use.
     */
    ImageParams nativeParams;
    ImageView colorPreview;
    int currHue;
    /**
     * The tag encodes the state: 0 before any edit, 1 showing undo, 2 showing redo. The helpers
     * parse it back with Integer.valueOf(toString()), so it must always hold an integer.
     */
    ImageView undoRedoButton;
    /**
     * Tag starts at 1; hideConfirmButton sets it to 0.
     */
    ImageView confirmButton;
    FadeGradientDrawable saturationDrawable;
    private RainbowGradientDrawable hueDrawable;
    SeekBar hueSeek;
    SeekBar opacitySeek;
    SeekBar brightnessSeek;
    float satBackgroundWidth;
    double brightnessScale;
    RelativeLayout popupAnchor;
    ImageView firstColorView;
    TextView brightnessProgressText;
    TextView opacityProgressText;
    TextView hueProgressText;
    int[] rgbBuffer = new int[3];
    /**
     * Vertical drop-down offset for colorPopup; set only in onCreate.
     */
    int popupY;
    int currTransparency;
    /**
     * Horizontal offset that centres the chooser under popupAnchor; recomputed on each
     * configuration change.
     */
    int popupX;
    int[] duotoneRgb = new int[3];
    boolean firstRun = true;

    // Turns the undo button into the redo state, resets the strength and hides the confirm button.
    static void undoEffect(final EdgeLensFilterActivity activity) {
        // Half turn backwards around the button centre. fillAfter keeps the flipped pose after the
        // 500 ms run.
        final RotateAnimation rotate = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.setAnimation(rotate);
        activity.undoRedoButton.startAnimation(rotate);
        // Tag 2 is the redo state that redoEffect and showUndoButton react to.
        activity.undoRedoButton.setTag(2);
        // Strength drops to 0 while savedProgress keeps the old value for redo.
        activity.toneSeekBar.setProgress(0);
        // Shrinks the confirm button to scale 0; fillAfter keeps it invisible once the animation
        // ends.
        final ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new EdgeLensUndoAnimationListener(activity));
    }

    // Turns the button back into the undo state and restores the saved strength.
    static void redoEffect(final EdgeLensFilterActivity activity) {
        // Finishes the turn from 180 to 360 degrees, so the button ends upright again.
        final RotateAnimation rotate = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.startAnimation(rotate);
        activity.undoRedoButton.setTag(1);
        // Restores the strength that undoEffect cleared.
        activity.toneSeekBar.setProgress(activity.savedProgress);
        final ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new EdgeLensRedoAnimationListener(activity));
    }

    // Puts the undo/redo button into the undo state (tag 1) from either the initial or the redo state.
    static void showUndoButton(final EdgeLensFilterActivity activity) {
        // Tag 0 means the first edit: the undo/redo image is installed and the state moves
        // straight to 1, so the next check no longer matches.
        if (Integer.valueOf(activity.undoRedoButton.getTag().toString()).intValue() == 0) {
            activity.undoRedoButton.setImageDrawable(
                    activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoButton.setTag(1);
        }
        // Tag 2 means the button is flipped: rotate it back upright and mark it as undo. Tag 1
        // passes through unchanged.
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
     * Shrinks the confirm button away over 500 ms. Its tag is set to 0 at once, before the
     * animation has finished.
     */
    static void hideConfirmButton(final EdgeLensFilterActivity activity) {
        final ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new EdgeLensConfirmAnimationListener(activity));
        activity.confirmButton.setTag(0);
    }

    /**
     * Builds a swatch the size of the showcolor drawable and floods it with color. drawColor
     * blends over the whole bitmap, so an opaque colour hides the drawable completely, while
     * colour 0 leaves it unchanged. The result becomes the background of v.
     */
    final void setColorBackground(final View v, final int color) {
        final Bitmap b = StickerManager.drawableToBitmap(getResources().getDrawable(R.drawable.showcolor));
        final Canvas canvas = new Canvas(b);
        canvas.drawColor(color);
        v.setBackgroundDrawable(new BitmapDrawable(b));
    }

    /**
     * Maps a hue in degrees onto the saturated colour wheel using integer maths. In each 60-degree
     * sector one channel is 255, one is 0 and the third ramps linearly. For example, 30 gives
     * green 255*30/60 = 127, so the result is {255, 127, 0}, and 240 gives {0, 0, 255}. Hues below
     * 0 or above 360 match no branch and give {0, 0, 0}. A new array is returned on each call.
     */
    static int[] hueToRgb(final int hue) {
        int red = 0;
        
        int green = 0;
        
        int blue = 0;
        
        
        if ((hue >= 0) && (hue < 60)) {
            red = 255;
            
            green = (255 * hue) / 60;
            
            blue = 0;
        } else if ((60 <= hue) && (hue < 120)) {
            red = 255 - (((hue - 60) * 255) / 60);
            
            green = 255;
            
            blue = 0;
        } else if ((120 <= hue) && (hue < 180)) {
            red = 0;
            
            green = 255;
            
            blue = ((hue - 120) * 255) / 60;
        } else if ((180 <= hue) && (hue < 240)) {
            red = 0;
            
            green = 255 - (((hue - 180) * 255) / 60);
            
            blue = 255;
        } else if ((240 <= hue) && (hue < 300)) {
            red = ((hue - 240) * 255) / 60;
            
            green = 0;
            
            blue = 255;
        } else if ((300 <= hue) && (hue <= 360)) {
            red = 255;
            
            green = 0;
            
            blue = 255 - (((hue - 300) * 255) / 60);
        }
        
        
        final int[] rgber = new int[3];
        rgber[0] = red;
        rgber[1] = green;
        rgber[2] = blue;
        
        return rgber;
    }

    static void clearFirstRun(final EdgeLensFilterActivity activity) {
        activity.firstRun = false;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        // Both orientations recompute the same centring offset from the new display width. A
        // chooser that is showing is dismissed and shown again so it takes the new offset, while
        // popupY keeps its onCreate value.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final int w = getWindowManager().getDefaultDisplay().getWidth();
            
            final int ww = getResources().getDrawable(R.drawable.colorchoosebg).getIntrinsicWidth();
            
            // For example, a width of 800 and a 400-pixel background give 400 - 200 = 200.
            popupX = (w / 2) - (ww / 2);
            
            if (colorPopup.isShowing()) {
                colorPopup.dismiss();
                
                colorPopup.showAsDropDown(popupAnchor, popupX, popupY);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            final int w = getWindowManager().getDefaultDisplay().getWidth();
            
            final int ww = getResources().getDrawable(R.drawable.colorchoosebg).getIntrinsicWidth();
            
            popupX = (w / 2) - (ww / 2);
            
            if (colorPopup.isShowing()) {
                colorPopup.dismiss();
                colorPopup.showAsDropDown(popupAnchor, popupX, popupY);
            }
        }
        
        // Only a language change reloads the title and the chooser labels from resources; any
        // other change just saves the preview's state. currentLanguage is updated last, so the
        // comparison runs against the old value.
        if (currentLanguage.compareTo(newConfig.locale.getLanguage()) != 0) {
            
            
            final TextView tv = (TextView) findViewById(R.id.toneProcessTV);
            tv.setText(R.string.edgelensfilter);
            
            if (colorPopup != null) {
                ((TextView) colorPopup.getContentView().findViewById(R.id.chooseHueTV)).setText(R.string.hue);
                ((TextView) colorPopup.getContentView().findViewById(R.id.chooseBrightnessTV))
                        .setText(R.string.saturation);
                ((TextView) colorPopup.getContentView().findViewById(R.id.chooseOpacityTV)).setText(R.string.opacity);
                ((TextView) colorPopup.getContentView().findViewById(R.id.setcolor)).setText(R.string.setduotonecolor);
            }
            
            currentLanguage = newConfig.locale.getLanguage();
        } else {
            
            previewImage.saveState();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, because requesting a window feature after the content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.toplensfilter);
        
        previewImage = (AnimationImageView) findViewById(R.id.toneProcessIV);
        
        extras = getIntent().getExtras();
        
        try {
            // With no current image the whole effect setup is skipped, nativeParams stays null and
            // duotoneColor stays 0.
            sourceBitmap = CurrentImage.image;
            if (sourceBitmap != null) {
                previewImage.setImageBitmap(sourceBitmap);
                
                imageWidth = sourceBitmap.getWidth();
                imageHeight = sourceBitmap.getHeight();
                
                try {
                    // This can fail on large images. If it does, pixels stays null, finish() is
                    // requested and the pixel copies are skipped, but the rest of onCreate still
                    // runs.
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
                nativeParams.setWidth(imageWidth);
                nativeParams.setHeight(imageHeight);
                nativeParams.setDstPixels(pixels);
                
                savedProgress = 0;
                // Starts at 0, matching the seek bar, which is also set to 0 further down.
                nativeParams.setStrength(0);
                
                // Default duotone: hue 240 gives {0, 0, 255}. Scaling each channel by 0.39 and
                // truncating gives {0, 0, 99}, so duotoneColor becomes argb(255, 0, 0, 99).
                duotoneRgb = hueToRgb(240);
                
                
                final int r = (int) (duotoneRgb[0] * 0.39);
                final int g = (int) (duotoneRgb[1] * 0.39);
                final int b = (int) (duotoneRgb[2] * 0.39);
                
                duotoneColor = Color.argb(255, r, g, b);
                
                
                nativeParams.setColorA(duotoneColor);
                
                // The buffer is written back only on success. setImageBitmap is called again with
                // the same bitmap so the view shows the new pixels.
                if (NativeImageOps.applyOperation((byte) 45, nativeParams)) {
                    
                    if (pixels != null) {
                        sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                        previewImage.setImageBitmap(sourceBitmap);
                    }
                }
            }
            
        } catch (final OutOfMemoryError e) {
            // An allocation failure anywhere in the effect setup finishes the activity the same
            // way; the UI setup below still runs.
            Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }
        
        final View bubble = getLayoutInflater().inflate(R.layout.bubble, null, false);
        // Non-focusable popup, 80 by 66 pixels.
        bubblePopup = new PopupWindow(bubble, 80, 66, false);
        
        final LayoutInflater layoutInflate = getLayoutInflater();
        final View v = layoutInflate.inflate(R.layout.toplenschoose, null, false);
        // The chooser is inflated once and reused; its views are looked up in v, not in the
        // activity layout.
        colorPopup = new PopupWindow(v, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        getWindowManager().getDefaultDisplay().getWidth();
        
        saturationDrawable = new FadeGradientDrawable();
        
        satBackgroundWidth = getResources().getDrawable(R.drawable.satbackground).getIntrinsicWidth();
        saturationDrawable.setHeight(getResources().getDrawable(R.drawable.satbackground).getIntrinsicHeight());
        
        
        hueProgressText = (TextView) v.findViewById(R.id.hueprogress);
        opacityProgressText = (TextView) v.findViewById(R.id.opacityprogress);
        brightnessProgressText = (TextView) v.findViewById(R.id.brightnessprogress);
        colorPreview = (ImageView) v.findViewById(R.id.showcolor);
        
        hueSeek = (SeekBar) v.findViewById(R.id.hueseek);
        
        hueDrawable = new RainbowGradientDrawable();
        // The hue bar takes its size from the satbackground drawable, the same drawable that
        // supplies the saturation gradient's height.
        hueDrawable.setHeight(getResources().getDrawable(R.drawable.satbackground).getIntrinsicHeight());
        hueDrawable.setWidth((float) getResources().getDrawable(R.drawable.satbackground).getIntrinsicWidth());
        
        hueSeek.setProgressDrawable(hueDrawable);
        
        
        // Each chooser bar gets both a touch listener and a change listener, and each of them
        // holds this activity.
        hueSeek.setOnTouchListener(new EdgeLensHueTouchListener(this));
        
        hueSeek.setOnSeekBarChangeListener(new EdgeLensHueSeekListener(this));
        
        opacitySeek = (SeekBar) v.findViewById(R.id.opacityseek);
        
        opacitySeek.setOnTouchListener(new EdgeLensOpacityTouchListener(this));
        
        opacitySeek.setOnSeekBarChangeListener(new EdgeLensOpacitySeekListener(this));
        
        brightnessSeek = (SeekBar) v.findViewById(R.id.briseek);
        
        
        brightnessSeek.setOnTouchListener(new EdgeLensBrightnessTouchListener(this));
        
        brightnessSeek.setOnSeekBarChangeListener(new EdgeLensSeekBarListener(this));
        
        colorChooseLayout = (RelativeLayout) v.findViewById(R.id.choosecolor);
        colorChooseLayout.setOnClickListener(new EdgeLensApplyClickListener(this));
        
        
        popupAnchor = (RelativeLayout) findViewById(R.id.toplenstop);
        final Display display = getWindowManager().getDefaultDisplay();
        final int screenWidth = display.getWidth();
        final int screenHeight = display.getHeight();
        // The vertical offset is 1/80 of the longer screen side; for example, 800/80 = 10 pixels
        // on a 480x800 display.
        popupY = Math.max(screenWidth, screenHeight) / 80;
        
        final int ww = getResources().getDrawable(R.drawable.colorchoosebg).getIntrinsicWidth();
        
        // Centres the chooser background horizontally: 480/2 - 400/2 = 40 for a background 400
        // pixels wide.
        popupX = (screenWidth / 2) - (ww / 2);
        
        firstColorView = (ImageView) findViewById(R.id.firstcolor);
        
        setColorBackground(firstColorView, duotoneColor);
        setColorBackground(colorPreview, duotoneColor);
        
        firstColorView.setOnClickListener(new EdgeLensFirstColorClickListener(this));
        
        
        undoRedoButton = (ImageView) findViewById(R.id.toneUndoAndRedoIV);
        undoRedoButton.setOnClickListener(new EdgeLensUndoRedoClickListener(this));
        
        
        // Tag 0 means no edit yet; showUndoButton swaps in the undo image on the first change.
        undoRedoButton.setTag(0);
        
        final TextView tv = (TextView) findViewById(R.id.toneProcessTV);
        tv.setText(R.string.edgelensfilter);
        
        confirmButton = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
        confirmButton.setOnClickListener(new EdgeLensConfirmClickListener(this));
        
        confirmButton.setTag(1);
        
        final ImageView minusButton = (ImageView) findViewById(R.id.toneMinusIV);
        minusButton.setOnClickListener(new EdgeLensMinusClickListener(this));
        
        final ImageView plusButton = (ImageView) findViewById(R.id.tonePlusIV);
        plusButton.setOnClickListener(new EdgeLensPlusClickListener(this));
        
        toneSeekBar = (SeekBar) findViewById(R.id.toneProcessSB);
        // Strength range is 0 to 100.
        toneSeekBar.setMax(100);
        toneSeekBar.setProgress(0);
        toneSeekBar.setOnSeekBarChangeListener(new EdgeLensToneSeekListener(this));
        toneSeekBar.setOnTouchListener(new EdgeLensToneTouchListener(this));
        
        // Remembered so that onConfigurationChanged can detect a language switch.
        currentLanguage = getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    protected void onDestroy() {
        // Releases the optional cached bitmap, then the buffer reference, then the native source
        // image registered in onCreate, all before super.onDestroy.
        if ((cachedBitmap != null) && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
        }
        
        pixels = null;
        
        AicoNativeInterface.freeSourceImage();
        
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the first Back event is handled, so holding the key does not repeat the work.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            
            // With the chooser open, Back only closes it and the activity stays.
            if (colorPopup.isShowing()) {
                colorPopup.dismiss();
            } else {
                if (!colorPopup.isShowing()) {
                    // Otherwise the operation is re-run at strength 0 and, on success, copied into
                    // the shared bitmap before leaving. nativeParams is null when there was no
                    // image.
                    if (nativeParams != null) {
                        nativeParams.setStrength(0);
                        if (NativeImageOps.applyOperation((byte) 45, nativeParams)) {
                            
                            sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                        }
                    }
                    finish();
                }
            }
            
            // Back is always consumed here, in both branches.
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The chooser is closed whenever the activity pauses and is not reopened here.
        if (colorPopup.isShowing()) {
            colorPopup.dismiss();
        }
    }
}
