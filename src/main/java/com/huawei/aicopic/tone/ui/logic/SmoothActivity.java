/*
 * Applies native image operation 15 to the shared current image, with the strength limited to a
 * seek bar running from 0 to 3 and starting at 1. onCreate fills one int array from the bitmap and
 * registers it natively as the source. The same array serves as the ImageParams destination, so
 * each successful call is copied back into the bitmap and shown. applyEffect reruns the operation
 * with the processor's current settings; undo and redo call it after moving the slider, and other
 * helpers animate the undo/redo and confirm buttons through integer view tags. Back reruns at
 * strength 0 and onDestroy frees the native source.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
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

public class SmoothActivity extends BaseActivity
{
	/**
	 * Null unless onCreate found a bitmap; onBackPressed relies on that to skip the native call.
	 */
	ImageParams nativeProcessor;
	SeekBar progressBar;
	private AnimationImageView processView;
	ImageView undoRedoView;
	ImageView confirmCancelView;
	/**
	 * Refers to the same Bitmap as CurrentImage.image, so pixel writes here are visible wherever
	 * that image is used.
	 */
	private Bitmap sourceBitmap;
	/**
	 * Strength last chosen on the 0 to 3 scale; redo restores the slider to this value.
	 */
	int progress;
	/**
	 * Private, unlike the sharpen variant, so outside classes reach the image only through
	 * applyEffect.
	 */
	private int[] pixels = null;
	private int imageWidth = 0;
	private int imageHeight = 0;
	PopupWindow bubblePopup = null;
	/**
	 * Strength 0 is pushed through operation 15 and copied into the shared bitmap before the
	 * default back handling finishes the activity.
	 */
	@Override
	public void onBackPressed()
	{
		if (nativeProcessor != null)
		{
			nativeProcessor.setStrength(0);
			if (NativeImageOps.applyOperation((byte) 15, nativeProcessor))
			{
				sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
			}
		}
		super.onBackPressed();
	}
	
	/**
	 * Compared with each new configuration's language to decide whether the title must be
	 * reloaded.
	 */
	private String currentLanguage; 
	/**
	 * A new language re-reads the title resource; any other change keeps the title and calls
	 * saveState on the image view.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		if (currentLanguage.compareTo(newConfig.locale.getLanguage()) != 0)
		{
			TextView titleTV = (TextView) this.findViewById(R.id.toneProcessTV);
			titleTV.setText(R.string.smooth_tv);
			currentLanguage = newConfig.locale.getLanguage();
		}
		else
		{
			processView.saveState();
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Setup runs in a fixed order: window feature before setContentView, then buffer, native
	 * source and processor, then widgets and their listeners.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.toneprocess);
		processView = (AnimationImageView) this.findViewById(R.id.toneProcessIV);
		try
		{
			sourceBitmap = CurrentImage.image;
		}
		catch (OutOfMemoryError error)
		{
			Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
			this.finish();
		}
		try
		{
			if (sourceBitmap != null)
			{
				imageWidth = sourceBitmap.getWidth();
				imageHeight = sourceBitmap.getHeight();
				try
				{
					// For a 1200 by 900 bitmap this allocates 1080000 ints.
					pixels = new int[imageWidth * imageHeight];
				}
				catch (OutOfMemoryError e)
				{
					pixels = null;
					Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
					this.finish();
				}
				// Skipped when allocation failed, leaving the bitmap's pixels unread.
				if (pixels != null)
				{
					sourceBitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
				}
				// The array given here as the native source is the same one set as the destination
				// two lines below.
				AicoNativeInterface.setSourceImage(pixels);
				nativeProcessor = new ImageParams();
				nativeProcessor.setDstPixels(pixels);
				nativeProcessor.setWidth(imageWidth);
				nativeProcessor.setHeight(imageHeight);
				// Starts at 1 of 3 rather than 0, so the image shown on entry already has the
				// operation applied at strength 1.
				progress = 1;
				nativeProcessor.setStrength(progress);
				// On failure the bitmap and view keep their previous contents.
				if (NativeImageOps.applyOperation((byte) 15, nativeProcessor))
				{
					if (pixels != null)
					{
						sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
						processView.setImageBitmap(sourceBitmap);
					}
				}
			}
		}
		catch (OutOfMemoryError error)
		{
			Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
			this.finish();
		}
		
		View layout = getLayoutInflater().inflate(R.layout.bubble, null, false);
		bubblePopup = new PopupWindow(layout, 80, 66, false);		
		
		undoRedoView = (ImageView) this.findViewById(R.id.toneUndoAndRedoIV);
		undoRedoView.setOnClickListener(new SmoothModeClickListener(this));
		undoRedoView.setImageDrawable(getResources().getDrawable(R.drawable.undo_redo_btn_selector));
		undoRedoView.setTag(1);
		TextView titleTV = (TextView) this.findViewById(R.id.toneProcessTV);
		titleTV.setText(R.string.smooth_tv);
		confirmCancelView = (ImageView) this.findViewById(R.id.toneConfirmAndCancelIV);
		confirmCancelView.setOnClickListener(new SmoothBackClickListener(this));
		confirmCancelView.setImageDrawable(getResources().getDrawable(R.drawable.ok_btn_selector));
		confirmCancelView.setTag(0);
		ImageView imageView = (ImageView) this.findViewById(R.id.toneMinusIV);
		imageView.setOnClickListener(new SmoothMinusClickListener(this));
		imageView = (ImageView) this.findViewById(R.id.tonePlusIV);
		imageView.setOnClickListener(new SmoothPlusClickListener(this));
		progressBar = (SeekBar) this.findViewById(R.id.toneProcessSB);
		// A maximum of 3 gives four slider positions, 0 through 3, matching the strength scale
		// used here.
		progressBar.setMax(3);
		// Set before the listener is attached, so no change callback fires for the starting value.
		progressBar.setProgress(1);	
		progressBar.setOnSeekBarChangeListener(new SmoothSeekBarListener(this));
		progressBar.setOnTouchListener(new SmoothBubbleTouchListener(this));
		
		// Taken from the current resources so the first configuration change has a baseline.
		currentLanguage = this.getResources().getConfiguration().locale.getLanguage();
	}

	/**
	 * Reruns operation 15 with whatever strength the processor holds and, on success, copies the
	 * buffer into the bitmap and hands it to the view again; on failure nothing on screen changes.
	 */
	final void applyEffect()
	{
		if (NativeImageOps.applyOperation((byte) 15, nativeProcessor))
		{
			sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
			processView.setImageBitmap(sourceBitmap);
		}
	}

	// Sets the seek bar to 0, reapplies the effect and turns the undo button into a redo button (tag 2)
	static void undo(SmoothActivity activity)
	{
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setDuration(500L);
		rotateAnimation.setFillAfter(true);
		activity.undoRedoView.setAnimation(rotateAnimation);
		activity.undoRedoView.startAnimation(rotateAnimation);
		activity.undoRedoView.setTag(2);
		// setProgress first notifies the registered seek bar listener; applyEffect then runs with
		// the processor as that leaves it.
		activity.progressBar.setProgress(0);
		activity.applyEffect();
		// The confirm view shrinks to nothing over 500 ms and stays hidden through fill-after.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(500L);
		scaleAnimation.setFillAfter(true);
		activity.confirmCancelView.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new SmoothCancelAnimationListener(activity));
	}

	// Restores the last progress, reapplies the effect and turns the button back into an undo button (tag 1)
	static void redo(SmoothActivity activity)
	{
		// Rotating from 180 to 360 degrees brings the icon back to the orientation it had before
		// undo.
		RotateAnimation rotateAnimation = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setDuration(500L);
		rotateAnimation.setFillAfter(true);
		activity.undoRedoView.startAnimation(rotateAnimation);
		activity.undoRedoView.setTag(1);
		// Puts the slider back to the stored progress, for example 2 after an undo had dropped it
		// to 0.
		activity.progressBar.setProgress(activity.progress);
		activity.applyEffect();
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(500L);
		scaleAnimation.setFillAfter(true);
		activity.confirmCancelView.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new SmoothConfirmAnimationListener(activity));
	}

	// Brings the undo/redo button back into its undo state (tag 1)
	static void resetUndoButton(SmoothActivity activity)
	{
		// Tag 0 becomes 1 with the undo drawable; the following check then finds 1, so no rotation
		// runs in that case.
		if (Integer.valueOf(activity.undoRedoView.getTag().toString()) == 0)
		{
			activity.undoRedoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
			activity.undoRedoView.setTag(1);
		}
		// A tag of 2, set by undo, means the icon is still flipped and needs the closing half
		// turn.
		if (2 == Integer.valueOf(activity.undoRedoView.getTag().toString()))
		{
			Animation animation = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			animation.setDuration(500L);
			animation.setFillAfter(true);
			activity.undoRedoView.startAnimation(animation);
			activity.undoRedoView.setTag(1);
		}
	}

	/**
	 * Hides the confirm view with a 500 ms shrink and sets its tag to 0 immediately rather than
	 * from the listener.
	 */
	static void hideConfirmButton(SmoothActivity activity)
	{
		ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(500L);
		animation.setFillAfter(true);
		activity.confirmCancelView.startAnimation(animation);
		animation.setAnimationListener(new SmoothOkAnimationListener(activity));
		activity.confirmCancelView.setTag(0);
	}
	
	@Override
	protected void onDestroy()
	{
		// Frees the native source registered in onCreate before the activity's own teardown.
		AicoNativeInterface.freeSourceImage();
		pixels = null;
		super.onDestroy();
	}
	
}
