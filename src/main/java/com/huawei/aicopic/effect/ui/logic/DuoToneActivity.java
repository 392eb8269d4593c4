/*
 * Lets the user apply a two-colour tone effect to the shared current image and pick the two
 * colours. onCreate copies the bitmap from CurrentImage into an int array, registers that array
 * with the native interface, and builds an ImageParams with two default colours and strength 0. It
 * then runs native operation 31 and copies the array back into the bitmap when the call reports
 * success. The bubble popup and the hue/saturation/brightness colour popup are wired to listener
 * objects that receive this activity and work on its package-private fields. The static helpers
 * animate the undo/redo and confirm/cancel buttons and keep their state in the views' integer
 * tags; onDestroy releases the native copy.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.effect.gradient.RainbowGradientDrawable;
import com.huawei.aicopic.effect.gradient.ShadeGradientDrawable;
import com.huawei.aicopic.effect.gradient.TintGradientDrawable;
import com.huawei.aicopic.nativeinterface.AicoNativeInterface;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.ui.widget.AnimationImageView;
import com.huawei.aicopic.ui.widget.StickerManager;

/**
 * Most fields are package-private so the DuoTone listener classes, which are handed this activity,
 * can read and change them directly.
 */
public class DuoToneActivity extends BaseActivity {

    /**
     * Its tag holds one of REC_START, REC_RECOVER or REC_CANCEL, and the static helpers below
     * switch on that value.
     */
    ImageView undoRedoButton;
    ImageView confirmCancelButton;
    RelativeLayout topBar;
    AnimationImageView processImage;
    /**
     * Holds the same object as CurrentImage.image, so every setPixels on it changes the shared
     * image in place.
     */
    Bitmap sourceBitmap;
    int imageWidth;
    int imageHeight;
    /**
     * Row-major ARGB copy of sourceBitmap, imageWidth * imageHeight long; it is both registered as
     * the native source and passed as the native destination, and stays null if allocation fails.
     */
    int[] pixels = null;
    PopupWindow bubblePopup = null;
    /**
     * Strength restored by startRecoverAnimation; onCreate sets it to DEFAULTPROGRESS.
     */
    int savedProgress;
    SeekBar processSeekBar;
    Button firstColorButton;
    Button secondColorButton;
    TextView hueProgressText;
    TextView saturationProgressText;
    TextView brightnessProgressText;
    ImageView colorPreview;
    SeekBar hueSeekBar;
    private RainbowGradientDrawable hueDrawable;
    TintGradientDrawable saturationDrawable;
    ShadeGradientDrawable brightnessDrawable;
    SeekBar saturationSeekBar;
    SeekBar brightnessSeekBar;
    float satBackgroundWidth;
    PopupWindow colorPopup;
    private RelativeLayout colorChooseLayout;
    float scaleFactor;
    /**
     * Vertical offset of the colour popup below topBar, one eightieth of the longer screen side,
     * e.g. 1280 / 80 = 16.
     */
    int popupY;
    private Bundle extras;
    /**
     * Packed colours passed to the native call as colour A and colour B; onCreate also paints them
     * onto the two colour buttons.
     */
    int firstColor;
    int secondColor;
    float satScale;
    float briScale;
    int cachedWidth;
    int cachedHeight;
    int hsvValues;
    int pendingHueValue;
    int pendingSaturationValue;
    int pendingBriValue;
    int satProgressValue;
    int briProgressValue;
    int selectedColorIndex;
    float pendingScale;
    double savedHue;
    double savedSaturation;
    int popupX;
    /**
     * Tag values for the undo/redo and confirm/cancel views; they are stored as boxed Integers and
     * read back with Integer.parseInt(getTag().toString()).
     */
    private static final int REC_START = 0;
    private static final int REC_RECOVER = 1;
    private static final int REC_CANCEL = 2;
    /**
     * Size in pixels of the bubble PopupWindow built in onCreate.
     */
    private static int BUBBLE_WIDTH = 80;
    private static int BUBBLE_HEIGHT = 66;
    private static final int DEFAULTPROGRESS = 0;
    private static final int MAXPROGRESS = 100;
    /**
     * Base level added to each channel when onCreate derives the default first colour from a pure
     * hue.
     */
    private static final int BASERANK = 153;
    private static final int ALPHAHEX = 0xffffffff;
    boolean isPreviewing;
    /**
     * Created only when a source bitmap exists, so onKeyUp checks it for null before reusing it.
     */
    ImageParams nativeParams;
    boolean hasPendingChange;
    int[] rgbValues = new int[3];
    int[] firstRgb = new int[3];
    int[] secondRgb = new int[3];
    /**
     * Start true; the static disable helpers below set them to false and nothing in this class
     * sets them back.
     */
    boolean canAdjustHue = true;
    boolean canAdjustSaturation = true;
    /**
     * Language of the locale at creation, compared in onConfigurationChanged to decide whether the
     * labels need reloading.
     */
    private String currentLanguage;

    static void disableHueAdjust(DuoToneActivity activity) {
        activity.canAdjustHue = false;
    }

    static void disableSaturationAdjust(DuoToneActivity activity) {
        activity.canAdjustSaturation = false;
    }

    /**
     * Turns the undo/redo icon half a turn backwards, marks it REC_CANCEL, resets the strength bar
     * to DEFAULTPROGRESS and shrinks the confirm/cancel button, whose listener receives the end of
     * that shrink.
     */
    static void startCancelAnimation(DuoToneActivity activity) {
        RotateAnimation rotateAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(500L);
        // fillAfter keeps the rotated and shrunk end states visible once the 500 ms animations
        // finish.
        rotateAnimation.setFillAfter(true);
        activity.undoRedoButton.setAnimation(rotateAnimation);
        activity.undoRedoButton.startAnimation(rotateAnimation);
        activity.undoRedoButton.setTag(REC_CANCEL);
        // setProgress also reaches the seek bar's change listener, so any reaction to a new
        // strength happens there as well.
        activity.processSeekBar.setProgress(DEFAULTPROGRESS);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new DuoToneCancelAnimationListener(activity));
    }

    /**
     * Rotates from 180 to 360 degrees, which returns the icon upright after the -180 turn of
     * startCancelAnimation, then restores the strength saved in savedProgress.
     */
    static void startRecoverAnimation(DuoToneActivity activity) {
        RotateAnimation rotateAnimation = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(500L);
        rotateAnimation.setFillAfter(true);
        activity.undoRedoButton.startAnimation(rotateAnimation);
        activity.undoRedoButton.setTag(REC_RECOVER);
        activity.processSeekBar.setProgress(activity.savedProgress);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new DuoToneConfirmAnimationListener(activity));
    }

    /**
     * Turns the showcolor drawable into a bitmap, paints the given colour over all of it and uses
     * the result as the view's background, so the swatch keeps the drawable's size.
     */
    final void adjustColorIndicator(View view, int color) {
        Drawable baseDrawable = getResources().getDrawable(R.drawable.showcolor);
        Bitmap sourceBitmap = StickerManager.drawableToBitmap(baseDrawable);
        Canvas canvas = new Canvas(sourceBitmap);
        canvas.drawColor(color);
        view.setBackgroundDrawable(new BitmapDrawable(sourceBitmap));
    }

    // Brings the undo/redo button back to its "recover" state.
    static void resetUndoRedoButton(DuoToneActivity activity) {
        // Tags are read again before the second test, so a REC_START view becomes REC_RECOVER here
        // and does not also take the REC_CANCEL branch; a null tag would throw here, and onCreate
        // sets it to REC_START.
        if (Integer.parseInt(activity.undoRedoButton.getTag().toString()) == REC_START) {
            activity.undoRedoButton.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoButton.setTag(REC_RECOVER);
        }
        if (Integer.parseInt(activity.undoRedoButton.getTag().toString()) == REC_CANCEL) {
            // Same 180-to-360 turn as startRecoverAnimation, undoing the half turn left by
            // startCancelAnimation.
            Animation rotateAnimation = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            rotateAnimation.setDuration(500L);
            rotateAnimation.setFillAfter(true);
            activity.undoRedoButton.startAnimation(rotateAnimation);
            activity.undoRedoButton.setTag(REC_RECOVER);
        }
    }

    /**
     * Shrinks the confirm/cancel button to nothing around its centre and then marks it REC_START.
     */
    static void hideConfirmCancelButton(DuoToneActivity activity) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scaleAnimation.setDuration(500L);
        scaleAnimation.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new DuoToneOkAnimationListener(activity));
        activity.confirmCancelButton.setTag(REC_START);
    }

    // Maps a hue in degrees (0-360) to a fully saturated RGB triple; out of range gives black.
    static int[] hueToRgb(int hue) {
        int red = 0;
        int green = 0;
        int blue = 0;
        // Each branch covers 60 degrees, with one channel at 0xff, one at 0 and one ramping;
        // multiplying before dividing keeps integer precision, e.g. hue 30 gives 0xff * 30 / 60 =
        // 127 green, so (255, 127, 0).
        if ((hue >= 0) && (hue < 60)) {
            red = 0xff;
            green = 0xff * hue / 60;
            blue = 0;
        }
        else if ((60 <= hue) && (hue < 120)) {
            red = 0xff - (hue - 60) * 0xff / 60;
            green = 0xff;
            blue = 0;
        }
        else if ((120 <= hue) && (hue < 180)) {
            red = 0;
            green = 0xff;
            blue = (hue - 120) * 0xff / 60;
        }
        else if ((180 <= hue) && (hue < 240)) {
            red = 0;
            green = 0xff - (hue - 180) * 0xff / 60;
            blue = 0xff;
        }
        else if ((240 <= hue) && (hue < 300)) {
            red = (hue - 240) * 0xff / 60;
            green = 0;
            blue = 0xff;
        }
        else if ((300 <= hue) && (hue <= 360)) {
            red = 0xff;
            green = 0;
            blue = 0xff - (hue - 300) * 0xff / 60;
        }

        return new int[] {red, green, blue};
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Each orientation branch recentres the popup for the new screen width and, if the popup
        // is open, dismisses and reshows it so it moves to the new position.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            Drawable backgroundDrawable = getResources().getDrawable(R.drawable.colorchoosebg);
            int bgWidth = backgroundDrawable.getIntrinsicWidth();
            // Centres the colour background horizontally, e.g. a 720 px screen and a 600 px
            // background give 360 - 300 = 60.
            popupX = (screenWidth / 2) - (bgWidth / 2);
            if (colorPopup.isShowing()) {
                colorPopup.dismiss();
                colorPopup.showAsDropDown(topBar, popupX, popupY);
            }
        }
        else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            Drawable backgroundDrawable = getResources().getDrawable(R.drawable.colorchoosebg);
            int bgWidth = backgroundDrawable.getIntrinsicWidth();
            popupX = (screenWidth / 2) - (bgWidth / 2);
            if (colorPopup.isShowing()) {
                colorPopup.dismiss();
                colorPopup.showAsDropDown(topBar, popupX, popupY);
            }
        }

        // A language change only reloads the texts from resources; any other configuration change
        // asks the image view to save its state instead.
        if (currentLanguage.compareTo(newConfig.locale.getLanguage()) != 0) {
            TextView titleText = (TextView)findViewById(R.id.toneProcessTV);
            titleText.setText(R.string.duotone);
            if (colorPopup != null) {
                TextView hueLabel = (TextView)colorPopup.getContentView().findViewById(R.id.chooseHueTV);
                hueLabel.setText(R.string.hue);
                TextView saturationLabel = (TextView)colorPopup.getContentView().findViewById(R.id.chooseSaturationTV);
                saturationLabel.setText(R.string.saturation);
                TextView brightnessLabel = (TextView)colorPopup.getContentView().findViewById(R.id.chooseBrightnessTV);
                brightnessLabel.setText(R.string.brightness);
                TextView setColorLabel = (TextView)colorPopup.getContentView().findViewById(R.id.setcolor);
                setColorLabel.setText(R.string.setduotonecolor);
            }

            currentLanguage = newConfig.locale.getLanguage();
        }
        else {
            processImage.saveState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.duotone);

        processImage = (AnimationImageView)findViewById(R.id.toneProcessIV);
        extras = getIntent().getExtras();

        // finish() only schedules the activity's end and does not leave onCreate, so the code
        // below still runs after an out-of-memory failure, and the pixels != null checks guard the
        // array calls.
        try {
            try {
                sourceBitmap = CurrentImage.image;
            }
            catch (OutOfMemoryError e) {
                Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
                finish();
            }

            if (sourceBitmap != null) {
                processImage.setImageBitmap(sourceBitmap);
                imageWidth = sourceBitmap.getWidth();
                imageHeight = sourceBitmap.getHeight();
                try {
                    pixels = new int[imageWidth * imageHeight];
                }
                catch (OutOfMemoryError e) {
                    pixels = null;
                    Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
                    finish();
                }

                if (pixels != null) {
                    sourceBitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                }

                // The native side keeps this source until onDestroy calls freeSourceImage.
                AicoNativeInterface.setSourceImage(pixels);
                nativeParams = new ImageParams();
                nativeParams.setSrcPixels(null);
                nativeParams.setDstPixels(pixels);
                nativeParams.setWidth(imageWidth);
                nativeParams.setHeight(imageHeight);

                // Default first colour from hue 247: hueToRgb gives (29, 0, 255), and (153 + 0.4 *
                // c) * 0.84 truncates to (138, 128, 214).
                firstRgb = hueToRgb(247);
                firstColor = Color.argb(ALPHAHEX, (int)((BASERANK + 0.4 * firstRgb[0]) * 0.84),
                        (int)((BASERANK + 0.4 * firstRgb[1]) * 0.84),
                        (int)((BASERANK + 0.4 * firstRgb[2]) * 0.84));
                nativeParams.setColorA(firstColor);
                secondRgb = hueToRgb(90);
                // Default second colour from hue 90: hueToRgb gives (128, 255, 0), and (158.1 +
                // 0.38 * c) * 0.65 truncates to (134, 165, 102).
                secondColor = Color.argb(ALPHAHEX, (int)((158.1 + 0.38 * secondRgb[0]) * 0.65),
                        (int)((158.1 + 0.38 * secondRgb[1]) * 0.65),
                        (int)((158.1 + 0.38 * secondRgb[2]) * 0.65));
                nativeParams.setColorB(secondColor);
                savedProgress = DEFAULTPROGRESS;
                nativeParams.setStrength(savedProgress);

                // The bitmap is refreshed only when operation 31 returns true and the array
                // exists.
                if ((NativeImageOps.applyOperation((byte)31, nativeParams)) &&
                        (pixels != null)) {
                    sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                    processImage.setImageBitmap(sourceBitmap);
                }
            }
        }
        catch (OutOfMemoryError e) {
            Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }

        LayoutInflater mInflater = getLayoutInflater();
        View bubbleLayout = mInflater.inflate(R.layout.bubble, null, false);
        // Bubble popup created unfocusable at BUBBLE_WIDTH by BUBBLE_HEIGHT pixels; only its
        // construction appears in this class.
        bubblePopup = new PopupWindow(bubbleLayout, BUBBLE_WIDTH, BUBBLE_HEIGHT, false);

        LayoutInflater colorInflater = getLayoutInflater();
        View colorLayout = colorInflater.inflate(R.layout.firstcolor, null, false);
        colorPopup = new PopupWindow(colorLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        getWindowManager().getDefaultDisplay().getWidth();
        Drawable backgroundDrawable = getResources().getDrawable(R.drawable.satbackground);
        // satBackgroundWidth is stored for other code, and the hue track below takes its width and
        // height from the same satbackground drawable.
        satBackgroundWidth = backgroundDrawable.getIntrinsicWidth();

        hueProgressText = (TextView)colorLayout.findViewById(R.id.hueprogress);
        saturationProgressText = (TextView)colorLayout.findViewById(R.id.saturationprogress);
        brightnessProgressText = (TextView)colorLayout.findViewById(R.id.brightnessprogress);

        colorPreview = (ImageView)colorLayout.findViewById(R.id.showcolor);

        hueSeekBar = (SeekBar)colorLayout.findViewById(R.id.hueseek);
        hueDrawable = new RainbowGradientDrawable();
        // Sizing the hue gradient to the satbackground drawable makes it match the track it
        // replaces; the saturation and brightness gradients only get a height here.
        hueDrawable.setHeight(getResources().getDrawable(R.drawable.satbackground).getIntrinsicHeight());
        hueDrawable.setWidth((float)getResources().getDrawable(R.drawable.satbackground).getIntrinsicWidth());
        hueSeekBar.setProgressDrawable(hueDrawable);

        saturationDrawable = new TintGradientDrawable();
        saturationDrawable.setHeight(getResources().getDrawable(R.drawable.satbackground).getIntrinsicHeight());

        brightnessDrawable = new ShadeGradientDrawable();
        brightnessDrawable.setHeight(getResources().getDrawable(R.drawable.satbackground).getIntrinsicHeight());

        // Each of the three colour seek bars gets a touch listener and a change listener, both
        // built on this activity.
        hueSeekBar.setOnTouchListener(new DuoToneColorTouchListener(this));
        hueSeekBar.setOnSeekBarChangeListener(new DuoToneAngleSeekListener(this));

        saturationSeekBar = (SeekBar)colorLayout.findViewById(R.id.satseek);
        saturationSeekBar.setOnTouchListener(new DuoToneBlendTouchListener(this));
        saturationSeekBar.setOnSeekBarChangeListener(new DuoToneOpacitySeekListener(this));

        brightnessSeekBar = (SeekBar)colorLayout.findViewById(R.id.briseek);
        brightnessSeekBar.setOnTouchListener(new DuoToneApplyTouchListener(this));
        brightnessSeekBar.setOnSeekBarChangeListener(new DuoToneSaturationSeekListener(this));

        colorChooseLayout = (RelativeLayout)colorLayout.findViewById(R.id.choosecolor);
        colorChooseLayout.setOnClickListener(new DuoToneDismissClickListener(this));

        topBar = (RelativeLayout)findViewById(R.id.duotonetop);
        Display myDisplay = getWindowManager().getDefaultDisplay();
        int xdisplay = myDisplay.getWidth();
        int ydisplay = myDisplay.getHeight();
        int max = Math.max(xdisplay, ydisplay);
        // The colour popup is placed with showAsDropDown against topBar using popupX and popupY;
        // onConfigurationChanged recomputes popupX.
        popupY = max / 80;
        Drawable bgDrawable = getResources().getDrawable(R.drawable.colorchoosebg);
        int bgWidth = bgDrawable.getIntrinsicWidth();
        popupX = (xdisplay / 2) - (bgWidth / 2);

        firstColorButton = (Button)findViewById(R.id.firstcolor);
        adjustColorIndicator(firstColorButton, firstColor);
        firstColorButton.setOnClickListener(new DuoToneFirstModeClickListener(this));

        secondColorButton = (Button)findViewById(R.id.secondcolor);
        adjustColorIndicator(secondColorButton, secondColor);
        secondColorButton.setOnClickListener(new DuoToneSecondModeClickListener(this));

        undoRedoButton = (ImageView)findViewById(R.id.toneUndoAndRedoIV);
        undoRedoButton.setOnClickListener(new DuoToneToggleClickListener(this));
        // REC_START is the state that resetUndoRedoButton first turns into REC_RECOVER by swapping
        // the icon.
        undoRedoButton.setTag(REC_START);

        TextView processLabel = (TextView)findViewById(R.id.toneProcessTV);
        processLabel.setText(R.string.duotone);

        confirmCancelButton = (ImageView)findViewById(R.id.toneConfirmAndCancelIV);
        confirmCancelButton.setOnClickListener(new DuoToneBackClickListener(this));
        // The confirm/cancel view starts as REC_RECOVER, and hideConfirmCancelButton sets it to
        // REC_START.
        confirmCancelButton.setTag(REC_RECOVER);

        ImageView minusButton = (ImageView)findViewById(R.id.toneMinusIV);
        minusButton.setOnClickListener(new DuoToneDecrementClickListener(this));

        ImageView plusButton = (ImageView)findViewById(R.id.tonePlusIV);
        plusButton.setOnClickListener(new DuoToneIncrementClickListener(this));

        processSeekBar = (SeekBar)findViewById(R.id.toneProcessSB);
        // Strength range is 0 to MAXPROGRESS, starting at DEFAULTPROGRESS like the first native
        // call in onCreate.
        processSeekBar.setMax(MAXPROGRESS);
        processSeekBar.setProgress(DEFAULTPROGRESS);
        processSeekBar.setOnSeekBarChangeListener(new DuoToneSeekListener(this));
        processSeekBar.setOnTouchListener(new DuoToneBubbleTouchListener(this));

        currentLanguage = this.getResources().getConfiguration().locale.getLanguage();
    }

    @Override
    protected void onDestroy() {
        // Releases the source registered in onCreate and drops this activity's reference to the
        // pixel array.
        AicoNativeInterface.freeSourceImage();
        pixels = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press is tracked and consumed so that onKeyUp only handles a complete
        // press, and key repeats are not tracked.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.isTracking() && !event.isCanceled()) {
            // Back closes an open colour popup first; only with no popup shown does it leave the
            // screen.
            if (colorPopup.isShowing()) {
                colorPopup.dismiss();
            }
            else if (!colorPopup.isShowing()) {
                // Reruns operation 31 at strength DEFAULTPROGRESS and writes the result into the
                // shared bitmap before finishing.
                if (nativeParams != null) {
                    nativeParams.setStrength(DEFAULTPROGRESS);
                    if ((NativeImageOps.applyOperation((byte)31, nativeParams))) {
                        sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                    }
                }
                finish();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The colour popup is closed whenever the activity is paused.
        if (colorPopup.isShowing()) {
            colorPopup.dismiss();
        }
    }
}
