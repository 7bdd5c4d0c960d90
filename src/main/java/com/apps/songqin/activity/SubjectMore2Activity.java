/*
 * Lets the user pick a subject and save it as their study setting. The top grid shows a title list
 * taken from Singleton. The bottom grid is filled from the course/category response, with category
 * choosing which of two subject lists is read. Tapping a subject stores its id and name in
 * Singleton and in preferences, may send a broadcast chosen by Constant.IS_EDIT_CHANAGE, and then
 * posts the choice to settings/ks_type_update. gsList and gridList2 are kept index-aligned so that
 * a tapped grid position can be mapped back to its id.
 */
package com.apps.songqin.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.songqin.R;
import com.apps.songqin.adapter.SubjectMoreGrid2Adapter;
import com.apps.songqin.adapter.SubjectMoreGridAdapter;
import com.apps.songqin.model.PreOrderModel;
import com.apps.songqin.model.SubjectMoreModel;
import com.apps.songqin.util.Async;
import com.apps.songqin.util.BroadCastManager;
import com.apps.songqin.util.Constant;
import com.apps.songqin.util.L;
import com.apps.songqin.util.SharedPreferencesUtil;
import com.apps.songqin.util.Singleton;
import com.apps.songqin.util.Tools;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both grids are bound by ButterKnife in onCreate, so they are null until setContentView and bind
 * have run.
 */
public class SubjectMore2Activity extends BaseActivity {
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.gridView1)
    GridView gridView1;
    private SubjectMoreGridAdapter subjectMoreGridAdapter;
    private SubjectMoreGrid2Adapter subjectMoreGrid2Adapter;
    /**
     * The starting empty list is replaced in onCreate by Singleton's title list before the top
     * grid's adapter is built.
     */
    private List<String> gridList = new ArrayList<>();
    /**
     * The entry at index i holds the id and name of gsList[i]; the click handler reads it by grid
     * position, so both lists must grow in the same order.
     */
    private List<Map> gridList2 = new ArrayList<>();
    /**
     * This same list object is handed to subjectMoreGrid2Adapter in initView, so it is what the
     * bottom grid shows.
     */
    private List<String> gsList = new ArrayList<>(); //三级动态数据列表
    private Gson gson = new Gson();
    /**
     * After Tools.isNull, the value "1" makes the response handler read zgzxueke; any other value
     * reads zpxueke.
     */
    String category = "";
    /**
     * mBroadcastReceiver matches only this action string.
     */
    private static final String ACTION_NAME = "ACTION_NAME";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_more2);
        ButterKnife.bind(this);
        setTitle("选择学科");
        gridList = Singleton.getInstance().getTitList();
        category = Singleton.getInstance().getCategory();
        Log.i("main", ":::" + category);

        // initView builds the adapters before loadData sends its request, so the response handler
        // finds subjectMoreGrid2Adapter already set.
        initView();
        loadData();


    }

    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        // Only page 1 is requested, so only the first page of subjects is shown.
        params.put("page", 1);
        Async.post("course/category", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Any status other than 200 is ignored, and the bottom grid stays empty.
                if (statusCode == 200) {
                    L.i("main", new String(responseBody));
                    SubjectMoreModel result = gson.fromJson(new String(responseBody), SubjectMoreModel.class);
                    // A reply whose success field does not come out as 1 through Tools.isIntNull
                    // adds nothing to either list.
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        Log.i("main", "...............");
                        if ("1".equals(Tools.isNull(category))) {
                            // This branch skips a missing or empty zgzxueke list, so the grid
                            // stays empty in that case.
                            if (result.getInfo().getZgzxueke() != null && result.getInfo().getZgzxueke().size() > 0) {
                                for (SubjectMoreModel.InfoBean.ZgzxuekeBean data : result.getInfo().getZgzxueke()) {
                                    Map map = new HashMap();
                                    map.put("id", data.getId());
                                    map.put("name", data.getName());
                                    // The name goes into gsList and its id/name map into gridList2
                                    // in the same pass, which keeps the indices aligned; for
                                    // example, the third subject lands at index 2 in both lists.
                                    gsList.add(data.getName());
                                    gridList2.add(map);
                                }
                            }
                        } else {
                            for (SubjectMoreModel.InfoBean.ZpxuekeBean data : result.getInfo().getZpxueke()) {
                                Map map = new HashMap();
                                map.put("id", data.getId());
                                map.put("name", data.getName());
                                gsList.add(data.getName());
                                gridList2.add(map);
                            }
                        }
                        Log.i("main", "..............." + String.valueOf(gridList2));
                        // Hands the filled name list to the bottom grid's adapter so the new names
                        // are displayed.
                        subjectMoreGrid2Adapter.addRes(gsList);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a failed request only a toast is shown; both lists keep what they held.
                Toasty.normal(getApplicationContext(), "加载失败").show();
            }
        });


    }

    /**
     * Only reacts once registerBoradcastReceiver has registered it; any other action is ignored.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_NAME)) {
                Toasty.normal(getApplicationContext(), "111111111111111").show();

            }
        }
    };

    public void registerBoradcastReceiver() {
        // The filter admits only ACTION_NAME, matching the check in onReceive.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(ACTION_NAME);
        //注册广播
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    private void initView() {
        // The top grid shows gridList, the Singleton title list set in onCreate.
        subjectMoreGridAdapter = new SubjectMoreGridAdapter(getApplicationContext(), gridList);
        gridView.setAdapter(subjectMoreGridAdapter);

        subjectMoreGrid2Adapter = new SubjectMoreGrid2Adapter(getApplicationContext(), gsList);
        gridView1.setAdapter(subjectMoreGrid2Adapter);
        // Only the bottom grid handles taps; the top grid has no click listener here.
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes gridList2 because the grid shows gsList in the same order.
                Map map = new HashMap();
                map.put("id", gridList2.get(position).get("id"));
                map.put("name", gridList2.get(position).get("name"));
                // Singleton receives a fresh map holding just the tapped subject's id and name.
                Singleton.getInstance().setSanji(map);

                // Stored before the broadcast and before updateSubject, which reads sanjiId back from
                // these preferences.
                SharedPreferencesUtil.saveData(getApplicationContext(), "sanjiId", gridList2.get(position).get("id"));
                SharedPreferencesUtil.saveData(getApplicationContext(), "sanjiName", gridList2.get(position).get("name"));

                L.i("main", "Constant.IS_EDIT_CHANAGE::::" + Constant.IS_EDIT_CHANAGE);
                // IS_EDIT_CHANAGE must be non-null. "UserInfoActivity" and "SubjectFragment" are
                // sent under their own names, and "IndexFragment" as "fragment_home_left". Any
                // other value sends nothing, but the choice is still uploaded, and the screen
                // closes once the server has taken it.
                if (Constant.IS_EDIT_CHANAGE.equals("UserInfoActivity")) {
                    Intent intent = new Intent();  //Itent就是我们要发送的内容
                    intent.putExtra("order", "111111111");
                    intent.setAction("UserInfoActivity");   //设置你这个广播的action，只有和这个action一样的接受者才能接受者才能接收广播
                    L.i("main", "Constant.IS_EDIT_CHANAGE::::userinfo");
                    BroadCastManager.getInstance().sendBroadCast(SubjectMore2Activity.this, intent);
                } else if (Constant.IS_EDIT_CHANAGE.equals("IndexFragment")) {
                    Intent intent = new Intent();  //Itent就是我们要发送的内容
                    intent.putExtra("order", "111111111");
                    intent.setAction("fragment_home_left");   //设置你这个广播的action，只有和这个action一样的接受者才能接受者才能接收广播
                    L.i("main", "Constant.IS_EDIT_CHANAGE::::首页");
                    BroadCastManager.getInstance().sendBroadCast(SubjectMore2Activity.this, intent);
                } else if (Constant.IS_EDIT_CHANAGE.equals("SubjectFragment")) {
                    Intent intent = new Intent();  //Itent就是我们要发送的内容
                    intent.putExtra("order", "111111111");
                    intent.setAction("SubjectFragment");   //设置你这个广播的action，只有和这个action一样的接受者才能接受者才能接收广播
                    L.i("main", "Constant.IS_EDIT_CHANAGE::::题库");
                    BroadCastManager.getInstance().sendBroadCast(SubjectMore2Activity.this, intent);
                }
                // Runs after every tap, whichever broadcast branch was taken.
                updateSubject();
            }
        });
    }

    /**
     * 提交修改的学科
     */
    private void updateSubject() {
        // The three ids come from preferences: sanjiId was just written by the click handler,
        // while erjiId and yijiId are only read here, never written by this class.
        String xueke = Tools.isNull(SharedPreferencesUtil.getData(getApplicationContext(), "sanjiId", ""));
        String xueduan = Tools.isNull(SharedPreferencesUtil.getData(getApplicationContext(), "erjiId", ""));
        // This local shadows the category field, so the upload sends the stored yijiId, not the
        // Singleton value that chose the subject list.
        String category = Tools.isNull(SharedPreferencesUtil.getData(getApplicationContext(), "yijiId", ""));
        L.i("main", "xueke::::" + xueke);
        L.i("main", "xueduan::::" + xueduan);
        L.i("main", "category::::" + category);
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("category", category);
        params.put("xueduan", xueduan);
        params.put("xueke", xueke);

        // Only the server's acceptance shows the success message and closes the screen; a refusal
        // or a failed request shows its message and keeps the screen open.
        Async.post("settings/ks_type_update", params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is parsed without looking at statusCode; success is judged only by the
                // success field.
                PreOrderModel result = gson.fromJson(new String(responseBody), PreOrderModel.class);
                if (1 == Tools.isIntNull(result.getSuccess())) {
                    Toasty.normal(getApplicationContext(), "更新成功").show();
                    finish();
                } else {
                    // A refusal shows the server's own error text from the reply.
                    Toasty.normal(getApplicationContext(), result.getError()).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Toasty.normal(getApplicationContext(), "更新失败").show();
            }
        });

    }

    /**
     * Nothing extra is released here; mBroadcastReceiver is not unregistered in this method.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
