/*
 * Holds one material entry, a code, a description, an application version and an icon path, as
 * plain mutable fields with final getters and setters and no checks. ContentXmlParser fills an
 * item from one contentItem element, MatListTask reports lists of them, and
 * MaterialApi.getDownloadUrl reads the code back to request that item's download link.
 */
package com.huawei.aicopic.material;

public final class ContentItem {
	/**
	 * 内容编码
	 */
	private String contentCode;

	/**
	 * 内容描述
	 * 
	 */
	private String contentDesc;  

	/**
	 * 应用版本
	 */
	private String applicationVersion;
	
	/**
	 * 图标路径
	 */
	private String iconPath;
	/**
	 * @return the contentCode
	 */
	public final String getContentCode() {
		return contentCode;
	}

	/**
	 * @param contentCode
	 *            the contentCode to set
	 */
	public final void setContentCode(String contentCode) {
		// Kept exactly as given; the parser passes trimmed text, and getDownloadUrl trims again
		// and returns an empty URL when this is null.
		this.contentCode = contentCode;
	}

	/**
	 * @return the contentDesc
	 */
	public final String getContentDesc() {
		return contentDesc;
	}

	/**
	 * @param contentDesc
	 *            the contentDesc to set
	 */
	public final void setContentDesc(String contentDesc) {
		this.contentDesc = contentDesc;
	}

	/**
	 * @return the applicationVersion
	 */
	public final String getApplicationVersion() {
		return applicationVersion;
	}

	/**
	 * @param applicationVersion the applicationVersion to set
	 */
	public final void setApplicationVersion(String applicationVersion) {
		this.applicationVersion = applicationVersion;
	}

	/**
	 * @return the iconPath
	 */
	public final String getIconPath() {
		return iconPath;
	}

	/**
	 * @param iconPath the iconPath to set
	 */
	public final void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

}
