/*
 * Turns server XML into values with an Android pull parser. parseContentList walks the whole
 * stream, opening a ContentItem at each contentItem start tag, filling it from known child tags,
 * and adding it to the list at the matching end tag. parseDownloadUrl scans the stream for
 * downloadURL text instead. Both read the input as UTF-8, and all tag names are matched ignoring
 * case. Neither method closes the stream it is given.
 */
package com.huawei.aicopic.material;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ContentXmlParser {
	/**
	 * Instance fields read only by the static parseContentList through a throwaway instance;
	 * changing them changes which tags open an item and give its code.
	 */
	private String itemTag = "contentItem";
	private String codeTag = "contentCode";
	public static ArrayList parseContentList(InputStream inputStream)
			throws IOException, XmlPullParserException {
		ArrayList resultList = new ArrayList();
		ContentItem contentItem = null;
		XmlPullParser parser = Xml.newPullParser();
		ContentXmlParser contentXmlParser = new ContentXmlParser();
		String tagName = null;
		parser.setInput(inputStream, "utf-8");
		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				tagName = parser.getName();
				// A new contentItem start tag replaces any unfinished item, so an item with no end
				// tag before the next one is dropped.
				if (tagName.equalsIgnoreCase(contentXmlParser.itemTag)) {
					contentItem = new ContentItem();
				} else {
					// Child tags outside an item are ignored, so a contentCode at top level sets
					// nothing.
					if (contentItem != null) {

						if (tagName.equalsIgnoreCase(contentXmlParser.codeTag)) {
							// nextText reads the element's text and leaves the parser on its end
							// tag, which parser.next() then steps past. Other tags inside an item
							// are skipped.
							contentItem.setContentCode(parser.nextText().trim());
						} else if (tagName
								.equalsIgnoreCase("contentDesc")) {
							contentItem.setContentDesc(parser.nextText().trim());
						}else if (tagName
								.equalsIgnoreCase("iconPath")) {
							contentItem.setIconPath(parser.nextText().trim());
						}else if (tagName
								.equalsIgnoreCase("applicationVersion")) {
							contentItem.setApplicationVersion(parser.nextText().trim());
						}
					}
				}
				break;
			case XmlPullParser.END_TAG:
				tagName = parser.getName();
				if (tagName.equalsIgnoreCase(contentXmlParser.itemTag)) {
					if (contentItem != null) {
						// Clearing the reference after adding means a stray end tag cannot add the
						// same item twice.
						resultList.add(contentItem);
						contentItem = null;
					}
				}
			case XmlPullParser.TEXT:
				break;
			}
			eventType = parser.next();
		}
		return resultList;
	}

	public static String parseDownloadUrl(InputStream inputStream) {
		String downLoadUrl = null;
		XmlPullParser parser = Xml.newPullParser();
		String tagName = null;
		try {
			parser.setInput(inputStream, "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					if (tagName.equalsIgnoreCase("downloadURL")) {
						// Each later downloadURL element overwrites the earlier value, so the last
						// one in the document wins. The method returns null if none is found or
						// parsing fails.
						downLoadUrl = parser.nextText().trim();
					}
					break;
				case XmlPullParser.END_TAG:
				case XmlPullParser.TEXT:
					break;
				}
				eventType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return downLoadUrl;
	}
	

}
