/*
 * Lets the user tune a native image effect on the shared CurrentImage bitmap with a 0–100 strength
 * bar and an opacity popup. onCreate copies the bitmap into a pixel array, passes that array to
 * the native layer and as the destination of operation 43, runs the operation once at strength 0
 * and writes the result back. The listener objects built here receive this activity and work
 * through its package-private fields and static helpers. On back, strength is set to 0 and the
 * operation reruns before finishing, and onDestroy frees the native source image.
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
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.nativeinterface.AicoNativeInterface;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;
import com.huawei.aicopic.ui.widget.AnimationImageView;
import com.huawei.aicopic.ui.widget.StickerManager;

public class VignetteActivity extends BaseActivity {
    private Bundle extras; 
    
    AnimationImageView toneProcessView;
    /**
     * ARGB buffer of imageWidth * imageHeight ints. It is passed to setSourceImage and also set as
     * the native destination, and sourceBitmap is refreshed from it after each successful run.
     */
    int[] pixels = null;      
    int imageWidth, imageHeight;
    Bitmap sourceBitmap;       

    ImageParams nativeParams;
    /**
     * Strength that redo puts back on the tone bar. onCreate starts it at 0.
     */
    int lastProgress;
  
    /**
     * Alpha from 0 to 255. It starts at 191, and that value also seeds the opacity bar, the swatch
     * colour and the initial vignetteRadius.
     */
    int opacity;
    //显示当前不透明度百分比的文本
    TextView opacityText;

    private SeekBar opacitySeekBar;
    ImageView firstColorView;
    private RelativeLayout colorLayout;


    /**
     * Tag cycle in the shown helpers: 0 at creation, 2 after undo, and 1 after redo or reset.
     */
    ImageView undoRedoButton;
    /**
     * Starts with tag 1. showOkButton sets it to 0.
     */
    ImageView confirmCancelButton;
    TextView  titleText;//滤镜名称
    RelativeLayout anchorLayout;
    PopupWindow colorPopup;
    PopupWindow bubblePopup = null;
    SeekBar toneSeekBar;
    /**
     * Offsets for showing colorPopup under anchorLayout. They are set in onCreate and recomputed
     * on rotation.
     */
    int popupYOffset, popupXOffset;
    private Bitmap cachedBitmap;
    /**
     * Language code recorded at creation, compared on each configuration change to decide whether
     * texts must be reloaded.
     */
    private String currentLanguage;

    //填充颜色值
    final void fillViewWithColor(View colorView, int colorValue) {

        // drawColor blends source-over across the whole bitmap, so the showcolor drawable sets the
        // swatch size and only shows through a translucent colour, as with the starting black at
        // alpha 191.
        Drawable drawable = getResources().getDrawable(R.drawable.showcolor);
        Bitmap newBitmap = StickerManager.drawableToBitmap(drawable);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(colorValue);
        colorView.setBackgroundDrawable(new BitmapDrawable(newBitmap));

    }

    //撤销：强度归零，并把确认按钮缩小
    static void undo(VignetteActivity activity) {
        // The icon turns from 0 to -180 degrees and keeps that pose, and tag 2 makes redo the next
        // state. setProgress(0) fires the tone bar's change listener only if the value actually
        // changes.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, -180f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        activity.undoRedoButton.setAnimation(rotateAnimation);
        activity.undoRedoButton.startAnimation(rotateAnimation);
        activity.undoRedoButton.setTag(Integer.valueOf(2));
        activity.toneSeekBar.setProgress(0);
        ScaleAnimation btnAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        btnAnimation.setDuration(500);
        btnAnimation.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(btnAnimation);
        // The end listener is added after startAnimation and still takes effect, because a view
        // animation begins only on the next draw.
        btnAnimation.setAnimationListener(new VignetteCancelAnimationListener(activity));
    }

    //重做：恢复上一次的强度，并把确认按钮缩小
    static void redo(VignetteActivity activity) {
        // The turn from 180 to 360 degrees brings the icon upright again after undo's turn, and
        // tag 1 returns to the undo state.
        RotateAnimation rotateAnimation = new RotateAnimation(180f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setFillAfter(true);
        activity.undoRedoButton.startAnimation(rotateAnimation);
        activity.undoRedoButton.setTag(Integer.valueOf(1));
        activity.toneSeekBar.setProgress(activity.lastProgress);
        ScaleAnimation btnAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        btnAnimation.setDuration(500);
        btnAnimation.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(btnAnimation);
        btnAnimation.setAnimationListener(new VignetteOkAnimationListener(activity));
    }

    //把撤销/重做按钮恢复为撤销状态
    static void resetUndoRedoButton(VignetteActivity activity) {
        // Tag 0 is the first change since creation. Here the undo image is set and the tag moves
        // to 1, so the rotation check below does not fire for it.
        if (Integer.valueOf(activity.undoRedoButton.getTag().toString()).intValue() == 0) {
            activity.undoRedoButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoButton.setTag(Integer.valueOf(1));
        }
        // Tag 2 means the icon is still turned by undo, and rotating it from 180 to 360 degrees
        // brings it upright as redo does. Tag 1 passes through both checks unchanged.
        if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString()).intValue()) {
            Animation rotateAnimation = new RotateAnimation(180f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(500);
            rotateAnimation.setFillAfter(true);
            activity.undoRedoButton.startAnimation(rotateAnimation);
            activity.undoRedoButton.setTag(Integer.valueOf(1));
        }
    }

    //切换到确认按钮
    static void showOkButton(VignetteActivity activity) {
        // The tag becomes 0 as the shrink starts, not when it ends, so any tag check during the
        // 500 ms already sees 0.
        ScaleAnimation btnAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        btnAnimation.setDuration(500);
        btnAnimation.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(btnAnimation);
        btnAnimation.setAnimationListener(new VignetteAnimationListener(activity));
        activity.confirmCancelButton.setTag(Integer.valueOf(0));
    }

	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int screenWidth, dragWidth;
        String string;
        // popupXOffset centres the popup: a screen 720 wide and a 600-pixel background give 360 -
        // 300 = 60. A showing popup is dismissed and shown again to take the new offset.
        // Orientations other than landscape and portrait leave the offset alone.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            dragWidth = getResources().getDrawable(R.drawable.colorchoosebg).getIntrinsicWidth();
            popupXOffset = screenWidth/2-dragWidth/2;
            if (colorPopup.isShowing()){
            	colorPopup.dismiss();
            	colorPopup.showAsDropDown(anchorLayout,popupXOffset, popupYOffset);
                }
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            dragWidth = getResources().getDrawable(R.drawable.colorchoosebg).getIntrinsicWidth();
            popupXOffset = screenWidth/2-dragWidth/2;
            if (colorPopup.isShowing()){
            	colorPopup.dismiss();
            	colorPopup.showAsDropDown(anchorLayout,popupXOffset, popupYOffset);
            }
        }
    	// The title and the chooser's two labels are reloaded only when the language code differs
    	// from the recorded one. Otherwise the image view's saveState runs instead.
    	if (currentLanguage.compareTo(newConfig.locale.getLanguage()) != 0){
    			string = this.getResources().getString(R.string.vignette);
        		titleText.setText(string);
        		if (colorPopup != null) {
                	TextView colorText = (TextView)colorPopup.getContentView().findViewById(R.id.chooseOpacityTV);
            		colorText.setText(R.string.opacity);
            		colorText = (TextView) colorPopup.getContentView().findViewById(R.id.setcolor);
            		colorText.setText(R.string.setopacity);
            	}
        		currentLanguage = newConfig.locale.getLanguage();
    	} else {
    		toneProcessView.saveState();
    	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.toplensfilter);
        toneProcessView = (AnimationImageView) findViewById(R.id.toneProcessIV);
        
        String msg;
        extras = getIntent().getExtras();
        try {
          // sourceBitmap is the shared CurrentImage bitmap itself, so the setPixels calls below
          // change that shared image and need it to be mutable. If it is null, nativeParams stays
          // null, which onKeyDown checks for.
          sourceBitmap = CurrentImage.image;
          if (sourceBitmap != null) {
        	  toneProcessView.setImageBitmap(sourceBitmap);
        	  
        	  imageWidth = sourceBitmap.getWidth();
        	  imageHeight = sourceBitmap.getHeight();
        	  
        	  try
              {
                // A 1000 x 800 image needs 800,000 ints, about 3.2 MB, so this allocation has its
                // own guard.
                pixels = new int[imageWidth * imageHeight];
              }
              catch (OutOfMemoryError oe)
              {
                pixels = null;
                msg = "Memory is not enough!";
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                finish();
              }
        	  
        	  if (pixels != null) {
        	    sourceBitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        	  }
              AicoNativeInterface.setSourceImage(pixels);
              
              nativeParams = new ImageParams();
              // With no source pixels set and pixels as the destination, the operation writes its
              // result straight into this activity's buffer.
              nativeParams.setSrcPixels(null);
              nativeParams.setWidth(imageWidth);
              nativeParams.setHeight(imageHeight);
              nativeParams.setDstPixels(pixels);
              lastProgress = 0;
              // Strength starts at 0, matching the tone bar's starting progress.
              nativeParams.setStrength(0);
              nativeParams.setColorA(0xFFFF0000);
              opacity = 191;
              nativeParams.vignetteRadius = opacity;
              
              
              // Runs once at strength 0, so the image shown on entry already comes from the native
              // result.
              if (NativeImageOps.applyOperation((byte) 43, nativeParams)) {
                if (pixels != null) {
                  sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                  toneProcessView.setImageBitmap(sourceBitmap);
                }
              }
          }          
        } catch (OutOfMemoryError oe){
          msg = "Memory is not enough!";
          Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
          finish();
        }
        View contentView = getLayoutInflater().inflate(R.layout.bubble, null, false);
        // The bubble is fixed at 80 by 66 pixels and is not focusable, while the colour popup
        // wraps its content.
        bubblePopup = new PopupWindow(contentView, 80, 66,false);
        contentView  = getLayoutInflater().inflate(R.layout.vignettechoose, null, false);
        colorPopup = new PopupWindow(contentView,LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);

        getWindowManager().getDefaultDisplay().getWidth();
        opacityText = (TextView) contentView.findViewById(R.id.opacityprogress);
        // 191 of 255 is 74.9 percent, which this starting label shows as 75%.
        opacityText.setText("75%");
        opacitySeekBar = (SeekBar)contentView.findViewById(R.id.opacityseek);
        opacitySeekBar.setOnTouchListener(new VignetteColorTouchListener(this));
        // Progress is set before the change listener is attached, so the starting value does not
        // reach VignetteSeekBarListener.
        opacitySeekBar.setProgress(opacity);
        opacitySeekBar.setOnSeekBarChangeListener(new VignetteSeekBarListener(this));

        colorLayout = (RelativeLayout) contentView.findViewById(R.id.choosecolor);
        colorLayout.setOnClickListener(new VignetteConfirmClickListener(this));
        anchorLayout = (RelativeLayout) findViewById(R.id.toplenstop);

        Display display = getWindowManager().getDefaultDisplay();
        int displayWidth = display.getWidth();
        int displayHeight = display.getHeight();
        // The y offset scales with the longer screen side: 1280 by 720 gives 1280 / 80 = 16.
        popupYOffset = Math.max(displayWidth, displayHeight) / 80;

		Drawable drawableColorPopup = getResources().getDrawable(R.drawable.colorchoosebg);
    	int intrinsicWidth = drawableColorPopup.getIntrinsicWidth();
    	// Uses the same centring as onConfigurationChanged, with the display width at creation.
    	popupXOffset = displayWidth/2 - intrinsicWidth/2;

        
        firstColorView = (ImageView) findViewById(R.id.firstcolor);

        int firstColor = Color.argb(opacity, 0, 0, 0);
        fillViewWithColor(firstColorView, firstColor);
        
        firstColorView.setOnClickListener(new VignetteShowPopupClickListener(this));
        
        undoRedoButton = (ImageView) findViewById(R.id.toneUndoAndRedoIV);
        undoRedoButton.setOnClickListener(new VignetteToggleClickListener(this));
        // The helpers parse tags through toString and Integer.valueOf, so each tag must stay an
        // integer value.
        undoRedoButton.setTag(Integer.valueOf(0));
        
        titleText = (TextView) findViewById(R.id.toneProcessTV); 
        String string = this.getResources().getString(R.string.vignette);
        titleText.setText(string); 
        confirmCancelButton = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
        confirmCancelButton.setOnClickListener(new VignetteBackClickListener(this));
        confirmCancelButton.setTag(Integer.valueOf(1));
        
        ImageView toneMinusIV = (ImageView) findViewById(R.id.toneMinusIV);
        toneMinusIV.setOnClickListener(new VignetteDecrementClickListener(this));
        
        ImageView tonePlusIV = (ImageView) findViewById(R.id.tonePlusIV);
        tonePlusIV.setOnClickListener(new VignettePlusClickListener(this));
    
        toneSeekBar = (SeekBar) findViewById(R.id.toneProcessSB);
        // The range is 0 to 100. Progress is set before the listeners are attached, so creation
        // triggers no processing.
        toneSeekBar.setMax(100);
        toneSeekBar.setProgress(0);
        
        toneSeekBar.setOnSeekBarChangeListener(new VignetteSeekListener(this));
        toneSeekBar.setOnTouchListener(new VignetteTouchListener(this));
        
        // Recorded last, as the baseline for the language check in onConfigurationChanged.
        currentLanguage = this.getResources().getConfiguration().locale.getLanguage();
    }
        
    @Override
    protected void onDestroy() {
      
      if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
    	  cachedBitmap.recycle();
      }
      
      pixels = null;
      // Pairs with setSourceImage in onCreate.
      AicoNativeInterface.freeSourceImage();
      super.onDestroy();
    }
    	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Only the first back event is handled here. Repeats and other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				// With the popup open, back only closes it and the activity stays.
				if (colorPopup.isShowing()) {
					colorPopup.dismiss();
				} else if (!colorPopup.isShowing()) {
					if (nativeParams != null) {
						// Strength 0 is applied and the result written into sourceBitmap before
						// finishing, so the shared image leaves holding the zero-strength result.
						nativeParams.setStrength(0);
					}
	                if (nativeParams != null && NativeImageOps.applyOperation((byte) 43, nativeParams)) {
	                  sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
	                }
					finish();
				}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
   	
	@Override
	protected void onPause() {
		super.onPause();
		// Closing the popup here keeps it from staying on screen while the activity is paused.
		if (colorPopup.isShowing()) {
			colorPopup.dismiss();
		} 
	}
}
