/*
 * Lists sticker categories and routes the user to StickerChooseActivity. onCreate shows any list
 * MatListCache has saved, wired to StickerVersionClickListener, then starts a MatListTask when the
 * cached file is missing, empty, a day old, dated in the future, or saved under another language;
 * onSuccess, as a BorderCallback method, replaces the list and wires StickerSelectListener. The
 * seven category tiles set up in onResume open StickerChooseActivity with a StickerFlag from 1 to
 * 7. intent and extras are shared with the listeners, which add keys to the same Bundle before
 * starting the next activity.
 */
package com.huawei.aicopic.adorn.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.border.ui.renderer.BorderCallback;
import com.huawei.aicopic.imagecache.LocaleUtil;
import com.huawei.aicopic.material.MatListCache;
import com.huawei.aicopic.material.MatListTask;
import com.huawei.aicopic.ui.widget.StickerManager;
import com.huawei.aicopic.shared.NetUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Class for sticker list activity.
 * 
 */
public class StickerListActivity extends BaseActivity implements
        View.OnClickListener, BorderCallback {
    private ImageView returnButton;

    /**
     * The activity's own launch intent, reused with setClass to start the next screen, so extras
     * from the original launch travel with it.
     */
    Intent intent;

    /**
     * One Bundle for the activity's life; keys put by clicks stay, so e.g. a StickerFlag set by a
     * tile click is still present on a later list tap.
     */
    Bundle extras = null;

    private ListView listView;

    /**
     * Cached category list read in onCreate; StickerVersionClickListener indexes it by row
     * position.
     */
    ArrayList categories;

    private ImageAdapter listAdapter;

    String stickerTitle;

    /**
     * True when the language saved after the last successful load differs from the current locale
     * suffix.
     */
    private boolean langChanged;

    /**
     * One day in milliseconds: 24 * 3600 * 1000 = 86,400,000, which fits in int.
     */
    private long cacheMaxAge = 24 * 3600 * 1000;

    @Override
    public final void onTaskStart() {
        findViewById(R.id.matPB).setVisibility(View.VISIBLE);

    }

    @Override
    public final void onProgress(final Object result) {
    }

    @Override
    public final void onSuccess(final Object result) {

        // The spinner is hidden 1500 ms later on success and on the empty-result path alike.
        Handler handler = new Handler();

        Runnable rn = new HideProgressRunnable(this);
        handler.postDelayed(rn, 1500);

        // Only a non-empty ArrayList counts as success; null, another type or an empty list goes
        // to onFailure.
        if (result instanceof ArrayList
                && ((ArrayList) result).size() > 0) {
            SharedPreferences accountManager = getSharedPreferences(
                    "SharedPreferencesData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = accountManager.edit();
            String l = LocaleUtil.getLocaleSuffix();
            // The locale is saved only on success, so after a failed load langChanged stays true
            // and the next onCreate fetches again; an empty suffix is stored as zh_CN, matching
            // the default read in onCreate.
            editor.putString("langue", TextUtils.isEmpty(l) ? "zh_CN" : l);
            editor.commit();
            ArrayList data = (ArrayList) result;
            listView = (ListView) findViewById(R.id.matLV);
            listAdapter = new ImageAdapter(this, data, listView);
            listView.setAdapter(listAdapter);
            listView.setVisibility(View.VISIBLE);
            // The fresh list is wired to StickerSelectListener over data, while the cached list in
            // onCreate uses StickerVersionClickListener over categories.
            listView.setOnItemClickListener(new StickerSelectListener(this,
                    data));
            findViewById(R.id.matSV).setVisibility(View.GONE);
        } else {
            onFailure(null);
        }

    }

    @Override
    public final void onFailure(final Object result) {
        // Also reached from onSuccess with null; the argument is not read.
        findViewById(R.id.matPB).setVisibility(View.GONE);
        findViewById(R.id.matPB).startAnimation(
                AnimationUtils.makeOutAnimation(this, false));
        Toast.makeText(
                this,
                getResources().getString(R.string.err_http), 1000).show();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.returnBtn:
            // Clearing StickerManager's enabled flag before finishing matches the back-key path in
            // onKeyUp.
            StickerManager.getInstance().setEnabled(false);
            finish();
            break;

        case R.id.hatLL:

            // Each tile writes its number into StickerFlag of the shared extras: hat 1, eyes 2,
            // masks 3, ears 4, beards 5, emoticons 6, chris 7; the same intent then opens
            // StickerChooseActivity and this activity stays.
            extras.putInt("StickerFlag", 1);
            intent.putExtras(extras);
            intent.setClass(this, StickerChooseActivity.class);
            startActivity(intent);
            break;

        case R.id.eyesLL:
            extras.putInt("StickerFlag", 2);
            intent.putExtras(extras);
            intent.setClass(this, StickerChooseActivity.class);
            startActivity(intent);
            break;

        case R.id.masksLL:
            extras.putInt("StickerFlag", 3);
            intent.putExtras(extras);
            intent.setClass(this, StickerChooseActivity.class);
            startActivity(intent);
            break;

        case R.id.earsLL:
            extras.putInt("StickerFlag", 4);
            intent.putExtras(extras);
            intent.setClass(this, StickerChooseActivity.class);
            startActivity(intent);
            break;

        case R.id.beardsLL:
            extras.putInt("StickerFlag", 5);
            intent.putExtras(extras);
            intent.setClass(this, StickerChooseActivity.class);
            startActivity(intent);
            break;

        case R.id.emoticonsLL:
            extras.putInt("StickerFlag", 6);
            intent.putExtras(extras);
            intent.setClass(this, StickerChooseActivity.class);
            startActivity(intent);
            break;

        case R.id.chrisLL:

            extras.putInt("StickerFlag", 7);
            intent.putExtras(extras);
            intent.setClass(this, StickerChooseActivity.class);
            startActivity(intent);
            break;

        default:
            break;
        }

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sticker_list);

        returnButton = (ImageView) findViewById(R.id.returnBtn);
        returnButton.setOnClickListener(this);

        intent = this.getIntent();
        extras = new Bundle();

        listView = (ListView) findViewById(R.id.matLV);

        try {
            // Any exception from reading the cache is printed and ignored, leaving the list
            // without an adapter and the refresh check below to decide.
            categories = MatListCache.readCachedMatList();

            if (categories != null && categories.size() > 0) {
                listAdapter = new ImageAdapter(this, categories, listView);
                listView.setAdapter(listAdapter);
                listView.setVisibility(View.VISIBLE);
                listView
                        .setOnItemClickListener(new StickerVersionClickListener(
                                this));
                findViewById(R.id.matSV).setVisibility(View.GONE);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        File dataFile = new File(MatListCache.matListCachePath);

        SharedPreferences preferences = getSharedPreferences(
                "SharedPreferencesData", Context.MODE_PRIVATE);
        String localeName = preferences.getString("langue", "");
        localeName = TextUtils.isEmpty(localeName) ? "zh_CN" : localeName;
        // E.g. a stored value of "" reads as zh_CN, so any other current suffix marks a language
        // change.
        langChanged = !((LocaleUtil.getLocaleSuffix()).equals(localeName));

        // Refresh triggers: no file, zero length, age of at least cacheMaxAge, a modification time
        // after now (clock moved back), or a language change.
        if (!dataFile.exists() || dataFile.length() <= 0
                || System.currentTimeMillis() - dataFile.lastModified() >= cacheMaxAge
                || System.currentTimeMillis() - dataFile.lastModified() < 0
                || langChanged) {
            if (NetUtil.isNetworkAvailable(this)) {
                new MatListTask(this, "", "", "").start();
            } else {

                // Without a network the spinner is hidden and err_http is shown; any cached list
                // stays in place.
                findViewById(R.id.matPB).setVisibility(View.GONE);
                Toast.makeText(
                        this,
                        getResources().getString(R.string.err_http), 1000)
                        .show();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean rt;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Tracking the first back press lets onKeyUp see isTracking, so only a press that went
            // down here finishes the activity; repeated back events fall through to super.
            event.startTracking();
            rt = true;
        } else {
            rt = super.onKeyDown(keyCode, event);
        }

        return rt;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean rt;
        // Back finishes only when the down event was tracked and the press was not canceled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
                && !event.isCanceled()) {
            StickerManager.getInstance().setEnabled(false);

            finish();
            rt = true;
        } else {
            rt = super.onKeyUp(keyCode, event);
        }

        return rt;
    }

    @Override
    protected void onResume() {

        // Listeners and tile icons are set on every resume, before super.onResume, and require
        // these views to exist in sticker_list.
        LinearLayout hatLL = (LinearLayout) this.findViewById(R.id.hatLL);
        hatLL.setOnClickListener(this);

        ImageView hatIV = (ImageView) this.findViewById(R.id.hatIV);
        hatIV.setImageDrawable(getResources().getDrawable(
                R.drawable.sticker_hat17));

        LinearLayout eyesLL = (LinearLayout) this.findViewById(R.id.eyesLL);
        eyesLL.setOnClickListener(this);

        ImageView eyesIV = (ImageView) this.findViewById(R.id.eyesIV);
        eyesIV.setImageDrawable(getResources().getDrawable(
                R.drawable.sticker_eye9));

        LinearLayout masksLL = (LinearLayout) this.findViewById(R.id.masksLL);
        masksLL.setOnClickListener(this);

        ImageView masksIV = (ImageView) this.findViewById(R.id.masksIV);
        masksIV.setImageDrawable(getResources().getDrawable(
                R.drawable.sticker_glass10));

        LinearLayout earsLL = (LinearLayout) this.findViewById(R.id.earsLL);
        earsLL.setOnClickListener(this);

        ImageView earsIV = (ImageView) this.findViewById(R.id.earsIV);
        earsIV.setImageDrawable(getResources().getDrawable(
                R.drawable.sticker_mouth2));

        LinearLayout beardsLL = (LinearLayout) this.findViewById(R.id.beardsLL);
        beardsLL.setOnClickListener(this);

        ImageView beardsIV = (ImageView) this.findViewById(R.id.beardsIV);
        beardsIV.setImageDrawable(getResources().getDrawable(
                R.drawable.sticker_beard2));

        LinearLayout emoticonsLL = (LinearLayout) this
                .findViewById(R.id.emoticonsLL);
        emoticonsLL.setOnClickListener(this);

        ImageView emoticonIV = (ImageView) this.findViewById(R.id.emoticonsIV);
        emoticonIV.setImageDrawable(getResources().getDrawable(
                R.drawable.sticker_face6));

        LinearLayout chrisLL = (LinearLayout) this.findViewById(R.id.chrisLL);
        chrisLL.setOnClickListener(this);

        ImageView chrisIV = (ImageView) this.findViewById(R.id.chrisIV);
        chrisIV.setImageDrawable(getResources().getDrawable(
                R.drawable.sticker_chris21));

        super.onResume();
    }

}
