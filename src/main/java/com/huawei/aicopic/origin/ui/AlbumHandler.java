/*
 * Applies album scan results and thumbnail updates on the UI thread. Message 0 from the scan task
 * replaces the shared picture list. If the list is empty it shows a centred placeholder; otherwise
 * it shows the grid with a new bitmap cache. Message 1 only refreshes the grid.
 */
package com.huawei.aicopic.origin.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.BitmapCache;

import java.util.ArrayList;

final class AlbumHandler extends Handler {
    private AlbumActivity activity;

    AlbumHandler(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0://  data scanned
            // The list is cleared and refilled in place rather than replaced, because the adapter
            // and its bitmap cache hold this same list object.
            activity.pictureList.clear();
            activity.pictureList
                    .addAll((ArrayList) msg.obj);
            if (activity.pictureList.size() == 0) {
                //if have no picture,then show 'no picture'
                activity.gridView.setVisibility(View.GONE);
                activity.noPicInfo.setVisibility(View.VISIBLE);
                Bitmap nopic = BitmapFactory
                        .decodeResource(activity.getResources(),
                                R.drawable.no_pic);
                activity.noPicInfo.setImageBitmap(nopic);
                //auto center 'no_pic'
                float[] f = new float[9];
                Matrix m = new Matrix();
                m.getValues(f);
                // Centres the placeholder with a translation. A 480 px wide layout and a 200 px
                // wide image give (480 - 200) / 2 = 140 px from the left. Integer division drops
                // any half pixel.
                m.postTranslate((activity.noPicLayout.getWidth() - nopic.getWidth()) / 2,
                        (activity.noPicLayout.getHeight() - nopic.getHeight()) / 2);
                activity.noPicInfo.setImageMatrix(m);
                break;
            }
            activity.gridView.setVisibility(View.VISIBLE);
            activity.noPicInfo.setVisibility(View.GONE);
            // A fresh cache is built over the refreshed list, with this handler as its handler.
            activity.dataSource = new BitmapCache(activity.getApplicationContext(),
                    this, activity.pictureList);
            activity.adapter.notifyDataSetChanged();
            break;
            case 1://  the thumbnails have decoded
                activity.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
