/*
 * Talks to the material server over HTTP POST through the HttpUtil base. getMatList posts a paged
 * query, stores the XML reply in the MatListCache file, and parses it into ContentItems.
 * getDownloadUrl posts one item's code and pulls the download link from the reply. Both rebuild
 * the requestHeaders map on each call, so an instance serves calls one after another. downloadTo
 * unzips a fetched archive through ZipUtil.
 */
package com.huawei.aicopic.material;

import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.aicopic.imagecache.HttpUtil;
import com.huawei.aicopic.imagecache.LocaleUtil;
import com.huawei.aicopic.imagecache.ZipUtil;
import com.huawei.aicopic.shared.AppConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.methods.HttpPost;
import org.xmlpull.v1.XmlPullParserException;

public final class MaterialApi extends HttpUtil {
	private HashMap requestHeaders;

	/**
	 * Base address for every request; each method appends its action path to it.
	 */
	private String serverUrl = AppConfig.server("http://203.0.113.10:8091");
	
	
	public static String downloadTo(String srcDir, String dstFileDir) {
		String dir = "";
		try {
			//unzip to a different directory when source and target are the same
			String tempDir = dstFileDir;
			// When source and target are the same, the target becomes the bare name with an
			// underscore prefix: "/x/mat" gives "_mat". An exception leaves the result as "".
			if(dstFileDir.equals(srcDir)){
				tempDir = "_"+new File(dstFileDir).getName();
			}
			dir = ZipUtil.unzip(srcDir, tempDir);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dir;
	}
	/**
	 * 取得下载链接
	 * 
	 * @return 下载链接
	 */
	public final String  getDownloadUrl(ContentItem contentItem) throws IOException {
		String downloadUrl = "";
		 // No request is sent without a content code. The result is "" here, but may be null when
		 // the reply holds no downloadURL.
		 if(contentItem ==null ||contentItem.getContentCode()==null){
			 return downloadUrl;
		 }
		
		String body = "{\"contentCode\":\"" + contentItem.getContentCode().trim()
				+ "\",\"productID\":\"" + "YOUR_PRODUCT_ID"// 商品id
				+ "\",\"payType\":\"" + "2"// 付费类型
				+ "\",\"tradeID\":\"" + "YOUR_TRADE_ID"// 交易id
				+ "\",\"isDemo\":\'" + '0'// 是否为试用下载
				+ "\',\"fileType\":\"" + "0"// 文件类型
			 	+"\"}";
		String url =  serverUrl + "/DSMMessage/getDownloadUrl.action";
		HttpPost httpPost = buildPost(body, url);
		requestHeaders = new HashMap();

		requestHeaders.put("accept-encoding", "gzip");

		requestHeaders.put("msisdn", "0");

		requestHeaders.put("langue", "zh_CN");

		requestHeaders.put("country_code", "gzip");

		requestHeaders.put("accept-encoding", "+86");

		requestHeaders.put("Device-Info",
				"model=sdk&screen=320*480&engine_id=Android20_dsm&lcdDensity=160.0&deviceType=android");

		requestHeaders.put("deviceID", "Vendor_ODP");

		requestHeaders.put("userType", "3");

		requestHeaders.put("userID", "guest_domestic");

		requestHeaders.put("timestamp",
				String.valueOf(SystemClock.currentThreadTimeMillis()));

		requestHeaders.put("operatorID", "8601");

		requestHeaders
				.put("User-Agent",
						"User-Agent: Mozilla/5.0 (Windows NT 5.1) AppleWebKit/536.5 (KHTML, like Gecko) Chrome/19.0.1084.52 Safari/536.5");
		addHeaders(requestHeaders, httpPost);
		// execute's reply is parsed directly, without caching, unlike the list request.
		InputStream inputStream = execute(httpPost);
		ContentXmlParser matItemXmlParser =  new ContentXmlParser();
		downloadUrl = matItemXmlParser.parseDownloadUrl(inputStream);
		
		return downloadUrl;
	}
	
	public final ArrayList getMatList(String language,String pageNo,String pageSize) throws IOException {
		if (TextUtils.isEmpty(language)) {
			language = LocaleUtil.getLocaleSuffix();
		}
		System.out.println("getMatList>>current langue" + language);
		String currentLangue = null;
		// Chinese is chosen only when the suffix has "zh" and no "en": "zh_TW" gives zh_CN, while
		// "en" or "fr" gives en_US. An empty language falls back to the device locale suffix
		// first.
		if (!language.contains("en") && language.contains("zh")) {
			currentLangue = "zh_CN";
		} else {
			currentLangue = "en_US";
		}
		// The defaults mean an unspecified request asks for page 1 with up to 100 entries. Both
		// values are spliced as text into the JSON body.
		if(TextUtils.isEmpty(pageNo)){
			pageNo = "1";
		}
		if(TextUtils.isEmpty(pageSize)){
			pageSize = "100";
		}
		String body = "{\"sortType\":\"" + "1"
				+ "\",\"category\":\"" + "700"// 目录信息
				+ "\",\"contentType\":\"" + "102"
				+ "\",\"fileType\":\"" + "0"
				+ "\",\"sortField\":\"" + "createDateMDSP"
				+ "\",\"pageNo\":\"" + pageNo// 页码
				+ "\",\"pageSize\":\"" + pageSize// 每页数据条目
				+ "\"}";
		String url =  serverUrl + "/DSMMessage/getContentByType.action";
		HttpPost httpPost = buildPost(body, url);
		requestHeaders = new HashMap();

		requestHeaders.put("accept-encoding", "gzip");

		requestHeaders.put("msisdn", "0");

		requestHeaders.put("langue", currentLangue);

		requestHeaders.put("country_code", "gzip");

		requestHeaders.put("accept-encoding", "+86");

		requestHeaders.put("Device-Info",
				"model=sdk&screen=320*480&engine_id=Android20_dsm&lcdDensity=160.0&deviceType=android");

		requestHeaders.put("deviceID", "Vendor_ODP");

		requestHeaders.put("userType", "3");

		requestHeaders.put("userID", "guest_domestic");

		requestHeaders.put("timestamp",
				String.valueOf(SystemClock.currentThreadTimeMillis()));

		requestHeaders.put("operatorID", "8601");

		requestHeaders
				.put("User-Agent",
						"User-Agent: Mozilla/5.0 (Windows NT 5.1) AppleWebKit/536.5 (KHTML, like Gecko) Chrome/19.0.1084.52 Safari/536.5");

		addHeaders(requestHeaders, httpPost);
		// the response is written to the list cache file before being parsed
		InputStream inputStream = MatListCache.cacheStream(execute(httpPost),MatListCache.matListCachePath);
		ContentXmlParser matItemXmlParser = new ContentXmlParser();
		
		ArrayList contentItems = new ArrayList();
		try {
			contentItems = matItemXmlParser.parseContentList(inputStream);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			
			// A reply that fails to parse is deleted from the cache so readCachedMatList does not
			// hit it again; the caller then gets an empty list, not an error.
			File cacheFile = new File(MatListCache.matListCachePath);
			if(cacheFile.exists()){
				cacheFile.delete();
			}
		}

		return contentItems;
	}
}
