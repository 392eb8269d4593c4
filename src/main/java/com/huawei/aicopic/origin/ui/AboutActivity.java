/*
 * Shows a title-less screen with the app version, upgrade and feedback buttons, and contact text,
 * all filled in once in onCreate from string resources and the package's own version name. Clicks
 * on the upgrade and feedback buttons go to listener objects that are given this activity. handler
 * is an AboutUpdateHandler bound to this activity, and progressDialog starts out null.
 * buildDeviceInfo joins device and version details into one dash-separated string.
 */
package com.huawei.aicopic.origin.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.aicopic.R;

/**
 * 关于
 * */
public class AboutActivity extends Activity {

    private Button versionButton;

    private Button updateButton;

    private Button feedbackButton;

    private TextView weiboView;

    private TextView addressView;

    private TextView csView;

    private final String supportEmail = "service@support.example";

    String tag = "AboutActivity";

    Handler handler = new AboutUpdateHandler(this);

    ProgressDialog progressDialog;

    /**
     * Joins a fixed prefix, the device model, the OS release and the package version name with
     * dashes; for example, model M on release 14 with version 2.1 gives prefix-M-14-2.1. If the
     * package lookup fails, the stack trace is printed and the string ends with the trailing dash.
     * A null versionName is appended as the text null.
     */
    final String buildDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("天天美图-").append(Build.MODEL).append("-").append(Build.VERSION.RELEASE).append("-");
        try {
            sb.append(
                    this.getPackageManager().getPackageInfo(this.getPackageName(), 0)
                            .versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            sb.append("");
        }
        return sb.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because window features are fixed
        // once content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.about);
        this.versionButton = (Button) this.findViewById(R.id.versionView);
        this.updateButton = (Button) this.findViewById(R.id.updateView);
        this.feedbackButton = (Button) this.findViewById(R.id.feedbackView);
        this.weiboView = (TextView) this.findViewById(R.id.weiboView);
        this.addressView = (TextView) this.findViewById(R.id.addrView);
        this.csView = (TextView) this.findViewById(R.id.csView);
        PackageManager pm = this.getPackageManager();
        String versionCode = "";
        try {
            versionCode = pm.getPackageInfo(this.getPackageName(), 0).versionName;
            // A missing or empty version name becomes empty, so the button shows only the version
            // label. If getPackageInfo throws, the button keeps the text from the layout.
            if (versionCode == null || versionCode.length() <= 0) {
                versionCode = "";
            }
            this.versionButton.setText(new StringBuilder(getResources().getString(R.string.about_version)).append(
                    versionCode).toString());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        this.updateButton.setText(getResources().getString(R.string.setting_upgrade));
        this.feedbackButton.setText(getResources().getString(R.string.setting_feedback));
        this.weiboView.setText(new StringBuilder(getResources().getString(R.string.about_weibo)).append(
                ": @").append(getResources().getString(R.string.about_weibo_user)).toString());
        this.addressView.setText(getResources().getString(R.string.about_addr));
        this.csView.setText(getResources().getString(R.string.about_qq));
        // Each listener receives this activity so that its click handling can reach the activity.
        updateButton.setOnClickListener(new AboutUpgradeClickListener(this));
        feedbackButton.setOnClickListener(new FeedbackClickListener(this));
    }

}
