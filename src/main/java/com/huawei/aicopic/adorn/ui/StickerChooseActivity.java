/*
 * Shows the stickers of one category in a grid. onCreate reads the category code, title and
 * version from the launching intent's extras, then either uses the directory MatSaveCache has
 * recorded for that code or starts a StickerDownloadTask given this activity; onSuccess takes a
 * directory path as its result. Either way loadStickerFiles hands each .svgz file to an
 * SvgzLoadTask on svgExecutor, and a StickerGridAdapter is built over stickerItems, shared with
 * the grid by reference. Both executors are shut down in onDestroy.
 */
package com.huawei.aicopic.adorn.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.R;
import com.huawei.aicopic.border.ui.renderer.BorderCallback;
import com.huawei.aicopic.material.MatSaveCache;
import com.huawei.aicopic.material.StickerDownloadTask;
import com.huawei.aicopic.ui.widget.OverlayItem;
import com.huawei.aicopic.ui.widget.StickerManager;
import com.huawei.aicopic.shared.NetUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Class for sticker selection activity.
 * 
 */
public class StickerChooseActivity extends Activity implements BorderCallback {
    private String stickerDir;

    Context context;

    private ImageView backButton;

    Drawable drawable = null;

    private GridView gridView;

    StickerGridAdapter gridAdapter;

    private Intent intent;

    private Bundle extras;

    private ImageView cancelButton;

    private int stickerFlag;

    private TextView titleText;

    private ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Number of .svgz files found in the last directory scan, set before any load task is
     * submitted.
     */
    int fileCount;

    ArrayList stickerItems = new ArrayList();

    ArrayList pendingStickers = new ArrayList();

    StickerManager stickerManager;

    private long cacheExpiry = 3 * 24 * 3600 * 1000L;

    OverlayItem overlayItem;

    /**
     * Fixed pool of five threads: up to five sticker files are decoded at once and the rest wait
     * in the pool's queue.
     */
    ExecutorService svgExecutor = Executors.newFixedThreadPool(5);

    @Override
    public final void onTaskStart() {
    }

    @Override
    public final void onProgress(final Object result) {
    }

    @Override
    public final void onSuccess(final Object result) {
        // The result is cast to String, so a callback with any other type throws
        // ClassCastException here.
        stickerDir = (String) result;

        loadStickerFiles(stickerDir);

        // The adapter keeps this same stickerItems list, not a copy, so it reports whatever the
        // list holds when the grid asks.
        gridAdapter = new StickerGridAdapter(this, this, stickerItems);

        gridView.setAdapter(gridAdapter);

    }

    private void loadStickerFiles(final String path) {
        ArrayList candidates = new ArrayList();

        File rootDir = new File(path);

        File[] files = rootDir.listFiles();

        // A missing, unreadable or empty directory yields null or an empty array; then the file at
        // MatSaveCache.cachePath is deleted and nothing is loaded.
        if (files == null || files.length == 0) {

            File zipFile = new File(MatSaveCache.cachePath);
            if (zipFile.exists()) {
                zipFile.delete();
            }
            return;
        }

        for (File file : files) {
            // Only the exact suffixes .svgz and .SVGZ are accepted; mixed case such as .Svgz is
            // skipped.
            if (file.getName().endsWith(".svgz")
                    || file.getName().endsWith(".SVGZ")) {
                candidates.add(file);
            }

        }

        fileCount = candidates.size();

        for (Iterator it = candidates.iterator(); it.hasNext();) {
            File svgFile = (File) it.next();
            // Each task gets its own LoadCallback bound to this activity and the file, plus the
            // directory under which it looks for the unpacked .svg.
            SvgzLoadTask loadTask = new SvgzLoadTask(new LoadCallback(this,
                    svgFile), svgFile, path);
            svgExecutor.execute(loadTask);
        }
    }

    @Override
    public final void onFailure(final Object result) {
        findViewById(R.id.matPB).setVisibility(View.GONE);
        findViewById(R.id.matPB).startAnimation(
                AnimationUtils.makeOutAnimation(context, false));
        Toast.makeText(
                this,
                getResources().getString(R.string.err_http), 1000).show();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.stickerchoose);
        intent = this.getIntent();
        extras = intent.getExtras();
        // getExtras returns null when the intent carries no extras, so this activity must be
        // launched with a Bundle; a missing StickerFlag reads as 0.
        stickerFlag = extras.getInt("StickerFlag");
        gridView = (GridView) findViewById(R.id.gridview);
        titleText = (TextView) findViewById(R.id.stickertv);
        context = this;

        // A non-empty StickerCodeFlag selects one downloadable category; without it no adapter is
        // set and only the progress view is hidden.
        String localCode = extras.getString("StickerCodeFlag");

        // get title
        String title = extras.getString("stickerchoose");
        String version = extras.getString("stickerVerision");
        titleText.setText(title);
        if (!TextUtils.isEmpty(localCode)) {
            HashMap maps = MatSaveCache.getMatSavePaths();
            // A fresh download is needed when no saved paths exist, the requested version is
            // empty, or it differs from the version MatSaveCache stores for this code; e.g.
            // version "2" against stored "1" downloads again.
            if (maps == null
                    || maps.size() <= 0
                    || TextUtils.isEmpty(version)
                    || !(version.equals(MatSaveCache
                            .getAppVersion(localCode)))) {
                if (NetUtil.isNetworkAvailable(this)) {
                    new StickerDownloadTask(this, localCode, version).start();
                } else {

                    // Without a network the spinner is hidden at once and err_nonet is shown; the
                    // grid gets no adapter.
                    findViewById(R.id.matPB).setVisibility(View.GONE);
                    Toast.makeText(
                            this,
                            getResources().getString(R.string.err_nonet), 1000)
                            .show();
                }
            } else {
                stickerDir = (String) maps.get(localCode);
                if (!TextUtils.isEmpty(stickerDir)) {
                    loadStickerFiles(stickerDir);
                    gridAdapter = new StickerGridAdapter(this, this, stickerItems);

                    gridView.setAdapter(gridAdapter);
                } else {
                    if (NetUtil.isNetworkAvailable(this)) {
                        new StickerDownloadTask(this, localCode, version).start();
                    } else {

                        findViewById(R.id.matPB).setVisibility(View.GONE);
                        Toast.makeText(
                                this,
                                getResources().getString(R.string.err_nonet), 1000)
                                .show();
                    }

                }
            }

        } else {
            if (!NetUtil.isNetworkAvailable(this)) {
                Toast.makeText(
                        this,
                        getResources().getString(R.string.err_nonet), 1000)
                        .show();
            }

            // The progress view is hidden 1500 ms later by HidePbRunnable, whatever the network
            // state.
            Handler handler = new Handler();
            Runnable rn = new HidePbRunnable(this);
            handler.postDelayed(rn, 1500);
        }

        // Grid, back and cancel listeners are wired on every path, including those that never set
        // an adapter.
        gridView.setOnItemClickListener(new ItemClickListener(this));
        backButton = (ImageView) findViewById(R.id.stickerback);
        backButton.setOnClickListener(new FinishClickListener(this));

        cancelButton = (ImageView) findViewById(R.id.stickercancel);

        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    protected void onDestroy() {
        // shutdown stops new submissions but lets already queued load tasks finish.
        executor.shutdown();
        svgExecutor.shutdown();
        super.onDestroy();
    }

    ArrayList items = null;

    ArrayList resultList = new ArrayList();
}
