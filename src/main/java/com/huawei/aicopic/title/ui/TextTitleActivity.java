package com.huawei.aicopic.title.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.shared.CurrentImage;

import java.util.ArrayList;

/**
 * 
 * This class presents the text title activity.
 * 
 * 
 */
public class TextTitleActivity extends BaseActivity
{
    // The view for the text title.
    private TextTitleView titleView;
    
    // The image view for the tool bar on the top.
    private ImageView undoRedoView;
    
    // The image view for the tool bar on the bottom.
    private ImageView confirmCancelView;
    
    // The bitmap the titles are drawn on.
    private Bitmap bitmap = null;
    
    // The bundle object for the activity.
    private Bundle extras = null;
    
    // The width of the bitmap.
    private int bitmapWidth;
    
    // The height of the bitmap.
    private int bitmapHeight;
    
    // The progress dialog dismissed when processing is done.
    ProgressDialog progressDialog = null;
    
    // The handler that returns to the main page when processing is done.
    private Handler handler = new ProgressHandler(this);

    // Notifies the handler that processing is done.
    @Override
    public void onSaveFinished()
    {
        // Only the message's arrival matters. ProgressHandler ignores its content, dismisses the
        // dialog and returns to the main page.
        Message message = Message.obtain();
        handler.sendMessage(message);
    }

    /**
     * Applies the texts to the bitmap.
     */
    public final void applyTitles()
    {
        // Draws the texts on the bitmap.
        Canvas canvas = new Canvas(bitmap);
        // Turns on antialiasing and bitmap filtering for every draw, so title bitmaps scaled into
        // dst are smoothed. bitmap refers to CurrentImage.image itself, so it must be mutable or
        // the Canvas constructor throws.
        PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        ArrayList<TitleLayerData> titles = TextTitleView.getTitles();
        float[] values = new float[9];
        // Clip rectangles are in on-screen pixels relative to the displayed image. Dividing by the
        // image's X scale maps them to bitmap pixels; at scale 0.5 a clip left of 100 lands at
        // 200. The same factor is used for Y, which assumes uniform scaling.
        titleView.getImageMatrix().getValues(values);
        float scale = values[Matrix.MSCALE_X];
        for (int i = 0; i < titles.size(); i++)
        {
            float left = titles.get(i).getClipRect().left / scale;
            float top = titles.get(i).getClipRect().top / scale;
            float right = titles.get(i).getClipRect().right / scale;
            float bottom = titles.get(i).getClipRect().bottom / scale;
            RectF dst = new RectF(left, top, right, bottom);
            canvas.drawBitmap(titles.get(i).getBitmap(), null, dst, null);
        }
        // The titles are now part of the image, so the editable list is emptied.
        TitleDataManager.getInstance().clearTitles();
        AppConfig.setLoaded(true);
    }

    /**
     * Return the main interface.
     */
    public final void returnToMain()
    {
        Intent intent = new Intent();
        // CLEAR_TOP finishes this and any other activities above an existing MainPageActivity in
        // the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(TextTitleActivity.this, MainPageActivity.class);
        TextTitleActivity.this.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply carries a picture; cancelled replies leave the titles unchanged.
        if (resultCode == Activity.RESULT_OK)
        {
            ContentResolver cr = this.getContentResolver();
            Bundle bundle = data.getExtras();
            // The "Picture" extra is a URI string. If opening or decoding it fails, bitmap stays
            // null and no title is added.
            String urlStr = bundle.getString("Picture");
            Bitmap bitmap = null;
            if (urlStr != null)
            {
                try
                {
                    bitmap = BitmapFactory.decodeStream(cr.openInputStream(Uri.parse(urlStr)));
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    bitmap = null;
                }
                if (bitmap != null)
                {
                    titleView.addTitle(bitmap);
                }
            }
        }
    }

    // The action when the return button is pressed.
    @Override
    public void onBackPressed()
    {
        // Back the previous activity.
        TitleDataManager.getInstance().clearTitles();
        returnToMain();
    }

    // This method will be called on configuration changing.
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Captures the current image scale before relayout, so the next draw can rescale the
        // titles to the new size.
        titleView.saveScale();
    }

    // This method is invoked when creating the activity.
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.texttitle);

        titleView = (TextTitleView) findViewById(R.id.invertProcessIV);

        extras = getIntent().getExtras();

        try
        {
            // The image arrives through CurrentImage, not through the intent. If it is null the
            // view stays empty and bitmapWidth and bitmapHeight remain 0.
            bitmap = CurrentImage.image;
            if (bitmap != null)
            {
                bitmapWidth = bitmap.getWidth();
                bitmapHeight = bitmap.getHeight();
                titleView.setImageBitmap(bitmap);
            }
        }
        catch (OutOfMemoryError e)
        {
            // finish() does not return from onCreate; the toolbar setup below still runs.
            Toast.makeText(this, "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Initialize the top toolbar icons specific for text title
        // edit mode.
        undoRedoView = (ImageView) findViewById(R.id.invertUndoAndRedoIV);
        // The top toolbar image acts as exit and discards all titles.
        undoRedoView.setOnClickListener(new ExitClickListener(this));
        ((TextView) findViewById(R.id.invertProcessTV)).setText(R.string.text_title);

        // Initialize the bottom toolbar icons specific for text
        // title edit mode.
        confirmCancelView = (ImageView) findViewById(R.id.invertConfirmAndCancelIV);
        // The bottom toolbar image burns the titles into the image and leaves.
        confirmCancelView.setOnClickListener(new ApplyClickListener(this));
    }

    // This method should be called only once for a menu, the first
    // time the menu is displayed.
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Item id 0 opens the font style screen and id 1 deletes the selected title;
        // onOptionsItemSelected switches on these ids.
        menu.add(0, 0, 0, getResources().getString(R.string.add_title));
        menu.add(0, 1, 1, getResources().getString(R.string.delete_title));
        return true;
    }

    // This method is invoked when destroying the activity.
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    // This method will be called after onCreateOptionsMenu(Menu) when the user
    // selects a menu item.
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case 0:
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(TextTitleActivity.this, FontStyleActivity.class);
                // onActivityResult ignores the request code and checks only the result code.
                startActivityForResult(intent, 1);
                break;
            case 1:
                titleView.deleteSelected();
                break;
            default:
                break;
        }
        return true;
    }
}
