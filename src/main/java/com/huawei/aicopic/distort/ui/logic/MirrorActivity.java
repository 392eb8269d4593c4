/*
 * Mirror-effect screen. On creation it copies the current image's pixels into an int array and
 * registers that array with the native layer as the source image. It also sets the array as the
 * destination buffer of an ImageParams, then runs native operation 27 with a direction strength.
 * After a successful run the array is copied back into the displayed bitmap. The undo button
 * alternates between tag 1 (undo reapplies the op with strength 0) and tag 2 (flip reapplies the
 * mirror). Both paths shrink the confirm button and attach end listeners. The native source image
 * is freed in onDestroy.
 */
package com.huawei.aicopic.distort.ui.logic;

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
import com.huawei.aicopic.ui.widget.OnEditListener;

/**
 * Implementing OnEditListener lets the image view call onEdit, which reapplies the effect.
 */
public class MirrorActivity extends BaseActivity implements OnEditListener {
		int imageWidth;
		int imageHeight;
		AnimationImageView processImageView = null;
		/**
		 * The pixel array holds imageWidth times imageHeight row-major values. It is registered as
		 * the native source and used as the destination, and results are read back from it after
		 * each op.
		 */
		int[] pixels = null;
		private Bitmap src = null;
		/**
		 * dst is set to the same object as src, which is CurrentImage.image, so every setPixels
		 * writes into the shared current image. That bitmap must be mutable for setPixels to
		 * succeed.
		 */
		Bitmap dst = null;
		ImageParams nativeEditor;
		ImageView undoButton;
		ImageView confirmButton;
		private TextView processLabel;
		/**
		 * The sign passed as strength. It starts at 1 and is negated after every applyEffect.
		 */
		private int direction = 1;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// requestWindowFeature must run before setContentView, or the window feature request
			// fails.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.setContentView(R.layout.inverteffect);
			//define the image view for process display
			processImageView=(AnimationImageView)findViewById(R.id.invertProcessIV);
            processImageView.setZoomListener(this);
			//get the source image
			try {
				// If this branch fails, a toast is shown and finish is requested. Because finish
				// does not return, src stays null and the pixel setup below is skipped.
				src = CurrentImage.image;
			} catch (OutOfMemoryError e) {
				Toast toast = Toast.makeText(
                        this, "Memory is not enough!",
                        Toast.LENGTH_SHORT);
                toast.show();
                finish();
			}
			if (src != null) {
				//get the source image pixel array
				imageWidth = src.getWidth();
				imageHeight = src.getHeight();
				try {
					// The buffer needs one int per pixel; for example, 1000 by 800 gives 800,000
					// ints, about 3.2 MB. On failure, pixels is null, a toast is shown and the
					// activity finishes.
					pixels = new int[imageWidth * imageHeight];
				} catch (OutOfMemoryError e) {
					pixels = null;
					Toast toast = Toast.makeText(
	                        this, "Memory is not enough!",
	                        Toast.LENGTH_SHORT);
	                toast.show();
	                finish();
				}
				if (pixels != null){
					// Fills the array row by row, using imageWidth as the stride.
					src.getPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
				}
				//set the source image
				AicoNativeInterface.setSourceImage(pixels);
				//set the native parameter
				nativeEditor = new ImageParams();
				// applyEffect, undo and onBackPressed copy this same array back into dst after
				// each successful op.
				nativeEditor.setDstPixels(pixels);
				nativeEditor.setSrcPixels(null);
				nativeEditor.setWidth(imageWidth);
				nativeEditor.setHeight(imageHeight);
				//initializing the processing image display parameter
				dst = src;
				//apply the mirror effect
				applyEffect();
			}
			undoButton = (ImageView) findViewById(R.id.invertUndoAndRedoIV);
			undoButton.setOnClickListener(new MirrorUndoClickListener(this));
			undoButton.setImageDrawable(getResources().getDrawable(R.drawable.undo_redo_btn_selector));
			// Tag 1 makes MirrorUndoClickListener call undo. Undo sets the tag to 2, and flip sets
			// it back to 1.
			undoButton.setTag(1);
			processLabel = (TextView) findViewById(R.id.invertProcessTV);
			processLabel.setText(R.string.mirror_tv);
			confirmButton = (ImageView) findViewById(R.id.invertConfirmAndCancelIV);
			confirmButton.setOnClickListener(new MirrorConfirmClickListener(this));
			confirmButton.setImageDrawable(getResources().getDrawable(R.drawable.ok_btn_selector));
			// Tag 0 makes a confirm click open the main page.
			confirmButton.setTag(0);
		}
		/**
		 * apply invert effect process
		 *
		 * @return void
		 */
		private void applyEffect() {
			// Without a native editor (no source image), the method returns before negating, so
			// direction stays unchanged.
			if (nativeEditor == null) {
				return;
			}
			nativeEditor.setStrength(direction);
			// The bitmap and view are refreshed only when the op reports success and a pixel
			// buffer exists.
			if (NativeImageOps.applyOperation((byte) 27, nativeEditor))
			{
				if (pixels != null)
				{
					dst.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
					processImageView.setImageBitmap(dst);
				}
			}
			// Direction flips even when the op fails. Consecutive calls therefore pass 1, -1, 1
			// and so on.
			direction = -direction;
		}
		/**
		 * rotate the undo button, restore the source image and animate the confirm button
		 *
		 * @param activity the mirror activity
		 */
		static void undo(MirrorActivity activity) {
	        // Turns the undo button half a turn counterclockwise and holds it there. Tag 2 means
	        // the next click flips instead of undoing. Both happen even if the native editor is
	        // missing.
	        RotateAnimation rotateAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	        rotateAnim.setDuration(500);
	        rotateAnim.setFillAfter(true);
	        activity.undoButton.setAnimation(rotateAnim);
	        activity.undoButton.startAnimation(rotateAnim);
	        activity.undoButton.setTag(2);
			if (activity.nativeEditor == null) {
				return;
			}
			// Reruns the same op with strength 0 and leaves direction unchanged.
			activity.nativeEditor.setStrength(0);
			if (NativeImageOps.applyOperation((byte) 27,
					activity.nativeEditor)) {
				if (activity.pixels != null) {
					activity.dst.setPixels(activity.pixels, 0, activity.imageWidth, 0, 0,
							activity.imageWidth, activity.imageHeight);
					activity.processImageView
							.setImageBitmap(activity.dst);
				}
			}
			// Shrinks the confirm button to nothing over 500 ms. MirrorCancelAnimationListener
			// runs when the shrink ends.
			ScaleAnimation endscale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			endscale.setDuration(500);
			endscale.setFillAfter(true);
			activity.confirmButton.startAnimation(endscale);
			endscale.setAnimationListener(new MirrorCancelAnimationListener(activity));
		}
		/**
		 * apply flip animation
		 *
		 * @return void
		 */
		final void flip() {
			// Rotates from 180 to 360 degrees, turning the button back from the -180 degrees left
			// by undo, and sets tag 1 again.
			RotateAnimation flip= new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			flip.setDuration(500);
			flip.setFillAfter(true);
			undoButton.startAnimation(flip);
			undoButton.setTag(1);
			// Negating first undoes the negation at the end of the last applyEffect. For example,
			// after onCreate direction is -1; flip makes it 1, applies strength 1, and leaves it
			// at -1.
			direction = -direction;
			applyEffect();
			ScaleAnimation endscale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			endscale.setDuration(500);
			endscale.setFillAfter(true);
			confirmButton.startAnimation(endscale);
			// MirrorOkAnimationListener runs when the confirm button's shrink ends.
			endscale.setAnimationListener(new MirrorOkAnimationListener(this));

		}
		/**
	     * callback from the process image view
	     *
	     * @return void
	     */
		@Override
		public final void onEdit() {
			// Every edit reapplies the effect with the current direction. If undo was the last
			// action (tag 2), flip then negates and applies again, and returns the button to tag
			// 1.
			applyEffect();
			if (2 == Integer.valueOf(undoButton.getTag().toString())) {
	            flip();
	        }
	    }
		@Override
		protected void onDestroy() {
			// Releases the source image that onCreate registered with the native layer, before the
			// base teardown.
			AicoNativeInterface.freeSourceImage();
	        super.onDestroy();
	    }
		/**
	     * init UI while Configuration Changed
	     *
	     * @param newConfig,new configuration
	     * @return void
	     */
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
	        super.onConfigurationChanged(newConfig);
	        // Reloads the label string so it follows the resources of the new configuration.
	        processLabel.setText(R.string.mirror_tv);
	    }
		 /**
		  * return to the last Activity
		  *
		  * @return void
		  */
		@Override
		public void onBackPressed() {
			super.onBackPressed();
			// After the default back handling, the op is rerun with strength 0 and the result
			// written into dst, the shared current image. The view is not refreshed.
			if (nativeEditor == null) {
				return;
			}
			nativeEditor.setStrength(0);
			if (NativeImageOps.applyOperation((byte) 27, nativeEditor))
			{
				if (pixels != null)
				{
					dst.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
				}
			}
	    }
	}
