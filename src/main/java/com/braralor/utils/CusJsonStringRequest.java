/*
 * Sends the caller's JSON body with a JSON content type and the headers gathered by addHeader,
 * then decodes the response bytes into a string for the listener.
 */
package com.braralor.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Volley 字符串请求，请求体是 JSON（调用方覆写 getBody），响应原样作为字符串返回。
 * 可逐个添加请求头；响应没有声明字符集时按 UTF-8 解码（StringRequest 默认是 ISO-8859-1）。
 */
public class CusJsonStringRequest extends StringRequest {
    private final Map<String, String> headers = new HashMap<>();

    public CusJsonStringRequest(int method, String url,
                                Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public String getBodyContentType() {
        // With Volley's default params encoding of UTF-8, this yields "application/json;
        // charset=UTF-8".
        return "application/json; charset=" + getParamsEncoding();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // The charset comes from the response's Content-Type header, so "text/plain;
            // charset=GBK" decodes as GBK. A header with no charset falls back to UTF-8.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name ends up here, and the bytes are decoded with the platform
            // default charset instead.
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }
}
