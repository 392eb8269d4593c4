/*
 * Background scan that lists the files in a fixed album folder on external storage, keeping only
 * those the activity's file filter accepts. It posts their paths to the album handler as message
 * 0.
 */
package com.huawei.aicopic.origin.ui;

import android.os.Environment;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

final class AlbumScanTask implements Runnable {
    private AlbumActivity activity;

    AlbumScanTask(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList<String> listPic = new ArrayList<String>();
        //find the file path
        String sdDirPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = sdDirPath + "/TTPic/album";
        File filepath = new File(path);
        File[] files = filepath.listFiles(new AlbumFileFilter(activity));
        // listFiles returns null when the folder is missing or cannot be read. An empty list is
        // still sent, so the handler can show the no-picture view.
        if (files != null) {
            for (File i : files) {
                listPic.add(i.getPath());
            }
        }

        Message msg = activity.handler.obtainMessage(0, listPic);
        activity.handler.sendMessage(msg);
        Log.d("msg", new StringBuilder(String.valueOf(listPic.size())).toString()); //$NON-NLS-1$
    }

}
