/*
 * Previews a fixed "old" effect on the shared current image and lets the user switch it off and on
 * again. onCreate copies the bitmap's ARGB pixels into an array, registers that array with the
 * native layer, and wraps it with the image size and a strength in an ImageParams. refreshPreview
 * runs native operation 42 on it and writes the array back into the bitmap shown. The static
 * undoEffect and redoEffect set the strength to 0 or 100, rerun the effect and flip the undo
 * button's tag. Back press reruns at strength 0 before leaving, and onDestroy releases the
 * registered native image.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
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

public class OldActivity extends BaseActivity{

	/**
	 * Width is the row stride for getPixels and setPixels, and width times height sizes the pixel
	 * buffer.
	 */
	private int imageHeight;
	private int imageWidth;
	/**
	 * Row-major ARGB buffer with one int per pixel, used as the native destination; a 640x480
	 * image gives 307200 entries.
	 */
	private int[] pixels = null;
	private Bitmap sourceBitmap = null;
	/**
	 * Assigned the same object as sourceBitmap, so writing pixels here changes the shared current
	 * image in place.
	 */
	private Bitmap resultBitmap = null;
	/**
	 * Stays null when there is no current image, which is why undo, redo and back press check it
	 * before use.
	 */
	ImageParams nativeEffect;
	/*preview image*/
    private AnimationImageView animationImage;
    /*undo and redo button*/
    ImageView undoRedoButton;
    /*Confirm and cancel button*/
    ImageView confirmCancelButton;
    private String language;

    /*Applies the old effect (native id 42) and shows the result*/
    final void refreshPreview() 
    {
        // The native call runs first, and the copy back happens only when it reports success and
        // the buffer exists.
        if (NativeImageOps.applyOperation((byte) 42, OldActivity.this.nativeEffect) && pixels!=null) 
        {
            // Offset 0 and stride imageWidth put pixel (x, y) at index y*imageWidth+x, the same
            // layout getPixels filled.
            resultBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
        	animationImage.setImageBitmap(resultBitmap);
        }
     }

	/**called when the activity is first created.*/
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.inverteffect);
		animationImage = (AnimationImageView)findViewById(R.id.invertProcessIV);
				
		try
		{
			sourceBitmap = CurrentImage.image;
		    if(sourceBitmap != null) 
		    {
		    	imageWidth = sourceBitmap.getWidth();
		    	imageHeight = sourceBitmap.getHeight();
		                
		    	try 
		    	{
		    		// A failed allocation is caught here on its own; finish() only schedules the
		    		// close, so the rest of onCreate still runs with pixels null.
		    		pixels = new int[imageWidth * imageHeight];
		    	}
		    	catch (OutOfMemoryError ex) {
		    		pixels = null;
		    		Toast.makeText(OldActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
		    		finish();
		        }
		                
		    	if (pixels != null) 
		    	{
					sourceBitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
				}
		                
		    	// Registers the buffer with the native layer before any apply call; onDestroy
		    	// pairs this with freeSourceImage.
		    	AicoNativeInterface.setSourceImage(pixels);

		    	/*Creating an instance to the Native jni method to access the data from java end*/
		    	nativeEffect = new ImageParams();
		    	nativeEffect.setSrcPixels(null);
		    	nativeEffect.setDstPixels(pixels);
		    	nativeEffect.setWidth(imageWidth);
		    	nativeEffect.setHeight(imageHeight);
		    	// 100 is the level redoEffect restores, while undo and back press use 0.
		    	nativeEffect.setStrength(100);
	            resultBitmap = sourceBitmap;
	            refreshPreview();
		    }
		}		    
	    catch(OutOfMemoryError ex)
		{
			Toast.makeText(OldActivity.this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
			finish();
		}
		    
		
		/*undo redo button*/
		undoRedoButton = (ImageView)findViewById(R.id.invertUndoAndRedoIV);
		undoRedoButton.setOnClickListener(new OldModeClickListener(OldActivity.this));
		undoRedoButton.setImageDrawable(getResources().getDrawable(R.drawable.undo_redo_btn_selector));
		// Tag 1 marks the undo face; undoEffect changes it to 2 and redoEffect sets it back to 1.
		undoRedoButton.setTag(1);
				
		/*Label describing the current effect*/		 
		TextView textPreviewProcess = (TextView)findViewById(R.id.invertProcessTV);		
		textPreviewProcess.setText(R.string.old_tv);
		
		/*Confirm Cancel button to confirm/cancel the operations*/
		confirmCancelButton = (ImageView)findViewById(R.id.invertConfirmAndCancelIV);
		confirmCancelButton.setOnClickListener(new OldConfirmClickListener(OldActivity.this));
		confirmCancelButton.setImageDrawable(getResources().getDrawable(R.drawable.ok_btn_selector));
		confirmCancelButton.setTag(0);
		 
		// Kept so that onConfigurationChanged can tell a language change from other configuration
		// changes.
		language = getResources().getConfiguration().locale.getLanguage();
		
    }
    
	/**
	 * Refreshes the label when the language changes, otherwise keeps the preview state
	 * */
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		// A non-zero compareTo means the language changed, so only the label is reloaded; any
		// other change just saves the preview state.
		if(language.compareTo(newConfig.locale.getLanguage()) != 0 )
		{
			TextView textPreviewProcess = (TextView)findViewById(R.id.invertProcessTV);
			textPreviewProcess.setText(R.string.old_tv);
			language = newConfig.locale.getLanguage();
		}
		else
		{
			animationImage.saveState();
		}
		super.onConfigurationChanged(newConfig);
	}
    
    public void onBackPressed() {
    	
    	if (nativeEffect != null) {
    	// Strength 0 is applied to the shared bitmap before leaving, but the preview view is not
    	// refreshed.
    	nativeEffect.setStrength(0);
		if (NativeImageOps.applyOperation((byte) 42, nativeEffect)) {
			resultBitmap.setPixels(pixels, 0, imageWidth, 0,	0, imageWidth, imageHeight);
		}
    	}
    	super.onBackPressed();
    }
    
    @Override
    protected void onDestroy() {
    	pixels = null;
    	AicoNativeInterface.freeSourceImage();
    	super.onDestroy();
    }
    
    /*Turns the undo/redo button into redo, applies strength zero and hides the confirm button*/
    static void undoEffect(OldActivity activity) {
        RotateAnimation rotate = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        // fillAfter keeps the button turned 180 degrees after the 500 ms rotation, showing its
        // redo face, and tag 2 records that.
        activity.undoRedoButton.setAnimation(rotate);
        activity.undoRedoButton.startAnimation(rotate);
        activity.undoRedoButton.setTag(2);
        // Skips rerendering when setup never created the parameters.
        if (activity.nativeEffect != null) {
        activity.nativeEffect.setStrength(0);
        activity.refreshPreview();
        }
        ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setDuration(500L);
        shrink.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(shrink);
        shrink.setAnimationListener(new OldCancelAnimationListener(activity));
    }
    
    /*Turns the undo/redo button back into undo, applies full strength and hides the confirm button*/
    static void redoEffect(OldActivity activity) {
        // Rotating from 180 to 360 degrees undoes the turn made by undoEffect, so the button ends
        // upright.
        RotateAnimation rotate = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.startAnimation(rotate);
        activity.undoRedoButton.setTag(1);
        if (activity.nativeEffect != null) {
        activity.nativeEffect.setStrength(100);
        activity.refreshPreview();
        }
        ScaleAnimation shrink = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrink.setDuration(500L);
        shrink.setFillAfter(true);
        activity.confirmCancelButton.startAnimation(shrink);
        shrink.setAnimationListener(new OldOkAnimationListener(activity));
    }
    
}
