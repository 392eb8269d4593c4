/*
 * Runs the skin-smoothing screen: onCreate copies the shared CurrentImage bitmap into an int
 * array, hands it to the native layer, runs native operation 16 at strength 10 and shows the
 * result. The pixels array is both the native destination and the source for bitmap.setPixels, so
 * each successful native call here is followed by a setPixels into the shared bitmap. The static
 * helpers animate the undo/redo and confirm buttons and track their state in integer view tags.
 * Back press reruns the operation at strength 0 before leaving, and onDestroy frees the native
 * source image that onCreate registered.
 */
package com.huawei.aicopic.tone.ui.logic;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * 磨皮程序入口
 */
public class BlurActivity extends BaseActivity {
    // 原图
    Bitmap bitmap;

    /**
     * Shows the processed bitmap; onCreate and applyEffect give it the bitmap after each
     * successful native pass, and onConfigurationChanged calls saveState on it when the language
     * is unchanged.
     */
    AnimationImageView animationImage;

    // 像素数组
    int[] pixels = null;

    // 图片宽度
    int width = 0;

    // 图片高度
    int height = 0;

    /**
     * onCreate sets its range to 0..20 and its position to 10; undoAll moves it to 0 and redoAll
     * back to savedProgress.
     */
    SeekBar seekBar;

    /**
     * Position that redoAll puts back on the slider; onCreate starts it at 10, the same value as
     * the first native strength.
     */
    int savedProgress;

    // 底部“撤销/重做”和“确认”按钮
    ImageView undoRedoButton, confirmButton;

    /**
     * Shared by every native call in this class: its dst pixels are the pixels array, and width
     * and height are set once in onCreate, so only the strength changes between calls here.
     */
    ImageParams imageParams;

    /**
     * Built in onCreate as an 80 by 66 pixel, non-focusable popup from the bubble layout; this
     * class creates it but never shows it itself.
     */
    PopupWindow bubbleWindow = null;

    // 语言种类
    private String language;

    ProgressDialog progressDialog = null;

    // 对磨皮结果进行显示
    private Handler handler = new BlurResultHandler(this);

    /**
     * 调用JNI进行磨皮处理，磨皮算法所使用的参数已经封装在对象imageParams中
     */
    final void applyEffect() {
        // 若是处理成功，修改pixels数组
        if (NativeImageOps.applyOperation((byte) 16, imageParams)) {

            // 照片像素色彩值发生变化，更新图片
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // The native pass uses whatever strength imageParams already holds and never reads the
            // slider; on failure neither the bitmap nor the view is touched.
            animationImage.setImageBitmap(bitmap);
        }
    }

    /**
     * 撤销：旋转撤销按钮，滑动条归零并重新处理照片，同时缩小确认按钮
     */
    static void undoAll(BlurActivity activity) {
        // Half turn from 0 to -180 degrees around the button centre; fillAfter keeps it flipped
        // after the 500 ms run until redoAll or restoreUndoButton turns it 180 to 360.
        RotateAnimation rotate = new RotateAnimation(0.0F, -180.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.setAnimation(rotate);
        activity.undoRedoButton.startAnimation(rotate);
        // Tag 2 marks the undone state; restoreUndoButton looks for it to turn the button back.
        activity.undoRedoButton.setTag(Integer.valueOf(2));
        activity.seekBar.setProgress(0);
        activity.applyEffect();
        // Shrinks the confirm button from full size to zero around its centre, and fillAfter keeps
        // it at zero size once the 500 ms run ends.
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new BlurCancelAnimationListener(activity));
    }

    /**
     * 重做：旋转回撤销按钮，恢复保存的进度并重新处理照片，同时缩小确认按钮
     */
    static void redoAll(BlurActivity activity) {
        // Mirror of undoAll's turn: 180 to 360 degrees ends at the same visual angle as the
        // unrotated button, and tag 1 marks it as an undo button again.
        RotateAnimation rotate = new RotateAnimation(180.0F, 360.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(500L);
        rotate.setFillAfter(true);
        activity.undoRedoButton.startAnimation(rotate);
        activity.undoRedoButton.setTag(Integer.valueOf(1));
        // Puts back savedProgress (10 right after onCreate) before the effect is reapplied.
        activity.seekBar.setProgress(activity.savedProgress);
        activity.applyEffect();
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new BlurOkAnimationListener(activity));
    }

    /**
     * 将撤销/重做按钮恢复为撤销状态
     */
    static void restoreUndoButton(BlurActivity activity) {
        // Tag 0 means the button is not yet in its undo state, so it gets the undo/redo drawable
        // and tag 1; because that writes 1, the check for 2 below cannot also fire in the same
        // call.
        if (Integer.parseInt(activity.undoRedoButton.getTag().toString()) == 0) {
            activity.undoRedoButton.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.undo_redo_btn_selector));
            activity.undoRedoButton.setTag(Integer.valueOf(1));
        }
        // Tag 2 is left by undoAll, whose turn stopped at -180 degrees; turning 180 to 360 shows
        // the button upright again. A tag of 1 passes both checks unchanged.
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
    static void switchConfirmButton(BlurActivity activity) {
        ScaleAnimation scale = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F,
                Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        scale.setDuration(500L);
        scale.setFillAfter(true);
        activity.confirmButton.startAnimation(scale);
        scale.setAnimationListener(new BlurOkNoTagAnimationListener(activity));
        // Tag 0 is written as soon as the shrink starts, so code reading the tag sees 0 before the
        // 500 ms animation ends.
        activity.confirmButton.setTag(Integer.valueOf(0));
    }

    @Override
    public final void onSaveFinished() {
        // Posts an empty message instead of updating views here; BlurResultHandler, built with
        // this activity, does the follow-up work when the message is handled. Message.obtain takes
        // a message from the shared pool.
        Message msg = Message.obtain();
        handler.sendMessage(msg);
    }

    @Override
    public void onBackPressed() {
        // 在参数对象中设置的磨皮参数为0，恢复照片
        if (imageParams != null) {
            imageParams.setStrength(0);
        }
        // Reruns operation 16 at strength 0 and copies the result into bitmap, which is the same
        // object as CurrentImage.image, so the shared image keeps the strength-0 output after this
        // screen closes; no view update is done because the activity is leaving.
        if (imageParams != null && NativeImageOps.applyOperation((byte) 16,
                imageParams)) {
            // 修改pixels数组
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        super.onBackPressed();
    }

    /**
     * 横竖屏切换
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only the language code is compared, so a change of country alone takes the else branch
        // and saves the zoom state.
        Locale currentLocale = newConfig.locale;
        // 语言改变时更新提示文本，否则保存照片放大缩小后的状态
        if (language.compareTo(currentLocale.getLanguage()) != 0) {
            ((TextView) findViewById(R.id.toneProcessTV))
                    .setText(R.string.blur_tv);
            // 更新Locale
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
        try {
            // bitmap becomes the same object as CurrentImage.image, so every setPixels below
            // changes the shared image; if it is null, no processing happens and only the controls
            // are set up.
            bitmap = CurrentImage.image;
            if (bitmap != null) {
                // 获得照片的宽度、高度、像素数组
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                try {
                    // One int per pixel: a 4000 by 3000 photo needs 12,000,000 ints, about 48 MB,
                    // hence the separate OutOfMemoryError catch. finish() does not end onCreate,
                    // so the steps below check pixels for null.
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

                // 填充参数容器，包括宽度、高度、像素数据等信息
                imageParams = new ImageParams();
                // The destination is the same array setPixels reads from, so a successful native
                // call leaves its output exactly where the display code expects it.
                imageParams.setDstPixels(pixels);
                imageParams.setWidth(width);
                imageParams.setHeight(height);

                // 磨皮滑动条的进度由0到20，默认10
                savedProgress = 10;

                // 确定JNI处理函数中使用的参数
                imageParams.setStrength(10);

                // 进行磨皮处理
                if (NativeImageOps.applyOperation((byte) 16,
                        imageParams)) {
                    // 若是处理成功
                    if (pixels != null) {
                        // 照片像素色彩值发生变化，更新图片
                        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                        // 显示照片
                        animationImage.setImageBitmap(bitmap);
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            // Catches an OutOfMemoryError from any later step, such as getPixels or setPixels;
            // finish() here also does not stop the control setup below.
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
        // 设置监听器
        undoRedoButton.setOnClickListener(new BlurModeClickListener(this));
        undoRedoButton.setImageDrawable(getResources().getDrawable(
                R.drawable.undo_redo_btn_selector));
        // Tag 1 is the normal undo state that undoAll and redoAll switch with 2.
        undoRedoButton.setTag(Integer.valueOf(1));

        // 磨皮
        ((TextView) findViewById(R.id.toneProcessTV))
                .setText(R.string.blur_tv);

        // 确认按钮
        confirmButton = (ImageView) findViewById(R.id.toneConfirmAndCancelIV);
        // 设置监听器
        confirmButton.setOnClickListener(new BlurExitClickListener(this));
        confirmButton.setImageDrawable(getResources().getDrawable(
                R.drawable.ok_btn_selector));
        // Confirm starts at tag 0, the same value switchConfirmButton writes.
        confirmButton.setTag(Integer.valueOf(0));

        // 减小滑动条进度按钮
        ((ImageView) findViewById(R.id.toneMinusIV))
                .setOnClickListener(new BlurDecreaseClickListener(this));

        // 增大滑动条进度按钮
        ((ImageView) findViewById(R.id.tonePlusIV))
                .setOnClickListener(new BlurIncreaseClickListener(this));

        // 处理滑动条
        seekBar = (SeekBar) findViewById(R.id.toneProcessSB);
        // 设置最大值
        seekBar.setMax(20);
        // 滑动条默认位置
        seekBar.setProgress(10);
        // Listeners are attached after setMax and setProgress, so the initial move to 10 does not
        // reach BlurSeekBarListener.
        seekBar.setOnSeekBarChangeListener(new BlurSeekBarListener(this));
        seekBar.setOnTouchListener(new BlurBubbleTouchListener(this));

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
