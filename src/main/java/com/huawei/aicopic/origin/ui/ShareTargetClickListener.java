/*
 * Sends the current picture to the share target the user taps. The tapped row indexes
 * activity.shareTargets, whose maps give the package name under "apppackageName". A send intent
 * for pictureUri with a "#app name#share text" caption is then limited to that package and started
 * from activityContext.
 */
package com.huawei.aicopic.origin.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.huawei.aicopic.R;

import java.util.Map;

/**
 * Listen to the actual item's click action when user try to share a image.
 * 
 */
final class ShareTargetClickListener implements AdapterView.OnItemClickListener {

    private SaveShareActivity activity;

    ShareTargetClickListener(SaveShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // Entries must be Maps in the same order as the list's rows, since position indexes them
        // directly.
        String packageN = (String) ((Map) activity.shareTargets.get(position))
                .get("apppackageName");

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM,
                Uri.parse(activity.pictureUri));
        intent.putExtra(Intent.EXTRA_TEXT,
                new StringBuffer().append("#")
                        .append(activity.activityContext.getResources()
                                .getString(R.string.app_name))
                        .append("#")
                        .append(activity.activityContext.getResources().getString(
                                R.string.share_pic)).toString());
        // setPackage sends the intent to that one app rather than through a chooser.
        intent.setPackage(packageN);
        try {
            activity.activityContext.startActivity(intent);
        } catch (SecurityException e) {
            Toast.makeText(
                    activity.activityContext,
                    activity.getResources().getString(
                            R.string.pic_saved_fail),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
