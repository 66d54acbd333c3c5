package com.braralor.activity.ajiasearch.zxingscanner.picture;

/**
 * One picture folder for PickPictureTotalAdapter: the folder name, how many pictures it holds and
 * the path of the picture shown as its cover.
 */
public class Picture {

    private String folderName;
    private int pictureCount;
    private String topPicturePath;

    public Picture() {
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public int getPictureCount() {
        return pictureCount;
    }

    public void setPictureCount(int pictureCount) {
        this.pictureCount = pictureCount;
    }

    public String getTopPicturePath() {
        return topPicturePath;
    }

    public void setTopPicturePath(String topPicturePath) {
        this.topPicturePath = topPicturePath;
    }
}
