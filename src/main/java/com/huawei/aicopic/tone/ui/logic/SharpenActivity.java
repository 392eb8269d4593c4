/*
 * Applies native image operation 14 to the shared current image, with a seek bar, plus/minus
 * buttons and an undo/redo toggle around it. onCreate copies the bitmap into one int array and
 * registers that array with the native side as its source. It also passes the same array to an
 * ImageParams object as the destination, runs the operation at strength 50, and copies the array
 * back into the bitmap for display. The static helpers animate the undo/redo and confirm buttons
 * and keep their state in integer view tags. Back reruns the operation at strength 0, and
 * onDestroy releases the native source.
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

public class SharpenActivity extends BaseActivity
{
	/**
	 * Holds the destination array, image size and strength for each native call; stays null when
	 * no bitmap was available, which onBackPressed checks.
	 */
	ImageParams nativeProcessor;
	SeekBar progressBar;
	AnimationImageView processView;
	ImageView undoRedoView;
	ImageView confirmCancelView;
	/**
	 * Same Bitmap object as CurrentImage.image, so every setPixels here changes the shared image
	 * rather than a copy.
	 */
	Bitmap sourceBitmap;
	/**
	 * Last chosen strength; redo moves the seek bar back to this value, while undo itself leaves
	 * the field untouched.
	 */
	int progress;
	/**
	 * Row-major ARGB buffer of imageWidth * imageHeight entries, read from the bitmap and used as
	 * the native destination.
	 */
	int[] pixels = null;
	int imageWidth = 0;
	int imageHeight = 0;
	/**
	 * Built in onCreate from the bubble layout.
	 */
	PopupWindow bubblePopup = null;
	/**
	 * Resets strength to 0 and reruns the same operation so the shared bitmap gets that result
	 * before normal back handling; if onCreate never built the processor, it goes straight to the
	 * default behaviour.
	 */
	@Override
	public void onBackPressed()
	{
		if (nativeProcessor != null)
		{
			nativeProcessor.setStrength(0);
			if (NativeImageOps.applyOperation((byte) 14, nativeProcessor))
			{
				// Stride equals imageWidth, so a 640 by 480 image copies 307200 ints starting at
				// offset 0.
				sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
			}
		}
		super.onBackPressed();
	}
	

	/**
	 * Language code from the last check, first recorded at the end of onCreate.
	 */
	private String currentLanguage; 
	/**
	 * Only a language change re-reads the title string so it shows in the new locale; any other
	 * configuration change asks the image view to save its state instead.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		if (currentLanguage.compareTo(newConfig.locale.getLanguage()) != 0)
		{
			TextView titleTV = (TextView) this.findViewById(R.id.toneProcessTV);
			titleTV.setText(R.string.sharpen_tv);
			currentLanguage = newConfig.locale.getLanguage();
		}
		else
		{
			processView.saveState();
		}
		super.onConfigurationChanged(newConfig);
	}


	/**
	 * The window feature must be requested before setContentView, and the pixel buffer and
	 * processor are prepared before any listener is registered.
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
					// Width times height: a 1000 by 800 image needs 800000 ints, about 3.2 million
					// bytes.
					pixels = new int[imageWidth * imageHeight];
				}
				catch (OutOfMemoryError e)
				{
					// A null buffer makes the copy-out and copy-back steps below skip.
					pixels = null;
					Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
					this.finish();
				}
				if (pixels != null)
				{
					sourceBitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
				}
				// The same array object becomes the destination on the next lines, so anything
				// written to the destination lands in the array that held the input.
				AicoNativeInterface.setSourceImage(pixels);
				nativeProcessor = new ImageParams();
				nativeProcessor.setDstPixels(pixels);
				nativeProcessor.setWidth(imageWidth);
				nativeProcessor.setHeight(imageHeight);
				// Opening strength of 50; the seek bar is set to the same value below, so slider
				// and image start in step.
				progress = 50;
				nativeProcessor.setStrength(progress);
				// The bitmap is only updated and shown when the native call reports success.
				if (NativeImageOps.applyOperation((byte) 14, nativeProcessor))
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
		// 80 by 66 pixels and not focusable.
		bubblePopup = new PopupWindow(layout, 80, 66, false);		
		
		undoRedoView = (ImageView) this.findViewById(R.id.toneUndoAndRedoIV);
		undoRedoView.setOnClickListener(new SharpenModeClickListener(this));
		undoRedoView.setImageDrawable(getResources().getDrawable(R.drawable.undo_redo_btn_selector));
		// Tag 1 marks the undo state; undo switches it to 2, and redo or resetUndoButton return it
		// to 1.
		undoRedoView.setTag(1);
		TextView titleTV = (TextView) this.findViewById(R.id.toneProcessTV);
		titleTV.setText(R.string.sharpen_tv);
		confirmCancelView = (ImageView) this.findViewById(R.id.toneConfirmAndCancelIV);
		confirmCancelView.setOnClickListener(new SharpenExitClickListener(this));
		confirmCancelView.setImageDrawable(getResources().getDrawable(R.drawable.ok_btn_selector));
		// Tag 0 is also the value hideConfirmButton writes.
		confirmCancelView.setTag(0);
		ImageView imageView = (ImageView) this.findViewById(R.id.toneMinusIV);
		imageView.setOnClickListener(new SharpenDecreaseClickListener(this));
		imageView = (ImageView) this.findViewById(R.id.tonePlusIV);
		imageView.setOnClickListener(new SharpenIncreaseClickListener(this));
		progressBar = (SeekBar) this.findViewById(R.id.toneProcessSB);
		// Set before the change listener is attached, so this initial value is not reported to it.
		progressBar.setProgress(progress);		
		progressBar.setOnSeekBarChangeListener(new SharpenSeekBarListener(this));
		progressBar.setOnTouchListener(new SharpenBubbleTouchListener(this));
		
		// Recorded last so onConfigurationChanged has a language to compare against.
		currentLanguage = this.getResources().getConfiguration().locale.getLanguage();
	}

	// Sets the seek bar to 0 and turns the undo button into a redo button (tag 2)
	static void undo(SharpenActivity activity)
	{
		// Turns the icon half a turn counter-clockwise about its centre; fill-after leaves it
		// flipped as the cue for redo.
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setDuration(500L);
		rotateAnimation.setFillAfter(true);
		activity.undoRedoView.setAnimation(rotateAnimation);
		activity.undoRedoView.startAnimation(rotateAnimation);
		activity.undoRedoView.setTag(2);
		// setProgress notifies the seek bar listener registered in onCreate; this method itself
		// never reruns the native operation.
		activity.progressBar.setProgress(0);
		// Shrinks the confirm view from full size to nothing about its centre over 500 ms;
		// fill-after keeps it hidden afterwards.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(500L);
		scaleAnimation.setFillAfter(true);
		activity.confirmCancelView.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new SharpenCancelAnimationListener(activity));
	}

	// Restores the last progress and turns the button back into an undo button (tag 1)
	static void redo(SharpenActivity activity)
	{
		// Goes from 180 to 360 degrees, ending at the same visual angle undo started from.
		RotateAnimation rotateAnimation = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setDuration(500L);
		rotateAnimation.setFillAfter(true);
		activity.undoRedoView.startAnimation(rotateAnimation);
		activity.undoRedoView.setTag(1);
		// Unlike undo, returns the slider to the stored progress instead of a fixed value.
		activity.progressBar.setProgress(activity.progress);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(500L);
		scaleAnimation.setFillAfter(true);
		activity.confirmCancelView.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new SharpenOkAnimationListener(activity));
	}

	// Brings the undo/redo button back into its undo state (tag 1)
	static void resetUndoButton(SharpenActivity activity)
	{
		// Tag 0 gets the undo drawable and becomes 1; because the second check then sees 1, a
		// button at tag 0 is not rotated.
		if (Integer.valueOf(activity.undoRedoView.getTag().toString()) == 0)
		{
			activity.undoRedoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
			activity.undoRedoView.setTag(1);
		}
		// Only a button left flipped by undo (tag 2) is turned the rest of the way round.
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
	 * Shrinks the confirm view away over 500 ms and writes tag 0 at once, without waiting for the
	 * animation to end.
	 */
	static void hideConfirmButton(SharpenActivity activity)
	{
		ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(500L);
		animation.setFillAfter(true);
		activity.confirmCancelView.startAnimation(animation);
		animation.setAnimationListener(new SharpenOkNoTagAnimationListener(activity));
		activity.confirmCancelView.setTag(0);
	}

	@Override
	protected void onDestroy()
	{
		// Releases what setSourceImage registered in onCreate; clearing the field drops this
		// activity's reference to the buffer.
		AicoNativeInterface.freeSourceImage();
		pixels = null;
		super.onDestroy();
	}
	
}
