/*
 * Keeps a JSON array of records, each with matID, matSavePath and applicationVersion, in one cache
 * file. Each method reads and decodes the whole file. saveMatSavePath appends a record and
 * rewrites the file, so one ID can appear many times. The readers treat the last record for an ID
 * as the current one. Every failure is printed and yields an empty result.
 */
package com.huawei.aicopic.material;

import android.text.TextUtils;

import com.huawei.aicopic.imagecache.CacheFileUtil;
import com.huawei.aicopic.imagecache.CachePaths;
import com.huawei.aicopic.imagecache.StreamCacheUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatSaveCache extends StreamCacheUtil {
	public static final String cachePath = CachePaths.cacheDirPath + File.separator + "cache_matsavepath";

	public static HashMap getMatSavePaths() {
		HashMap matSavePaths = new HashMap();
		File matSaveFile = new File(cachePath);
		try {
			FileInputStream fis = new FileInputStream(matSaveFile);

			StringBuilder sb = new StringBuilder();
			byte[] buf = new byte[1024];
			int len = fis.read(buf);
			// Reads in 1024-byte chunks until read returns -1 at end of file; an empty file leaves
			// sb empty and gives an empty array below.
			while (len > 0) {
				sb.append(new String(buf, 0, len, "UTF-8"));
				len = fis.read(buf);
			}
			JSONArray jsonArr;
			if (sb.toString().length() > 0) {
				jsonArr = new JSONArray(sb.toString());
			} else {
				jsonArr = new JSONArray();
			}
			
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject itemObj = jsonArr.getJSONObject(i);
				String matId = itemObj.optString("matID");
				String savePath = itemObj.optString("matSavePath");
				
				if (!TextUtils.isEmpty(matId) && !TextUtils.isEmpty(savePath)) {
					// HashMap.put overwrites, so later records win:
					// [{matID:"7",matSavePath:"/a"},{matID:"7",matSavePath:"/b"}] maps 7 to /b.
					// Records with an empty ID or path are skipped.
					matSavePaths.put(itemObj.optString("matID"), itemObj.optString("matSavePath"));
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return matSavePaths;
	}

	public static String getAppVersion(String matID) {
		// Stays the empty string when the file is missing, no record matches, or every matching
		// record has no version.
		String appVersion = new String();
		File matSaveFile = new File(cachePath);
		try {
			FileInputStream fis = new FileInputStream(matSaveFile);
			StringBuilder sb = new StringBuilder();
			byte[] buf = new byte[1024];
			int len = fis.read(buf);
			while (len > 0) {
				sb.append(new String(buf, 0, len, "UTF-8"));
				len = fis.read(buf);
			}
			JSONArray jsonArr;
			if (sb.toString().length() > 0) {
				jsonArr = new JSONArray(sb.toString());
			} else {
				jsonArr = new JSONArray();
			}
			for (int i = 0; i < jsonArr.length(); i++) {
				JSONObject itemObj = jsonArr.getJSONObject(i);
				if (itemObj.optString("matID").equals(matID)) {
					String s = itemObj.optString("applicationVersion");
					// Records are appended, so the last one is the newest, as in getMatSavePaths.
					if(!TextUtils.isEmpty(s)){
						appVersion = s;
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return appVersion;
	}
	
	public static final void saveMatSavePath(String matId, String matSavePath, String applicationVersion) {
		// Nothing is written for an empty ID or path, keeping records valid for getMatSavePaths.
		if (TextUtils.isEmpty(matId) || TextUtils.isEmpty(matSavePath)) {
			return;
		}
		try {
			File file = new File(cachePath);
			if (!file.exists()) {
				// createCacheFile may return null, in which case the save is silently skipped.
				file = CacheFileUtil.createCacheFile(cachePath);
			}
			if (file != null) {
				FileInputStream fis = new FileInputStream(file);

				StringBuilder sb = new StringBuilder();
				byte[] buf = new byte[1024];
				int len = fis.read(buf);
				while (len > 0) {
					sb.append(new String(buf, 0, len, "UTF-8"));
					len = fis.read(buf);
				}
				JSONArray jsonArr;
				if (sb.toString().length() > 0) {
					jsonArr = new JSONArray(sb.toString());
				} else {
					jsonArr = new JSONArray();
				}

				JSONObject pathObj = new JSONObject();
				pathObj.put("matID", matId);
				pathObj.put("matSavePath", matSavePath);
				// org.json drops the key when the value is null, so such a record has no version
				// and getAppVersion passes over it.
				pathObj.put("applicationVersion", applicationVersion);

				jsonArr.put(pathObj);
				InputStream in = new ByteArrayInputStream(jsonArr.toString().getBytes());
				// The whole array, old records plus the new one, is handed to cacheStream for
				// cachePath, the file read above. The stream it returns is not read, only closed.
				InputStream cachedIn = cacheStream(in, cachePath);
				if (cachedIn != null) {
					cachedIn.close();
				}
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
