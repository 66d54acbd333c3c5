/*
 * Holds a version-check reply: the outer object wraps one ItemBean with the newest version text, a
 * download address and release notes, all plain strings behind getters and setters.
 */
package com.braralor.model;

/** Reply of /sys/latestVersion, parsed with fastjson in MainActivity. */
public class LastestVersion {
    /**
     * Null until set, so getItem() needs a check before any of its fields is read.
     */
    private ItemBean item;

    public ItemBean getItem() {
        return item;
    }

    public void setItem(ItemBean item) {
        this.item = item;
    }

    public static class ItemBean {
        private String latestVersion;
        /** APK URL. */
        private String downloadUrl;
        /**
         * May be null or empty when set that way; nothing here supplies a default.
         */
        private String releaseNote;

        public String getLatestVersion() {
            return latestVersion;
        }

        public void setLatestVersion(String latestVersion) {
            this.latestVersion = latestVersion;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getReleaseNote() {
            return releaseNote;
        }

        public void setReleaseNote(String releaseNote) {
            this.releaseNote = releaseNote;
        }
    }
}
