/*
 * Click handler for the mirror confirm button. It parses the button's tag: with tag 0 it opens the
 * main page and sets the app mode to 1, and with tag 1 it opens the distort list. It starts that
 * activity with CLEAR_TOP, which closes any activities above an existing instance, and finishes
 * the mirror screen.
 */
package com.huawei.aicopic.distort.ui.logic;

import android.content.Intent;
import android.view.View;

import com.huawei.aicopic.distort.ui.DistortListActivity;
import com.huawei.aicopic.origin.ui.MainPageActivity;
import com.huawei.aicopic.shared.AppConfig;

final class MirrorConfirmClickListener implements View.OnClickListener{
	private MirrorActivity activity;  
	  MirrorConfirmClickListener(MirrorActivity ctx) {  
          activity = ctx;  
      }  
	
	@Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tag 0 is set in onCreate. The tag is parsed from its string form, so it must be a
        // number.
        if (Integer.valueOf(activity.confirmButton.getTag().toString()) == 0) {
            intent.setClass(activity, MainPageActivity.class);
            AppConfig.setMode(1);
        } else if (1 == Integer.valueOf(activity.confirmButton.getTag().toString())) {
            intent.setClass(activity,DistortListActivity.class);
        }
        activity.startActivity(intent);
        activity.finish();
	}

}
