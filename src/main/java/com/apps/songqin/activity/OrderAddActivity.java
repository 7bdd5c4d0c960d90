/*
 * Confirms a course purchase. onCreate fills the summary views from the Intent extras and wires
 * the buy button to submit, passing the id and type from the same extras. submit posts them to
 * course/buy with the signed-in token and uid. The screen closes when the success value maps to 1;
 * otherwise a toast shows the server's error, or a network error if the request fails.
 */
package com.apps.songqin.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.songqin.R;
import com.apps.songqin.model.PreOrderModel;
import com.apps.songqin.util.Async;
import com.apps.songqin.util.Constant;
import com.apps.songqin.util.Tools;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

/**
 * Order screen: shows the summary it was given (id, icon, price, title, desc, endShopTime, type)
 * and submits the order to course/buy.
 */
public class OrderAddActivity extends BaseActivity {
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_add);
        setTitle("确认订单");
        // Every extra is read with getString, so a caller must put each one as a String. A missing
        // price shows as ¥null, and a missing endShopTime shows as null 停售.
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.lesson_title)).setText(bundle.getString("title"));
        ((TextView) findViewById(R.id.price)).setText("¥" + bundle.getString("price"));
        ((TextView) findViewById(R.id.yigou)).setText(bundle.getString("desc"));
        ((TextView) findViewById(R.id.time)).setText(bundle.getString("endShopTime") + " 停售");
        Glide.with(getApplicationContext()).load(bundle.getString("icon")).into((ImageView) findViewById(R.id.topImg));
        findViewById(R.id.lijigoumai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(bundle.getString("id"), bundle.getString("type"));
            }
        });
    }

    /**
     * type is sent as targetType, and the reply is parsed as PreOrderModel.
     */
    private void submit(String id, String type) {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("id", id);
        params.put("targetType", type);
        Async.post("course/buy", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                PreOrderModel jsonBean = gson.fromJson(new String(bytes), PreOrderModel.class);
                if (1 == Tools.isIntNull(jsonBean.getSuccess())) {
                    Toasty.normal(getApplicationContext(), "购买成功").show();
                    // The screen finishes only on success, so after a refused order the summary
                    // stays open for another try.
                    finish();
                } else {
                    Toasty.normal(getApplicationContext(), jsonBean.getError()).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Toasty.normal(getApplicationContext(), "网络错误").show();
            }
        });
    }
}
