/*
 * Backs the sticker category ListView: each row shows a ContentItem's description and its icon,
 * which is requested from the shared ImageLoader singleton with the row position and an
 * ImageLoadCallbackImpl bound to this adapter. The items list is held by reference, so the
 * adapter's count and rows always follow its current contents.
 */
package com.huawei.aicopic.adorn.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.aicopic.R;
import com.huawei.aicopic.imagecache.ImageLoader;
import com.huawei.aicopic.material.ContentItem;

import java.util.ArrayList;

/**
 * Class for manage sticker list adapter.
 * 
 */
public final class ImageAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Raw list whose elements getView casts to ContentItem; any other element type fails with
     * ClassCastException.
     */
    private ArrayList items;

    ListView listView;

    private ImageLoader iconLoader;

    private Context context;

    public ImageAdapter(final Context context, final ArrayList items,
            final ListView listview) {
        this.items = items;
        this.listView = listview;
        this.context = context;

        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        iconLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int item) {
        return items.get(item);
    }

    @Override
    public long getItemId(final int id) {
        return id;
    }

    @Override
    public View getView(final int position, final View convertView,
            final ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so rows are never
        // recycled; a ViewHolder is still attached as the tag.
        View view = inflater.inflate(R.layout.sticker_list_item, null);

        ViewHolder holder = new ViewHolder(this);

        holder.imageView = (ImageView) view.findViewById(R.id.matIV);
        holder.textView = (TextView) view.findViewById(R.id.matTV);

        view.setTag(holder);

        ContentItem obj = (ContentItem) items.get(position);

        holder.textView.setText(obj.getContentDesc());
        holder.imageView.setImageDrawable(null);
        String path = obj.getIconPath();

        // The image view is cleared and tagged with the icon path before load runs, so the tag
        // always names the path last requested for that view.
        holder.imageView.setTag(path);

        ImageLoadCallbackImpl callback = new ImageLoadCallbackImpl(this);
        iconLoader.load(holder.imageView, path, callback, position);

        return view;
    }

}
