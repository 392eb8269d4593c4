package com.huawei.aicopic.effect.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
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

/**
 * The static helpers below reach the buttons, seek bar and effect state through the activity
 * reference, so those fields stay package-visible rather than private.
 */
public class LemoActivity extends BaseActivity{

    private String language;
	private Bitmap sourceBitmap;
	/*preview image*/
    AnimationImageView animationImage;
    /*undo and redo button*/
    ImageView undoRedoButton;
    /*Confirm and cancel button*/
    ImageView confirmCancelButton;

    SeekBar seekBar;
    
    Bitmap resultBitmap; 
	int[] pixels = null;
	int initialProgress;
	private Bundle extras;
	int imageHeight;
	int imageWidth; 
	PopupWindow bubblePopup = null;

	ImageParams nativeEffect;
	
	/**called when the activity is first created.*/
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Must run before setContentView; requesting a window feature after the content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.toneprocess);
		animationImage = (AnimationImageView) findViewById(R.id.toneProcessIV);
		
		extras  = getIntent().getExtras(); 
 
		
		try
	    { 
			// resultBitmap later points at this same object, so every setPixels below writes into
			// the shared CurrentImage.image, not a copy.
			sourceBitmap = CurrentImage.image;
		
		    if(sourceBitmap != null)
		    { 
		    	imageWidth = sourceBitmap.getWidth();
		    	imageHeight = sourceBitmap.getHeight();	
				
		        try {
		          // One int per pixel: a 1024 x 768 image needs 786,432 ints, about 3 MB.
		          pixels = new int[imageWidth * imageHeight];
		        } catch (OutOfMemoryError ex) {
		          pixels = null;
		          Toast.makeText(LemoActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
				  // finish() only schedules the close; the rest of onCreate still runs with pixels
				  // null, hence the null checks further down.
				  finish();
		        }
		        
		        if (pixels != null) {
					/**
					 * Refer: android.graphics.bitmapExtern public void
					 * getPixels (int[] pixels, int offset, int stride, int x, int y, int
					 * width, int height) pixels - The array that receives the argb values
					 * offset - Number of values to skip before the first color in the array
					 * of colors. stride - The number of array elements to skip between each
					 * row. x-the x coordinate of the first color to read from the bitmap y-
					 * the y coordinate of the first color to read from the bitmap width- the
					 * number of colors to read from each row height- the number of rows to
					 * read
					 * */
				sourceBitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth,
							imageHeight);
				}
		        
		        // The same array is handed to setSourceImage and set as the destination; after a
		        // successful applyOperation the preview is read back from it.
		        AicoNativeInterface.setSourceImage(pixels);
				/*Creating an instance to the Native jni method to access the data from java end*/
				nativeEffect = new ImageParams();
                nativeEffect.setSrcPixels(null);
                nativeEffect.setDstPixels(pixels);
                nativeEffect.setWidth(imageWidth);
                nativeEffect.setHeight(imageHeight);
                // Must match the seek bar's starting progress (50 of 100) set further down;
                // redoEffect also returns the bar to this value.
                initialProgress = 50;
                nativeEffect.setStrength(initialProgress);
                
        		resultBitmap = sourceBitmap;
        		
        		
				/*37 is the native id of the lomo effect*/
				if (NativeImageOps.applyOperation((byte) 37, nativeEffect)) {
					if (pixels != null){
						resultBitmap.setPixels(pixels, 0, imageWidth, 0, 0,
								imageWidth, imageHeight);
							animationImage.setImageBitmap(resultBitmap);
					}
				}
		    
		    }
		    
	    }catch(OutOfMemoryError ex){
	    	
        	// Catches an OutOfMemoryError from anywhere in the image setup; the view wiring below
        	// still runs afterwards.
        	Toast.makeText(LemoActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
	    	finish();
	    }
	    
		LayoutInflater bubInflater = getLayoutInflater();
		View bubLayout = bubInflater.inflate(R.layout.bubble, null, false);
		// 80 x 66 pixels, not focusable, and not shown here.
		bubblePopup = new PopupWindow(bubLayout, 80, 66, false);
		
		
		/*undo redo button*/
		undoRedoButton = (ImageView)findViewById(R.id.toneUndoAndRedoIV);
		undoRedoButton.setOnClickListener(new LemoToggleListener(LemoActivity.this));
		undoRedoButton.setImageDrawable(getResources().getDrawable(R.drawable.undo_redo_btn_selector));
		// Tag 1 marks the undo state and 2 the redo state after undoEffect; resetUndoRedoButton
		// also handles 0. Tags are parsed through toString, so they must stay integers.
		undoRedoButton.setTag(1);
		
		/*Label describing the current effect*/		 
		TextView textPreviewProcess = (TextView)findViewById(R.id.toneProcessTV);		
		textPreviewProcess.setText(R.string.lomo_tv);
		
		/*Confirm Cancel button to confirm/cancel the operations*/
		confirmCancelButton = (ImageView)findViewById(R.id.toneConfirmAndCancelIV);
		confirmCancelButton.setOnClickListener(new LemoExitListener(LemoActivity.this));
		confirmCancelButton.setImageDrawable(getResources().getDrawable(R.drawable.ok_btn_selector));
		confirmCancelButton.setTag(0);
		
		/*Minus button to decrement seek bar progress value*/
		ImageView minusButton = (ImageView)findViewById(R.id.toneMinusIV);
		minusButton.setOnClickListener(new LemoDecrementListener(LemoActivity.this));
		
		/*Plus button to increment seek bar progress value*/
		ImageView plusButton = (ImageView)findViewById(R.id.tonePlusIV);
		plusButton.setOnClickListener(new LemoIncrementListener(LemoActivity.this));
		
		/*seek bar*/
        seekBar = (SeekBar)findViewById(R.id.toneProcessSB);
        seekBar.setMax(100);
        seekBar.setProgress(50);
        // The progress is set before the listener is attached, so this starting value is not
        // reported to LemoSeekBarListener.
        seekBar.setOnSeekBarChangeListener(new LemoSeekBarListener(LemoActivity.this));
        seekBar.setOnTouchListener(new LemoBubbleTouchListener(LemoActivity.this));
        
        language = getResources().getConfiguration().locale.getLanguage();

    }
    
	/**
	 * Refreshes the label when the language changes, otherwise keeps the preview state
	 * */
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		// A different language code means the label's string resource must be reloaded; the new
		// code is kept for the next comparison.
		if(language.compareTo(newConfig.locale.getLanguage()) != 0 )
		{
			TextView textPreviewProcess = (TextView)findViewById(R.id.toneProcessTV);		
			textPreviewProcess.setText(R.string.lomo_tv);
			language = newConfig.locale.getLanguage();
			
		}
		else
		{
			
			animationImage.saveState(); 
		}
		// Activity requires this super call and throws SuperNotCalledException without it.
		super.onConfigurationChanged(newConfig);
	}
    
    public void onBackPressed() {
    	
    	// Reruns the effect at strength 0 and writes the result into resultBitmap, the shared
    	// CurrentImage.image, before the activity closes.
    	if (nativeEffect != null) {
    	nativeEffect.setStrength(0);
		if (NativeImageOps.applyOperation((byte) 37, nativeEffect)) {
			resultBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth,
					imageHeight);
		}
    	}
		super.onBackPressed();
    }
    
    @Override
    protected void onDestroy() {
    	// Releases what setSourceImage registered in onCreate.
    	AicoNativeInterface.freeSourceImage();
		pixels = null;
        super.onDestroy();
    }
    
    /*Turns the undo/redo button into redo, sets the strength to zero and hides the confirm button*/
    static void undoEffect(LemoActivity activity) {
        // Rotates about its own center to -180 and keeps that pose through fillAfter; redoEffect
        // starts at 180, the same visual angle, and ends upright at 360.
        RotateAnimation rotate = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.setAnimation(rotate);
        activity.undoRedoButton.startAnimation(rotate);
        activity.undoRedoButton.setTag(2);
        // Undo here only moves the seek bar. setProgress reports to the listener only when the
        // value changes, so nothing is reported if the bar is already at 0.
        activity.seekBar.setProgress(0);
        // Scales to zero about the center over 500 ms and stays collapsed because of fillAfter.
        ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setDuration(500L);
        shrink.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(shrink);
        shrink.setAnimationListener(new LemoCancelAnimationListener(activity));
    }
    
    /*Turns the undo/redo button back into undo, restores the strength and hides the confirm button*/
    static void redoEffect(LemoActivity activity) {
        RotateAnimation rotate = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.startAnimation(rotate);
        activity.undoRedoButton.setTag(1);
        // Restores initialProgress (50), not the value the user last chose.
        activity.seekBar.setProgress(activity.initialProgress);
        ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setDuration(500L);
        shrink.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(shrink);
        shrink.setAnimationListener(new LemoOkAnimationListener(activity));
    }
    
    /*Puts the undo/redo button back into its undo state*/
    static void resetUndoRedoButton(LemoActivity activity) {
        // Tag 0 only swaps the drawable back; tag 2 also rotates the flipped icon upright.
        if (Integer.valueOf(activity.undoRedoButton.getTag().toString()).intValue() == 0) {
            activity.undoRedoButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoButton.setTag(1);
        }
        if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString()).intValue()) {
            Animation rotate = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotate.setDuration(500L);
            rotate.setFillAfter(true);
            activity.undoRedoButton.startAnimation(rotate);
            activity.undoRedoButton.setTag(1);
        }
    }
    
    /*Shrinks the confirm/cancel button away*/
    static void hideConfirmButton(LemoActivity activity) {
        ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setDuration(500L);
        shrink.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(shrink);
        shrink.setAnimationListener(new LemoAnimationEndListener(activity));
        // The tag is reset at once, before the shrink animation ends.
        activity.confirmCancelButton.setTag(0);
    }
	
}
