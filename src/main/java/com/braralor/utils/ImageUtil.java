/*
 * Downloads one image over HttpURLConnection and decodes it, blocking the calling thread.
 */
package com.braralor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {

    /**
     * 下载网络图片并解码。须在后台线程调用；失败时返回 null。
     */
    public static Bitmap GetImageInputStream(String imageUrl) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        try {
            // A malformed URL throws MalformedURLException, which is an IOException, so it also
            // ends in the null return.
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            // The 6-second limit covers connecting only.
            connection.setConnectTimeout(6000);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            inputStream = connection.getInputStream();
            // decodeStream returns null when the bytes are not an image, so null can also mean the
            // content could not be decoded.
            return BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream and the connection are released on every path, including after a
            // successful decode.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
