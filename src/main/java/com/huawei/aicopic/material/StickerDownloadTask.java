/*
 * Runs on its own thread. It asks MaterialApi for the pack's download URL, streams the response
 * into contentCode.zip in the cache folder, and unpacks it into a folder named after the content
 * code. It then records that folder and its version in MatSaveCache. The callback hears
 * notifyStart first; an empty URL, a failed save or unpack, or any exception ends in notifyError.
 */
package com.huawei.aicopic.material;

import android.text.TextUtils;

import com.huawei.aicopic.border.ui.renderer.BorderCallback;
import com.huawei.aicopic.imagecache.CachePaths;
import com.huawei.aicopic.imagecache.CallbackThread;
import com.huawei.aicopic.imagecache.FileSaver;
import com.huawei.aicopic.imagecache.HttpUtil;

import java.io.File;

import org.apache.http.client.methods.HttpGet;

/**
 * Downloads the sticker pack of one content code, unpacks it and records its folder in the pack
 * cache; success hands back the folder path.
 */
public final class StickerDownloadTask extends CallbackThread {
	private String contentCode;
	private String version;

	public StickerDownloadTask(BorderCallback callback, String contentCode, String version) {
		super(callback);
		this.contentCode = contentCode;
		this.version = version;
	}

	@Override
	public final void run() {
		notifyStart();
		try {
			ContentItem item = new ContentItem();
			item.setContentCode(contentCode);
			String url = new MaterialApi().getDownloadUrl(item);
			if (TextUtils.isEmpty(url)) {
				notifyError();
				return;
			}
			new File(CachePaths.cacheDirPath).mkdirs();
			String zipPath = FileSaver.saveStream(HttpUtil.httpClient.execute(new HttpGet(url))
					.getEntity().getContent(), contentCode + ".zip", CachePaths.cacheDirPath);
			// An empty zipPath skips unpacking and falls into the error branch below.
			String dir = TextUtils.isEmpty(zipPath) ? ""
					: MaterialApi.downloadTo(zipPath, CachePaths.cacheDirPath + contentCode);
			if (TextUtils.isEmpty(dir)) {
				notifyError();
				return;
			}
			// Recorded only after unpacking has given a folder, together with the version passed
			// in.
			MatSaveCache.saveMatSavePath(contentCode, dir, version);
			notifySuccess(dir);
		} catch (Exception e) {
			e.printStackTrace();
			notifyError();
		}
	}
}
