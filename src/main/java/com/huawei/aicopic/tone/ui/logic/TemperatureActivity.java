/*
 * Applies native image operation 11 to the shared current image, mapping a stored progress of 100
 * to strength 0 by subtracting 100. onCreate reads the bitmap into one int array, registers it as
 * the native source and reuses it as the ImageParams destination. A successful call is written
 * back into the bitmap and shown. Here the undo/redo button starts at tag 0 and the confirm button
 * at tag 1, with no drawables set, so resetUndoButton's tag-0 branch is what first gives the undo
 * button its image. undo sets the slider to 100, redo restores the stored progress, and onDestroy
 * frees the native source.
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

public class TemperatureActivity extends BaseActivity
{
	/**
	 * Remains null without a bitmap; both the strength reset and the native call in onBackPressed
	 * are guarded against that.
	 */
	ImageParams nativeProcessor;
	SeekBar progressBar;
	AnimationImageView processView;
	ImageView undoRedoView;
	ImageView confirmCancelView;
	int imageWidth;
	int imageHeight;
	/**
	 * The shared CurrentImage bitmap itself, written to directly by every setPixels call.
	 */
	Bitmap sourceBitmap;
	/**
	 * Progress in slider units; strength sent to the native call is this minus 100.
	 */
	int progress;
	int[] pixels = null;
	PopupWindow bubblePopup = null;

	/**
	 * Sets strength 0 and reruns operation 11 so its output reaches the shared bitmap before
	 * leaving.
	 */
	@Override
	public void onBackPressed()
	{
		if (nativeProcessor != null)
			nativeProcessor.setStrength(0);
		// The && short-circuits, so applyOperation is never called with a null processor.
		if (nativeProcessor != null && NativeImageOps.applyOperation((byte) 11, nativeProcessor))
		{
			sourceBitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
		}
		super.onBackPressed();
	}
	
	private String currentLanguage;
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{

		// A changed language reloads the title text and records the new code; otherwise only the
		// image view's state is saved.
		if (currentLanguage.compareTo(newConfig.locale.getLanguage()) != 0)
		{
			TextView titleTV = (TextView) this.findViewById(R.id.toneProcessTV);
			titleTV.setText(R.string.temperature_tv);
			currentLanguage = newConfig.locale.getLanguage();
		}
		else
		{
			processView.saveState();
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The window feature must come before setContentView, and the native processor is built before
	 * any listener is attached.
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
					// A 800 by 600 bitmap needs 480000 ints here.
					pixels = new int[imageWidth * imageHeight];
				}
				catch (OutOfMemoryError e)
				{
					pixels = null;
					Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
					this.finish();
				}
				// Only a successfully allocated buffer is filled from the bitmap.
				if (pixels != null)
				{
					sourceBitmap.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
				}

				// Registers the buffer as the native source; the next lines make the same array
				// the destination.
				AicoNativeInterface.setSourceImage(pixels);
				nativeProcessor = new ImageParams();
				nativeProcessor.setDstPixels(pixels);
				nativeProcessor.setWidth(imageWidth);
				nativeProcessor.setHeight(imageHeight);
				progress = 100;
				// Progress 100 minus 100 gives strength 0 for the first call.
				nativeProcessor.setStrength(progress - 100);
				// Success copies the result into the bitmap and displays it; failure leaves both
				// as they were.
				if (NativeImageOps.applyOperation((byte) 11, nativeProcessor))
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
		// Not focusable; 80 by 66 pixels.
		bubblePopup = new PopupWindow(layout, 80, 66, false);		
		
		undoRedoView = (ImageView) this.findViewById(R.id.toneUndoAndRedoIV);
		undoRedoView.setOnClickListener(new TemperatureUndoRedoListener(this));
		// Starts at tag 0 with no drawable set here; resetUndoButton later sets the undo drawable
		// and moves it to 1.
		undoRedoView.setTag(0);
		TextView titleTV = (TextView) this.findViewById(R.id.toneProcessTV);
		titleTV.setText(R.string.temperature_tv);
		confirmCancelView = (ImageView) this.findViewById(R.id.toneConfirmAndCancelIV);
		confirmCancelView.setOnClickListener(new TemperatureConfirmListener(this));
		// Confirm view starts at tag 1, while hideConfirmButton writes 0.
		confirmCancelView.setTag(1);
		ImageView imageView = (ImageView) this.findViewById(R.id.toneMinusIV);
		imageView.setOnClickListener(new TemperatureMinusClickListener(this));
		imageView = (ImageView) this.findViewById(R.id.tonePlusIV);
		imageView.setOnClickListener(new TemperaturePlusClickListener(this));
		// This activity sets no maximum or starting progress on the seek bar.
		progressBar = (SeekBar) this.findViewById(R.id.toneProcessSB);
		progressBar.setOnSeekBarChangeListener(new TemperatureSeekBarListener(this));
		progressBar.setOnTouchListener(new TemperatureBubbleTouchListener(this));

		// Baseline language for onConfigurationChanged, captured after all views are set up.
		currentLanguage = this.getResources().getConfiguration().locale.getLanguage();
	}

	// Sets the seek bar to 100 and turns the undo button into a redo button (tag 2)
	static void undo(TemperatureActivity activity)
	{
		// Flips the icon half a turn counter-clockwise, and fill-after keeps it flipped.
		RotateAnimation rotateAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setDuration(500L);
		rotateAnimation.setFillAfter(true);
		activity.undoRedoView.setAnimation(rotateAnimation);
		activity.undoRedoView.startAnimation(rotateAnimation);
		activity.undoRedoView.setTag(2);
		// 100 is the progress onCreate pairs with strength 0; setProgress reports it to the
		// registered seek bar listener.
		activity.progressBar.setProgress(100);
		// Shrinks the confirm view out over 500 ms and keeps it hidden afterwards.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(500L);
		scaleAnimation.setFillAfter(true);
		activity.confirmCancelView.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new TemperatureCancelAnimationListener(activity));
	}

	// Restores the last progress and turns the button back into an undo button (tag 1)
	static void redo(TemperatureActivity activity)
	{
		// Completes the turn from 180 to 360 degrees, ending at the icon's unrotated look.
		RotateAnimation rotateAnimation = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		rotateAnimation.setDuration(500L);
		rotateAnimation.setFillAfter(true);
		activity.undoRedoView.startAnimation(rotateAnimation);
		activity.undoRedoView.setTag(1);
		// Returns the slider to the last stored progress rather than the fixed 100 used by undo.
		activity.progressBar.setProgress(activity.progress);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		scaleAnimation.setDuration(500L);
		scaleAnimation.setFillAfter(true);
		activity.confirmCancelView.startAnimation(scaleAnimation);
		scaleAnimation.setAnimationListener(new TemperatureOkTagAnimationListener(activity));
	}

	// Brings the undo/redo button back into its undo state (tag 1)
	static void resetUndoButton(TemperatureActivity activity)
	{
		// A button still at its starting tag 0 gets its undo drawable and tag 1; the next check
		// then sees 1 and skips the rotation.
		if (Integer.valueOf(activity.undoRedoView.getTag().toString()) == 0)
		{
			activity.undoRedoView.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
			activity.undoRedoView.setTag(1);
		}
		// Tag 2, left by undo, triggers the half turn back and resets the tag to 1.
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
	 * Shrinks the confirm view away over 500 ms and sets its tag to 0 straight away.
	 */
	static void hideConfirmButton(TemperatureActivity activity)
	{
		ScaleAnimation animation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation.setDuration(500L);
		animation.setFillAfter(true);
		activity.confirmCancelView.startAnimation(animation);
		animation.setAnimationListener(new TemperatureOkAnimationListener(activity));
		activity.confirmCancelView.setTag(0);
	}

	@Override
	protected void onDestroy()
	{
		// Frees the native source registered in onCreate and drops the buffer reference before the
		// base class tears down.
		AicoNativeInterface.freeSourceImage();
		pixels = null;
		super.onDestroy();
	}

}
