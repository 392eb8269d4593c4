/*
 * Handles a choice in a two-option dialog for a sticker. Index 0 enables the shared StickerManager
 * and opens the sticker list screen, and index 1 deletes the selected sticker. The dialog is
 * dismissed after any choice.
 */
package com.huawei.aicopic.ui.widget;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.aicopic.adorn.ui.StickerListActivity;

final class StickerListClickListener implements DialogInterface.OnClickListener {
	private StickerImageView stickerView;
	
	StickerListClickListener(StickerImageView stickerImageView) {
		stickerView = stickerImageView;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index) {
		if (index == 0) {
			Intent i = new Intent();
			i.setClass(stickerView.context, StickerListActivity.class);
			StickerManager.getInstance().setEnabled(true);
			stickerView.context.startActivity(i);
		} else if (index == 1) {
			stickerView.deleteSelected();
		}
		dialog.dismiss();
	}
}
