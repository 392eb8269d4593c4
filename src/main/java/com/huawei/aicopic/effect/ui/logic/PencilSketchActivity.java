package com.huawei.aicopic.effect.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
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
 * The static helpers below reach the buttons, bitmap, pixels and effect state through the activity
 * reference, so those fields stay package-visible.
 */
public class PencilSketchActivity extends BaseActivity{

    private String language;
    private Bitmap cachedBitmap;
	/*preview image*/
    AnimationImageView animationImage;
    /*undo and redo button*/
    ImageView undoRedoButton;
    /*Confirm and cancel button*/
    ImageView confirmCancelButton;

 
    SeekBar seekBar;
	Bitmap sourceBitmap;
	int[] pixels = null;
	int initialProgress;
	private Bundle extras;
	int imageHeight;
	int imageWidth; 
	PopupWindow bubblePopup = null;
	/*Creating an instance to the Native jni method to access the data from java end*/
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
			// sourceBitmap is CurrentImage.image itself; every setPixels here and in undo, redo
			// and Back handling writes into the shared image.
			sourceBitmap = CurrentImage.image;
		
		    if(sourceBitmap != null)
		    {   
		    	// Shows the unprocessed image first, so the view has a bitmap even when the native
		    	// call fails or pixels is null.
		    	animationImage.setImageBitmap(sourceBitmap);
		    	
		    	imageWidth = sourceBitmap.getWidth();
		    	imageHeight = sourceBitmap.getHeight();	
				
		        try {
		          // One int per pixel, rows packed with stride imageWidth: in a 4 x 3 image pixel
		          // (1, 2) is at index 2 * 4 + 1 = 9.
		          pixels = new int[imageWidth * imageHeight];
		        } catch (OutOfMemoryError ex) {
		          pixels = null;
                  Toast.makeText(PencilSketchActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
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
                // The seek bar starts here too (10 of 50), and redoEffect returns to this value
                // rather than the last user choice.
                initialProgress = 10;
                nativeEffect.setStrength(initialProgress);
		    
				/*33 is the native id of the pencil sketch effect*/
				if (NativeImageOps.applyOperation((byte) 33, nativeEffect)) {
					if (pixels != null){
						sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0,
								imageWidth, imageHeight);
							animationImage.setImageBitmap(sourceBitmap);
					}
				}
		    
		    }
		    
	    }catch(OutOfMemoryError ex){
	    	
        	// Catches an OutOfMemoryError from anywhere in the image setup; the view wiring below
        	// still runs afterwards.
        	Toast.makeText(PencilSketchActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
	    	finish();
	    }
	    
		LayoutInflater bubInflater = getLayoutInflater();
		View bubLayout = bubInflater.inflate(R.layout.bubble, null, false);
		// 80 x 66 pixels, not focusable, and not shown here.
		bubblePopup = new PopupWindow(bubLayout, 80, 66, false);
		
		
		/*undo redo button*/
		undoRedoButton = (ImageView)findViewById(R.id.toneUndoAndRedoIV);
		undoRedoButton.setOnClickListener(new PencilSketchToggleListener(this));
		undoRedoButton.setImageDrawable(getResources().getDrawable(R.drawable.undo_redo_btn_selector));
		// Tag 1 marks the undo state and 2 the redo state after undoEffect; resetUndoRedoButton
		// also handles 0. Tags are parsed through toString, so they must stay integers.
		undoRedoButton.setTag(1);
		
		/*Label describing the current effect*/		 
		TextView textPreviewProcess = (TextView)findViewById(R.id.toneProcessTV);		
		textPreviewProcess.setText(R.string.pencil_sketch);
		
		/*Confirm Cancel button to confirm/cancel the operations*/
		confirmCancelButton = (ImageView)findViewById(R.id.toneConfirmAndCancelIV);
		confirmCancelButton.setImageDrawable(getResources().getDrawable(R.drawable.ok_btn_selector));
		confirmCancelButton.setTag(0);
		confirmCancelButton.setOnClickListener(new PencilSketchExitListener(PencilSketchActivity.this));
		
		/*Minus button to decrement seek bar progress value*/
		ImageView minusButton = (ImageView)findViewById(R.id.toneMinusIV);
		minusButton.setOnClickListener(new PencilSketchDecrementListener(PencilSketchActivity.this));
		
		/*Plus button to increment seek bar progress value*/
		ImageView plusButton = (ImageView)findViewById(R.id.tonePlusIV);
		plusButton.setOnClickListener(new PencilSketchIncrementListener(PencilSketchActivity.this));
		
		/*seek bar*/
        seekBar = (SeekBar)findViewById(R.id.toneProcessSB);
        seekBar.setMax(50);
        // Set before the listener is attached, so this starting value is not reported to
        // PencilSketchSeekBarListener.
        seekBar.setProgress(initialProgress);
        seekBar.setOnSeekBarChangeListener(new PencilSketchSeekBarListener(PencilSketchActivity.this));
        seekBar.setOnTouchListener(new PencilSketchBubbleTouchListener(PencilSketchActivity.this));
        
        language = getResources().getConfiguration().locale.getLanguage();

    }
    
    
	/**
	 * Refreshes the label when the language changes, otherwise keeps the preview state
	 * */
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		// A different language code means the label must be reloaded; the new code is kept for the
		// next comparison.
		if(language.compareTo(newConfig.locale.getLanguage()) != 0 )
		{
			TextView textPreviewProcess = (TextView)findViewById(R.id.toneProcessTV);		
			textPreviewProcess.setText(R.string.pencil_sketch);
			language = newConfig.locale.getLanguage();
			
		}
		else
		{
			
			animationImage.saveState(); 
		}
		// Activity requires this super call and throws SuperNotCalledException without it.
		super.onConfigurationChanged(newConfig);
	}
    
    @Override
    protected void onDestroy() {
    	if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
			cachedBitmap.recycle();
		}
		pixels = null;
		AicoNativeInterface.freeSourceImage();
		super.onDestroy();
    }
   
   
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown handles all other keys
	    boolean res = true;
    	// A repeat count of 0 acts only on the first press, so holding Back does not rerun the
    	// native call.
    	if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {

			// The same strength -1 that undoEffect applies; the result is written into the shared
			// image before finish().
			if (nativeEffect != null) nativeEffect.setStrength(-1);
			if (nativeEffect != null && NativeImageOps.applyOperation((byte) 33, nativeEffect)) {
				sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0,	imageWidth, imageHeight);
			}
			finish();
		} 
	    else 
	    {
			res = super.onKeyDown(keyCode, event);
		}
		// Returning true consumes Back here, so the default back handling does not also run.
		return res;
    }
    
    /*Turns the undo/redo button into redo, applies strength -1 and hides the confirm button*/
    static void undoEffect(PencilSketchActivity activity) {
        RotateAnimation rotate = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.setAnimation(rotate);
        activity.undoRedoButton.startAnimation(rotate);
        activity.undoRedoButton.setTag(2);
        if (activity.nativeEffect != null) activity.nativeEffect.setStrength(-1);
        // Undo and redo rerun the native effect themselves; the preview changes only when the call
        // succeeds.
        if (activity.nativeEffect != null && NativeImageOps.applyOperation((byte) 33, activity.nativeEffect)) {
            activity.sourceBitmap.setPixels(activity.pixels, 0, activity.imageWidth, 0, 0, activity.imageWidth, activity.imageHeight);
            activity.animationImage.setImageBitmap(activity.sourceBitmap);
        }
        ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setDuration(500L);
        shrink.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(shrink);
        shrink.setAnimationListener(new PencilSketchCancelAnimationListener(activity));
    }
    
    /*Turns the undo/redo button back into undo, reapplies the stored strength and hides the confirm button*/
    static void redoEffect(PencilSketchActivity activity) {
        // Starts at 180, the same visual angle undoEffect left at -180, and ends upright at 360.
        RotateAnimation rotate = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.startAnimation(rotate);
        activity.undoRedoButton.setTag(1);
        // Reapplies initialProgress (10), not the strength last chosen on the seek bar.
        if (activity.nativeEffect != null) activity.nativeEffect.setStrength(activity.initialProgress);
        if (activity.nativeEffect != null && NativeImageOps.applyOperation((byte) 33, activity.nativeEffect)) {
            activity.sourceBitmap.setPixels(activity.pixels, 0, activity.imageWidth, 0, 0, activity.imageWidth, activity.imageHeight);
            activity.animationImage.setImageBitmap(activity.sourceBitmap);
        }
        ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setDuration(500L);
        shrink.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(shrink);
        shrink.setAnimationListener(new PencilSketchOkTagAnimationListener(activity));
    }
    
    /*Puts the undo/redo button back into its undo state*/
    static void resetUndoRedoButton(PencilSketchActivity activity) {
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
    static void hideConfirmButton(PencilSketchActivity activity) {
        ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setDuration(500L);
        shrink.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(shrink);
        shrink.setAnimationListener(new PencilSketchOkAnimationListener(activity));
        // The tag is reset at once, before the shrink animation ends.
        activity.confirmCancelButton.setTag(0);
    }
	
}
