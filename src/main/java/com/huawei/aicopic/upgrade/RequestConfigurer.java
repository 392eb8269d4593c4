/*
 * Callback that sets up a connection, such as its request method, before AbstractHttpHelper sends
 * it.
 */
package com.huawei.aicopic.upgrade;

import java.net.HttpURLConnection;
import java.net.ProtocolException;

public interface RequestConfigurer
{
	void configure(HttpURLConnection connection) throws ProtocolException;
}
