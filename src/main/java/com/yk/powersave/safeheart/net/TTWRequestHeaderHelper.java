/*
 * Builds a copy of a request with every entry of a header map added as a header, keeping the
 * original method and body. A null request yields null.
 */
package com.yk.powersave.safeheart.net;

import okhttp3.Request;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class TTWRequestHeaderHelper {
    public static Request.Builder getCommonHeaders(Request originalRequest, Map<String, Object> headMap) {
        if (null == originalRequest) {
            return null;
        }
        Request.Builder requestBuilder = originalRequest
                .newBuilder();
        // addHeader appends rather than replaces, so a key already on the request ends up with two
        // values. Each value's toString is used, and a null value throws NullPointerException.
        if (null != headMap && headMap.size() > 0) {
            Iterator keys = headMap.keySet().iterator();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                requestBuilder.addHeader(key, Objects.requireNonNull(headMap.get(key)).toString());
            }
        }
        requestBuilder.method(originalRequest.method(), originalRequest.body());
        return requestBuilder;
    }
}
