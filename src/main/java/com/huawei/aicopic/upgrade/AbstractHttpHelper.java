/*
 * Sends one HTTP request and turns a 200 response into an object: request opens the connection
 * through UpgradeManager, lets the subclass's configurer set it up, writes any body, then passes
 * the response stream to parseStream. Any of these gives null: a failed open, another status, an
 * IOException or an OutOfMemoryError. The default body and parser are null too. Once opened, the
 * connection and streams are closed in the finally block.
 */
package com.huawei.aicopic.upgrade;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

abstract class AbstractHttpHelper
{

	protected abstract RequestConfigurer createConfigurer();
	
	protected byte[] getRequestBody()
	{
		return null;
	}
	
	Object parseStream(InputStream inputstream)
	{
		return null;
	}

	public Object request(String url)
	{
		Object object;
		InputStream in;
		OutputStream out;
		HttpURLConnection connection;
		object = null;
		in = null;
		out = null;
		connection = UpgradeManager.openConnection(url);
		if(null == connection)
			return null;
		try
		{
			createConfigurer().configure(connection);
			UpgradeManager.applyHeaders(connection);
			// getRequestBody is called once to test and once to write, so it must give the same
			// bytes both times.
			if(getRequestBody() != null)
			{
				out = connection.getOutputStream();
				out.write(getRequestBody());
				out.flush();
			}
			long before = System.currentTimeMillis();
			Log.e("AbstractHttpHelper", "before getResponseCode : "+before);
			int responseCode = connection.getResponseCode();
			Log.e("AbstractHttpHelper", "getResponseCode cost : "+(System.currentTimeMillis()-before));
			if(HttpURLConnection.HTTP_OK == responseCode)
			{
				in = connection.getInputStream();
				connection.getContentLength();
				object = parseStream(in);
			}
		}
		catch(IOException ioexception)
		{
			ioexception.printStackTrace();
		}
		catch(OutOfMemoryError error)
		{
			System.gc();
			error.printStackTrace();
		}
		finally
		{
			UpgradeManager.closeQuietly(connection, in, out);
		}
		return object;
	}
}
