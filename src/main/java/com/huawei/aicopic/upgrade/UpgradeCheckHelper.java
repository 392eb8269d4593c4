/*
 * Upgrade check request: it POSTs an XML rule set carrying the given version and parses the reply
 * with UpgradeHandler into an UpgradeBean.
 */
package com.huawei.aicopic.upgrade;

public final class UpgradeCheckHelper extends XmlHttpHelper 
{
    private String version;
	/**
	 * Passed, together with this helper, to UpgradeRequestConfigurer for each request.
	 */
	private String httpMethod = "POST";
	
    public UpgradeCheckHelper(String version)
    {
        this.version = version;
    }

    protected final ParseHandler createHandler()
    {
        return new UpgradeHandler(); 
    }
    
    protected final RequestConfigurer createConfigurer()
    {
        return new UpgradeRequestConfigurer(this, httpMethod);  
    }

    protected final byte[] getRequestBody()
    {
        // The body is rebuilt on each call from the version given to the constructor.
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<root>");
        xml.append("<rule name=\"ServiceID\">DSM</rule>");
        xml.append("<rule name=\"VersionType\">Android_DSM_TTPicture_apk</rule>");
        xml.append("<rule name=\"Version\">" + version + "</rule>");
		xml.append("</root>");
        return xml.toString().getBytes();
    }

}
