/*
 * Vertical or horizontal stretch screen. The distort type byte from the launching intent selects
 * the label and the StretchImageView mode. A seek bar over 0 to 200 drives strength as progress
 * minus 100 through VHStretchSeekBarListener. Plus, minus and seek-bar touches restore the undo
 * button and revert the confirm button. Undo moves the bar to 100 (strength 0), and redo moves it
 * back to progressValue. Button tags carry state between the static helpers and the listeners: 1
 * is undo and 2 is redo on the undo button, and 0 is ok on the confirm button. A bubble popup
 * shows the strength while the bar is touched.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import com.huawei.aicopic.distort.ui.widget.StretchImageView;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.shared.CurrentImage;

public class VHStretchActivity extends BaseActivity {
	    /**
	     * Read from the intent. 25 selects the vertical label and 26 the horizontal label; any
	     * other value leaves the label text as laid out.
	     */
	    private byte distortType;
	    private TextView label;
	    StretchImageView stretchView;
	    /**
	     * Distort params that the seek-bar listener fetches lazily from the stretch view and
	     * clears when a drag stops.
	     */
	    ImageParams nativeEditor;
	    SeekBar seekBar;
        ImageView confirmButton;
        ImageView undoButton;
        PopupWindow bubblePopup;
        /**
         * Assigned only by the touch listener on a press, so it stays null until the bar is first
         * touched.
         */
        TextView bubbleText;
        /**
         * The bar position to restore on redo. It is 150 after creation with an image and is then
         * updated with every progress other than 100.
         */
        int progressValue;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.distortstretch);
			//define the stretch view
			stretchView = (StretchImageView)this.findViewById(R.id.stretchIV);
			Intent intent = getIntent();
			// The field still holds its default of 0 here, so a missing extra gives type 0 and no
			// label text.
			distortType = intent.getByteExtra("distortType", distortType);
			//get the source image
			try {
				Bitmap src = CurrentImage.image;
		        if (src != null) {
		        	stretchView.setImage(distortType, src);
		        	// Set only when an image exists; without one it stays 0 and the bar starts at
		        	// 100.
		        	progressValue = 50;
		        }
			} catch (OutOfMemoryError e) {
				Toast toast = Toast.makeText(
                        this, "Memory is not enough!",
                        Toast.LENGTH_SHORT);
                toast.show();
                finish();
			}
			//initializing the bubble tips
			LayoutInflater inflater = getLayoutInflater();
	        View tracker = inflater.inflate(R.layout.bubble, null, false);
	        // The popup is 80 by 66 pixels and not focusable. The touch listener passes the same
	        // size to update.
	        bubblePopup = new PopupWindow(tracker, 80, 66,false);
	        undoButton = (ImageView) findViewById(R.id.toneUndoAndRedoIV);
			undoButton.setOnClickListener(new VHStretchClickListener(this));
			undoButton.setImageDrawable(getResources().getDrawable(R.drawable.undo_redo_btn_selector));
			undoButton.setTag(1);
	        label = (TextView) findViewById(R.id.toneProcessTV);
	        // label must be looked up before updateLabel, which writes into it.
	        updateLabel();
			confirmButton = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
			confirmButton.setOnClickListener(new VHStretchConfirmClickListener(this));
			confirmButton.setImageDrawable(getResources().getDrawable(R.drawable.ok_btn_selector));
			// Tag 0 makes a confirm click open the main page.
			confirmButton.setTag(0);
	        ImageView minus = (ImageView)findViewById(R.id.toneMinusIV);
	        minus.setOnClickListener(new VHStretchMinusClickListener(this));
	        
	        ImageView plus = (ImageView)findViewById(R.id.tonePlusIV);
	        plus.setOnClickListener(new VHStretchPlusClickListener(this));
	        
	        seekBar = (SeekBar) findViewById(R.id.toneProcessSB);
	        //set seek bar parameters
	        seekBar.setMax(200);
	        progressValue+=100;
	        // The progress is set before the listener is attached, so this initial value never
	        // reaches VHStretchSeekBarListener.
	        seekBar.setProgress(progressValue);
	        seekBar.setOnSeekBarChangeListener(new VHStretchSeekBarListener(this));
	        seekBar.setOnTouchListener(new VHStretchTouchListener(this));
		}

		/**
	     * update the top label
	     *
	     * @return void
	     */
	    private void updateLabel() {
	        // Switching on the byte covers only the two stretch types; other values keep the
	        // existing text.
	        switch (distortType) {
	        case 25:
	            label.setText(R.string.verticalStretch_tv);
	            break;
	        case 26:
	            label.setText(R.string.horizontalStretch_tv);
	            break;
	        default:
	            break;
	        }
	    }

	    /**
	     * rotate the undo button and reset the stretch strength
	     *
	     * @param activity the stretch activity
	     */
	    static void undo(VHStretchActivity activity) {
	        // Turns the undo button to its redo state (tag 2) and resets strength. A half-turn
	        // counterclockwise rotation is held with fill-after.
	        RotateAnimation rotateAnim = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	        rotateAnim.setDuration(500);
	        rotateAnim.setFillAfter(true);
	        activity.undoButton.setAnimation(rotateAnim);
	        activity.undoButton.startAnimation(rotateAnim);
	        activity.undoButton.setTag(2);
	        // Progress 100 gives the listener strength 0 and is not stored in progressValue, so
	        // redo can return to the previous value.
	        activity.seekBar.setProgress(100);
	        ScaleAnimation endscale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	        endscale.setDuration(500);
	        endscale.setFillAfter(true);
	        activity.confirmButton.startAnimation(endscale);
	        // VHStretchCancelAnimationListener runs when the 500 ms shrink ends.
	        endscale.setAnimationListener(new VHStretchCancelAnimationListener(activity));
	    }

	    /**
	     * rotate the undo button back and restore the last stretch strength
	     *
	     * @param activity the stretch activity
	     */
	    static void redo(VHStretchActivity activity) {
	        // Rotates from 180 to 360 degrees back to the undo state (tag 1). It then restores the
	        // bar to progressValue; for example, 150 gives strength 50 again.
	        RotateAnimation rotateAnim = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	        rotateAnim.setDuration(500);
	        rotateAnim.setFillAfter(true);
	        activity.undoButton.startAnimation(rotateAnim);
	        activity.undoButton.setTag(1);
	        activity.seekBar.setProgress(activity.progressValue);
	        ScaleAnimation endscale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	        endscale.setDuration(500);
	        endscale.setFillAfter(true);
	        activity.confirmButton.startAnimation(endscale);
	        endscale.setAnimationListener(new VHStretchOkAnimationListener(activity));
	    }

	    /**
	     * bring the undo button back to its undo state
	     *
	     * @param activity the stretch activity
	     */
	    static void resetUndoButton(VHStretchActivity activity) {
	        // Tag 0 is normalised to 1 with the undo image. Tag 2 is rotated back and set to 1.
	        // Tag 1 is left alone.
	        if (Integer.valueOf(activity.undoButton.getTag().toString()) == 0) {
	            activity.undoButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
	            activity.undoButton.setTag(1);
	        }
	        if (2 == Integer.valueOf(activity.undoButton.getTag().toString())) {
	            RotateAnimation rotateAnim = new RotateAnimation(180, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	            rotateAnim.setDuration(500);
	            rotateAnim.setFillAfter(true);
	            activity.undoButton.startAnimation(rotateAnim);
	            activity.undoButton.setTag(1);
	        }
	    }

	    /**
	     * shrink the confirm button and set it back to its confirm state
	     *
	     * @param activity the stretch activity
	     */
	    static void switchToConfirmButton(VHStretchActivity activity) {
	        // The tag is set to 0 immediately, not when the animation ends, so a click during the
	        // 500 ms shrink already opens the main page. VHStretchOkFadeListener runs when the
	        // shrink ends.
	        ScaleAnimation endscale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	        endscale.setDuration(500);
	        endscale.setFillAfter(true);
	        activity.confirmButton.startAnimation(endscale);
	        endscale.setAnimationListener(new VHStretchOkFadeListener(activity));
	        activity.confirmButton.setTag(0);
	    }

	    /**
	     * release resource when activity destroyed
	     *
	     * @return void
	     */
	    @Override
	    protected void onDestroy() {
	    	// Releases the stretch view before the base teardown.
	    	stretchView.release();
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
	        // Reapplies the label text and asks the stretch view to redraw for the new
	        // configuration.
	        updateLabel();
	        stretchView.requestUpdate();
	    }
	    /**
	     * return to the last Activity
	     *
	     * @return void
	     */
	    @Override
	 	public void onBackPressed() {
	 		// After the default back handling, the stretch view's distortion is reset.
	 		super.onBackPressed();
	 		stretchView.resetDistort();
	 	}
	}
