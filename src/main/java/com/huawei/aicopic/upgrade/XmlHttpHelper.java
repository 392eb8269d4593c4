/*
 * Fixes parseStream for XML replies: the response goes to UpgradeManager.parseXml, with a fresh
 * handler from createHandler on each request.
 */
package com.huawei.aicopic.upgrade;

import java.io.InputStream;

public abstract class XmlHttpHelper extends AbstractHttpHelper
{

	public XmlHttpHelper()
	{
	}

	protected abstract ParseHandler createHandler();

	@Override
	final Object parseStream(InputStream inputstream)
	{
		return UpgradeManager.parseXml(inputstream, createHandler());
	}
}
