/*
 * Applied to a connection before it connects, since the request method, direction flags and
 * headers cannot change afterwards. The method is the one passed to the constructor.
 */
package com.huawei.aicopic.upgrade;

import java.net.HttpURLConnection;
import java.net.ProtocolException;

/**
 * Sets the method of the version check and opens the connection for the request body and the
 * reply.
 */
final class UpgradeRequestConfigurer implements RequestConfigurer
{
    private final String method;

    UpgradeRequestConfigurer(UpgradeCheckHelper helper, String method)
    {
        this.method = method;
    }

    public final void configure(HttpURLConnection connection) throws ProtocolException
    {
        // A method name HttpURLConnection does not accept makes this throw ProtocolException to
        // the caller.
        connection.setRequestMethod(method);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setRequestProperty("Content-Type", "text/xml");
    }
}
