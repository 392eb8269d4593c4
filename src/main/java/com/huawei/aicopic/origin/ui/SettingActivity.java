/*
 * Settings screen that keeps the user's choices in the private "settings" preferences and mirrors
 * them in its controls. Auto write is a boolean toggled by a button. Format is the isPng flag,
 * chosen in one radio group, and size is 1, 2 or 3, chosen in another. The checked option is drawn
 * in white and the others in black. onResume reads the stored values and re-checks the matching
 * radios; when that changes the selection it also fires onCheckedChanged, which writes the same
 * values back. The page also sends feedback mail, opens the about page, and runs an update check
 * on a new thread whose result comes back through its handler.
 */
package com.huawei.aicopic.origin.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.NetUtil;

import org.json.JSONException;

/**
 * Setting Page.
 * It contains settings for auto write, picture size, picture format
 * and others links for app informations and feedback.
 *
 */
public class SettingActivity extends BaseActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private final String                      feedbackEmail = "contact@mailhost.example";

    private Button                            autoSwitchButton;
    private RadioGroup                        formatGroup;
    private RadioGroup                        sizeGroup;
    private RadioButton                       pngRadio;
    private RadioButton                       jpgRadio;
    private RadioButton                       ordinaryRadio;
    private RadioButton                       generalRadio;
    private RadioButton                       hdRadio;
    /**
     * Created on the first upgrade click and kept here so the update handler can dismiss it when
     * the reply arrives.
     */
    ProgressDialog                            progressDialog;
    private PopupWindow                       popupWindow;
    /**
     * Built while the activity is constructed, so it runs on the main thread; update-check threads
     * post their results to it.
     */
    Handler                                   handler = new SettingUpdateHandler(this);

    /**
     * Builds the mail subject from a fixed prefix, the device model, the OS release and the app's
     * version name, joined by dashes. For example, model X1, release 9 and version 2.0 give the
     * prefix followed by X1-9-2.0. If the package lookup fails, the version part stays empty and
     * the subject ends in a dash.
     */
    private String getFeedbackSubject() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("天天美图-");
        buffer.append(android.os.Build.MODEL);
        buffer.append("-");
        buffer.append(android.os.Build.VERSION.RELEASE);
        buffer.append("-");
        String versionName = "";
        try {
            versionName = this.getPackageManager().getPackageInfo(
                    this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        buffer.append(versionName);
        return buffer.toString();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Every change is committed at once, so the choice is already saved even if the page is
        // left immediately after.
        SharedPreferences settings = getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // Only the format and size groups are handled; a change from any other group id is
        // ignored.
        if (group.getId() == R.id.setting_format) {
            switch (checkedId) {
            case R.id.radio_png: {
                settings.edit().putBoolean("isPng", true).commit();
                pngRadio.setTextColor(Color.WHITE);
                jpgRadio.setTextColor(Color.BLACK);
                break;
            }
            case R.id.radio_jpg: {
                settings.edit().putBoolean("isPng", false).commit();
                jpgRadio.setTextColor(Color.WHITE);
                pngRadio.setTextColor(Color.BLACK);
                break;
            }
            }
        } else {
            if (group.getId() == R.id.setting_size) {
                switch (checkedId) {
                case R.id.radio_ordinary: {
                    // Size is stored as 1 for ordinary, 2 for general and 3 for hd, and onResume
                    // maps it back to the radios the same way.
                    settings.edit().putInt("size", 1).commit();
                    ordinaryRadio.setTextColor(Color.WHITE);
                    generalRadio.setTextColor(Color.BLACK);
                    hdRadio.setTextColor(Color.BLACK);
                    break;
                }
                case R.id.radio_general: {
                    settings.edit().putInt("size", 2).commit();
                    ordinaryRadio.setTextColor(Color.BLACK);
                    generalRadio.setTextColor(Color.WHITE);
                    hdRadio.setTextColor(Color.BLACK);
                    break;
                }
                case R.id.radio_hd: {
                    settings.edit().putInt("size", 3).commit();
                    ordinaryRadio.setTextColor(Color.BLACK);
                    generalRadio.setTextColor(Color.BLACK);
                    hdRadio.setTextColor(Color.WHITE);
                    break;
                }

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.setting_back:
            finish(); // Back button.
            break;

        case R.id.setting_auto_switch: {
            SharedPreferences sysSet = this.getSharedPreferences("settings",
                    Context.MODE_PRIVATE);
            // The default of true matches the one in onResume, so the first click on a fresh
            // install turns auto write off.
            boolean autoWrite = sysSet.getBoolean("autoWrite", true);
            sysSet.edit().putBoolean("autoWrite", !autoWrite).commit();

            // The value just committed is read back to choose the look. On puts the switch
            // drawable at the right with the on text; off moves it to the left with the off text.
            if (sysSet.getBoolean("autoWrite", true)) {
                autoSwitchButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.setting_auto_switch, 0);
                autoSwitchButton.setText(this.getResources().getString(
                        R.string.setting_on));
            } else {
                autoSwitchButton.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.setting_auto_switch, 0, 0, 0);
                autoSwitchButton.setText(this.getResources().getString(
                        R.string.setting_off));
            }
            break;
        }
        case R.id.feedback_tv: { // Use other email clients to send feedback.
            // ACTION_SENDTO with a mailto URI targets mail apps. If none is installed,
            // ActivityNotFoundException is caught and nothing opens.
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:" + feedbackEmail));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getFeedbackSubject());
            try {
                startActivity(emailIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            break;
        }

        case R.id.upgrade_tv: { // Click for upgrade.
            // The dialog is created once and then reused, and SettingUpdateHandler dismisses it
            // when the check replies.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle(getString(R.string.update_info));
                progressDialog.setMessage(getString(R.string.update_dialog));
            }
            progressDialog.show();
            NetUtil.isNetworkAvailable(this);
            try {
                String requestData = NetUtil.getAppVersion(this);
                // The request data is built on the UI thread; the task then does the network call
                // on its own thread and reports to handler.
                Thread checkThread = new Thread(new SettingCheckUpdateTask(this, requestData));
                checkThread.start();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        }

        case R.id.about_tv: { // Entrance of about page.
            Intent intent = new Intent(SettingActivity.this, AboutActivity.class);
            // CLEAR_TOP closes whatever sits above an about page already in the task, instead of
            // stacking a second copy on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            break;
        }
        case R.id.upgrade:
            // The clicked view's tag must hold the download address as a String. It is opened with
            // ACTION_VIEW, normally in a browser.
            Uri uri = Uri.parse((String)v.getTag());
            Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
            this.startActivity(downloadIntent);//go to browser
            break;
        case R.id.noupgrade:
            if(this.popupWindow!=null&&this.popupWindow.isShowing()){
                this.popupWindow.dismiss();
            }
            break;

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.setting);

        findViewById(R.id.setting_back).setOnClickListener(this);
        autoSwitchButton = (Button) this.findViewById(R.id.setting_auto_switch);
        autoSwitchButton.setOnClickListener(this);
        // Both radio groups report to this activity's onCheckedChanged, which tells them apart by
        // group id.
        formatGroup = (RadioGroup) this.findViewById(R.id.setting_format);
        formatGroup.setOnCheckedChangeListener(this);
        sizeGroup = (RadioGroup) this.findViewById(R.id.setting_size);
        sizeGroup.setOnCheckedChangeListener(this);
        pngRadio = (RadioButton) this.findViewById(R.id.radio_png);
        jpgRadio = (RadioButton) this.findViewById(R.id.radio_jpg);
        ordinaryRadio = (RadioButton) this.findViewById(R.id.radio_ordinary);
        generalRadio = (RadioButton) this.findViewById(R.id.radio_general);
        hdRadio = (RadioButton) this.findViewById(R.id.radio_hd);
        findViewById(R.id.feedback_tv).setOnClickListener(this);
        findViewById(R.id.upgrade_tv).setOnClickListener(this);
        findViewById(R.id.about_tv).setOnClickListener(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // a key press only dismisses the popup window while it is showing
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                // Returning without calling super skips the default key handling, so this press
                // only closes the popup.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // refresh the state of the settings
        SharedPreferences settings = getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // These defaults (auto write on, PNG, size 2 meaning general) apply until the user first
        // changes each setting.
        boolean isAutoWrite = settings.getBoolean("autoWrite", true);
        boolean isPng = settings.getBoolean("isPng", true);
        int size = settings.getInt("size", 2);

        if (isAutoWrite) {
            autoSwitchButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.setting_auto_switch, 0);
            autoSwitchButton.setText(this.getResources().getString(
                    R.string.setting_on));
        } else {
            autoSwitchButton.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.setting_auto_switch, 0, 0, 0);
            autoSwitchButton.setText(this.getResources().getString(
                    R.string.setting_off));
        }

        if (isPng) {
            pngRadio.setChecked(true);
            pngRadio.setTextColor(Color.WHITE);
            jpgRadio.setTextColor(Color.BLACK);
        } else {
            jpgRadio.setChecked(true);
            pngRadio.setTextColor(Color.BLACK);
            jpgRadio.setTextColor(Color.WHITE);
        }

        // Any stored size other than 1 or 2 falls through to the hd option.
        if (size == 1) {
            ordinaryRadio.setChecked(true);
            ordinaryRadio.setTextColor(Color.WHITE);
            generalRadio.setTextColor(Color.BLACK);
            hdRadio.setTextColor(Color.BLACK);
        } else {
            if (size == 2) {
                generalRadio.setChecked(true);
                ordinaryRadio.setTextColor(Color.BLACK);
                generalRadio.setTextColor(Color.WHITE);
                hdRadio.setTextColor(Color.BLACK);
            } else {
                hdRadio.setChecked(true);
                ordinaryRadio.setTextColor(Color.BLACK);
                generalRadio.setTextColor(Color.BLACK);
                hdRadio.setTextColor(Color.WHITE);

            }
        }
        super.onResume();
    }
}
