/*
 * Feeds the sharing dialog's list from activity.shareTargets, where each entry is a Map holding a
 * Drawable under "appicon" and a label under "appname". The row count comes from the list size,
 * and getView builds each row from those two keys.
 */
package com.huawei.aicopic.origin.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.aicopic.R;

import java.util.Map;

/**
 * 
 * This class presents the data adapter of sharing application information,
 * which is for the list in the sharing dialog.
 * 
 * 
 */
final class ShareAdapter extends BaseAdapter
{
    // The activity for the adapter.
    private SaveShareActivity activity;
    
    /**
     * Constructor.
     * 
     * @param activity
     *            The specified activity.
     */
    ShareAdapter(SaveShareActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final int getCount()
    {
        // The count is read live from the shared list, so adding or removing targets changes the
        // rows on the next layout.
        return activity.shareTargets.size();
    }

    @Override
    public final Object getItem(int position)
    {
        // Callers must read entries from activity.shareTargets by position, since getItem gives
        // null and getItemId gives 0.
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // convertView is ignored, so every call inflates a fresh row rather than reusing one.
        convertView = LayoutInflater.from(activity.activityContext).inflate(R.layout.share_item, null);
        new ImageView(activity.activityContext);
        ((ImageView) convertView.findViewById(R.id.img)).setImageDrawable((Drawable) ((Map) activity.shareTargets
                .get(position)).get("appicon"));
        new TextView(activity.activityContext);
        ((TextView) convertView.findViewById(R.id.name)).setText((CharSequence) ((Map) activity.shareTargets
                .get(position)).get("appname"));
        return convertView;
    }
}
