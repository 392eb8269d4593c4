package com.huawei.aicopic.origin.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.huawei.aicopic.BaseActivity;
import com.huawei.aicopic.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SaveShareActivity extends BaseActivity {
    // 上下文
    Context activityContext;
    // 调用这个Activity的Intent
    private Intent launchIntent;
    private Bundle launchExtras;
    // 图片路径
    String pictureFilePath;
    String pictureUri;
    // 可供分享的应用信息
    ArrayList shareTargets;
    // 对话框
    Dialog shareDialog;
    String logTag = "SaveShareActivity";

    private AdapterView.OnItemClickListener itemClickListener = new ShareTargetClickListener(this);

    private BaseAdapter shareAdapter = new ShareAdapter(this);

    // 获取可供分享的应用列表
    // 获取可供分享的应用列表：其实是利用操作系统通过判断intent信息获取的。这样看来，只要其他程序的intent中有符合咱们应用程序发出的intent的整体信息，就会出现在抽屉中。
    // 比如：Action = ACTION_SEND；Type = “image/*”；Category = "android.intent.category.DEFAULT";

    private ArrayList queryShareTargets() {
        // Each entry is a map with the keys appicon, appname and apppackageName, built from one
        // matching activity.
        ArrayList<Map<String, Object>> mylist = new ArrayList<Map<String, Object>>();
        Intent shareIntent = new Intent();
        shareIntent.addCategory(Intent.CATEGORY_DEFAULT);
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(pictureUri));
        PackageManager pm = activityContext.getPackageManager();
        List<ResolveInfo> matches = pm.queryIntentActivities(shareIntent, 0);
        for (int i = 0; i < matches.size(); i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            ResolveInfo info = matches.get(i);
            ActivityInfo activityInfo = info.activityInfo;
            Drawable icon = activityInfo.loadIcon(pm);
            String appName = activityInfo.loadLabel(pm).toString();
            // 应用的包名
            String packageName = activityInfo.packageName;
            // This app's own package is dropped so the picture is not offered back to itself.
            if (!"com.huawei.aicopic".equals(packageName)) {
                map.put("appicon", icon);
                map.put("appname", appName);
                map.put("apppackageName", packageName);
                mylist.add(map);
            }
        }
        return mylist;
    }

    // 返回键
    @Override
    public void onBackPressed() {
        // Back does not finish here directly; navigation runs in SaveShareNavigator on its own
        // thread.
        Thread saveShareNavigator = new Thread(new SaveShareNavigator(this));
        saveShareNavigator.start();
    }

    // 界面
    private Button saveButton;
    private ImageView returnImage;
    private ListView shareListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.save_share);
        activityContext = this;
        launchIntent = this.getIntent();
        launchExtras = launchIntent.getExtras();
        // The Picture extra must hold a file path: it is wrapped with Uri.fromFile, and the share
        // query reads the resulting pictureUri, so it has to be set first.
        pictureFilePath = launchExtras.getString("Picture");
        // 将文件路径转换为uri
        pictureUri = Uri.fromFile(new File(pictureFilePath)).toString();
        // 获取可供分享的应用列表
        shareTargets = queryShareTargets();
        // 界面上的返回图标、保存按钮和分享列表
        returnImage = (ImageView) findViewById(R.id.returnBtn);
        saveButton = (Button) this.findViewById(R.id.save_button);
        shareListView = (ListView) this.findViewById(R.id.shareList);
        returnImage.setOnClickListener(new BackClickListener(this));
        saveButton.setOnClickListener(new SaveClickListener(this));
        shareListView.setAdapter(shareAdapter);
        shareListView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the dialog when the screen stops and drops the reference. onCreate does not
        // create the dialog, so the null check is needed.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
    }
}
