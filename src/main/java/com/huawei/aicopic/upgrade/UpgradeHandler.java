/*
 * SAX handler that turns the upgrade reply into an UpgradeBean. startElement records the
 * lower-cased local name of the open element and clears the text buffer. characters gathers text
 * and copies it into the status or into the matching field of the current UpdateComponent.
 * endElement adds the component to the list when a component element closes. endDocument attaches
 * that list to the bean, so getResult holds every component only after parsing finishes. Text
 * under any other element is ignored.
 */
package com.huawei.aicopic.upgrade;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class UpgradeHandler  extends ParseHandler
{

	/**
	 * Replaced at each component start tag, so each list entry is its own object. Values seen
	 * before the first component go to this initial instance, which is never listed.
	 */
	private UpdateComponent component = new UpdateComponent();
    private UpgradeBean upgradeBean = new UpgradeBean();
    private List components = new ArrayList();
    private String currentElement;
    private StringBuilder text = new StringBuilder();
    private static String TAG = "UpgradeHandler";
    
    public Object getResult()
    {
        return upgradeBean;
    }
    
    @Override
    public void characters(char[] ch, int start, int length)
    {
        // A parser may hand one text over in several chunks, so the chunks are joined.
        String temp = text.append(ch, start, length).toString();
        // Whitespace-only text, such as indentation between tags, is skipped.
        if(temp.trim().length() == 0)
            return;
        // The text joined so far replaces the previous value of the matching field.
        if("status".equals(currentElement))
        {
        	Log.d(TAG, "status: " + temp);
            upgradeBean.setStatus(temp);
        }else if("name".equals(currentElement))
        {
        	Log.d(TAG, "name: " + temp);
            component.setName(temp);
        }else if("version".equals(currentElement))
        {
        	Log.d(TAG, "version: " + temp);
            component.setVersion(temp);
        }else if("versionid".equals(currentElement))
        {
        	Log.d(TAG, "versionID : " + temp);
            component.setVersionId(temp);
        }else if("description".equals(currentElement))
        {
        	Log.d(TAG, "description: " + temp);
            component.setDescription(temp);
        }else if("url".equals(currentElement))
        {
        	Log.d(TAG, "url: " + temp);
            component.setUrl(temp);
        }else if("forcedupdate".equals(currentElement))
        {
        	Log.d(TAG, "forcedupdate: " + temp);
        	component.setForcedUpdate(temp);
        }
    }

    public void endDocument()
        throws SAXException
    {
        super.endDocument();
        // The bean receives the list only here, at the end of a complete parse.
        upgradeBean.setList(components);
    }

    public void endElement(String uri, String localName, String qName)
    {
        if("component".equals(localName.toLowerCase()))
            components.add(component);
        // Resetting to "default" means text after an end tag matches no field, e.g. text following
        // </version> inside a component.
        currentElement = "default";
        text.setLength(0);
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes)
    {
    	Log.d(TAG, "startElement");
        if(!TextUtils.isEmpty(localName))
            currentElement = localName.toLowerCase();
        text.setLength(0);
        if("component".equals(currentElement))
            component = new UpdateComponent();
    }
}
