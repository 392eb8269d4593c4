/*
 * Handles a choice in a two-option dialog for a sticker. Index 0 enables the shared StickerManager
 * and opens the text bubble chooser, passing the stored item value under the extra key item_value.
 * Index 1 deletes the selected sticker. The dialog is dismissed after any choice, including other
 * indexes.
 */
package com.huawei.aicopic.ui.widget;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.aicopic.bubble.ui.TextBubbleChooseActivity;

final class TextBubbleClickListener implements DialogInterface.OnClickListener {

	private final String itemValue;

	private StickerImageView stickerView;

	TextBubbleClickListener(StickerImageView stickerView, String str) {
		this.stickerView = stickerView;
		this.itemValue = str;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent();
			intent.setClass(stickerView.context, TextBubbleChooseActivity.class);
			intent.putExtra("item_value", this.itemValue);
			StickerManager.getInstance().setEnabled(true);
			this.stickerView.context.startActivity(intent);
		} else if (which == 1) {
			stickerView.deleteSelected();
		}
		dialog.dismiss();
	}
}
