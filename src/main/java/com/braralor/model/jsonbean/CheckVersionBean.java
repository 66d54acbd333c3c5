package com.braralor.model.jsonbean;

/**
 * Reply of /sys/latestVersion as read by UpdateVersoinManager: APK url and version name.
 */
public class CheckVersionBean {

    private String path;
    private String version;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
