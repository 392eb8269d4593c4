/*
 * Shows CurrentImage.image in a StickerImageView where stickers are placed. onCreate and each
 * configuration change run initViews, then set the view's orientation to 1 for landscape or 0 for
 * portrait and set the bitmap. The StickerManager singleton carries state across screens: its
 * enabled flag triggers one replaceSticker, its visible flag is set when the menu opens
 * StickerListActivity, and together they decide in onDestroy whether the sticker list is cleared.
 */
package com.huawei.aicopic.adorn.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.huawei.aicopic.R;
import com.huawei.aicopic.ui.widget.StickerImageView;
import com.huawei.aicopic.ui.widget.StickerManager;
import com.huawei.aicopic.shared.CurrentImage;

import java.util.ArrayList;

/**
 * Class for activity for sticker show.
 * 
 */
public class StickerShowActivity extends Activity {
    StickerImageView imageView;

    private Intent intent;

    private Bundle extras;

    private ImageView okButton;

    private ImageView cancelButton;

    private Bitmap bitmap;

    ArrayList savedStickers = null;

    Handler handler = new Handler();

    /**
     * initialize views to activity.
     */
    private void initViews() {
        intent = this.getIntent();
        extras = intent.getExtras();
        extras.getString("Picture");
        try {
            bitmap = CurrentImage.image;
        } catch (OutOfMemoryError e) {
            // memory is overflow!
            Toast.makeText(this, "the memory is not enough", 2000).show();
            finish();
        }
        imageView = (StickerImageView) findViewById(R.id.stickershowIV);
        imageView.setBitmap(bitmap);

        // replaceSticker runs once per enable: the flag is cleared right after, and
        // StickerListActivity also clears it on back or return.
        if (StickerManager.getInstance().getEnabled()) {
            imageView.replaceSticker();
            StickerManager.getInstance().setEnabled(false);

        }
        RelativeLayout topLayout = (RelativeLayout) findViewById(R.id.stickertop);
        imageView.setTopLayout(topLayout);

        savedStickers = StickerManager.getInstance().getStickers();

        okButton = (ImageView) findViewById(R.id.stickerok);

        okButton.setOnClickListener(new SaveClickListener(this));

        cancelButton = (ImageView) findViewById(R.id.stickershowcancel);

        cancelButton.setOnClickListener(new BackClickListener(this));

        // set base size
        Display dis = this.getWindowManager().getDefaultDisplay();
        // Base size is one sixth of the longer screen side, independent of orientation; e.g. 1280
        // by 720 gives 1280 / 6f, about 213.3.
        int width = Math.max(dis.getWidth(), dis.getHeight());
        StickerManager.getInstance().setBaseSize(width / 6f);

    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // initViews repeats every lookup and re-attaches the listeners on rotation; an orientation
        // other than landscape or portrait changes nothing.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            initViews();
            imageView.setOrientation(1);
            imageView.setImageBitmap(bitmap);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            initViews();
            imageView.setOrientation(0);
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.stickershow);

        initViews();

        final int configuration = this.getResources().getConfiguration().orientation;
        if (configuration == Configuration.ORIENTATION_LANDSCAPE) {
            imageView.setOrientation(1);
        } else if (configuration == Configuration.ORIENTATION_PORTRAIT) {
            imageView.setOrientation(0);
        }

        imageView.setImageBitmap(bitmap);

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        menu.add(Menu.NONE, 0, 0, getResources()
                .getString(R.string.stickeradd));

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stickers are kept when the list screen was opened from the menu (visible) or a sticker
        // replacement is pending (enabled); otherwise they are cleared, and visible is reset in
        // every case.
        if (!StickerManager.getInstance().getVisible()
                && !StickerManager.getInstance().getEnabled()) {
            StickerManager.getInstance().getStickers().clear();
        }

        StickerManager.getInstance().setVisible(false);

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {
        case 0:

            // Item 0 is the one added in onCreateOptionsMenu; the launch intent, with its Picture
            // extra, is reused to open StickerListActivity.
            intent.setClass(this, StickerListActivity.class);
            startActivity(intent);
            StickerManager.getInstance().setVisible(true);

            break;

        default:

            break;

        }

        // Returns true for any item, including unknown ids.
        return true;
    }
}
