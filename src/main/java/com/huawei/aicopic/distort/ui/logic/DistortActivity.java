/*
 * Runs the editor for the eye-based distortions. The effect code comes from the "distortType"
 * extra and is used both for the title and to load the image view. Apart from that, it works like
 * the circle-splash editor: the undo/redo button's view tag holds its state (1 for undo, 2 for
 * redo), and static helpers flip that button, move the seek bar and shrink the confirm button.
 * Package-level listener classes call the helpers and finish the work when the shrink animation
 * ends.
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

public class DistortActivity extends BaseActivity {
    DistortBaseImageView imageView;

    ImageView undoRedoButton;

    ImageView confirmButton;

    TextView hintText;

    SeekBar progressBar;

    /**
     * The value redoEffect restores to the seek bar; see onCreate for how it is set.
     */
    int progress;

    PopupWindow bubblePopup;

    ImageParams params;

    /**
     * Read once in onCreate from the intent. The menu sends 20, 21, 22 or 24 here.
     */
    private byte distortType;

    private TextView titleView;

    /** set title when distort type is known. */
    private void updateTitle() {
        // Codes 20, 21, 22, 24 and 23 each choose a title string. Any other value, including 0
        // when no extra was sent, leaves the text the layout set.
        switch (distortType) {
        case 20:
            titleView.setText(R.string.spherize_tv);
            break;
        case 21:
            titleView.setText(R.string.bulge_tv);
            break;
        case 22:
            titleView.setText(R.string.twirl_tv);
            break;
        case 24:
            titleView.setText(R.string.stretch_tv);
            break;
        case 23:
            titleView.setText(R.string.circle_splash_tv);
            break;
        default:
            break;
        }
    }

    /** Flips the undo/redo button to its redo state, resets the seek bar and hides the confirm button. */
    static void undoEffect(DistortActivity activity) {
        RotateAnimation rotate = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        // Rotating to -180 degrees with fillAfter keeps the icon flipped after the animation ends.
        activity.undoRedoButton.setAnimation(rotate);
        activity.undoRedoButton.startAnimation(rotate);
        activity.undoRedoButton.setTag(Integer.valueOf(2));
        // Unlike the circle-splash editor, undo here moves the bar to 100 rather than 0; the
        // progress field itself is unchanged.
        activity.progressBar.setProgress(100);
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new DistortCancelAnimationListener(activity));
    }

    /** Flips the undo/redo button back, restores the saved progress and hides the confirm button. */
    static void redoEffect(DistortActivity activity) {
        RotateAnimation rotate = new RotateAnimation(180.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.startAnimation(rotate);
        // Tag 1 returns the button to its undo state for restoreUndoRedoButton.
        activity.undoRedoButton.setTag(Integer.valueOf(1));
        activity.progressBar.setProgress(activity.progress);
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new DistortOkAnimationListener(activity));
    }

    /** Puts the undo/redo button back into its undo state. */
    static void restoreUndoRedoButton(DistortActivity activity) {
        // Precondition: the tag must already be set, as onCreate does. Because the first branch
        // sets the tag to 1, the second branch never runs after it.
        if (Integer.valueOf(activity.undoRedoButton.getTag().toString()).intValue() == 0) {
            activity.undoRedoButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoButton.setTag(Integer.valueOf(1));
        }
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
     * Shrinks the confirm button to zero size, lets the OK fade listener finish the work and
     * resets the confirm tag to 0.
     */
    static void hideConfirmButton(DistortActivity activity) {
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new DistortOkFadeListener(activity));
        activity.confirmButton.setTag(Integer.valueOf(0));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // clearDistort runs after super.onBackPressed has already finished the activity.
        imageView.clearDistort();
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Restores the title for the current type and resets the image view before passing the
        // change on.
        updateTitle();
        imageView.reset();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.toneprocess_hightlight);
        imageView = (DistortBaseImageView) findViewById(R.id.toneProcessIV);

        // The field itself is the default, so a missing extra gives 0.
        distortType = this.getIntent().getByteExtra("distortType", distortType);
        try {
            Bitmap image = CurrentImage.image;
            if (image != null) {
                imageView.setImage(image, distortType);
                progress = 50;
            }
        } catch (java.lang.OutOfMemoryError e) {
            Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }
        View bubbleView = getLayoutInflater().inflate(R.layout.bubble, null, false);
        // An 80x66 popup that does not take focus.
        bubblePopup = new PopupWindow(bubbleView, 80, 66, false);
        this.undoRedoButton = (ImageView) findViewById(R.id.toneUndoAndRedoIV);
        this.undoRedoButton.setOnClickListener(new ToggleClickListener(this));
        this.undoRedoButton.setImageDrawable(getResources().getDrawable(R.drawable.undo_redo_btn_selector));
        this.undoRedoButton.setTag(Integer.valueOf(1));

        this.titleView = (TextView) findViewById(R.id.toneProcessTV);
        updateTitle();

        this.confirmButton = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
        this.confirmButton.setOnClickListener(new ResultNavigationListener(this));
        this.confirmButton.setImageDrawable(getResources().getDrawable(R.drawable.ok_btn_selector));
        this.confirmButton.setTag(Integer.valueOf(0));
        ((ImageView) findViewById(R.id.toneMinusIV)).setOnClickListener(new ProgressDecrementListener(this));
        ((ImageView) findViewById(R.id.tonePlusIV)).setOnClickListener(new ProgressIncrementListener(this));
        this.progressBar = (SeekBar) findViewById(R.id.toneProcessSB);
        // The field is raised by 100 before it is shown: 50 + 100 = 150 when an image loaded, 100
        // otherwise. The field keeps that value, which redoEffect later restores.
        this.progressBar.setProgress(progress += 100);
        this.progressBar.setOnSeekBarChangeListener(new DistortSeekBarListener(this));
        this.progressBar.setOnTouchListener(new BubbleTouchListener(this));

    }

    @Override
    protected void onDestroy() {
        // The image view is released before super.onDestroy.
        imageView.release();
        super.onDestroy();
    }
    
}
