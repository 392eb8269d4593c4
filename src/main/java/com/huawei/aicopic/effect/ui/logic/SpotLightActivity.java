package com.huawei.aicopic.effect.ui.logic;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.effect.gradient.TintGradientDrawable;
import com.huawei.aicopic.effect.gradient.ShadeGradientDrawable;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;
import com.huawei.aicopic.shared.CurrentImage;

/**
 *<p>ClassName:SpotLightActivity </p>
 *<p>Description:This class is a sub-class of BaseActivity,
 *it implements spot light effect</p>.
 *
 *@see    BaseActivity
 *
 */
public class SpotLightActivity extends BaseActivity {
    /**
     * SeekBar for setting color's opacity
     */
    private SeekBar spotOpacitySeekBar;
    /**
     * SeekBar for setting color's hue value
     */
    private SeekBar hueSeekBar;
    /**
     * TextView for displaying the color's hue value
     */
    TextView hueProgressText;
    /**
     * TextView for displaying the color's saturation value
     */
    TextView saturationProgressText;
    TextView showColorText;
    /**
     * TextView for displaying the color's brightness value
     */
    TextView brightnessProgressText;
    /**
     * TextView for displaying the spot light's opacity value
     */
    TextView spotOpacityProgressText;
    /**
     * SeekBar controlling the effect strength
     */
    SeekBar toneSeekBar;
    /**
     * the Color select button instance on the application's main interface
     */
    Button firstColorButton;
    /**
     * Set Color button instance on the color Choose PopupWindow
     */
    private Button setColorButton;
    /**
     * ImageView which is used for undo/redo function processing
     */
    ImageView undoRedoImageView;
    /**
     * ImageView displaying the processed image
     */
    ImageView processImageView;
    /**
     * ImageView which is used for confirm/cancel function processing
     */
    ImageView confirmCancelImageView;
    int alpha;
    boolean isDirty;

    //Spot light effect operation source data
    private int[] sourcePixels = null;
    /**
     * Source Bitmap
     */
    private Bitmap sourceBitmap;
    PopupWindow bubblePopup = null;
    PopupWindow colorPopup;
    SeekBar saturationSeekBar;
    SeekBar brightnessSeekBar;
    int colorValue;
    //The current image width and height
    int imageWidth;
    int imageHeight;
    //Temporary RGB array
    int[] rgbBuffer = new int[3];
    //Bitmap of the result image
    Bitmap resultBitmap;
    //Task data object
    ImageParams nativeEffect;
    int[] resultPixels = null;
    //The current seekbar progress
    int savedProgress;
    Bundle extras;
    TintGradientDrawable brightnessDrawable;
    ShadeGradientDrawable saturationDrawable;

    double saturation;
    double brightness;

    float unitWidth;

	/**
	 * Shows the undo icon on the first change, or turns a redo icon back into an undo icon.
	 * Tag values: 0 = no icon yet, 1 = undo, 2 = redo.
	 */
	static void resetUndoRedoIcon(SpotLightActivity activity) {
		// The tag holds an Integer set through setTag, so getTag() must already be set before this
		// runs; onCreate sets it to 0. The first branch moves 0 to 1, so the second branch cannot
		// also fire in the same call.
		if (Integer.valueOf(activity.undoRedoImageView.getTag().toString()).intValue() == 0) {
			activity.undoRedoImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
			activity.undoRedoImageView.setTag(1);
		}
		if (2 == Integer.valueOf(activity.undoRedoImageView.getTag().toString()).intValue()) {
			// Rotating from 180 to 360 degrees turns the flipped redo icon upright again, matching
			// the undo state that tag 1 stands for.
			Animation rotate = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setDuration(500L);
			rotate.setFillAfter(true);
			activity.undoRedoImageView.startAnimation(rotate);
			activity.undoRedoImageView.setTag(1);
		}
	}

	/**
	 * Shrinks the confirm/cancel icon away and marks it with tag 0.
	 */
	static void animateConfirmIconOut(SpotLightActivity activity) {
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(500L);
		scale.setFillAfter(true);
		activity.confirmCancelImageView.startAnimation(scale);
		scale.setAnimationListener(new SpotLightOkAnimNoTagListener(activity));
		// The tag changes at once, not when the shrink animation finishes, so a tap during the
		// animation already sees tag 0.
		activity.confirmCancelImageView.setTag(0);
	}

	/**
	 * Undo: rotates the icon into the redo state and resets the strength to 0.
	 */
	static void undoEffect(SpotLightActivity activity) {
		// Rotating 0 to -180 degrees flips the icon into the redo state; tag 2 is the value
		// resetUndoRedoIcon checks for.
		RotateAnimation rotate = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(500L);
		rotate.setFillAfter(true);
		activity.undoRedoImageView.setAnimation(rotate);
		activity.undoRedoImageView.startAnimation(rotate);
		activity.undoRedoImageView.setTag(2);
		// setProgress notifies the seek bar's change listener when the value changes, so the
		// strength-0 image is produced through that listener.
		activity.toneSeekBar.setProgress(0);
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(500L);
		scale.setFillAfter(true);
		activity.confirmCancelImageView.startAnimation(scale);
		scale.setAnimationListener(new SpotLightCancelAnimListener(activity));
	}

	/**
	 * Redo: rotates the icon back into the undo state and restores the saved strength.
	 */
	static void redoEffect(SpotLightActivity activity) {
		RotateAnimation rotate = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(500L);
		rotate.setFillAfter(true);
		activity.undoRedoImageView.startAnimation(rotate);
		activity.undoRedoImageView.setTag(1);
		// savedProgress is the strength restored here; onCreate sets it to 0, so a redo before any
		// change restores 0.
		activity.toneSeekBar.setProgress(activity.savedProgress);
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(500L);
		scale.setFillAfter(true);
		activity.confirmCancelImageView.startAnimation(scale);
		scale.setAnimationListener(new SpotLightOkAnimListener(activity));
	}

	/**
	 * Initializes the views and applies the initial spot light effect
	 */
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.spotlight);
		processImageView = (ImageView)findViewById(R.id.toneProcessIV);
		// The effect menu starts this screen with no extras, as every other row; the bundle carries
		// "Picture" on to the main page.
		extras = new Bundle();

		try {
			// A copy of the current picture, as it is recycled once its pixels are read.
			sourceBitmap = CurrentImage.image.copy(Bitmap.Config.ARGB_8888, false);

			if(sourceBitmap != null) {
				processImageView.setImageBitmap(sourceBitmap);
	
				imageWidth = sourceBitmap.getWidth();
				imageHeight = sourceBitmap.getHeight();
				// The array needs one int per pixel, for example 1024 x 768 = 786432 ints. An
				// OutOfMemoryError here reaches the outer catch.
				sourcePixels = new int[imageWidth*imageHeight];
				sourceBitmap.getPixels(sourcePixels,0,imageWidth , 0, 0, imageWidth, imageHeight);
				if(sourceBitmap != null && !sourceBitmap.isRecycled()) {
					// After this point only sourcePixels holds the source data. The isRecycled
					// check in onDestroy keeps this bitmap from being recycled twice.
					sourceBitmap.recycle();
				}
				//Set effect, effect strength and data processing parameters
				resultPixels = new int[imageWidth*imageHeight];
				nativeEffect = new ImageParams();
				//Set parameters.
				nativeEffect.setSrcPixels(sourcePixels);
				nativeEffect.setDstPixels(resultPixels);
				nativeEffect.setWidth(imageWidth);
				nativeEffect.setHeight(imageHeight);
				nativeEffect.setColorA(Color.BLUE);
				nativeEffect.setColorB(Color.GREEN);
				savedProgress = 0;
				nativeEffect.setStrength(savedProgress);
	
				nativeEffect.setColorA(Color.RED);
				
				resultBitmap = Bitmap.createBitmap(imageWidth, imageHeight,Bitmap.Config.ARGB_8888);
	
				// The result is copied into resultBitmap only when the native call reports
				// success. Otherwise resultBitmap shows the unprocessed source pixels.
				if (NativeImageOps.applyOperation((byte)31, nativeEffect)) {
					resultBitmap.setPixels(resultPixels,0,imageWidth,0,0,imageWidth,imageHeight);
					processImageView.setImageBitmap(resultBitmap);
				} else {
					resultBitmap.setPixels(sourcePixels,0,imageWidth,0,0,imageWidth,imageHeight);
					processImageView.setImageBitmap(resultBitmap);
				}
			}
		} catch(OutOfMemoryError oom) {
			Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
			// finish() does not end this method, so the popup and view setup below still runs
			// after a memory failure.
			finish();
		}

		LayoutInflater inflater = this.getLayoutInflater();
		View toolTipView = inflater.inflate(R.layout.bubble, null, false);
		// The tooltip popup has a fixed size of 80 x 66 pixels and does not take focus.
		bubblePopup = new PopupWindow(toolTipView,80,66, false);
		LayoutInflater inflaterColor = this.getLayoutInflater();
		View colorView = inflaterColor.inflate(R.layout.spotlightcolor, null, false);
		colorPopup = new PopupWindow(colorView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// This is one hundredth of the display width in pixels, for example 1080 / 100.0 = 10.8.
		// The 100.0 keeps the fraction.
		unitWidth = (float)(getWindowManager().getDefaultDisplay().getWidth()/100.0);
		hueProgressText = (TextView)colorView.findViewById(R.id.hueprogress);
		saturationProgressText = (TextView)colorView.findViewById(R.id.saturationprogress);
		brightnessProgressText = (TextView)colorView.findViewById(R.id.brightnessprogress);
		showColorText = (TextView)colorView.findViewById(R.id.showcolor);

		hueSeekBar = (SeekBar)colorView.findViewById(R.id.hueseek);
		hueSeekBar.setOnTouchListener(new SpotLightPaletteApplyTouchListener(SpotLightActivity.this));
		hueSeekBar.setOnSeekBarChangeListener(new SpotLightHueSeekBarListener(SpotLightActivity.this));
		saturationSeekBar = (SeekBar)colorView.findViewById(R.id.satseek);
		saturationSeekBar.setOnTouchListener(new SpotLightPaletteRefreshTouchListener(SpotLightActivity.this));
		saturationSeekBar.setOnSeekBarChangeListener(new SpotLightSaturationSeekBarListener(SpotLightActivity.this));
		brightnessSeekBar = (SeekBar)colorView.findViewById(R.id.briseek);
		brightnessSeekBar.setOnTouchListener(new SpotLightPaletteTouchListener(SpotLightActivity.this));
		brightnessSeekBar.setOnSeekBarChangeListener(new SpotLightBrightnessSeekBarListener(SpotLightActivity.this));
		spotOpacityProgressText = (TextView)colorView.findViewById(R.id.spotopacityprogress);
		spotOpacitySeekBar = (SeekBar)colorView.findViewById(R.id.spotopacityseek);
		spotOpacitySeekBar.setOnTouchListener(new SpotLightNoopTouchListener(SpotLightActivity.this));
		spotOpacitySeekBar.setOnSeekBarChangeListener(new SpotLightAlphaSeekBarListener(SpotLightActivity.this));
		setColorButton = (Button)colorView.findViewById(R.id.setcolor);
		setColorButton.setOnClickListener(new SpotLightApplyClickListener(SpotLightActivity.this));

		firstColorButton = (Button)findViewById(R.id.firstcolor);
		firstColorButton.setBackgroundColor(Color.YELLOW);
		firstColorButton.setOnClickListener(new SpotLightOpenPopupListener(SpotLightActivity.this));

		undoRedoImageView = (ImageView)findViewById(R.id.toneUndoAndRedoIV);
		undoRedoImageView.setOnClickListener(new SpotLightUndoRedoClickListener(SpotLightActivity.this));
		// Tag 0 means no undo icon is shown yet; resetUndoRedoIcon replaces the image on the first
		// change.
		undoRedoImageView.setTag(0);
		((TextView)findViewById(R.id.toneProcessTV)).setText(R.string.spotlight);

		confirmCancelImageView = (ImageView)findViewById(R.id.toneConfirmAndCancelIV);
		confirmCancelImageView.setOnClickListener(new SpotLightSaveListener(SpotLightActivity.this));
		//Record the state of the "confirm/cancel" icon
		confirmCancelImageView.setTag(1);

		((ImageView)findViewById(R.id.toneMinusIV)).setOnClickListener(new SpotLightDecreaseListener(SpotLightActivity.this));
		((ImageView)findViewById(R.id.tonePlusIV)).setOnClickListener(new SpotLightIncreaseListener(SpotLightActivity.this));

		//The Seekbar which is used for control the processing progress of current image
		toneSeekBar = (SeekBar)findViewById(R.id.toneProcessSB);
		// Effect strength runs from 0 to 100 and starts at 0, matching the strength passed to the
		// native call above.
		toneSeekBar.setMax(100);
		toneSeekBar.setProgress(0);
		toneSeekBar.setOnSeekBarChangeListener(new SpotLightSeekBarListener(SpotLightActivity.this));
		toneSeekBar.setOnTouchListener(new SpotLightBubbleTouchListener(SpotLightActivity.this));

	}

	@Override
	/**
	 * Recycle the sourceImage
	 */
	protected void onDestroy() {
		if(sourceBitmap != null && !sourceBitmap.isRecycled()) {
			sourceBitmap.recycle();
		}
		super.onDestroy();
	}


}
