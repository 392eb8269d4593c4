/*
 * Runs the circle-splash editor: the image view is loaded with CurrentImage.image and effect code
 * 23, and a seek bar from 0 to 100 starts at 50. The undo/redo button stores its state in its view
 * tag: 1 means undo is shown, 2 means it has flipped to redo. The static helpers flip that button,
 * move the seek bar and shrink the confirm button away. Listener classes in this package call them
 * and do their follow-up work when the shrink animation ends.
 */
package com.huawei.aicopic.distort.ui.logic;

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
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.distort.ui.widget.DistortBaseImageView;
import com.huawei.aicopic.nativeinterface.ImageParams;

public class CircleSplashActivity extends BaseActivity {
    DistortBaseImageView imageView;

    ImageView undoRedoButton;

    ImageView confirmButton;

    TextView hintText;

    SeekBar progressBar;

    /**
     * The seek bar value that redoEffect restores. It starts at 50 only when an image was loaded;
     * otherwise it stays 0.
     */
    int progress;

    PopupWindow bubblePopup;

    ImageParams params;

    private TextView titleView;

    /** Flips the undo/redo button to its redo state, resets the seek bar and hides the confirm button. */
    static void undoEffect(CircleSplashActivity activity) {
        // Rotating from 0 to -180 degrees with fillAfter keeps the icon drawn flipped after the
        // animation ends, because a view animation changes only how the view is drawn.
        RotateAnimation rotate = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.setAnimation(rotate);
        activity.undoRedoButton.startAnimation(rotate);
        // Tag 2 marks the redo state that restoreUndoRedoButton checks.
        activity.undoRedoButton.setTag(Integer.valueOf(2));
        // Only the bar moves to 0 here; the progress field keeps its value for redoEffect.
        activity.progressBar.setProgress(0);
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        // The cancel-end listener does the follow-up once the confirm button has shrunk away.
        scale.setAnimationListener(new CircleSplashCancelEndListener(activity));
    }

    /** Flips the undo/redo button back, restores the saved progress and hides the confirm button. */
    static void redoEffect(CircleSplashActivity activity) {
        // Turns from 180 to 360 degrees, which brings the flipped icon back upright.
        RotateAnimation rotate = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.startAnimation(rotate);
        activity.undoRedoButton.setTag(Integer.valueOf(1));
        activity.progressBar.setProgress(activity.progress);
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new CircleSplashConfirmEndListener(activity));
    }

    /** Puts the undo/redo button back into its undo state. */
    static void restoreUndoRedoButton(CircleSplashActivity activity) {
        // Precondition: the tag must already be set, as onCreate does, or getTag() returns null
        // here. The tag is compared through its string form.
        if (Integer.valueOf(activity.undoRedoButton.getTag().toString()).intValue() == 0) {
            activity.undoRedoButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoButton.setTag(Integer.valueOf(1));
        }
        // This second check reads the tag again after the first check. A tag of 0 is already set
        // to 1 by then, so at most one of the two branches runs.
        if (2 == Integer.valueOf(activity.undoRedoButton.getTag().toString()).intValue()) {
            Animation rotate = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                    Animation.RELATIVE_TO_SELF, 0.5F);
            rotate.setDuration(500L);
            rotate.setFillAfter(true);
            activity.undoRedoButton.startAnimation(rotate);
            activity.undoRedoButton.setTag(Integer.valueOf(1));
        }
    }

    /**
     * Shrinks the confirm button to zero size, hands the follow-up to the OK end listener and
     * resets the confirm tag to 0.
     */
    static void hideConfirmButton(CircleSplashActivity activity) {
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new CircleSplashOkEndListener(activity));
        activity.confirmButton.setTag(Integer.valueOf(0));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first; clearDistort then runs while the view
        // still exists.
        imageView.clearDistort();
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Resets the title and the image view before passing the change on.
        titleView.setText(R.string.circle_splash_tv);
        imageView.reset();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.toneprocess_hightlight);
        imageView = (DistortBaseImageView) findViewById(R.id.toneProcessIV);
        try {
            Bitmap image = CurrentImage.image;
            if (image != null) {
                // Code 23 is the same circle-splash code the menu uses for its preview.
                imageView.setImage(image, (byte) 23);
                progress = 50;
            }
        } catch (java.lang.OutOfMemoryError e) {
            Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }
        View bubbleView = getLayoutInflater().inflate(R.layout.bubble, null, false);
        // An 80x66 popup that does not take focus, so the seek bar keeps receiving touches.
        bubblePopup = new PopupWindow(bubbleView, 80, 66, false);
        this.undoRedoButton = (ImageView) findViewById(R.id.toneUndoAndRedoIV);
        this.undoRedoButton.setOnClickListener(new CircleSplashToggleClickListener(this));
        this.undoRedoButton.setImageDrawable(getResources().getDrawable(R.drawable.undo_redo_btn_selector));
        this.undoRedoButton.setTag(Integer.valueOf(1));

        this.titleView = (TextView) findViewById(R.id.toneProcessTV);
        this.titleView.setText(R.string.circle_splash_tv);

        this.confirmButton = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
        this.confirmButton.setOnClickListener(new CircleSplashConfirmClickListener(this));
        this.confirmButton.setImageDrawable(getResources().getDrawable(R.drawable.ok_btn_selector));
        this.confirmButton.setTag(Integer.valueOf(0));
        ((ImageView) findViewById(R.id.toneMinusIV)).setOnClickListener(new CircleSplashMinusClickListener(this));
        ((ImageView) findViewById(R.id.tonePlusIV)).setOnClickListener(new CircleSplashPlusClickListener(this));
        this.progressBar = (SeekBar) findViewById(R.id.toneProcessSB);
        // With a maximum of 100, a progress of 50 puts the bar at its midpoint.
        this.progressBar.setMax(100);
        this.progressBar.setProgress(progress);
        this.progressBar.setOnSeekBarChangeListener(new CircleSplashSeekBarListener(this));
        this.progressBar.setOnTouchListener(new CircleSplashTouchListener(this));
    }

    @Override
    protected void onDestroy() {
        // The image view is released before super.onDestroy.
        imageView.release();
        super.onDestroy();
    }

}
