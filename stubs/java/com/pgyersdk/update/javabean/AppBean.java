// Stand-in for the Pgyer update SDK (com.pgyersdk.update), not served by the registry: the new version's details.
package com.pgyersdk.update.javabean;

public class AppBean {

    private int versionCode;
    private String versionName;
    private String downloadURL;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
