/*
 * Handles the confirm/cancel image by its tag. Tag 0 tries to save resultBitmap as a PNG and
 * returns to the main page with the activity's extras. Tag 1 returns to the effect list with the
 * same extras. Both targets start with CLEAR_TOP, so if one is already in the back stack the
 * activities above it are closed. Any other tag does nothing.
 */
package com.huawei.aicopic.effect.ui.logic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.huawei.aicopic.origin.ui.MainPageActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class SpotLightSaveListener implements View.OnClickListener {
	
	private SpotLightActivity activity;
	
	SpotLightSaveListener(SpotLightActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (Integer.valueOf(activity.confirmCancelImageView.getTag().toString()).intValue() == 0) {
			//保存
			Intent intent = new Intent();
			// The PNG is written and its file URI added under "Picture" only when external storage
			// is mounted and the write succeeds. Otherwise the extras are passed on without it.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				File sdDir = null;
				File file = null;
				FileOutputStream outstrem = null;
				boolean saved = false;
				sdDir = Environment.getExternalStorageDirectory();
				// The file name is fixed, so each save overwrites the previous one in the storage
				// root.
				file = new File(sdDir, "TTPic.png");
				try {
					outstrem = new FileOutputStream(file);
					// For PNG the quality value 100 is ignored, since the format is lossless.
					if (activity.resultBitmap.compress(Bitmap.CompressFormat.PNG, 100,
							outstrem)) {
						outstrem.flush();
						outstrem.close();
						saved = true;
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (saved) {
					Uri uri = Uri.fromFile(file);
					activity.extras.putString("Picture", uri.toString());
				}
			}
			intent.putExtras(activity.extras);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(activity, MainPageActivity.class);
			activity.startActivity(intent);
			
		} else if (1 == Integer.valueOf(activity.confirmCancelImageView.getTag()
					.toString()).intValue()) {
			//取消
			Intent intent = new Intent();
			intent.putExtras(activity.extras);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.setClass(activity, com.huawei.aicopic.effect.ui.EffectListActivity.class);
			activity.startActivity(intent);
		}
	}
}
