/*
 * A JsonObjectRequest whose header map is built up by addHeader calls and handed to Volley as the
 * complete set of request headers.
 */
package com.braralor.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley JSON 对象请求，可逐个添加请求头（UtilSendRequest 加 token、设备信息等）。
 */
public class CusJsonObjectRequest extends JsonObjectRequest {
    private final Map<String, String> headers = new HashMap<>();

    public CusJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    /**
     * Adding the same name again replaces its value. Add headers before the request is queued,
     * because Volley reads them when it sends the request.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
    }
}
