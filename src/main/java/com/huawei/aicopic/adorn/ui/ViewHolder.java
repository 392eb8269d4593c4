/*
 * Keeps the text and image views of one ImageAdapter row together; its fields are package-visible
 * and have no setters.
 */
package com.huawei.aicopic.adorn.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    TextView textView;
    ImageView imageView;
    private ImageAdapter adapter;

    ViewHolder(ImageAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
