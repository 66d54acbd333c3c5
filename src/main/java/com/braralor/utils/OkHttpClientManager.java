/*
 * Downloads a URL on okhttp's own threads through one shared client and streams the body into a
 * file. The saved path, or the failure, is handed to the caller's ResultCallback through
 * ThreadUtils.runOnUiThread. A URL that is rejected before any call is made also reaches onError,
 * with a null Request.
 */
package com.braralor.utils;

import android.net.Uri;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * okhttp 2 的文件下载封装。回调都在主线程执行。
 */
public class OkHttpClientManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /**
     * 异步下载 url 到 destFileDir 目录，文件名取 url 路径的最后一段。
     * 成功回调 onResponse(保存文件的绝对路径)；网络错误、非 2xx 响应或写文件失败回调 onError。
     */
    public static void downloadAsyn(final String url, final String destFileDir, final ResultCallback<String> callback) {
        final Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // url 为空或不合法
            deliverError(null, e, callback);
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request failed, IOException e) {
                deliverError(failed, e, callback);
            }

            @Override
            public void onResponse(Response response) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    // A non-2xx status has its body closed and becomes an IOException, so it
                    // follows the same catch path as a failed write.
                    if (!response.isSuccessful()) {
                        closeQuietly(response.body());
                        throw new IOException("HTTP " + response.code() + " " + url);
                    }
                    File file = new File(destFileDir, getFileName(url));
                    in = response.body().byteStream();
                    // FileOutputStream truncates an existing file of the same name, so a repeated
                    // download overwrites it.
                    out = new FileOutputStream(file);
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream, so the
                    // whole body is never held in memory at once.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    out.flush();
                    // The path is captured in a final local so the main-thread Runnable can use
                    // it.
                    final String path = file.getAbsolutePath();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(path);
                        }
                    });
                } catch (IOException e) {
                    deliverError(response.request(), e, callback);
                } finally {
                    // Both streams are closed whether or not the copy succeeded, and closing the
                    // input also releases the response body.
                    closeQuietly(in);
                    closeQuietly(out);
                }
            }
        });
    }

    private static String getFileName(String url) {
        // A path ending in /files/app.apk gives "app.apk", and a URL with no path segment gets
        // "download".
        String name = Uri.parse(url).getLastPathSegment();
        return StringUtil.isEmpty(name) ? "download" : name;
    }

    private static void deliverError(final Request request, final Exception e, final ResultCallback<String> callback) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(request, e);
            }
        });
    }

    /** Closes closeable if it is not null, ignoring a failure to close. */
    public static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * onError receives the exception and the failed Request, which is null when the URL was
     * rejected before any call was made.
     */
    public interface ResultCallback<T> {
        void onError(Request request, Exception e);

        void onResponse(T response);
    }
}
