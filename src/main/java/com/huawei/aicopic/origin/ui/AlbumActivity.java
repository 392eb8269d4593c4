/*
 * Shows the device's pictures in a grid, with a placeholder view for the empty case and a back
 * button. On each resume it does one of two things. It can reuse the pictureList it already holds,
 * building a fresh BitmapCache over it and refreshing the adapter. Otherwise it shows a blocking
 * loading dialog and runs scanRunnable on a background thread inside a LooperTask, which is also
 * given loadCallback and handler. The adapter, the listeners, the scan task and the handler are
 * all constructed with this activity, and BrowseActivity.deleted decides whether the held list can
 * be reused.
 */
package com.huawei.aicopic.origin.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.aicopic.R;

import java.util.ArrayList;

public class AlbumActivity extends Activity {

    String tag = "AlbumActivity";

    ProgressDialog loadingDialog;

    GridView gridView;

    ImageView noPicInfo;

    View noPicLayout;

    private ImageView returnButton;

    AlbumGridAdapter adapter;

    /**
     * Starts empty, so the first onResume always takes the scanning branch.
     */
    ArrayList<String> pictureList = new ArrayList<String>(); // 保存全局图片列表

    com.huawei.aicopic.shared.BitmapCache dataSource; // 图片资源

    Handler handler = new AlbumHandler(this);

    private com.huawei.aicopic.shared.LoadListener loadCallback = new AlbumJobListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new AlbumItemClickListener(this);

    private Runnable scanRunnable = new AlbumScanTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.album);
        this.gridView = (GridView) findViewById(R.id.grid_view);
        this.noPicInfo = (ImageView) findViewById(R.id.no_pic_info);
        this.noPicLayout = findViewById(R.id.no_pic_LL);
        this.returnButton = (ImageView) findViewById(R.id.returnBtn);
        // 储存卡状态的检查结果未被使用
        Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        returnButton.setOnClickListener(new AlbumBackClickListener(this));
        this.adapter = new AlbumGridAdapter(this);
        this.gridView.setAdapter(adapter);
        // 为GirdView设置一个OnClick监听器
        this.gridView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The held list is reused only when it has entries and BrowseActivity recorded no
        // deletion. In every other case, including after a picture was deleted in the browser, a
        // full rescan runs.
        if (!pictureList.isEmpty() && !BrowseActivity.deleted) {
            // 存储图片并显示
            dataSource = new com.huawei.aicopic.shared.BitmapCache(this.getApplicationContext(), handler,
                    pictureList);
            this.adapter.notifyDataSetChanged();
        } else {
            // Show the dialog
            loadingDialog = ProgressDialog.show(this, this.getString(R.string.album_info),
                    this.getString(R.string.album_loading), true, false);
            // Scanning runs on a new thread so the UI thread is not blocked. A new thread is
            // started on every resume that takes this branch.
            new Thread(new com.huawei.aicopic.shared.LooperTask(scanRunnable, loadCallback, handler)).start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nulling the field after the dismissal makes a second onStop a no-op, and keeps the
        // dialog from outliving a stopped activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            Log.d(this.tag, "On destory mDialog");
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
