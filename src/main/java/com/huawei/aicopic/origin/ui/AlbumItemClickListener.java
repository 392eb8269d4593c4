/*
 * Opens the picture browser for a tapped grid cell. It passes the tapped file path as "path" and
 * the whole path list as "image".
 */
package com.huawei.aicopic.origin.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    private AlbumActivity activity;

    AlbumItemClickListener(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        Log.d(activity.tag, "position:" + position); //$NON-NLS-1$
        // The position indexes the same list the adapter displays, so it maps straight to the
        // tapped cell's path.
        String photoPath = activity.pictureList.get(position);
        Log.d(activity.tag, "path:" + photoPath); //$NON-NLS-1$
        Intent intent = new Intent(activity, BrowseActivity.class);
        intent.putExtra("path", photoPath); //$NON-NLS-1$
        intent.putStringArrayListExtra("image", activity.pictureList);
        activity.startActivity(intent);
    }
}
