/*
 * Reads back the material list that MaterialApi.getMatList stored at matListCachePath, parsing it
 * with ContentXmlParser. This lets callers show a list without a network request.
 */
package com.huawei.aicopic.material;

import com.huawei.aicopic.imagecache.CachePaths;
import com.huawei.aicopic.imagecache.StreamCacheUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public final class MatListCache extends StreamCacheUtil {
	public static final String matListCachePath = CachePaths.cacheDirPath  + File.separator+"cache_matlist";
	
	public static ArrayList readCachedMatList(){
		File cacheFile = new File(matListCachePath);
		// Stays empty when the file is missing or unreadable. After a parse error it is also
		// empty, since partial results are discarded and the bad file is deleted.
		ArrayList result = new ArrayList();
		try {
			FileInputStream fis = new FileInputStream(cacheFile);
			result = ContentXmlParser.parseContentList(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			// a corrupt cache file is removed
			if(cacheFile.exists()){
				cacheFile.delete();
			}
		}
		return result;
	}
}
