/*
 * Applies a lens-filter tint (native operation 44) to the shared current image and lets the user
 * pick its color, strength and opacity. onCreate reads the pixels of CurrentImage.image, hands
 * them to AicoNativeInterface.setSourceImage, and writes each successful result back into that
 * same bitmap rather than a copy. A popup with hue, opacity and brightness seek bars builds the
 * tint color, and the tone seek bar sets the strength from 0 to 100. The static helpers animate
 * the undo/redo and confirm/cancel icons, using view tags as state. Pressing back reapplies the
 * effect at strength 0 before finishing, and onDestroy releases the native source copy.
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
import android.view.ViewGroup;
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
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.effect.gradient.FadeGradientDrawable;
import com.huawei.aicopic.effect.gradient.RainbowGradientDrawable;
import com.huawei.aicopic.nativeinterface.AicoNativeInterface;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;
import com.huawei.aicopic.ui.widget.AnimationImageView;
import com.huawei.aicopic.ui.widget.StickerManager;

/**
* Top Lens Filter effect
* Complete the initialization of top lens filter, the color adjusting, and
* save and cancel operations.
*
* @see BaseActivity
*/
public class TopLensFilterActivity extends BaseActivity {
	/**
	 * saturation text view
	 */
	TextView brightnessProgressText;
	/**
	 * preview of the selected color
	 */
	ImageView showColorImageView;
	TextView hueProgressText;
	TextView opacityProgressText;
	SeekBar hueSeekBar;
	SeekBar opacitySeekBar;
	SeekBar brightnessSeekBar;
	SeekBar toneSeekBar;
	ImageView firstColorImageView;
	/**
	 * Sized for one red, green and blue triple.
	 */
	int[] rgbBuffer = new int[INT_NUM_THREE];
	double brightnessScale;
	float satWidth;
	/**
	 * Recycled in onDestroy when it is set and not yet recycled.
	 */
	private Bitmap resultBitmap;
	private Bundle extras;
	 /**
     * selected color
     */
    int selectedColor;
    /**
     * saved progress of the tone seek bar, restored on redo
     */
    int savedProgress;
    /**
     * vertical offset of the color popup
     */
    int popupYOffset;
    /**
     * horizontal offset of the color popup
     */
    int popupX;
	/**
	 * Largest value of one color channel; hueToRgb scales each 60-degree hue segment onto 0..255
	 * with it.
	 */
	private static final int BACKGROUND_BOUND = 255;

	private static final int DEFAULT_HUE_VALUE = 0;

    int alpha;
    //Width of one hue segment
    private static final int LEFT_HUE_SCOPE = 60;
    //Hue
    private static final int RED_HUE_VALUE = 0;
    /**
     * Segment boundaries of the hue circle, 60 degrees apart; hueToRgb tests each hue against them
     * in ascending order.
     */
    private static final int YELLOW_HUE_VALUE = 60;
    private static final int GREEN_HUE_VALUE = 120;
    private static final int CYAN_HUE_VALUE = 180;
    private static final int BLUE_HUE_VALUE = 240;
    private static final int MAGENTA_HUE_VALUE = 300;
    private static final int MAGENTA_HUE_NEXT_VALUE = 360;

    /**
     * Number of RGB components
     */
	private static final int INT_NUM_THREE = 3;

    /**
     * The color popup is shown as a drop-down below this layout, offset by popupX and
     * popupYOffset.
     */
    RelativeLayout anchorLayout;
    PopupWindow colorPopup;
    PopupWindow bubblePopup = null;
    //The original image data of one dimension
    int[] sourcePixels = null;
    //Task data object
    ImageParams nativeEffect;

    ImageView undoRedoImageView;
    ImageView confirmCancelImageView;
    int previewColor;
    /**
     * Its saveState is called on a configuration change that keeps the same language.
     */
    AnimationImageView processImageView;

    int imageHeight;
    int imageWidth;

    /**
     * Installed as the hue seek bar's progress drawable and sized to the satbackground drawable.
     */
    private RainbowGradientDrawable saturationDrawable;
    FadeGradientDrawable gradientHelper;

    /**
     * Replaced by the array that hueToRgb returns, so the initial allocation is only a
     * placeholder.
     */
    int[] hsvRgb = new int[INT_NUM_THREE];
    
    private RelativeLayout chooseColorLayout;

    //Is first open color panel?
    boolean isInitial = true;
    
    /**
     * The same object as CurrentImage.image, so setPixels on it changes the shared image directly.
     */
    Bitmap sourceBitmap;

    int currHue;
    int currTransparency;
    int currBrightness;

    /**
     * Language the on-screen texts were last set for; onConfigurationChanged compares it with the
     * new locale.
     */
    private String currentLanguage;

	/**
	 * Undo: rotates the icon into the redo state and resets the strength to 0.
	 */
	static void undoEffect(TopLensFilterActivity activity) {
		// Rotates the icon by -180 degrees and keeps the end state, which shows it as redo (tag
		// 2).
		RotateAnimation rotate = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(500L);
		rotate.setFillAfter(true);
		activity.undoRedoImageView.setAnimation(rotate);
		activity.undoRedoImageView.startAnimation(rotate);
		activity.undoRedoImageView.setTag(2);
		// Changing the progress notifies the tone seek bar's change listener, which is how the
		// strength reset reaches the image; savedProgress keeps the value for redo.
		activity.toneSeekBar.setProgress(0);
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(500L);
		scale.setFillAfter(true);
		activity.confirmCancelImageView.startAnimation(scale);
		// The listener receives the end of the shrink animation, so the confirm/cancel icon reacts
		// only after it has disappeared.
		scale.setAnimationListener(new TopLensFilterCancelAnimationListener(activity));
	}

	/**
	 * Redo: rotates the icon back into the undo state and restores the saved strength.
	 */
	static void redoEffect(TopLensFilterActivity activity) {
		RotateAnimation rotate = new RotateAnimation(180.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(500L);
		rotate.setFillAfter(true);
		activity.undoRedoImageView.startAnimation(rotate);
		activity.undoRedoImageView.setTag(1);
		// Restores the strength that undoEffect cleared; a savedProgress of 0 leaves the image
		// unchanged.
		activity.toneSeekBar.setProgress(activity.savedProgress);
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(500L);
		scale.setFillAfter(true);
		activity.confirmCancelImageView.startAnimation(scale);
		scale.setAnimationListener(new TopLensFilterOkAnimationListener(activity));
	}

	/**
	 * Shows the undo icon on the first change, or turns a redo icon back into an undo icon.
	 * Tag values: 0 = no icon yet, 1 = undo, 2 = redo.
	 */
	static void resetUndoRedoIcon(TopLensFilterActivity activity) {
		// Tags are set as boxed Integers, so they are read back through toString and parsed. The
		// first test turns 0 into 1 before the second test runs, so a first change never triggers
		// the redo rotation.
		if (Integer.valueOf(activity.undoRedoImageView.getTag().toString()).intValue() == 0) {
			activity.undoRedoImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
			activity.undoRedoImageView.setTag(1);
		}
		if (2 == Integer.valueOf(activity.undoRedoImageView.getTag().toString()).intValue()) {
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
	static void animateConfirmIconOut(TopLensFilterActivity activity) {
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(500L);
		scale.setFillAfter(true);
		activity.confirmCancelImageView.startAnimation(scale);
		scale.setAnimationListener(new TopLensFilterAnimationListener(activity));
		// The tag turns 0 as soon as the animation starts, not when it ends.
		activity.confirmCancelImageView.setTag(0);
	}

    /**
	  * function: fill the view with specific color
	  *
	  * @param view2fill
	  *            view which will be filled with the specific color
	  * @param color
	  *            the color to fill in the view
      *
      */
	final void fillViewWithColor(View view2fill, int color){
		// The showcolor drawable only supplies the bitmap's size; drawColor then covers the whole
		// canvas, and a translucent color blends over the drawable's own pixels.
		Bitmap canvasBg = StickerManager.drawableToBitmap(getResources().getDrawable(R.drawable.showcolor));
		Canvas c = new Canvas(canvasBg);
		c.drawColor(color);

		Drawable newDrawable = new BitmapDrawable(canvasBg);
		view2fill.setBackgroundDrawable(newDrawable);
	}
       /**
       * convert the HUE value to RGB value
       * function of the method is convert the HUE value to RGB value.
       * It mainly takes the HUE value for the argument, and the returning
       * value is the array of RGB value.
       *
       * @param hue
       *            the hue value applied to converting
       * @return
       *          The array of RGB value.
       */
      static int[] hueToRgb(int hue){
          // Maps a hue in degrees to a fully saturated RGB triple by linear ramps across six
          // 60-degree segments. For example, hue 90 falls in the yellow-to-green segment: red =
          // 255 - (30*255/60) = 255 - 127 = 128, green = 255, blue = 0. Integer division truncates
          // each ramp. Hue 360 gives (255, 0, 0), the same as hue 0, and any hue below 0 or above
          // 360 falls through to black.
          int red, green, blue;
          int[] rgb=new int[INT_NUM_THREE];
          if(hue >= RED_HUE_VALUE && hue < YELLOW_HUE_VALUE){
              red = BACKGROUND_BOUND;
              green = (hue*255/60);
              blue = 0;
          }else if(YELLOW_HUE_VALUE <= hue && hue < GREEN_HUE_VALUE){
              red = BACKGROUND_BOUND-((hue-YELLOW_HUE_VALUE)*BACKGROUND_BOUND/LEFT_HUE_SCOPE);
              green = 255;
              blue = 0;
          }else if(GREEN_HUE_VALUE <= hue && hue < CYAN_HUE_VALUE){
              red = 0;
              green = 255;
              blue = ((hue-120)*255/LEFT_HUE_SCOPE);
          }else if(CYAN_HUE_VALUE <= hue && hue < BLUE_HUE_VALUE){
              red = 0;
              green = BACKGROUND_BOUND-((hue-CYAN_HUE_VALUE)*BACKGROUND_BOUND/LEFT_HUE_SCOPE);
              blue = 255;
          }else if(BLUE_HUE_VALUE <= hue && hue < MAGENTA_HUE_VALUE){
              red = ((hue-BLUE_HUE_VALUE)*BACKGROUND_BOUND/LEFT_HUE_SCOPE);
              green = 0;
              blue = 255;
          }else if(MAGENTA_HUE_VALUE <= hue && hue <= MAGENTA_HUE_NEXT_VALUE){
              red = 255;
              green = 0;
              blue = BACKGROUND_BOUND-((hue-MAGENTA_HUE_VALUE)*BACKGROUND_BOUND/LEFT_HUE_SCOPE);
          }else{
              red = 0;
              green = 0;
              blue = 0;
          }
          rgb[0]=red;
          rgb[1]=green;
          rgb[2]=blue;
          return rgb;
      }

	/**
	 * Marks the color panel as already opened once.
	 */
	static void clearInitialFlag(TopLensFilterActivity activity) {
		activity.isInitial = false;
	}

		 /**
	 	  * called when the screen orientation has changed
		  *
		  * @param newConfig
		  *            the new configuration for the screen
		  */
		  @Override
	      public void onConfigurationChanged(Configuration newConfig) {
	           // Both orientation branches recompute popupX from the new display width and re-show
	           // an open popup so it stays centred; the later language check decides between
	           // refreshing texts and saving the image view's state.
	           super.onConfigurationChanged(newConfig);

	           if (TopLensFilterActivity.this.getResources()
	        		   .getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
	        	   int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
	        	   int drawableWidth = getResources().getDrawable(
	                       R.drawable.colorchoosebg).getIntrinsicWidth();
	        	   // Centres the color panel horizontally; for example, a 720-pixel-wide screen
	        	   // and a 600-pixel-wide panel give 360 - 300 = 60.
	        	   popupX = screenWidth / 2 - drawableWidth / 2;
	        	   //Adjust the position of the ColorPopUpWindow
	        	   if(colorPopup.isShowing()) {
	        		   // A showing PopupWindow keeps its old position, so it is dismissed and
	        		   // shown again at the new offset.
	        		   colorPopup.dismiss();
	        		   colorPopup.showAsDropDown(anchorLayout, popupX, popupYOffset);
	        	   }
	           } else if (TopLensFilterActivity.this.getResources()
	        		   .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
	        	   int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
	        	   int drawableWidth = getResources().getDrawable(
	                       R.drawable.colorchoosebg).getIntrinsicWidth();
	        	   popupX = screenWidth / 2 - drawableWidth / 2;
	        	   if(colorPopup.isShowing()) {
	        		   colorPopup.dismiss();
	        		   colorPopup.showAsDropDown(anchorLayout, popupX, popupYOffset);
	        	   }
	           }
	           // When the locale language has changed, the title and the popup labels are reloaded
	           // from resources and the new language is recorded. Otherwise only the image view's
	           // state is saved.
	           if (currentLanguage.compareTo(newConfig.locale.getLanguage()) != 0) {
	        	   ((TextView) findViewById(R.id.toneProcessTV)).setText(R.string.toplensfilter);
	        	   if (colorPopup != null) {
	        		   ((TextView)colorPopup.getContentView().findViewById(R.id.chooseHueTV)).setText(R.string.hue);
		        	   ((TextView)colorPopup.getContentView().findViewById(R.id.chooseBrightnessTV)).setText(R.string.saturation);
		        	   ((TextView)colorPopup.getContentView().findViewById(R.id.chooseOpacityTV)).setText(R.string.opacity);
		        	   ((TextView)colorPopup.getContentView().findViewById(R.id.setcolor)).setText(R.string.setduotonecolor);
	        	   }
	        	   currentLanguage = newConfig.locale.getLanguage();
	           }else {
	               processImageView.saveState();
	           }
	       }
		@Override
		/**
				 * The Initialization activity of the effect class
				 *
				 */
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.toplensfilter);

			processImageView = (AnimationImageView) findViewById(R.id.toneProcessIV);
			// May be null if the starting intent carried no extras.
			extras = getIntent().getExtras();

			try {
				// No copy is made: the effect is previewed in the shared bitmap itself.
				sourceBitmap = CurrentImage.image;

				if (sourceBitmap != null) {
					processImageView.setImageBitmap(sourceBitmap);

					imageWidth = sourceBitmap.getWidth();
					imageHeight = sourceBitmap.getHeight();

					// The allocation is caught separately so sourcePixels is null rather than
					// half-set, and the getPixels call below is skipped in that case.
					try {
						sourcePixels = new int[imageWidth
								* imageHeight];
					} catch (OutOfMemoryError oom) {
						sourcePixels = null;
						Toast.makeText(this, "Memory is not enough!",
								Toast.LENGTH_SHORT).show();
						finish();
					}

					if (sourcePixels != null) {
						sourceBitmap.getPixels(sourcePixels, 0,
								imageWidth, 0, 0, imageWidth, imageHeight);
					}
					// The native side gets the original pixels here; ImageParams below carries no
					// source array of its own.
					AicoNativeInterface.setSourceImage(sourcePixels);
					//Set the adjustable parameter.
					nativeEffect = new ImageParams();
					nativeEffect.setSrcPixels(null);
					nativeEffect.setWidth(imageWidth);
					nativeEffect.setHeight(imageHeight);
					// The destination is the very array that holds the pixels, so a successful
					// call leaves the result in sourcePixels, which is then copied back into the
					// bitmap.
					nativeEffect.setDstPixels(sourcePixels);
					savedProgress = 0;
					nativeEffect.setStrength(savedProgress);
					// The default hue 0 gives (255, 0, 0); scaling by 0.75 and truncating makes
					// the starting tint opaque (191, 0, 0).
					hsvRgb = hueToRgb(DEFAULT_HUE_VALUE);
					selectedColor = Color.argb(255, (int) (hsvRgb[0] * 0.75),
							(int) (hsvRgb[1] * 0.75),
							(int) (hsvRgb[2] * 0.75));
					nativeEffect.setColorA(selectedColor);

					// At strength 0 the first call draws the starting state; the bitmap is updated
					// only when the native call reports success.
					if (NativeImageOps.applyOperation((byte) 44, nativeEffect)) {
						if (sourcePixels != null) {
							sourceBitmap.setPixels(sourcePixels, 0,
									imageWidth, 0, 0, imageWidth,
									imageHeight);
							processImageView.setImageBitmap(sourceBitmap);
						}
					}
				}
			} catch (OutOfMemoryError oom) {
					Toast.makeText(this, "Memory is not enough!",
							Toast.LENGTH_SHORT).show();
					finish();
			}
			LayoutInflater inflater = this.getLayoutInflater();
			View toolTipView = inflater.inflate(R.layout.bubble, null, false);
			// Fixed 80 by 66 pixel tooltip bubble, shown by the tone seek bar's touch listener.
			bubblePopup = new PopupWindow(toolTipView, 80, 66, false);

		    LayoutInflater inflaterLens = this.getLayoutInflater();
			View lensChooseView = inflaterLens.inflate(R.layout.toplenschoose, null, false);
		    colorPopup = new PopupWindow(lensChooseView, ViewGroup.LayoutParams.WRAP_CONTENT,
		              ViewGroup.LayoutParams.WRAP_CONTENT);

			getWindowManager().getDefaultDisplay().getWidth();

			gradientHelper=new FadeGradientDrawable();
			// Width of the satbackground drawable, the same drawable that sizes the hue gradient
			// and gradientHelper.
			satWidth = getResources().getDrawable(R.drawable.satbackground)
		               .getIntrinsicWidth();

			hueProgressText = (TextView)lensChooseView.findViewById(R.id.hueprogress);
			hueProgressText.setText(DEFAULT_HUE_VALUE+"\u00b0");

			opacityProgressText = (TextView)lensChooseView.findViewById(R.id.opacityprogress);
			brightnessProgressText = (TextView)lensChooseView.findViewById(R.id.brightnessprogress);

			gradientHelper.setHeight(getResources().getDrawable(R.drawable.satbackground)
	               .getIntrinsicHeight());
			showColorImageView = (ImageView) lensChooseView.findViewById(R.id.showcolor);

			hueSeekBar = (SeekBar)lensChooseView.findViewById(R.id.hueseek);

			//new hue
			saturationDrawable = new RainbowGradientDrawable();
			saturationDrawable.setHeight(getResources().getDrawable(R.drawable.satbackground)
					.getIntrinsicHeight());
			saturationDrawable.setWidth((float) getResources().getDrawable(R.drawable.satbackground)
					.getIntrinsicWidth());

			hueSeekBar.setProgressDrawable(saturationDrawable);

			// Each seek bar in the popup has a touch listener and a change listener; the change
			// listeners receive the new progress values.
			hueSeekBar.setOnTouchListener(new TopLensHueTouchListener(TopLensFilterActivity.this));
			hueSeekBar.setOnSeekBarChangeListener(new TopLensHueSeekListener(TopLensFilterActivity.this));

			opacitySeekBar = (SeekBar)lensChooseView.findViewById(R.id.opacityseek);

			opacitySeekBar.setOnTouchListener(new TopLensOpacityTouchListener(TopLensFilterActivity.this));
			opacitySeekBar.setOnSeekBarChangeListener(new TopLensOpacitySeekListener(TopLensFilterActivity.this));
			brightnessSeekBar = (SeekBar)lensChooseView.findViewById(R.id.briseek);
			brightnessSeekBar.setOnTouchListener(new TopLensBrightnessTouchListener(TopLensFilterActivity.this));
			brightnessSeekBar.setOnSeekBarChangeListener(new TopLensBrightnessSeekListener(TopLensFilterActivity.this));
			chooseColorLayout = (RelativeLayout)lensChooseView.findViewById(R.id.choosecolor);
			// A click on this layout in the popup applies the chosen color.
			chooseColorLayout.setOnClickListener(new TopLensApplyClickListener(TopLensFilterActivity.this));

			anchorLayout = (RelativeLayout)findViewById(R.id.toplenstop);

			Display display = getWindowManager().getDefaultDisplay();
	        //Set the position of the popup window
			Integer width =display.getWidth();
	        Integer height=display.getHeight();
	        // Vertical offset of the popup below its anchor: one eightieth of the longer screen
	        // side, for example 1280 / 80 = 16.
	        final int popupHeight = Math.max(width, height) / 80;
	        popupYOffset = popupHeight;
	        final int drawableWidth = getResources().getDrawable(
	                    R.drawable.colorchoosebg).getIntrinsicWidth();
	        // Same centring rule as in onConfigurationChanged, computed here for the starting
	        // orientation.
	        popupX = width / 2 - drawableWidth / 2;


			firstColorImageView = (ImageView) findViewById(R.id.firstcolor);
			// The main-screen swatch and the popup preview both start with the default tint.
			fillViewWithColor(firstColorImageView, selectedColor);
			fillViewWithColor(showColorImageView, selectedColor);
			firstColorImageView
					.setOnClickListener(new TopLensResetClickListener(TopLensFilterActivity.this));
			undoRedoImageView = (ImageView) findViewById(R.id.toneUndoAndRedoIV);
			undoRedoImageView
					.setOnClickListener(new TopLensToggleClickListener(TopLensFilterActivity.this));
			// Tag 0 means no undo/redo icon has been shown yet; resetUndoRedoIcon sets the
			// drawable on the first change.
			undoRedoImageView.setTag(0);

			((TextView) findViewById(R.id.toneProcessTV))
					.setText(R.string.toplensfilter);

			confirmCancelImageView = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
			confirmCancelImageView
					.setOnClickListener(new TopLensFilterBackClickListener(TopLensFilterActivity.this));
			// Tag 1 records the starting state of the confirm/cancel icon; animateConfirmIconOut
			// later sets it to 0.
			confirmCancelImageView.setTag(1);
			((ImageView) findViewById(R.id.toneMinusIV))
					.setOnClickListener(new TopLensFilterDecrementClickListener(TopLensFilterActivity.this));
			((ImageView) findViewById(R.id.tonePlusIV))
					.setOnClickListener(new TopLensFilterIncrementClickListener(TopLensFilterActivity.this));

			toneSeekBar = (SeekBar) findViewById(R.id.toneProcessSB);
			// Strength runs from 0 to 100; savedProgress stores a value in this range for redo.
			toneSeekBar.setMax(100);
			toneSeekBar.setProgress(0);
			toneSeekBar
					.setOnSeekBarChangeListener(new TopLensFilterSeekBarListener(TopLensFilterActivity.this));
			toneSeekBar.setOnTouchListener(new TopLensFilterTouchListener(TopLensFilterActivity.this));
			// Recorded last, as the baseline for the language check in onConfigurationChanged.
			currentLanguage = getResources().getConfiguration().locale.getLanguage();
		}

		@Override
		/**
			* Free the memory
			*
			*/
		protected void onDestroy() {
			if (resultBitmap != null && !resultBitmap.isRecycled()) {
				resultBitmap.recycle();
			}
			sourcePixels = null;
			// Releases the native pixel copy handed over in onCreate through setSourceImage.
			AicoNativeInterface.freeSourceImage();
			super.onDestroy();
		}

		@Override
		/**
		 * implementation of KeyDown event listener
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key is consumed here unless another key is pressed, in which case the
			// default handling decides.
			boolean isFinished = true;
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				// With the color panel open, back only closes the panel and the screen stays open.
				if (colorPopup.isShowing()) {
					colorPopup.dismiss();
				} else if (!colorPopup.isShowing()) {
					if (nativeEffect != null) {
						// Reapplying at strength 0 and copying the result back puts the unfiltered
						// pixels into the shared image before leaving, so the preview is not kept.
						nativeEffect.setStrength(0);
						if (NativeImageOps
								.applyOperation((byte) 44, nativeEffect)) {
							sourceBitmap.setPixels(sourcePixels, 0, imageWidth, 0,
									0, imageWidth, imageHeight);
						}
					}
					finish();
				}
			} else {
				isFinished = super.onKeyDown(keyCode, event);
			}

			return isFinished;
		}

		@Override
		protected void onPause() {
			super.onPause();
			// The color panel is closed whenever the screen leaves the foreground, so it is not
			// left showing over a paused activity.
			if (colorPopup.isShowing()) {
				colorPopup.dismiss();
			}
		}
}
