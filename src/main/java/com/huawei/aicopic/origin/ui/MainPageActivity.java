/*
 * Runs the main editing screen. onCreate takes the picture path from saved state or from the
 * launching intent's action, loads the bitmap or reuses CurrentImage.image, shows it in the
 * StickerImageView, and builds one menu button per NavItem that opens the matching tool activity.
 * Buttons stay disabled while loading and are re-enabled only when a bitmap exists; otherwise the
 * screen toasts and finishes. Back and save/share branch on AppConfig.isLoaded(): when set, a
 * HistorySaveThread runs behind a modal wait dialog; when not, the path is stored in the history
 * preferences, handed to SaveShareActivity, or broadcast. The static maxScrollX is measured lazily
 * and reset on configuration change.
 */
package com.huawei.aicopic.origin.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.aicopic.AicoPictureApp;
import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.adorn.ui.StickerListActivity;
import com.huawei.aicopic.border.ui.BorderListActivity;
import com.huawei.aicopic.bubble.ui.TextBubbleChooseActivity;
import com.huawei.aicopic.distort.ui.DistortListActivity;
import com.huawei.aicopic.edit.ui.EditListActivity;
import com.huawei.aicopic.effect.ui.EffectListActivity;
import com.huawei.aicopic.magic.ui.MagicStickActivity;
import com.huawei.aicopic.title.ui.FontStyleActivity;
import com.huawei.aicopic.tone.ui.ToneListActivity;
import com.huawei.aicopic.ui.widget.StickerImageView;
import com.huawei.aicopic.ui.widget.StickerManager;
import com.huawei.aicopic.ui.widget.history.StickerColumns;
import com.huawei.aicopic.shared.AppConfig;
import com.huawei.aicopic.shared.NetUtil;
import com.huawei.aicopic.shared.BitmapLoader;
import com.huawei.aicopic.shared.CurrentImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public class MainPageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rightmost scroll offset of the menu strip. A value of 0 means it is not yet measured, so the
     * right-arrow click computes it on demand.
     */
    public static int maxScrollX = 0;
    StickerImageView pictureView;

    String picturePath;
    Bitmap bitmap;

    ProgressDialog updateDialog;
    private Bitmap defaultBitmap;
    private LinearLayout buttonContainer;
    HorizontalScrollView menuScrollView;
    /**
     * True while disableButtons has locked the screen during loading; onBackPressed then only
     * clears the sticker cache and ignores the press.
     */
    private boolean menuLocked = false;

    /**
     * Cleared when the bitmap fails to load so no history record is written for that path; it
     * survives recreation under the "share" key.
     */
    boolean canSave = true;
    // 是否要新建bitmap
    private boolean shouldLoadBitmap = true;
    /**
     * waitDialog and dialogShowing go together: showWaitDialog sets both and refuses to open a
     * second dialog while the flag is true.
     */
    ProgressDialog waitDialog = null;
    boolean dialogShowing = false;

    private final String feedbackEmail = "support@photo-editor.example";

    /**
     * Array order is the left-to-right order of the buttons in the strip; onCreate inflates one
     * button per entry and removes the right margin from the last one.
     */
    private NavItem[] menuItems = {new NavItem("edit", R.drawable.edit_btn, R.string.edit_button,
        EditListActivity.class), new NavItem("tone", R.drawable.tone_btn, R.string.tone_button,
        ToneListActivity.class), new NavItem("effect", R.drawable.effect_btn,
        R.string.effect_button, EffectListActivity.class), new NavItem("distort",
        R.drawable.distort_btn, R.string.distort_button, DistortListActivity.class), new NavItem(
        "border", R.drawable.border_btn, R.string.border_button, BorderListActivity.class),
        new NavItem("magic", R.drawable.magic_btn, R.string.magic_tv, MagicStickActivity.class),
        new NavItem("bubble", R.drawable.bubble_btn, R.string.bubble_button,
            TextBubbleChooseActivity.class),
        new NavItem("title", R.drawable.title_btn, R.string.title_button, FontStyleActivity.class),
        new NavItem("sticker", R.drawable.adorn_btn, R.string.sticker, StickerListActivity.class)};

    private ArrayList editHistory = null;
    /**
     * Set for the intent.action.historyrecord launch. Back then writes no new history record, and
     * save/share sends the intent's PictureForSave extra instead of picturePath.
     */
    private boolean fromHistory = false;
    Handler resultHandler = new MainPageHandler(this);
    Handler progressHandler = new MainPageVersionHandler(this);
    private final String pictureBeautyAction = "intent.action.picturebeauty";
    static int lastScrollX = 0;

    private final String aicoBroadcastAction = "com.huawei.aicopic.unic";

    /**
     * Recursively enables every leaf view under layout. Nested ViewGroups are descended into, but
     * their own enabled flag is left as is. It undoes disableButtons after a successful load.
     */
    private void enableViewTree(ViewGroup layout) {
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = layout.getChildAt(i);
            if (view instanceof ViewGroup) {
                enableViewTree((ViewGroup) view);
            } else {
                view.setEnabled(true);
            }
        }
    }

    /**
     * Resets dialogShowing only when a dialog was really visible, so showWaitDialog can open a new
     * one afterwards.
     */
    void dismissWaitDialog() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
            dialogShowing = false;
        }
    }

    /**
     * CLEAR_TOP reuses an existing instance of the target by finishing the activities above it,
     * instead of stacking another copy.
     */
    void startActivityOf(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    void broadcastPicture(String pictureAbsolutePath) {
        Intent intent = new Intent(aicoBroadcastAction);
        Bundle bundle = new Bundle();
        bundle.putString(Intent.EXTRA_STREAM, pictureAbsolutePath);
        intent.putExtras(bundle);
        sendBroadcast(intent);
        // The result ends the other app's round: later sessions edit for this app again.
        AppConfig.featureB = false;
        AppConfig.featureC = false;
    }

    /**
     * The app version is read first; MainPageUpdateTask then runs on a background thread.
     * checkOnStart is true for the automatic check from onCreate and false for the menu item. If
     * getAppVersion throws JSONException, the exception is only logged and no check starts.
     */
    private void checkForUpdate(boolean checkOnStart) {
        NetUtil.isNetworkAvailable(this);
        try {
            String appVersion = NetUtil.getAppVersion(this);
            new Thread(new MainPageUpdateTask(this, appVersion, checkOnStart)).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 10011 gets its own message; 10010 and 10086 share the default one. The dialog cannot be
     * cancelled, so it stays up until dismissWaitDialog runs.
     */
    private void showWaitDialog(int dialogType) {
        if (!dialogShowing) {
            String message = null;
            if (dialogType == 10011) {
                message = getResources().getString(R.string.history_info_not_save_to_album);
            } else {
                message = getResources().getString(R.string.history_info);
            }
            waitDialog = new ProgressDialog(this);
            waitDialog.setMessage(message);
            waitDialog.setCanceledOnTouchOutside(false);
            waitDialog.setCancelable(false);
            waitDialog.show();
            dialogShowing = true;
        }
    }

    /**
     * Only the touchable views inside the strip are disabled, together with the two bar buttons;
     * enableViewTree and the explicit setEnabled calls in onCreate reverse this.
     */
    private void disableButtons() {
        menuLocked = true;
        Iterator<View> it = buttonContainer.getTouchables().iterator();
        while (it.hasNext()) {
            it.next().setEnabled(false);
        }
        findViewById(R.id.save_share).setEnabled(false);
        findViewById(R.id.home_page).setEnabled(false);
    }

    /**
     * Focuses the left arrow at offset 0 and the right arrow at maxScrollX, and neither in
     * between. While maxScrollX is still 0, an offset of 0 hits the first branch, so the left
     * arrow wins.
     */
    final void updateMenuFocus(int scrollX) {
        if (0 == scrollX) {
            this.findViewById(R.id.leftBtn).setBackgroundResource(R.drawable.menu_left_focus);
            this.findViewById(R.id.rightBtn).setBackgroundResource(R.drawable.menu_right_default);
        } else if (MainPageActivity.maxScrollX == scrollX) {
            this.findViewById(R.id.leftBtn).setBackgroundResource(R.drawable.menu_left_default);
            this.findViewById(R.id.rightBtn).setBackgroundResource(R.drawable.menu_right_focus);
        } else {
            this.findViewById(R.id.leftBtn).setBackgroundResource(R.drawable.menu_left_default);
            this.findViewById(R.id.rightBtn).setBackgroundResource(R.drawable.menu_right_default);
        }
    }

    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Subject is prefix, model, OS release and versionName joined by dashes; for model X, release
     * 10 and version 2.1 it ends "X-10-2.1". If the package lookup fails, versionName stays empty
     * and the subject ends with a dash.
     */
    private String buildFeedbackSubject() {
        StringBuilder sb = new StringBuilder();
        sb.append("天天美图-").append(Build.MODEL).append("-").append(Build.VERSION.RELEASE)
            .append("-");
        String versionName = "";
        try {
            versionName =
                getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        sb.append(versionName);
        return sb.toString();
    }

    void startWorker() {
        // ScrollSettleTask runs off the UI thread and receives this activity.
        new Thread(new ScrollSettleTask(this)).start();
    }

    @Override
    public void onBackPressed() {
        Log.i("MainPageActivity", AppConfig.isLoaded() + " " + AppConfig.mode1Active + " "
            + AppConfig.mode2Active + " " + AppConfig.mode3Active + " AicoConfig.fromOut"
            + AppConfig.featureB);
        // While loading is still locked, back does nothing beyond clearing the sticker cache.
        if (menuLocked) {
            StickerManager.getInstance().clearCache();
            return;
        }
        // When not loaded, no save thread runs: the path may be recorded, then the screen leaves
        // at once.
        if (!AppConfig.isLoaded()) {
            StickerManager.getInstance().clearCache();
            // A history record is written only for a real path that loaded, that was not reopened
            // from history, and only while featureB is unset.
            if (!TextUtils.isEmpty(picturePath) && canSave && !fromHistory && !AppConfig.featureB) {
                StickerColumns.save();
                // commit() writes synchronously, so the path is stored before leaving the screen.
                SharedPreferences preferences = getSharedPreferences("history", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("step", picturePath);
                editor.commit();
                Log.i("MainPageActivity", "save record to sharepreference " + picturePath);
            }
            // After an incoming ACTION_SEND, the flag is cleared and AicoPictureApp.exitApp() is
            // called instead of returning to the main menu.
            if (AppConfig.featureB) {
                AppConfig.featureB = false;
                AicoPictureApp.exitApp();
            } else {
                startActivityOf(MainMenuActivity.class);
            }
            return;
        }
        // When loaded, the autoWrite setting (true when never set) picks mode 10010 or 10011. The
        // same code goes to both the dialog and HistorySaveThread, so the message matches the work
        // done.
        SharedPreferences sharedPref = getSharedPreferences("settings", Context.MODE_PRIVATE);
        boolean autoWrite = sharedPref.getBoolean("autoWrite", true);
        if (autoWrite) {
            // 自动保存历史记录，保存到图库
            this.showWaitDialog(10010);
            new HistorySaveThread(this, 10010).start();
        } else {
            // 不保存到图库
            this.showWaitDialog(10011);
            new HistorySaveThread(this, 10011).start();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int viewId = v.getId();
        switch (viewId) {
        case R.id.home_page:
            // Home shares every rule of the back key by delegating to it.
            MainPageActivity.this.onBackPressed();
            break;
        case R.id.save_share:
            // When loaded, saving runs in mode 10086 behind the wait dialog.
            if (AppConfig.isLoaded()) {
                this.showWaitDialog(10086);
                new HistorySaveThread(this, 10086).start();
            } else {
                StickerManager.getInstance().clearCache();
                // For a picturebeauty launch, the result goes back by broadcast and this screen
                // finishes, instead of opening SaveShareActivity.
                if (AppConfig.featureC) {
                    Uri uri = Uri.fromFile(new File(picturePath));
                    String pictureAbsolutePath = uri.toString();
                    broadcastPicture(pictureAbsolutePath);
                    MainPageActivity.this.finish();
                } else {
                    intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundle = new Bundle();
                    // When reopened from history, the PictureForSave extra is shared; if it is
                    // empty, the bundle gets no Picture entry.
                    if (fromHistory) {
                        Intent lastIntent = this.getIntent();
                        String savedPath = lastIntent.getStringExtra("PictureForSave");
                        if (!TextUtils.isEmpty(savedPath)) {
                            bundle.putString("Picture", savedPath);
                        }
                    } else {
                        bundle.putString("Picture", picturePath);
                    }
                    intent.putExtras(bundle);
                    intent.setClass(getApplicationContext(), SaveShareActivity.class);
                    startActivity(intent);
                }
            }
            break;
        case R.id.leftBtn:
            int leftCurScrollX = menuScrollView.getScrollX();
            // Jumps straight to the start rather than paging; it does nothing if the strip is
            // already there.
            if (leftCurScrollX > 0) {
                menuScrollView.scrollTo(0, 0);
                this.findViewById(R.id.leftBtn).setBackgroundResource(R.drawable.menu_left_focus);
                this.findViewById(R.id.rightBtn)
                    .setBackgroundResource(R.drawable.menu_right_default);
            }
            break;
        case R.id.rightBtn:
            int rightCurScrollX = menuScrollView.getScrollX();
            // Measured on first use as the right edge of the last child minus the visible width;
            // content ending at 1200 in a 720-wide view gives 480.
            if (MainPageActivity.maxScrollX == 0) {
                MainPageActivity.maxScrollX = menuScrollView.getChildAt(
                    menuScrollView.getChildCount() - 1).getRight()
                    - menuScrollView.getWidth();
            }
            if (rightCurScrollX < MainPageActivity.maxScrollX) {
                menuScrollView.scrollTo(MainPageActivity.maxScrollX, 0);
                this.findViewById(R.id.leftBtn).setBackgroundResource(R.drawable.menu_left_default);
                this.findViewById(R.id.rightBtn).setBackgroundResource(R.drawable.menu_right_focus);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // Rotation changes the view width, so the cached maxScrollX is cleared and measured again
        // on the next right-arrow click.
        MainPageActivity.maxScrollX = 0;
        Log.d("MainPageActivity", "onConfigurationChanged");
        pictureView.requestRescale();
        // Orientation code for the view is 1 for landscape and 0 for portrait; any other
        // orientation leaves it unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            pictureView.setOrientation(1);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            pictureView.setOrientation(0);
        }
        pictureView.invalidate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_page);
        pictureView = (StickerImageView) findViewById(R.id.picture);
        findViewById(R.id.home_page).setOnClickListener(this);
        findViewById(R.id.save_share).setOnClickListener(this);
        buttonContainer = (LinearLayout) findViewById(R.id.btn_steps);
        LayoutInflater inflater = LayoutInflater.from(this);
        // 添加按钮
        View toolBtun = null;
        Button menuButton;
        for (NavItem element : menuItems) {
            toolBtun = inflater.inflate(R.layout.main_page_btn_res_leaf, null);
            menuButton = (Button) toolBtun.findViewById(R.id.btn_res);
            menuButton.setText(element.getTitleRes());
            menuButton.setCompoundDrawablesWithIntrinsicBounds(0, element.getIconRes(), 0, 0);
            menuButton.setOnClickListener(new NavItemClickListener(this, element));
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.rightMargin = (int) getResources().getDimension(R.dimen.main_page_res_dis);
            toolBtun.setLayoutParams(layoutParam);
            buttonContainer.addView(toolBtun);
        }
        // After the loop, toolBtun holds the last inflated button, whose right margin is dropped
        // so the strip ends flush. This needs menuItems to be non-empty, or toolBtun is null here.
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) toolBtun.getLayoutParams();
        lp2.rightMargin = 0;
        toolBtun.setLayoutParams(lp2);
        menuScrollView = (HorizontalScrollView) findViewById(R.id.scroll);
        menuScrollView.setOnTouchListener(new ScrollTouchListener(this));
        this.updateMenuFocus(menuScrollView.getScrollX());
        this.findViewById(R.id.leftBtn).setOnClickListener(this);
        this.findViewById(R.id.rightBtn).setOnClickListener(this);
        boolean savedInstance = false;
        // Restored state takes precedence over the intent. A restore is recognised by the
        // "pathstring" key written in onSaveInstanceState.
        if ((savedInstanceState != null) && savedInstanceState.containsKey("pathstring")) {
            savedInstance = true;
        }
        Intent intent = null;
        if (savedInstance) {
            Log.d("MainPageActivity", "savedInstanceState restore");
            picturePath = savedInstanceState.getString("pathstring");
            shouldLoadBitmap = savedInstanceState.getBoolean("dispose");
            canSave = savedInstanceState.getBoolean("share");
        } else {
            intent = this.getIntent();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                Log.d("MainPageActivity", "bundle");
                String action = intent.getAction();
                Log.d("MainPageActivity", "action:" + action);
                // Picture shared in by another app: the path comes from the EXTRA_STREAM URI, and
                // the sticker text, the sticker list and the modes are cleared so no earlier edits
                // carry over.
                if (Intent.ACTION_SEND.equals(action)) {
                    picturePath = bundle.get(Intent.EXTRA_STREAM).toString();
                    picturePath = BitmapLoader.getPathFromUri(MainPageActivity.this,
                        Uri.parse(picturePath));
                    // featureC is assigned to true if the
                    // intent comes from PictureBeauty
                    AppConfig.featureC = false;
                    AppConfig.featureB = true;
                    StickerManager.getInstance().setText("");
                    StickerManager.getInstance().getStickers().clear();
                    AppConfig.resetModes();
                } else if (pictureBeautyAction.equals(action)) {
                    AppConfig.featureC = true;
                    picturePath = bundle.get(Intent.EXTRA_STREAM).toString();
                    picturePath = BitmapLoader.getPathFromUri(MainPageActivity.this,
                        Uri.parse(picturePath));
                    AppConfig.featureB = true;
                } else if ("intent.action.historyrecord".equals(action)) {
                    // 历史记录
                    fromHistory = true;
                    picturePath = bundle.getString("Picture");
                    Log.i("MainPageActivity", "click from history record"
                        + StickerManager.getInstance().getText() + "path is ===" + picturePath);
                } else {
                    picturePath = bundle.getString("Picture");
                    // Most senders put a path, the spot light tool a file:// URI string.
                    if (picturePath != null && picturePath.startsWith("file://")) {
                        picturePath = Uri.parse(picturePath).getPath();
                    }
                }
            } else {
                // Without extras nothing new is loaded: below, the path is taken from the
                // StickerManager text and the bitmap from CurrentImage.image.
                shouldLoadBitmap = false;
            }
        }
        Log.i("MainPageActivity", " AicoConfig.fromOut" + AppConfig.featureB);
        // For a picturebeauty launch, the bar reads confirm and cancel and the home icon is
        // hidden.
        if (AppConfig.featureC) {
            ((TextView) findViewById(R.id.save_share_tx)).setText(R.string.confirm);
            findViewById(R.id.home_img).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.home_tv)).setText(R.string.cancel);
        }
        // Buttons stay locked and the spinner stays visible until a bitmap is known to exist.
        this.disableButtons();
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        // On a fresh load the path is stored as the StickerManager text, and shouldLoadBitmap is
        // cleared so a recreation from saved state reuses CurrentImage.image instead of loading
        // again.
        if (shouldLoadBitmap) {
            Log.d("MainPageActivity", "newBitmap==========" + picturePath);
            if (!TextUtils.isEmpty(picturePath)) {
                StickerManager.getInstance().setText(picturePath);
            }
            bitmap = BitmapLoader.loadBitmap(picturePath);
            shouldLoadBitmap = false;
        } else {
            picturePath = StickerManager.getInstance().getText();
            Log.d("MainPageActivity", "checkBitmap===========" + picturePath);
            bitmap = CurrentImage.image;
        }
        if (bitmap == null) {
            // 如果照片格式不支持或是加载不出图片，则显示Toast，并回退到上一个界面
            Log.d("MainPageActivity", "story is null");
            // canSave is cleared here too, so a saved state for this failed picture carries
            // "share" as false.
            AppConfig.setLoaded(false);
            this.findViewById(R.id.home_page).setEnabled(true);
            menuLocked = false;
            canSave = false;
            Toast.makeText(this.getApplicationContext(), R.string.load_unformat_picture,
                Toast.LENGTH_SHORT).show();
            this.finish();
        } else {
            Log.d("MainPageActivity", "first setImageBitmap");
            pictureView.setImageBitmap(bitmap);
            menuLocked = false;
            enableViewTree(buttonContainer);
            findViewById(R.id.save_share).setEnabled(true);
            findViewById(R.id.home_page).setEnabled(true);
            findViewById(R.id.loading).setVisibility(View.GONE);
        }
        Log.d("MainPageActivity", "onCreate");
        // Only picturebeauty launches check for updates at start.
        if (AppConfig.featureC) {
            this.checkForUpdate(true);
        }
        try {
            defaultBitmap = CurrentImage.image;
        } catch (OutOfMemoryError e) {
            Toast toast = Toast.makeText(this, "the memory is not enough", 2000);
            toast.show();
            this.finish();
        }
        pictureView.setBitmap(defaultBitmap);
        // A pending sticker replacement is applied once, then the flag is cleared so the next
        // creation does not repeat it.
        if (StickerManager.getInstance().getEnabled()) {
            pictureView.replaceSticker();
            StickerManager.getInstance().setEnabled(false);
        }
        RelativeLayout topView = (RelativeLayout) findViewById(R.id.top);
        pictureView.setTopLayout(topView);
        RelativeLayout bottomView = (RelativeLayout) findViewById(R.id.bottom_bar);
        pictureView.setBottomLayout(bottomView);
        editHistory = StickerManager.getInstance().getStickers();
        Display display = getWindowManager().getDefaultDisplay();
        // Sticker base size is a sixth of the longer screen side; 1920x1080 gives 1920 / 6 = 320.
        int dominantLength = display.getWidth() > display.getHeight() ? display.getWidth() : display
            .getHeight();
        StickerManager.getInstance().setBaseSize((float) dominantLength / 6.0f);
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            pictureView.setOrientation(1);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            pictureView.setOrientation(0);
        }
        Log.d("MainPageActivity", "second setImageBitmap");
        pictureView.setImageBitmap(defaultBitmap);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_id_setting:
            startActivity(new Intent(this, SettingActivity.class));
            break;
        case R.id.menu_id_feedback:
            // ACTION_SENDTO with a mailto URI resolves only to mail apps. If none is installed,
            // ActivityNotFoundException is just logged.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse("mailto:" + feedbackEmail));
            data.putExtra(Intent.EXTRA_SUBJECT, buildFeedbackSubject());
            try {
                startActivity(data);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            break;
        case R.id.menu_id_update:
            // The dialog is created once and reused; it is shown before the background check
            // starts.
            if (this.updateDialog == null) {
                updateDialog = new ProgressDialog(this);
                updateDialog.setTitle(this.getString(R.string.update_info));
                updateDialog.setMessage(this.getString(R.string.update_dialog));
            }
            updateDialog.show();
            checkForUpdate(false);
            break;
        case R.id.menu_id_about:
            startActivity(new Intent(this, AboutActivity.class));
            break;
        case R.id.menu_id_quit:
            AicoPictureApp.exitApp();
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The keys written here are the ones onCreate reads back; the presence of "pathstring" is
        // what marks a restore.
        super.onSaveInstanceState(outState);
        outState.putString("pathstring", picturePath);
        outState.putBoolean("dispose", shouldLoadBitmap);
        outState.putBoolean("share", canSave);
        Log.d("MainPageActivity", "onSaveInstanceState" + picturePath + shouldLoadBitmap + canSave);
    }
}
