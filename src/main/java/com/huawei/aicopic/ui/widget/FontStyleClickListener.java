/*
 * Handles a choice in a two-option dialog for a sticker. Index 0 enables the shared StickerManager
 * and opens the font style screen, passing the stored item value under the extra key item_value.
 * Index 1 deletes the selected sticker. The dialog is dismissed after any choice, including
 * indexes other than 0 and 1.
 */
package com.huawei.aicopic.ui.widget;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.aicopic.title.ui.FontStyleActivity;

final class FontStyleClickListener implements DialogInterface.OnClickListener
{
	private final String itemValue;
	private StickerImageView stickerView;

	FontStyleClickListener(StickerImageView stickerView, String str)
	{
		this.stickerView = stickerView;
		this.itemValue = str;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		if (which == 0)
		{
			Intent intent = new Intent();
			intent.setClass(this.stickerView.context, FontStyleActivity.class);
			intent.putExtra("item_value", this.itemValue);
			// The StickerManager is enabled before the screen starts, so it is already on when
			// that screen opens.
			StickerManager.getInstance().setEnabled(true);
			this.stickerView.context.startActivity(intent);
		}
		else if (which == 1)
		{
			this.stickerView.deleteSelected();
		}
		dialog.dismiss();
	}
}
