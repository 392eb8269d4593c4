/*
 * Runs the red-eye tool directly on the shared current image. The pixels of CurrentImage.image are
 * copied into an array that is handed to the native ImageParams, and a native init call runs.
 * After each native call, that array is copied back into the same shared bitmap. RedEyeImageView
 * reports every touch through onValuesChanged: a tap inside its ring applies a correction and
 * appends a RedEyeSettings entry to the history list. Undo and redo walk that list, re-running the
 * native call with the stored centre and radius. Back press reverts the recorded entries, and
 * onDestroy releases the native state, so init comes first and release last.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.nativeinterface.ImageParams;
import com.huawei.aicopic.nativeinterface.NativeImageOps;
import com.huawei.aicopic.shared.CurrentImage;

import java.util.ArrayList;

public class FixRedEyeActivity  extends BaseActivity  implements ValueChangeListener
{
    /** 像素点数组 **/
    private int[] pixels = null;
    /** 图片的宽 **/
    private int width = 0;
    /** 图片的高 **/
    private int height = 0;
    /** 本地接口参数对象 **/
    private ImageParams params = new ImageParams();
    /** 位图 **/
    private Bitmap bitmap = null;
    /** 红眼视图 **/
    RedEyeImageView redEyeView;
    // 上次语言
    private String language;
    /** 任务 **/
    private Runnable refreshTask = new FixRedEyeTask(this);
    /** 确认和取消按钮 **/
    ImageView confirmView;
    /** 历史记录链表 **/
    private ArrayList history;
    /** 历史记录索引 **/
    private int historyIndex = -1;
    /** 预览视图 **/
    private ImageView previewView;
    /** X坐标 **/
    private int lastX = 0;
    /** Y坐标 **/
    private int lastY = 0;
    
    /**
     * 功能描述: 显示预览图<br> 
     * @param coordX 
     * @param coordY 
     */
    private void drawPreview(int coordX, int coordY)
    {
        // Copies a 150 by 150 window of image pixels centred on (coordX, coordY) into a new
        // bitmap. Positions outside the image leave their int at 0, which is fully transparent in
        // ARGB_8888; with coordX 40, for example, the first 35 columns (x from -35 to -1) stay
        // transparent.
        Bitmap t_previewBitmap = null;
        try
        {
            t_previewBitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        }
        catch (OutOfMemoryError t_error)
        {
            // When the allocation fails the preview keeps showing its previous picture.
            Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            return;
        }
        // 22500 is 150 * 150, one int per preview pixel.
        int[] t_previewPixels = new int[22500];
        for (int t_i = 0; t_i < 150; t_i++)
        {
            for (int t_j = 0; t_j < 150; t_j++)
            {
                // t_index is only used after the bounds check below, because an out-of-range
                // column would wrap into a neighbouring row and an out-of-range row would fall
                // outside the array.
                int t_index = (coordY - 75 + t_i) * width + coordX - 75 + t_j;
                if ((coordY - 75 + t_i >= 0) && (coordY - 75 + t_i < height - 1) && (coordX - 75 + t_j >= 0)
                        && (coordX - 75 + t_j < width))
                {
                    t_previewPixels[t_i * 150 + t_j] = pixels[t_index];
                }
            }
        }
        t_previewBitmap.setPixels(t_previewPixels, 0, 150, 0, 0, 150, 150);
        previewView.setImageBitmap(t_previewBitmap);
    }
    
    /**
     * 
     * 功能描述: 隐藏确认按钮<br>
     */
    final void hideConfirmButton()
    {
        // The tag doubles as state: 1 means the confirm view is still at full size, 0 means it has
        // been shrunk, and only the 1 case animates.
        int t_i = Integer.valueOf(confirmView.getTag().toString());
        if (1 == t_i)
        {
            // Shrinks the view to nothing about its own centre over 500 ms, and fillAfter keeps it
            // at zero size once the animation ends.
            ScaleAnimation t_a = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            t_a.setDuration(500);
            t_a.setFillAfter(true);
            confirmView.startAnimation(t_a);
            OkButtonAnimationListener t_l = new OkButtonAnimationListener(this);
            t_a.setAnimationListener(t_l);
            // With the tag at 0, later calls do nothing until something sets it back to 1.
            confirmView.setTag(Integer.valueOf(0));
        }
    }
    
    /**
     * 功能描述: 绘制Undo,Redo按钮<br> 
     */
    private void updateUndoRedoButtons()
    {
        Button t_undoBt;
        Button t_redoBt;
        t_undoBt = (Button) findViewById(R.id.redEyeUndoBtn);
        t_redoBt = (Button) findViewById(R.id.redEyeRedoBtn);
        // historyIndex -1 means no entry is applied, and history.size() - 1 means nothing is left
        // to redo; only the backgrounds change here, while undo and redo check their own range.
        if (historyIndex == -1)
        {
            t_undoBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_unable_btn));
        }
        else
        {
            t_undoBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.back_btn));
        }
        if (historyIndex == history.size() - 1)
        {
            t_redoBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.forward_unable_btn));
        }
        else
        {
            t_redoBt.setBackgroundDrawable(getResources().getDrawable(R.drawable.forward_btn));
        }
        // Redraws the preview at the last reported position so it shows the pixels just changed.
        drawPreview(lastX, lastY);
    }
    
    @Override
    public final void onValuesChanged(float x, float y, int radius, boolean apply)
    {
        // x and y arrive in image pixels from RedEyeImageView and are truncated toward zero for
        // the native call and the preview.
        int t_x = (int) x;
        int t_y = (int) y;
        boolean t_result = false;
        // apply is true only for a short tap inside the ring; every other touch event just moves
        // the preview.
        if (apply)
        {
            params.setEyeX(t_x);
            params.setEyeY(t_y);
            params.setEyeRadius(radius);
            // 去红眼
            t_result = NativeImageOps.applyOperation((byte) 6, params);
            // The bitmap is refreshed from pixels even when the native call reports failure, but
            // only a success is recorded in history.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            redEyeView.setBitmap(bitmap);
            redEyeView.invalidate();
            if (t_result)
            {
                // A new edit after undos drops the redo tail: with size 3 and index 0, entries 2
                // and 1 are removed, then the new entry gives size 2 and index 1.
                if (historyIndex < history.size() - 1)
                {
                    // Removing from the highest index down keeps the lower indices stable while
                    // the list shrinks.
                    for (int t_i = history.size() - 1; t_i > historyIndex; t_i--)
                    {
                        history.remove(t_i);
                    }
                }
                RedEyeSettings t_s = new RedEyeSettings(this);
                t_s.setTouchX(x);
                t_s.setTouchY(y);
                t_s.setRadius(radius);
                history.add(t_s);
                historyIndex++;
                updateUndoRedoButtons();
                // run() is called directly, so the task executes synchronously on this thread
                // instead of being posted.
                refreshTask.run();
            }
        }
        drawPreview(t_x, t_y);
        lastX = t_x;
        lastY = t_y;
    }
    
    /**
     * 
     * 功能描述:  实现Undo操作<br>
     */
    public final void undo()
    {
        // At index -1 there is nothing to undo; the upper check guards an index past the end of
        // the list.
        if (historyIndex < 0 || historyIndex > history.size() - 1)
        {
            return;
        }
        RedEyeSettings t_setting = (RedEyeSettings) history.get(historyIndex);
        int t_centerX = (int) t_setting.getTouchX();
        int t_centerY = (int) t_setting.getTouchY();
        int t_radius = t_setting.getRadius();
        // Reverts with the same centre and radius that were recorded when the entry was applied;
        // the entry stays in the list so redo can re-apply it.
        params.setEyeX(t_centerX);
        params.setEyeY(t_centerY);
        params.setEyeRadius(t_radius);
        // 撤销去红眼
        NativeImageOps.applyOperation((byte) 7, params);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        redEyeView.setBitmap(bitmap);
        redEyeView.invalidate();
        historyIndex--;
        updateUndoRedoButtons();
        // Once every edit is undone and the confirm view had been shrunk (tag 0), it is animated
        // again, this time with the cancel listener.
        if (historyIndex == -1 && Integer.valueOf(confirmView.getTag().toString()) == 0)
        {
            ScaleAnimation t_a = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            t_a.setDuration(500);
            t_a.setFillAfter(true);
            confirmView.startAnimation(t_a);
            CancelButtonAnimationListener t_l = new CancelButtonAnimationListener(this);
            t_a.setAnimationListener(t_l);
        }
    }
    
    /**
     * 
     * 功能描述:  实现Redo操作<br>
     */
    public final void redo()
    {
        // The index is incremented before the bounds check and rolled back on failure: with size 2
        // and index 1 it becomes 2, fails the check and returns to 1.
        historyIndex++;
        if (historyIndex < 0 || historyIndex > history.size() - 1)
        {
            historyIndex--;
            return;
        }
        RedEyeSettings t_setting = (RedEyeSettings) history.get(historyIndex);
        int t_centerX = (int) t_setting.getTouchX();
        int t_centerY = (int) t_setting.getTouchY();
        int t_radius = t_setting.getRadius();
        params.setEyeX(t_centerX);
        params.setEyeY(t_centerY);
        params.setEyeRadius(t_radius);
        // 去红眼
        NativeImageOps.applyOperation((byte) 6, params);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        redEyeView.setBitmap(bitmap);
        redEyeView.invalidate();
        updateUndoRedoButtons();
        // A redone edit means changes exist, so the confirm view is shrunk if it is still at full
        // size.
        if (historyIndex >= 0)
        {
            hideConfirmButton();
        }
    }
    
    @Override
    public void onBackPressed()
    {
        // history is only created when the native init succeeded, so without it there is nothing
        // to revert.
        if (history == null)
        {
            super.onBackPressed();
            return;
        }
        RedEyeSettings t_s;
        // Runs the revert operation for every recorded entry, oldest first and regardless of
        // historyIndex, then writes pixels back into the shared bitmap before leaving.
        for (int t_i = 0; t_i < history.size(); t_i++)
        {
            t_s = (RedEyeSettings) history.get(t_i);
            int t_centerX = (int) t_s.getTouchX();
            int t_centerY = (int) t_s.getTouchY();
            int t_radius = t_s.getRadius();
            params.setEyeX(t_centerX);
            params.setEyeY(t_centerY);
            params.setEyeRadius(t_radius);
            // 撤销去红眼
            NativeImageOps.applyOperation((byte) 7, params);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        super.onBackPressed();
    }
    
    // 重写onConfigurationChanged方法
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // The view area changes with the configuration, so the view is asked to re-fit and shift
        // the image so the ring stays over the same spot.
        redEyeView.requestRecenter();
        // If the language is unchanged nothing is relabelled; otherwise both labels are reloaded
        // from resources and the new language is remembered.
        if (language.compareTo(newConfig.locale.getLanguage()) == 0)
        {}
        else
        {
            ((TextView) findViewById(R.id.fixRedEyeTV)).setText(R.string.red_eye_tool_button);
            ((TextView) findViewById(R.id.redeyecapionTV)).setText(R.string.redeye_capion);
            language = newConfig.locale.getLanguage();
        }
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fixredeye);
        redEyeView = (RedEyeImageView) findViewById(R.id.fixRedEyeIV);
        // Registers this activity as the listener before any touch can arrive.
        redEyeView.setCallback(this);
        try
        {
            try
            {
                // No copy is made: bitmap is the shared CurrentImage.image, so every setPixels
                // call in this class edits the shared image itself.
                bitmap = CurrentImage.image;
            }
            catch (OutOfMemoryError t_error)
            {
                Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
                finish();
            }
            if (bitmap != null)
            {
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                try
                {
                    // This allocation can fail for large images; pixels is then left null and the
                    // activity finishes.
                    pixels = new int[width * height];
                }
                catch (OutOfMemoryError t_e)
                {
                    pixels = null;
                    Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
                    finish();
                }
                if (pixels != null)
                {
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                }
                // The pixel array, width and height must be set on params before the native init
                // call that follows.
                params.setSrcPixels(pixels);
                params.setWidth(width);
                params.setHeight(height);
                // 初始化去红眼
                if (NativeImageOps.applyOperation((byte) 56, params))
                {
                    // The view gets the bitmap twice: setBitmap for its own drawing, and
                    // setImageBitmap so the ImageView has a drawable to fit. history is only
                    // created on this path.
                    redEyeView.setBitmap(bitmap);
                    redEyeView.setImageBitmap(bitmap);
                    history = new ArrayList();
                }
                
            }
        }
        catch (OutOfMemoryError t_finalError)
        {
            Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }
        Button t_undoBt = (Button) findViewById(R.id.redEyeUndoBtn);
        t_undoBt.setOnClickListener(new UndoClickListener(this));
        Button t_redoBt = (Button) findViewById(R.id.redEyeRedoBtn);
        t_redoBt.setOnClickListener(new RedoClickListener(this));
        TextView t_tv = (TextView) findViewById(R.id.fixRedEyeTV);
        t_tv.setText(R.string.red_eye_tool_button);
        previewView = (ImageView) findViewById(R.id.previewIV);
        // The first preview is taken from the image centre.
        drawPreview(width / 2, height / 2);
        confirmView = (ImageView) findViewById(R.id.fixRedEyeConfirmAndCancelIV);
        confirmView.setOnClickListener(new DoneClickListener(this));
        // Tag 1 marks the confirm view as full size; hideConfirmButton and undo read this tag.
        confirmView.setTag(Integer.valueOf(1));
        ImageButton t_bt = (ImageButton) findViewById(R.id.ZoomOutBtn);
        t_bt.setOnClickListener(new ApplyClickListener(this));
        t_bt = (ImageButton) findViewById(R.id.ZoomInBtn);
        t_bt.setOnClickListener(new ResetClickListener(this));
        // Stored so onConfigurationChanged can tell whether the language has changed.
        language = getResources().getConfiguration().locale.getLanguage();
    }
    
    @Override
    protected void onDestroy()
    {
        // Both views drop the image before the array field is cleared and the native release runs.
        previewView.setImageBitmap(null);
        redEyeView.setImageBitmap(null);
        // The release call below pairs with the init call in onCreate and runs on every destroy.
        pixels = null;
        // 释放去红眼资源
        NativeImageOps.applyOperation((byte) 57, params);
        super.onDestroy();
    }
}
