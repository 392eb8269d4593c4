/*
 * Builds and shows the upgrade dialog and supplies the static helpers the HTTP and XML classes
 * use. openConnection resolves the path through AppConfig.server and opens it directly or through
 * the configured HTTP proxy, and parseXml feeds a response to a ParseHandler. checkUpgrade records
 * the offered version, limits optional auto-upgrade prompts to one a day, and calls
 * showUpgradeDialog. That method fills a layout from the tagged description and wires both buttons
 * to the listener classes.
 */
package com.huawei.aicopic.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.aicopic.R;
import com.huawei.aicopic.shared.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.SAXParserFactory;

public final class UpgradeManager {
    /**
     * Created on the first getInstance call; the null check has no locking, so calls are expected
     * from one thread.
     */
    private static UpgradeManager instance;

    /**
     * Returns a builder titled update_tips, or null on BadTokenException. With forcedtype 1,
     * cancelling the dialog, as with the back key, ends the app through ExitOnCancelListener.
     */
    private AlertDialog.Builder createDialogBuilder(Context context, int forcedtype)
    {
        AlertDialog.Builder builder;
        try
        {
        	builder = (new AlertDialog.Builder(context))
		        	.setTitle(R.string.update_tips);
            
		    if(1 == forcedtype)
		    {
		    	builder.setOnCancelListener(new ExitOnCancelListener(this, context));
		    }
		    builder.create();        
        }
        catch(WindowManager.BadTokenException e)
        {
            builder = null;
        }
        return builder;
    }
    
    public static UpgradeManager getInstance()
    {
       if(instance == null)
      		instance = new UpgradeManager();
      return instance;
    }

    /**
     * Returns null when either argument is null or parsing throws; otherwise returns the handler's
     * getResult after a full parse.
     */
    public static Object parseXml(InputStream inputstream, ParseHandler parsehandler)
    {
       Object object = null;
       if(inputstream != null && parsehandler != null)
       {
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // The handlers match local names, which a parser reports only when namespace aware.
            factory.setNamespaceAware(true);
            try
            {
                // do not resolve external entities from the downloaded XML
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            }
            catch(Exception ignored)
            {
                // parser does not support these features
            }
            factory.newSAXParser().parse(inputstream, parsehandler);
            object = parsehandler.getResult();
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
       }
    return object;
    }
    
	/**
	 * Each pattern matches one tag pair with its content. [\s\S] lets the content span lines, and
	 * the lazy *? stops at the first closing tag, so repeated blocks match separately.
	 */
	private static final Pattern timePattern = Pattern
	.compile("\\[time\\][\\s\\S]*?\\[/time\\]");

	private static final Pattern sizePattern = Pattern
	.compile("\\[size\\][\\s\\S]*?\\[/size\\]");

	private static final Pattern chPattern = Pattern
	.compile("\\[ch\\][\\s\\S]*?\\[/ch\\]");

	private static final Pattern enPattern = Pattern
	.compile("\\[en\\][\\s\\S]*?\\[/en\\]");

	/**
	 * Returns the last match including its tags, or "" when the text is empty or has no match. For
	 * example, enPattern on "[en]a[/en][en]b[/en]" gives "[en]b[/en]".
	 */
	private static String matchLast(Pattern pattern, String description)
	{
        String msg = "";
        if (TextUtils.isEmpty(description))
            return msg;
        Matcher matcher = pattern.matcher(description);
        while (matcher.find()) {
            msg = matcher.group();
        }
        return msg;
    }
    
	/**
	 * Returns null on any failure, including an invalid URL from AppConfig.server, a proxy port
	 * that is not a number, or an error opening the connection.
	 */
	public static HttpURLConnection openConnection(String url) {
		HttpURLConnection connection = null;
		URL conUrl;
		try {
    		conUrl = new URL(AppConfig.server(url));
            connection = openProxiedConnection(conUrl);
		}
		catch (Exception e) {
            connection = null;
		}
		return connection;
    }

	/**
	 * Goes through an HTTP proxy at AppConfig.proxyHost and proxyPort when usingProxy is set; an
	 * IOException gives null.
	 */
	private static HttpURLConnection openProxiedConnection(URL url) {
        HttpURLConnection con;
        if (AppConfig.usingProxy) {
            Proxy proxy = new Proxy(Proxy.Type.HTTP,
                    new InetSocketAddress(AppConfig.proxyHost, Integer
                            .parseInt(AppConfig.proxyPort)));
            con = null;
			try {
                con = (HttpURLConnection) url.openConnection(proxy);
            } catch (IOException e) {
                con = null;
            }
        } else {
            con = null;
			try {
                con = (HttpURLConnection) url.openConnection();
            } catch (IOException e) {
                con = null;
            }
        }
        return con;
    }
    
	/**
	 * Fills the upgrade_dialog layout from the component and shows it. updateUrl is what the
	 * upgrade button opens, and forcedtype 1 switches the texts and buttons to forced mode.
	 */
	private void showUpgradeDialog(Context context, UpdateComponent updatecomponent, String updateUrl, int forcedtype)
    {
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View msgView = layoutInflater.inflate(R.layout.upgrade_dialog, null);

		TextView oldVersion = (TextView) msgView.findViewById(R.id.old_version);
		TextView newVersion = (TextView) msgView.findViewById(R.id.new_version);
		TextView updateTitle = (TextView) msgView.findViewById(R.id.title);

		String description = updatecomponent.getDescription();
		String latestVersionText = context.getString(R.string.update_latest_version);
		String nowVersionText = context.getString(R.string.update_now_version);
		String timeTemplate = context.getString(R.string.update_time);

		String TimeCover = matchLast(timePattern, description);
		String sizeCover = matchLast(sizePattern, description);

		String version = getVersionName(context);

        // The view with id new_version shows the installed version, and old_version shows the
        // offered version with its size.
        newVersion.setText(String.format(nowVersionText, "V" + version));
        // Cutting 6 characters from the front and 7 from the end strips "[size]" and "[/size]", so
        // "[size]12MB[/size]" gives "12MB"; no match gives "". The time block is cut the same way.
        oldVersion
                .setText(String.format(latestVersionText, "V" + updatecomponent.getVersion(), TextUtils.isEmpty(sizeCover) ? "" : sizeCover.substring(6, sizeCover.length() - 7)));
        updateTitle.setText(updateTitle.getText() + " V" + updatecomponent.getVersion());
        
		TextView updateTime = (TextView) msgView.findViewById(R.id.upgrade_time);
		updateTime
				.setText(String.format(timeTemplate,TextUtils.isEmpty(TimeCover) ? "" : TimeCover.substring(6, TimeCover.length() - 7)));
        
		Resources resources = context.getResources();
		Configuration conf = resources.getConfiguration();
		String lang = conf.locale.getLanguage();

        String des = "";
        
        // Locale.CHINESE.toString() is "zh", so only Chinese-language settings read the [ch]
        // block; every other language reads [en].
        if (Locale.CHINESE.toString().equals(lang)) {
            des = matchLast(chPattern, description);
        } else {
            des = matchLast(enPattern, description);
        }
        String forcedInfo =  context.getResources().getString(R.string.upgrade_force_info);
        
        TextView forcedUpgradeTxt = (TextView)msgView.findViewById(R.id.update_force_description);
        
		if(1 == forcedtype)
		{
			forcedUpgradeTxt.setVisibility(View.VISIBLE);
		}
		else
		{
			forcedUpgradeTxt.setVisibility(View.GONE);
		}

		forcedUpgradeTxt.setText(forcedInfo);
		
        TextView updateDescription = (TextView) msgView
                .findViewById(R.id.upgrade_des);
		// The 4 and 5 cut the opening "[ch]" or "[en]" and its closing tag, and each @ becomes a
		// line break: "[en]Fix@Faster[/en]" gives "Fix" and "Faster" on two lines.
		String desc = TextUtils.isEmpty(des) ? "" : des.substring(4, des.length() - 5).replace(
                "@", "\n");
        updateDescription.setText(desc);
        
        
        Button upgradeBtn = (Button) msgView.findViewById(R.id.upgrade);
        Button noupgradeBtn = (Button) msgView.findViewById(R.id.noupgrade);
		
		upgradeBtn.setText(1 == forcedtype ? R.string.upgrade_force_yes : R.string.upgrade_now);
		noupgradeBtn.setText(1 == forcedtype ? R.string.upgrade_force_cancel : R.string.upgrade_later);

		AlertDialog.Builder builder = createDialogBuilder(context, forcedtype);
		if(builder != null)
		{
			AlertDialog alertDialog;
			try
			{
				// If showing fails with BadTokenException, the method returns without wiring the
				// buttons.
				alertDialog = builder.show();
			}
			catch(WindowManager.BadTokenException e)
			{
				return;
			}
			/* dialog view */
			alertDialog.getWindow().setContentView(msgView);
			// The buttons belong to msgView, which has just become the dialog's content. The
			// upgrade button ends the app after opening updateUrl in both modes.
			upgradeBtn.setOnClickListener(new OpenUrlClickListener(this, updateUrl, context));
			noupgradeBtn.setOnClickListener(new DismissOrExitClickListener(this, forcedtype, context, alertDialog));
		}
    }  
    
    /**
     * Closes the output stream, then the input stream, ignoring IOExceptions, then disconnects;
     * any argument may be null.
     */
    public static void closeQuietly(HttpURLConnection conn, InputStream in, OutputStream out)
    {
        try
        {
            if(out != null)
                out.close();
        }
        catch(IOException ioexception) { }
        try
        {
            if(in != null)
                in.close();
        }
        catch(IOException ioexception1) { }
        if(conn != null)
            conn.disconnect();
    }
    
	public static void applyHeaders(URLConnection connection)
	{
		if(connection != null)
		{
			HashMap<String, String> headers = new HashMap<String, String>();			
			for(Map.Entry<String, String> entry : headers.entrySet())
			{
				connection.addRequestProperty(entry.getKey(), entry.getValue());
			}
		}
	}
    
    /**
     * Reads versionName for the package name written below; a missing package, or a null or empty
     * name, gives "".
     */
    private static String getVersionName(Context context)
    {
        String version = "";
        try {
			 version = context.getPackageManager().getPackageInfo(
					"com.huawei.aicopic",
					PackageManager.GET_CONFIGURATIONS).versionName;
			if (TextUtils.isEmpty(version))
				version = "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
    }

	/**
	 * Decides whether and how to prompt for updatecomponent; a NumberFormatException from a null
	 * or non-numeric forcedUpdate is not caught here.
	 */
	public void checkUpgrade(UpdateComponent updatecomponent, Context context) throws org.json.JSONException {
		String baseUrl = updatecomponent.getUrl();
        // String.valueOf turns a null base URL into "null", giving "nullTTPicture.apk"; a base
        // such as "files/" gives "files/TTPicture.apk".
        String updateUrl = new StringBuilder(String.valueOf(baseUrl)).append(
                "TTPicture.apk").toString();
		Log.e("update","url ="+updateUrl);
        String newVersion = updatecomponent.getVersion();
        SharedPreferences sp;
        long curTs;
        long previousStoredTs;
        if(updatecomponent.isAutoUpgrade())
        {
            // The offered version is stored under upgrade_version before any throttling, so it is
            // recorded even when no prompt follows.
            context.getSharedPreferences("setting",
                    Context.MODE_PRIVATE).edit()
                    .putString("upgrade_version", newVersion).commit();
            if (Integer.parseInt(updatecomponent.getForcedUpdate())== 0)
            {
                sp = context.getSharedPreferences("setting",
                        Context.MODE_PRIVATE);
                previousStoredTs = sp.getLong(
                        "auto_upgrade_time", 0L);
                curTs = System.currentTimeMillis();
                // 0x5265c00 is 86,400,000 ms, one day. If the stored time is 1,000,000 and now is
                // 50,000,000, the gap of 49,000,000 skips the prompt. A stored 0 means no earlier
                // prompt.
                if(0L != previousStoredTs && curTs - previousStoredTs < 0x5265c00L)
                    return;
                // The time is saved before the dialog is shown, so a prompt that fails to show
                // still starts the one-day wait.
                sp.edit().putLong("auto_upgrade_time", curTs).commit();
            }
         }
            
        // Forced prompts show on every call; a forcedUpdate other than 0 or 1 shows nothing.
        if (Integer.parseInt(updatecomponent.getForcedUpdate()) == 0) {
            showUpgradeDialog(context, updatecomponent, updateUrl, 0);
        } else if (Integer.parseInt(updatecomponent.getForcedUpdate()) == 1) {
            showUpgradeDialog(context, updatecomponent, updateUrl, 1);
        }
    }    
}
