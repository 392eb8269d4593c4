/*
 * Builds and sends HTTP requests through one static DefaultHttpClient shared by all callers. The
 * usual order is buildPost to make a POST whose body is the signature string, then addHeaders to
 * copy a map of headers onto it. execute then sends it and returns the response body as a stream,
 * which the caller reads and closes.
 */
package com.huawei.aicopic.imagecache;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 网络连接处理工具类
 * 
 */
public abstract class HttpUtil {

    public static HttpClient httpClient = new DefaultHttpClient();

    public static InputStream execute(HttpPost httpPost) throws IOException {
        InputStream inputStream = null;

        HttpResponse response = httpClient.execute(httpPost);

        HttpEntity entity = response.getEntity();

        inputStream = entity.getContent();

        return inputStream;
    }

    public static void addHeaders(HashMap headers, Object http) {
        Set keySet = headers.keySet();
        // Only HttpGet and HttpPost receive headers; any other object is ignored. Keys and values
        // are cast to String, and addHeader appends rather than replaces.
        if (http instanceof HttpGet) {
            HttpGet httpGet = (HttpGet) http;
            for (Iterator iter = keySet.iterator(); iter.hasNext();) {
                String headerKey = (String) iter.next();
                httpGet.addHeader(headerKey, (String) headers.get(headerKey));
            }
        }
        else if (http instanceof HttpPost) {
            HttpPost httpPost = (HttpPost) http;
            for (Iterator iter = keySet.iterator(); iter.hasNext();) {
                String headerKey = (String) iter.next();
                httpPost.addHeader(headerKey, (String) headers.get(headerKey));
            }

        }
    }

    public static HttpPost buildPost(String signature, String url) throws UnsupportedEncodingException {
        HttpPost httpPost = new HttpPost(url);
        HttpEntity he = null;
        // A null signature becomes the text null through string concatenation.
        String s = "";
        s += signature;
        he = new StringEntity(s);
        httpPost.setEntity(he);
        return httpPost;
    }

}
