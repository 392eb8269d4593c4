/*
 * Holds one component entry of the upgrade reply, filled field by field by UpgradeHandler and read
 * by UpgradeManager to decide on and build the upgrade dialog.
 */
package com.huawei.aicopic.upgrade;

public final class UpdateComponent {

	private String name;

	private String version;

	
	private String versionId;

	/**
	 * Text carrying [time], [size], [ch] and [en] blocks, which UpgradeManager cuts out for the
	 * dialog.
	 */
	private String description;

	/**
	 * Base URL; UpgradeManager appends "TTPicture.apk" to it to form the download link.
	 */
	private String url;

	/**
	 * UpgradeHandler does not set this, so it stays false unless a caller sets it. When true,
	 * UpgradeManager stores the version and throttles optional prompts.
	 */
	private boolean autoUpgrade;

	/**
	 * Kept as text and parsed as an int by UpgradeManager: 0 means optional and 1 means forced.
	 * Other numbers show no dialog, and null or non-numeric text throws NumberFormatException.
	 */
	private String forcedUpdate;

	public void setName(String name) {
		this.name = name;
	}

	public void setAutoUpgrade(boolean autoUpgrade) {
		this.autoUpgrade = autoUpgrade;
	}

	public boolean isAutoUpgrade() {
		return autoUpgrade;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDescription() {
		return description;
	}

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	public String getUrl() {
		return url;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getForcedUpdate() {
		return forcedUpdate;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setForcedUpdate(String forcedUpdate)
	{
		this.forcedUpdate = forcedUpdate;
	}

	@Override
	public String toString() {
		return "UpdateComponent [autoUpgrade=" + autoUpgrade + ", description="
				+ description + ", name=" + name + ", url=" + url
				+ ", version=" + version + ", versionID=" + versionId
				+ ", forcedupdate=" + forcedUpdate + "]";
	}
}
