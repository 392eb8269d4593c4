/*
 * Runs the contrast screen: onCreate copies CurrentImage.image into an int array, hands it to the
 * native layer, runs native operation 9 at strength 0 and shows the result. Slider position 100 is
 * both the starting savedProgress and the undo position. The static helpers animate the undo/redo
 * and confirm buttons and keep their state in integer view tags, while the listeners created in
 * onCreate drive later changes. Back press reruns operation 9 at strength 0 into the shared
 * bitmap, and onDestroy frees the native source image that onCreate registered.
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

import java.util.Locale;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.nativeinterface.AicoNativeInterface;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.ui.widget.AnimationImageView;

/**
 * 对比度调整程序入口
 */
public class ContrastActivity extends BaseActivity {
    // 原图
    Bitmap bitmap;

    /**
     * Shows the processed bitmap; onConfigurationChanged calls saveState on it when the language
     * is unchanged.
     */
    AnimationImageView animationImage;

    // 保存图像的像素
    int[] pixels = null;

    // 图像宽度、高度
    int width, height;

    // 处理进度条
    SeekBar seekBar;

    // 保存的进度值
    int savedProgress;

    // 撤销重置和确认按钮
    ImageView undoRedoButton, confirmButton;

    // 保存调整对比度算法所需参数
    ImageParams imageParams;

    /**
     * Built in onCreate as an 80 by 66 pixel, non-focusable popup from the bubble layout; this
     * class never shows it itself.
     */
    PopupWindow bubbleWindow = null;

    // 语言种类
    private String language;

    /**
     * 撤销：旋转撤销按钮，设置滑动条进度，同时缩小确认按钮
     */
    static void undoAll(ContrastActivity activity) {
        // Half turn from 0 to -180 degrees around the centre, kept by fillAfter; undo here only
        // moves the slider to 100 and runs no native pass itself.
        RotateAnimation rotate = new RotateAnimation(0.0F, -180.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.setAnimation(rotate);
        activity.undoRedoButton.startAnimation(rotate);
        // Tag 2 marks the undone state that restoreUndoButton turns back.
        activity.undoRedoButton.setTag(Integer.valueOf(2));
        activity.seekBar.setProgress(100);
        // Shrinks the confirm button to zero size around its centre and keeps it there through
        // fillAfter.
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new ContrastCancelAnimationListener(activity));
    }

    /**
     * 重做：旋转回撤销按钮，恢复保存的进度，同时缩小确认按钮
     */
    static void redoAll(ContrastActivity activity) {
        // 180 to 360 degrees ends at the button's unrotated angle, undoing undoAll's turn, and tag
        // 1 marks it as an undo button again.
        RotateAnimation rotate = new RotateAnimation(180.0F, 360.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.startAnimation(rotate);
        activity.undoRedoButton.setTag(Integer.valueOf(1));
        // Restores savedProgress (100 right after onCreate) without a native pass here.
        activity.seekBar.setProgress(activity.savedProgress);
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new ContrastOkTagAnimationListener(activity));
    }

    /**
     * 将撤销/重做按钮恢复为撤销状态
     */
    static void restoreUndoButton(ContrastActivity activity) {
        // Tag 0 is the value onCreate gives this button, so the first call sets the undo/redo
        // drawable and tag 1; because that writes 1, the check for 2 cannot also fire in the same
        // call.
        if (Integer.parseInt(activity.undoRedoButton.getTag().toString()) == 0) {
            activity.undoRedoButton.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoButton.setTag(Integer.valueOf(1));
        }
        // Tag 2 comes from undoAll, whose turn ended at -180 degrees; turning 180 to 360 shows it
        // upright. A tag of 1 passes both checks unchanged.
        if (2 == Integer.parseInt(activity.undoRedoButton.getTag().toString())) {
            Animation rotate = new RotateAnimation(180.0F, 360.0F,
                    Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            rotate.setDuration(500L);
            rotate.setFillAfter(true);
            activity.undoRedoButton.startAnimation(rotate);
            activity.undoRedoButton.setTag(Integer.valueOf(1));
        }
    }

    /**
     * 缩小确认按钮并切换其状态
     */
    static void switchConfirmButton(ContrastActivity activity) {
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new ContrastOkImageAnimationListener(activity));
        // Tag 0 is written as soon as the 500 ms shrink starts, not when it ends.
        activity.confirmButton.setTag(Integer.valueOf(0));
    }

    /**
     * 点击返回键时，则调用恢复照片，返回调整前的状态
     */
    @Override
    public void onBackPressed() {
        // 在参数对象中设置的对比度参数为0，恢复照片
        if (imageParams != null) {
            imageParams.setStrength(0);
        }
        // Reruns operation 9 at strength 0 and copies the result into bitmap, the same object as
        // CurrentImage.image, so the shared image keeps that output after this screen closes; no
        // view update is done because the activity is leaving.
        if (imageParams != null && NativeImageOps.applyOperation((byte) 9,
                imageParams)) {
            // 修改pixels数组
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        super.onBackPressed();
    }

    /**
     * 配置改变时，更新提示文本或保存照片的显示状态
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the language code is compared, so a change of country alone takes the else branch
        // and saves the zoom state.
        Locale currentLocale = newConfig.locale;
        // 语言改变时更新提示文本，否则保存照片放大缩小后的状态
        if (language.compareTo(currentLocale.getLanguage()) != 0) {
            ((TextView) findViewById(R.id.toneProcessTV)).setText(R.string.contrast_button);
            //更新Locale
            language = currentLocale.getLanguage();
        } else {
            animationImage.saveState();
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * 创建时，初始化对象，显示图像
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置成无标题模式
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature above must come before this call; Android refuses window feature
        // requests once content has been set.
        setContentView(R.layout.toneprocess);
        animationImage = (AnimationImageView) findViewById(R.id.toneProcessIV);
        // 加载照片
        try {
            // bitmap becomes the same object as CurrentImage.image, so setPixels changes the
            // shared image; if it is null, only the controls are set up.
            bitmap = CurrentImage.image;
            if (bitmap != null) {
                // 获得照片的宽度、高度、像素数组
                width = bitmap.getWidth();
                height = bitmap.getHeight();

                try {
                    // One int per pixel: a 4000 by 3000 photo needs 12,000,000 ints, about 48 MB.
                    // finish() does not end onCreate, so the steps below check pixels for null.
                    pixels = new int[width * height];
                } catch (OutOfMemoryError e) {
                    pixels = null;
                    Toast.makeText(this, "Memory is not enough!",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
                if (pixels != null) {
                    // With stride equal to width, pixel (x, y) lands at index y * width + x; in a
                    // 4 by 3 image, (1, 2) is index 9.
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                }
                // 将图像对应像素数据传到C层保存工作
                AicoNativeInterface.setSourceImage(pixels);

                // 参数实例，包括宽度、高度、像素数组等
                imageParams = new ImageParams();
                // The destination is the same array setPixels reads from, so a successful native
                // call leaves its output where the display code expects it.
                imageParams.setDstPixels(pixels);
                imageParams.setWidth(width);
                imageParams.setHeight(height);

                // 进度值默认为100（不调整）
                savedProgress = 100;
                // The strength matches savedProgress 100.
                imageParams.setStrength(0);

                // 调用native层调整对比度
                if (NativeImageOps.applyOperation((byte) 9,
                        imageParams)) {

                    // 若是处理成功
                    if (pixels != null) {
                        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

                        animationImage.setImageBitmap(bitmap);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // Catches an OutOfMemoryError from any later step; finish() here also does not stop
            // the control setup below.
            Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT)
                    .show();
            finish();
        }

        // 进度提示气泡
        View contentView = this.getLayoutInflater().inflate(
                R.layout.bubble, null, false);
        // Width 80 and height 66 in pixels; false makes the popup non-focusable so touches keep
        // reaching the slider.
        bubbleWindow = new PopupWindow(contentView, 80, 66, false);

        // 撤销和重做按钮
        undoRedoButton = (ImageView) findViewById(R.id.toneUndoAndRedoIV);

        // 注册按钮的监听器
        undoRedoButton.setOnClickListener(new ContrastActionClickListener(this));
        // Starts at tag 0 with no drawable set here; restoreUndoButton later turns tag 0 into the
        // undo drawable and tag 1.
        undoRedoButton.setTag(Integer.valueOf(0));

        // 处理进度条上方的提示
        ((TextView) findViewById(R.id.toneProcessTV))
                .setText(R.string.contrast_button);

        // 初始化确认按钮
        confirmButton = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
        confirmButton.setOnClickListener(new ContrastButtonClickListener(this));
        // Confirm starts at tag 1; switchConfirmButton later sets it to 0.
        confirmButton.setTag(Integer.valueOf(1));

        // 减小滑动条进度按钮
        ((ImageView) findViewById(R.id.toneMinusIV))
                .setOnClickListener(new ContrastMinusClickListener(this));

        // 增大滑动条进度按钮
        ((ImageView) findViewById(R.id.tonePlusIV))
                .setOnClickListener(new ContrastPlusClickListener(this));

        // 处理滑动条
        seekBar = (SeekBar) findViewById(R.id.toneProcessSB);
        // No setMax or setProgress is called before the listeners attach, so the slider's starting
        // position comes from the layout.
        seekBar.setOnSeekBarChangeListener(new ContrastSeekBarListener(this));
        seekBar.setOnTouchListener(new ContrastBubbleTouchListener(this));

        // Stored last; onConfigurationChanged compares the new locale's language with this value.
        language = getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * 销毁时，释放native层的照片内存
     */
    @Override
    protected void onDestroy() {
        // Pairs with setSourceImage in onCreate; pixels is then dropped so the array can be
        // collected.
        AicoNativeInterface.freeSourceImage();
        pixels = null;
        super.onDestroy();
    }

}
