/*
 * Screen for rotating and flipping the current image. onCreate shows CurrentImage.image and wires
 * four edit listeners that replace the shared bitmap, plus a confirm/cancel button whose tag
 * chooses between saving and leaving. A save stores the bitmap as a temp file path in extras.
 * onSaveFinished then posts to SaveResultHandler, which dismisses the dialog and calls
 * openMainPage. bitmapOwned marks bitmaps created by edits, and only those are recycled.
 */
package com.huawei.aicopic.edit.ui.logic;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.shared.CurrentImage;
import com.huawei.aicopic.shared.ImageStore;

public class RotateActivity extends BaseActivity {
    /**
     * These package-visible fields are read and replaced directly by the listeners in this
     * package.
     */
    ImageView previewImageView;
    ImageView confirmCancelButton;
    /**
     * Starts as CurrentImage.image; each rotate or flip replaces it with a new bitmap.
     */
    Bitmap bitmap;
    Bundle extras;
    /**
     * Null until the first save starts.
     */
    ProgressDialog progressDialog = null;
    /**
     * False while bitmap is the shared CurrentImage image; the first successful edit sets it true.
     */
    boolean bitmapOwned = false;

    /**
     * A Handler built without arguments binds to the constructing thread's looper, so
     * onSaveFinished may be called from the save thread.
     */
    private Handler saveHandler = new SaveResultHandler(this);

    @Override
    public final void onSaveFinished(){
        // The message carries no data; its arrival alone triggers the handler.
        Message message = Message.obtain();
        saveHandler.sendMessage(message);
    }

    public final void saveBitmapToExtras() {
        // The instance is discarded; saveTemp is called on the class.
        new ImageStore();
        // The path goes under "Picture" with "in" set to true, and openMainPage forwards both
        // keys.
        String path = ImageStore.saveTemp(bitmap);
        extras.putString("Picture", path);
        extras.putBoolean("in", true);
    }

    public final void openMainPage() {
        // Mode 1 is set before the main page starts, as DoneClickListener also does on its way
        // there.
        AppConfig.setMode(1);
        Intent intent = new Intent();
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, MainPageActivity.class);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ((TextView) findViewById(R.id.RotatetitleTV)).setText(R.string.spin_button);
        ((TextView) findViewById(R.id.RotateleftTV)).setText(R.string.rotate_left);
        ((TextView) findViewById(R.id.RotaterightTV)).setText(R.string.rotate_right);
        ((TextView) findViewById(R.id.RotatefliphTV)).setText(R.string.flip_horizontal);
        ((TextView) findViewById(R.id.RotateflipvTV)).setText(R.string.flip_vertical);
        // The labels are reloaded from resources before the change is passed up, so they follow
        // the new configuration without recreating the screen.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rotateactivity);

        previewImageView = (ImageView) findViewById(R.id.rotateProcessIV);

        // Starts empty; only a save fills it.
        extras = new Bundle();

        try {
            // The shared reference is used as is, not copied, which is why bitmapOwned starts
            // false.
            bitmap = CurrentImage.image;
            if (null != bitmap) {
                previewImageView.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError localOutOfMemoryError) {
            // finish does not end onCreate, so the views below are still wired.
            Toast.makeText(RotateActivity.this,
                "Memory is not enough!", Toast.LENGTH_SHORT).show();
            finish();
        }

        confirmCancelButton = ((ImageView) findViewById(R.id.rotateConfirmAndCancelIV));
        confirmCancelButton.setOnClickListener(new ConfirmCancelListener(this));
        // Tag 1: the button cancels, tag 0: the button confirms and saves
        confirmCancelButton.setTag(Integer.valueOf(1));
        ((LinearLayout) findViewById(R.id.leftRotateLL))
            .setOnClickListener(new RotateLeftListener(this));
        ((LinearLayout) findViewById(R.id.rightRotateLL))
            .setOnClickListener(new RotateRightListener(this));
        ((LinearLayout) findViewById(R.id.flipHorizontalLL))
            .setOnClickListener(new FlipHorizontalListener(this));
        ((LinearLayout) findViewById(R.id.flipVerticalLL))
            .setOnClickListener(new FlipVerticalListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an edit's own copy is recycled; the shared CurrentImage bitmap is left alone.
        if (null != this.bitmap && !this.bitmap.isRecycled() && bitmapOwned) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
    }
}
