/*
 * Reads the cached monitor element in MONITOR_FILE back into JSON. readMonitor runs a SAX parse
 * with a MonitorHandler for a type code, and the handler passes the element's attributes to one of
 * the parse methods here; readBytes turns the result into bytes. The install and startup parsers
 * build flat objects. The login, logout and active parsers nest their fields under one wrapper key
 * and turn counts into numbers. Each parser returns what it built so far if a JSONException is
 * caught.
 */
package com.huawei.android.dsm.notepad.util.NPMonitor.xml;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import com.huawei.android.dsm.notepad.util.NPMonitor.config.NPMonitorPrefsKeys;
import com.huawei.android.dsm.notepad.util.NPMonitor.config.ReportSender;

public final class MonitorCache {

    /**
     * Copies the attributes into a flat object. A missing attribute comes back null, and org.json
     * drops a key put with a null value, so absent attributes are simply omitted.
     */
    public static JSONObject parseInstallInfo(Attributes attributes) {

        JSONObject mInstallInfo = new JSONObject();
        String package_id = attributes.getValue("package_id");
        String device_id = attributes.getValue("device_id");
        String device_type = attributes.getValue("device_type");
        String os_version = attributes.getValue("os_version");
        // area_info is never read from the file; each parser here uses the shared default instead.
        String area_info = NPMonitorPrefsKeys.DEFAULT_AREA_INFO;
        String connect_type = attributes.getValue("connect_type");
        String net_provider = attributes.getValue("net_provider");
        String device_brand = attributes.getValue("device_brand");
        String screen_resolution = attributes.getValue("screen_resolution");
        String local_active_time = attributes.getValue("local_active_time");
        String language = attributes.getValue("language");
        try {
            mInstallInfo.put("package_id", package_id);
            mInstallInfo.put("device_id", device_id);
            mInstallInfo.put("device_type", device_type);
            mInstallInfo.put("os_version", os_version);
            mInstallInfo.put("area_info", area_info);
            mInstallInfo.put("connect_type", connect_type);
            mInstallInfo.put("net_provider", net_provider);
            mInstallInfo.put("device_brand", device_brand);
            mInstallInfo.put("screen_resolution", screen_resolution);
            mInstallInfo.put("local_active_time", local_active_time);
            mInstallInfo.put("language", language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mInstallInfo;
    }

    /**
     * Like parseInstallInfo, but also carries the login and logout stamps and the duration; a
     * missing or empty duration becomes "1".
     */
    public static JSONObject parseStartupInfo(Attributes attributes) {

        JSONObject mStartUpInfo = new JSONObject();
        try {
            String package_id = attributes.getValue("package_id");
            String device_id = attributes.getValue("device_id");
            String local_login_ts = attributes.getValue("local_login_ts");
            String local_logout_ts = attributes.getValue("local_logout_ts");
            String duration = attributes.getValue("duration");
            String device_type = attributes.getValue("device_type");
            String os_version = attributes.getValue("os_version");
            String area_info = NPMonitorPrefsKeys.DEFAULT_AREA_INFO;
            String connect_type = attributes.getValue("connect_type");
            String net_provider = attributes.getValue("net_provider");
            String device_brand = attributes.getValue("device_brand");
            String screen_resolution = attributes.getValue("screen_resolution");
            String local_active_time = attributes.getValue("local_active_time");
            String language = attributes.getValue("language");

            mStartUpInfo.put("package_id", package_id);
            mStartUpInfo.put("device_id", device_id);
            mStartUpInfo.put("local_login_ts", local_login_ts);
            mStartUpInfo.put("local_logout_ts", local_logout_ts);
            duration = TextUtils.isEmpty(duration) ? String.valueOf(1) : duration;
            mStartUpInfo.put("duration", duration);
            mStartUpInfo.put("device_type", device_type);
            mStartUpInfo.put("os_version", os_version);
            mStartUpInfo.put("area_info", area_info);
            mStartUpInfo.put("connect_type", connect_type);
            mStartUpInfo.put("net_provider", net_provider);
            mStartUpInfo.put("device_brand", device_brand);
            mStartUpInfo.put("screen_resolution", screen_resolution);
            mStartUpInfo.put("local_active_time", local_active_time);
            mStartUpInfo.put("language", language);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mStartUpInfo;
    }

    /**
     * A readable cached record yields its JSON text encoded in the platform default charset; a
     * missing file or a failed parse yields null.
     */
    public static byte[] readBytes(int type) {
        JSONObject json = MonitorCache.readMonitor(type);
        return json == null ? null : String.valueOf(json).getBytes();
    }

    /**
     * Returns null when the file is absent or unreadable, when parsing fails, or when no monitor
     * element was handled for this type; the caught exceptions are only printed.
     */
    public static JSONObject readMonitor(int type) {
        JSONObject json = null;
        try {
            FileInputStream fis = new FileInputStream(new File(NPMonitorPrefsKeys.MONITOR_FILE));
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // MonitorHandler matches the local name, which a parser reports only when namespace aware.
            factory.setNamespaceAware(true);
            XMLReader reader = factory.newSAXParser().getXMLReader();
            MonitorHandler handler = new MonitorHandler(type);
            reader.setContentHandler(handler);
            // Decodes the file as UTF-8, the encoding XmlWriterBase declares and writes.
            reader.parse(new InputSource(new InputStreamReader(fis, "UTF-8")));
            // The handler's result is read only after parse has returned, once the whole document
            // has been seen.
            json = handler.getMonitorJson();
            fis.close();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Nests the login fields under USR_LOGIN_INFO and stores connect_type as an int. A missing or
     * empty attribute takes DEFAULT_CONNECT_TYPE, so with no attribute and a default of "4" the
     * value is 4.
     */
    public static JSONObject parseLoginInfo(Attributes attributes) {

        JSONObject mUsrLoginInfo = new JSONObject();
        try {
            String package_id = attributes.getValue("package_id");
            String device_id = attributes.getValue("device_id");
            String local_login_ts = attributes.getValue("local_login_ts");
            String device_type = attributes.getValue("device_type");
            String os_version = attributes.getValue("os_version");
            String area_info = NPMonitorPrefsKeys.DEFAULT_AREA_INFO;
            String connect_type = attributes.getValue("connect_type");
            connect_type = TextUtils.isEmpty(connect_type) ? NPMonitorPrefsKeys.DEFAULT_CONNECT_TYPE : connect_type;
            String net_provider = attributes.getValue("net_provider");

            JSONObject mUsrLoginInfoData = new JSONObject();
            mUsrLoginInfoData.put("package_id", package_id);
            mUsrLoginInfoData.put("device_id", device_id);
            mUsrLoginInfoData.put("local_login_ts", local_login_ts);
            mUsrLoginInfoData.put("device_type", device_type);
            mUsrLoginInfoData.put("os_version", os_version);
            mUsrLoginInfoData.put("area_info", area_info);
            mUsrLoginInfoData.put("connect_type", Integer.parseInt(connect_type));
            mUsrLoginInfoData.put("net_provider", net_provider);
            mUsrLoginInfo.put("USR_LOGIN_INFO", mUsrLoginInfoData);
            
            // The events array from ReportSender is attached beside the login data only when it is
            // non-null and non-empty; otherwise the key is absent.
            JSONArray arr = ReportSender.getInstance().getSelfDefinedEvents();
            if(arr != null && arr.length() > 0){
                mUsrLoginInfo.put("SELFDEF_EVENT_INFO", arr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mUsrLoginInfo;
    }

    /**
     * Nests the logout fields under USR_LOGOUT_INFO with duration as a long: "65" becomes 65, and
     * a missing or empty value becomes 1.
     */
    public static JSONObject parseLogoutInfo(Attributes attributes) {

        JSONObject mUsrLogoutInfo = new JSONObject();
        try {
            String package_id = attributes.getValue("package_id");
            String device_id = attributes.getValue("device_id");
            String local_login_ts = attributes.getValue("local_login_ts");
            String local_logout_ts = attributes.getValue("local_logout_ts");
            String duration = attributes.getValue("duration");
            duration = TextUtils.isEmpty(duration) ? String.valueOf(1) : duration;

            JSONObject mUsrLogoutInfoData = new JSONObject();
            mUsrLogoutInfoData.put("package_id", package_id);
            mUsrLogoutInfoData.put("device_id", device_id);
            mUsrLogoutInfoData.put("local_login_ts", local_login_ts);
            mUsrLogoutInfoData.put("local_logout_ts", local_logout_ts);
            mUsrLogoutInfoData.put("duration", Long.parseLong(duration));
            mUsrLogoutInfo.put("USR_LOGOUT_INFO", mUsrLogoutInfoData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mUsrLogoutInfo;
    }

    /**
     * Builds the DEVICE_ACTIVE_INFO wrapper from the full device profile, with the same int
     * conversion and DEFAULT_CONNECT_TYPE fallback for connect_type as the login parser.
     */
    public static JSONObject parseActiveInfo(Attributes attributes) {

        JSONObject deviceActiveInfo = new JSONObject();
        try {
            String package_id = attributes.getValue("package_id");
            String device_id = attributes.getValue("device_id");
            String device_type = attributes.getValue("device_type");
            String os_version = attributes.getValue("os_version");
            String device_brand = attributes.getValue("device_brand");
            String screen_resolution = attributes.getValue("screen_resolution");
            String net_provider = attributes.getValue("net_provider");
            String local_active_time = attributes.getValue("local_active_time");
            String area_info = NPMonitorPrefsKeys.DEFAULT_AREA_INFO;
            String connect_type = attributes.getValue("connect_type");
            connect_type = TextUtils.isEmpty(connect_type) ? NPMonitorPrefsKeys.DEFAULT_CONNECT_TYPE : connect_type;
            String language = attributes.getValue("language");

            JSONObject deviceActiveInfoData = new JSONObject();
            deviceActiveInfoData.put("package_id", package_id);
            deviceActiveInfoData.put("device_id", device_id);
            deviceActiveInfoData.put("device_type", device_type);
            deviceActiveInfoData.put("os_version", os_version);
            deviceActiveInfoData.put("device_brand", device_brand);
            deviceActiveInfoData.put("screen_resolution", screen_resolution);
            deviceActiveInfoData.put("net_provider", net_provider);
            deviceActiveInfoData.put("local_active_time", local_active_time);
            deviceActiveInfoData.put("area_info", area_info);
            deviceActiveInfoData.put("connect_type", Integer.parseInt(connect_type));
            deviceActiveInfoData.put("language", language);
            deviceActiveInfo.put("DEVICE_ACTIVE_INFO", deviceActiveInfoData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return deviceActiveInfo;
    }
}
