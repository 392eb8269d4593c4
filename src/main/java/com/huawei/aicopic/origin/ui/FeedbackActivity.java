/*
 * Collects feedback text and a contact address and checks that neither is empty. It then hands
 * both to an email app through an ACTION_SENDTO mailto Intent, with a device and version summary
 * as the subject. When that app returns with request code 1, a dialog confirms the feedback, and
 * FeedbackDialogClickListener handles its OK button. Typed text survives recreation:
 * onSaveInstanceState stores the non-empty fields under "content" and "address", and both onCreate
 * and onRestoreInstanceState put them back.
 */
package com.huawei.aicopic.origin.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private EditText contentEdit;

    private EditText addressEdit;

    private final String email = "service@support.example";

    /**
     * Joins a fixed prefix, the model, the OS release and the version name with dashes, and the
     * result becomes the mail subject. If the package lookup fails, the string ends with the
     * trailing dash.
     */
    private String buildDeviceInfo() {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored, so the dialog appears even when the user leaves the mail app
        // without sending.
        if (requestCode == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.setting_feedback_toast));
            builder.setPositiveButton("OK", new FeedbackDialogClickListener(this));
            builder.show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.feedback_back:
                this.finish();
                // 返回
                break;
            case R.id.feedback_confirmIV:
                String content = contentEdit.getText().toString();
                String address = this.addressEdit.getText().toString();
                // getText().toString() gives a string, so these checks come down to rejecting an
                // empty string; text made only of whitespace passes. The content field is checked
                // first, so only its error shows when both fields are empty.
                if (content == null || content.equals("")) {
                    this.contentEdit.setError(getString(R.string.setting_feedback_content_error));
                    return;
                }
                if (address == null || address.equals("")) {
                    this.addressEdit.setError(getString(R.string.setting_feedback_address_error));
                    return;
                }
                Intent data = new Intent(Intent.ACTION_SENDTO);
                // The mailto: URI limits the choice to email apps. If none is installed,
                // startActivityForResult throws ActivityNotFoundException, which is caught below.
                data.setData(Uri.parse("mailto:" + this.email));
                data.putExtra(Intent.EXTRA_SUBJECT, this.buildDeviceInfo());
                // The body is the content, then a newline, then the address.
                data.putExtra(Intent.EXTRA_TEXT, new StringBuilder(content).append("\n").append(address).toString());
                try {
                    startActivityForResult(data, 1);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are set up before super.onCreate runs, so BaseActivity's onCreate finds the
        // content view already in place.
        this.setContentView(R.layout.setting_feedback);
        findViewById(R.id.feedback_back).setOnClickListener(this);
        findViewById(R.id.feedback_confirmIV).setOnClickListener(this);
        this.contentEdit = (EditText) findViewById(R.id.feedback_content);
        this.addressEdit = (EditText) findViewById(R.id.feedback_address);
        // The text is also restored here. onRestoreInstanceState later sets the same values again
        // from the same Bundle.
        if (savedInstanceState != null) {
            String contentStr = savedInstanceState.getString("content");
            String addressStr = savedInstanceState.getString("address");
            if (contentStr != null && !contentStr.equals("")) {
                contentEdit.setText(contentStr);
            }
            if (addressStr != null && !addressStr.equals("")) {
                addressEdit.setText(addressStr);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String contentStr = savedInstanceState.getString("content");
            String addressStr = savedInstanceState.getString("address");
            if (contentStr != null && !contentStr.equals("")) {
                this.contentEdit.setText(contentStr);
            }
            if (addressStr != null && !addressStr.equals("")) {
                this.addressEdit.setText(addressStr);
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        String content = this.contentEdit.getText().toString();
        String address = this.addressEdit.getText().toString();
        // Empty fields are not saved, so after recreation they keep whatever the layout gives
        // them.
        if (content != null && !content.equals("")) {
            outState.putString("content", content);
        }
        if (address != null && !address.equals("")) {
            outState.putString("address", address);
        }
        super.onSaveInstanceState(outState);
    }

}
