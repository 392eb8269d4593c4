/*
 * SAX handler base whose subclasses build a value while parsing and hand it back through
 * getResult.
 */
package com.huawei.aicopic.upgrade;

import org.xml.sax.helpers.DefaultHandler;

public abstract class ParseHandler extends DefaultHandler
{
	public abstract Object getResult();
}
