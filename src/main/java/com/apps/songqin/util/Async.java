package com.apps.songqin.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The one HTTP client of the app: every request goes to Constant.BASE_URL plus its path.
 */
public class Async {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String path, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(Constant.BASE_URL + path, params, handler);
    }
}
