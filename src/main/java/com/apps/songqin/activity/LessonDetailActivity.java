/*
 * Shows one course's detail screen. It fetches the course named by the "id" extra from
 * course/info, then fills the header, three tabs (intro HTML, lesson list, notes HTML) and the buy
 * button from that response, and keeps the parsed response in result for later taps. A tap on the
 * buy button branches on the response's flag blocks to open the owned-lesson list, call
 * course/buy, or open the order screen. A tap on a lesson row chains my/courseskan, then
 * my/lessionstatus, then either a text screen or a play-auth lookup that fills GlobalPlayerConfig
 * and opens the player. Sharing chains course/share/name for an invite id, then
 * course/share/detail for content kept in shareinfo, then OnekeyShare.
 */
package com.apps.songqin.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.aliyunplayerbase.bean.AliyunPlayAuth;
import com.aliyun.player.aliyunplayerbase.net.GetAuthInformation;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.apps.songqin.R;
import com.apps.songqin.adapter.LessonDetailAdapter;
import com.apps.songqin.adapter.MyAdapterLesson;
import com.apps.songqin.model.CustomizedTextModel;
import com.apps.songqin.model.LessonDetailItemModel;
import com.apps.songqin.model.PreOrderModel;
import com.apps.songqin.model.Queding;
import com.apps.songqin.model.SharejlModel;
import com.apps.songqin.model.SubjectDetailModel;
import com.apps.songqin.util.ActivitySkipUtil;
import com.apps.songqin.util.Async;
import com.apps.songqin.util.Constant;
import com.apps.songqin.util.L;
import com.apps.songqin.util.ScreenUtils;
import com.apps.songqin.util.Tools;
import com.apps.songqin.view.NoScrollListView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.maning.mndialoglibrary.MProgressDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cz.msebera.android.httpclient.Header;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import me.shaohui.bottomdialog.BaseBottomDialog;
import me.shaohui.bottomdialog.BottomDialog;

/**
 * The activity is the click listener for the buy, trial, share and share-text views. Everything
 * driven by the server goes through result, which stays null until the first course/info response
 * parses.
 */
public class LessonDetailActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.dool)
    TextView dool;
    @BindView(R.id.topImg)
    ImageView topImg;
    @BindView(R.id.lesson_title)
    TextView lessonTitle;
    @BindView(R.id.lesson_time)
    TextView lessonTime;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.yigou)
    TextView yigou;
    @BindView(R.id.sale_num)
    TextView saleNum;
    @BindView(R.id.sale_num_tit)
    TextView saleNumTit;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.shixue)
    TextView shixue;
    @BindView(R.id.tabhost)
    TabHost tabHost;
    @BindView(android.R.id.tabs)
    TabWidget tabs;
    @BindView(android.R.id.tabcontent)
    FrameLayout tabcontent;
    @BindView(R.id.lesson_container)
    RelativeLayout lessonContainer;

    @BindView(R.id.lijigoumai)
    TextView lijigoumai;
    @BindView(R.id.edit_user_info)
    TextView editUserInfo;

    @SuppressLint("ResourceType")
    @IdRes
    int tab1LabelId = 1000;
    @SuppressLint("ResourceType")
    @IdRes
    int tab2LabelId = 1001;
    @SuppressLint("ResourceType")
    @IdRes
    int tab3LabelId = 1002;

    private WebView webView1;
    private NoScrollListView listView2;
    private WebView webView3;
    private LessonDetailAdapter lessonDetailAdapter;

    Context mContext;
    private ProgressBar mLoadingProgressBar;
    /**
     * Row models for the lesson tab. Each successful load clears and refills it. The row click
     * handler indexes it by position, so it must match what the adapter shows.
     */
    private List<LessonDetailItemModel> lists = new ArrayList<>();

    private CustomPopWindow mListPopWindow;

    /**
     * Last parsed course/info body. It is replaced on every load (onCreate, each onResume, and
     * after a successful free purchase). onClick, the row click handler and both bottom dialogs
     * read it when the user acts, not when they were built.
     */
    private SubjectDetailModel result;

    private Gson gson = new Gson();
    /**
     * Course id taken from the launch extras. onResume reuses it for each reload.
     */
    String id = "";
    String title = "";
    /**
     * Course type copied from the last successful load. updatelesson compares it with "normal" to
     * decide whether a row opens.
     */
    String type = "";
    String mytitle = "";
    String inviteId = "";
    private DisplayImageOptions options;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    MProgressDialog mMProgressDialog;

    /**
     * The API 23 requirement comes from configDialogWithProgress, which calls
     * Context.getColor(int).
     */
    @Override
    @RequiresApi(api = 23)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_detail);
        ButterKnife.bind(this);
        mContext = this;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        imageLoader.init(ImageLoaderConfiguration
                .createDefault(getApplicationContext()));
        // Keys read here: "id" (course to load), "mytitle" and "inviteId" (only logged here), and
        // "title" (initial screen title).
        Bundle bundle = getIntent().getExtras();

        id = bundle.getString("id");
        mytitle = bundle.getString("mytitle");
        inviteId = bundle.getString("inviteId");
        try {
            // If the key is missing, the two-argument getString returns the default label, so the
            // title is set before the response replaces it with the course title.
            title = bundle.getString("title", "课程详情");
        } catch (Exception e) {
            title = "课程详情";
        }

        L.i("main", id + "===" + inviteId + "===" + mytitle);
        setTitle(title);
        lijigoumai.setOnClickListener(this);
        shixue.setOnClickListener(this);
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setOnClickListener(this);
        editUserInfo.setOnClickListener(this);

        mLoadingProgressBar = findViewById(R.id.loading_progress);

        // initView must run before any load response arrives, because the response writes into
        // webView1, webView3 and listView2, which initView looks up. Because onResume always
        // follows onCreate, the first display sends course/info twice. Each response rewrites the
        // same views and lists.
        initView();
        loadData(id);
        configDialogWithProgress();
    }

    /**
     * The three tab bodies are inflated straight into the TabHost's content view first.
     * composeLayout's setContent(id) calls then find lesson_item01..03 inside that view.
     */
    private void initView() {
        tabHost.setup();
        View view1 = LayoutInflater.from(this).inflate(R.layout.activity_lesson_detail_item1, tabHost
                .getTabContentView());
        View view2 = LayoutInflater.from(this).inflate(R.layout.activity_lesson_detail_item2, tabHost
                .getTabContentView());
        View view3 = LayoutInflater.from(this).inflate(R.layout.activity_lesson_detail_item3, tabHost
                .getTabContentView());

        webView1 = view1.findViewById(R.id.webView1);
        listView2 = view2.findViewById(R.id.listView);
        webView3 = view3.findViewById(R.id.webView3);
        composeLayout("课程简介", tab1LabelId, 1);
        composeLayout("课程表", tab2LabelId, 2);
        composeLayout("课程须知", tab3LabelId, 3);
        // Colours the first label green by hand, because tab1 is current after the first addTab
        // and the change listener only fires on later switches.
        View v = tabHost.getChildAt(0);
        TextView textView = v.findViewById(tab1LabelId);
        textView.setTextColor(Color.parseColor("#37C000"));
        // On each switch, settabView greys all labels, then the branch for the new tab id
        // ("tab1".."tab3", built as "tab"+index in composeLayout) paints that tab's label green.
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                if (tabId.equals("tab1")) {
                    View v = tabHost.getChildAt(0);
                    settabView(v);
                    TextView textView = v.findViewById(tab1LabelId);
                    textView.setTextColor(Color.parseColor("#37C000"));
                }
                if (tabId.equals("tab2")) {
                    View v = tabHost.getTabWidget().getChildAt(1);
                    settabView(v);
                    TextView textView = v.findViewById(tab2LabelId);
                    textView.setTextColor(Color.parseColor("#37C000"));
                }
                if (tabId.equals("tab3")) {
                    View v = tabHost.getTabWidget().getChildAt(2);
                    settabView(v);
                    TextView textView = v.findViewById(tab3LabelId);
                    textView.setTextColor(Color.parseColor("#37C000"));
                }
            }
        });
    }

    /**
     * Greys the labels of indicators 0, 1 and 2 by fixed index, so it relies on exactly the three
     * tabs added in initView. The view passed in is not read.
     */
    void settabView(View v) {
        View v1 = tabHost.getTabWidget().getChildAt(0);
        TextView textView = v1.findViewById(tab1LabelId);
        textView.setTextColor(Color.parseColor("#999999"));
        View v2 = tabHost.getTabWidget().getChildAt(1);
        TextView textView1 = v2.findViewById(tab2LabelId);
        textView1.setTextColor(Color.parseColor("#999999"));

        View v3 = tabHost.getTabWidget().getChildAt(2);
        TextView textView2 = v3.findViewById(tab3LabelId);
        textView2.setTextColor(Color.parseColor("#999999"));
    }

    /**
     * Gives the list an explicit height so that all rows show at once. The height is the sum of
     * each row's natural height, plus dividers between rows, plus 100 px. Example: three rows of
     * 120 px with a 2 px divider give 360 + 2×2 + 100 = 464. With no rows the result is 100 minus
     * one divider height. The count is read from lv.getAdapter(), not from the mAdapter argument,
     * and the method returns early if the list has no adapter.
     */
    public void setListViewHeightBasedOnChildren(ListView lv, Adapter mAdapter) {
        {
            Adapter la = lv.getAdapter();
            if (la == null) {
                return;
            }
            int h = 0; // lv的高度
            for (int i = 0; i < la.getCount(); i++) {
                View la_v = la.getView(i, null, lv);
                // measure(0, 0) passes UNSPECIFIED specs for both sides, so each row reports its
                // unconstrained height.
                la_v.measure(0, 0);
                h += la_v.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = lv.getLayoutParams();
            params.height = h + (lv.getDividerHeight() * (la.getCount() - 1));
            params.height += 100;
            // The cast needs the list's layout params to be MarginLayoutParams. Any other kind
            // throws ClassCastException. The margins are raw pixels.
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
            mp.setMargins(10, 10, 10, 10); // 外边距设置
            lv.setLayoutParams(params);
        }
    }

    /**
     * Builds one tab. The indicator is inflated from lesson_host, and its label is renumbered to
     * tagId so that listeners can find it. The tab tag is "tab"+index, and index picks the content
     * container. An index outside 1..3 leaves the spec without content, and TabHost.addTab rejects
     * such a spec with IllegalArgumentException.
     */
    public void composeLayout(String text, int tagId, int index) {
        View view = getLayoutInflater().inflate(R.layout.lesson_host, null);
        TextView textView = view.findViewById(R.id.name);
        textView.setId(tagId);
        textView.setText(text);
        TabHost.TabSpec spec = tabHost.newTabSpec("tab" + index);
        spec.setIndicator(view);
        if (index == 1) {
            spec.setContent(R.id.lesson_item01);
        } else if (index == 2) {
            spec.setContent(R.id.lesson_item02);
        } else if (index == 3) {
            spec.setContent(R.id.lesson_item03);
        }
        tabHost.addTab(spec);
    }

    private void loadData(String id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        L.i("main", "id:" + id + "::" + Constant.token + "::::" + Constant.uid);
        // Sends the course id with the session token and user id. A non-200 status or an
        // unsuccessful body leaves the screen as it was. A transport failure only logs the body,
        // if there is one.
        Async.post("course/info", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (statusCode == 200) {
                    result = gson.fromJson(new String(responseBody), SubjectDetailModel.class);
                    // The screen is filled only when Tools.isIntNull maps the success field to 1.
                    // Note that result has already been replaced at this point, whatever the
                    // outcome.
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        setTitle(result.getData().getCourse().getTitle());
                        type = result.getData().getCourse().getType();
                        lessonTitle.setText(result.getData().getCourse().getTitle());
                        lessonTime.setText(result.getData().getCourse().getNew_startTime() + "-" + result.getData().getCourse().getNew_endTime());
                        price.setText(result.getData().getCourse().getPrice());
                        yigou.setText("已购");
                        saleNum.setText(result.getData().getCourse().getStudentNum() + "");
                        saleNumTit.setText(" 限购" + result.getData().getCourse().getMaxStudentNum());
                        time.setText(result.getData().getCourse().getNew_endShopTime() + " 停售");
                        L.i("main", ">>>>" + result.getData().getLesson());
                        // With a null encoding argument, WebView.loadData takes the charset from
                        // the MIME type, so the about and question HTML is rendered as UTF-8.
                        webView1.loadData(result.getData().getCourse().getAbout(), "text/html; charset=UTF-8", null);
                        webView3.loadData(result.getData().getCourse().getQuestion(), "text/html; charset=UTF-8", null);
                        editUserInfo.setText(result.getData().getCourse().getShare_icon());
                        // The course's large picture, blurred with radius 100, becomes the header
                        // background.
                        Glide.with(getApplicationContext())
                                .load(result.getData().getCourse().getLargePicture())
                                .apply(RequestOptions.bitmapTransform(new BlurTransformation(100)))
                                .into((ImageView) findViewById(R.id.topImg));
                        // The trial button is only ever made visible here, never hidden again, so
                        // once one load shows it, it stays visible through later reloads.
                        if (result.getShixue() != null && Tools.isNull(result.getShixue().getIfX()).equals("1")) {
                            shixue.setVisibility(View.VISIBLE);
                        }
                        // The button label comes from the first flag block whose ifX is "1",
                        // checked in this order: bought, stopped, full, free. Stopped and full
                        // also grey the background. If no block matches, the label keeps its
                        // current text. onClick tests the same blocks in the same order.
                        if (result.getYimai() != null && Tools.isNull(result.getYimai().getIfX()).equals("1")) {
                            lijigoumai.setText(result.getYimai().getButton());
                        } else if ("1".equals(Tools.isNull(result.getTingshou().getIfX()))) {
                            lijigoumai.setText(result.getTingshou().getButton());
                            lijigoumai.setBackgroundColor(Color.parseColor("#cccccc"));
                        } else if (Tools.isNull(result.getBaoman().getIfX()).equals("1")) {
                            lijigoumai.setText(result.getBaoman().getButton());
                            lijigoumai.setBackgroundColor(Color.parseColor("#cccccc"));
                        } else if (Tools.isNull(result.getMianfei().getIfX()).equals("1")) {
                            lijigoumai.setText(result.getMianfei().getButton());
                        }
                        // Rebuilds the lesson rows from scratch. An absent or empty lesson array
                        // leaves the tab with an empty adapter.
                        lists.clear();
                        if (result.getData().getLesson() != null && result.getData().getLesson().size() > 0) {
                            for (int i = 0; i < result.getData().getLesson().size(); i++) {
                                L.i("main--------------lists---------------------------");
                                SubjectDetailModel.DataBean.LessonBean m = result.getData().getLesson().get(i);
                                LessonDetailItemModel model = new LessonDetailItemModel();
                                model.setId(Tools.isNull(m.getId()));
                                model.setTitle(Tools.isNull(m.getTitle()));
                                model.setStartTime(m.getNew_startTime());
                                model.setEndTime(m.getNew_endTime());
                                // Each row carries the course-wide bought flag and trial flag. Each
                                // flag becomes "0" when the response has no such block.
                                model.setYimai(result.getYimai() != null ? result.getYimai().getIfX() : "0");
                                model.setType(m.getType());
                                model.setRoomId(Tools.isNull(m.getRoomId()));
                                model.setVideoid(m.getVideoid());
                                model.setFree_view(m.getFree_view());
                                // Trial flag for the row: the block's ifX as text, or "0" when the
                                // response has no trial block.
                                if (result.getShixue() != null) {
                                    model.setShixue(result.getShixue().getIfX() + "");
                                } else {
                                    model.setShixue("0");
                                }
                                lists.add(model);
                            }

                        }
                        // A new adapter is built on every load, so the list never shows rows from
                        // an earlier response.
                        lessonDetailAdapter = new LessonDetailAdapter(getApplicationContext(), lists);
                        listView2.setAdapter(lessonDetailAdapter);
                        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @RequiresApi(api = 23)
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // A bought course opens any row. Otherwise only rows whose
                                // free_view is "1" open, and any other row shows a buy-first
                                // toast. In both cases the course is read from result at tap time.
                                if (result.getYimai() != null && Tools.isNull(result.getYimai().getIfX()).equals("1")) {
                                    updatelesson(result.getData().getCourse(), lists.get(position));
                                } else {
                                    if (lists.get(position).getFree_view().equals("1")) {
                                        updatelesson(result.getData().getCourse(), lists.get(position));
                                    } else {
                                        Toasty.normal(getApplicationContext(), "请先购买课程").show();
                                    }
                                }
                            }
                        });
                        // Must run after setAdapter, because the height is computed from the
                        // adapter's rows.
                        setListViewHeightBasedOnChildren(listView2, lessonDetailAdapter);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                L.i("main", ">>>>>" + (bytes == null ? "" : new String(bytes)));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every button reads the course result, so taps before it arrives do nothing.
        if (result == null) {
            return;
        }
        // The share button and the share-text view both open the same share sheet.
        switch (v.getId()) {
            case R.id.shareBtn:
                share();
                break;
            case R.id.edit_user_info:
                share();
                break;
            // Opens the trial lesson sheet. The button is only visible when the trial block's ifX
            // is "1".
            case R.id.shixue:
                showPopListView();
                break;
            case R.id.lijigoumai:
                // Bought: re-applies the label and opens the owned-lesson list with the course id,
                // title and type. Any exception from the navigation helper is swallowed.
                if (result.getYimai() != null && Tools.isNull(result.getYimai().getIfX()).equals("1")) {
                    L.i("main", "已买。。。。。。");
                    lijigoumai.setText(result.getYimai().getButton());
                    try {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", result.getData().getCourse().getId());
                        map.put("title", result.getData().getCourse().getTitle());
                        map.put("type", result.getData().getCourse().getType());
                        ActivitySkipUtil.skipAnotherActivity(LessonDetailActivity.this, MyLessonListActivity.class, map);
                    } catch (Exception e) {

                    }
                } else if ("1".equals(Tools.isNull(result.getTingshou().getIfX()))) {
                    lijigoumai.setText(result.getTingshou().getButton());
                    lijigoumai.setBackgroundColor(Color.parseColor("#cccccc"));
                } else if (Tools.isNull(result.getBaoman().getIfX()).equals("1")) {
                    lijigoumai.setText(result.getBaoman().getButton());
                    lijigoumai.setBackgroundColor(Color.parseColor("#cccccc"));
                } else if (Tools.isNull(result.getMianfei().getIfX()).equals("1")) {
                    lijigoumai.setText(result.getMianfei().getButton());
                    buy(result.getData().getCourse().getId());
                } else {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", result.getData().getCourse().getId());
                    map.put("icon", result.getData().getCourse().getLargePicture());
                    map.put("price", result.getData().getCourse().getPrice());
                    map.put("title", result.getData().getCourse().getTitle());
                    map.put("desc", "已购" + result.getData().getCourse().getStudentNum() + "/限购" + result.getData().getCourse().getMaxStudentNum());
                    map.put("endShopTime", result.getData().getCourse().getNew_endShopTime());
                    map.put("type", "course");
                    ActivitySkipUtil.skipAnotherActivity(LessonDetailActivity.this, OrderAddActivity.class, map);
                }

                break;
        }
    }

    /**
     * Refetches the course every time the activity comes to the front, so the flags and lessons
     * are re-read after returning from any screen opened here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData(id);
    }

    //购买课程
    private void buy(String id) {
        L.i("main", "购买。。。。。");
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("id", id);
        params.put("targetType", "course");
        Async.post("course/buy", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200) {
                    PreOrderModel jsonBean = gson.fromJson(new String(bytes), PreOrderModel.class);
                    if (1 == Tools.isIntNull(jsonBean.getSuccess())) {
                        Toasty.normal(getApplicationContext(), "购买成功").show();
                        loadData(id);
                    } else {
                        Toasty.normal(getApplicationContext(), jsonBean.getError()).show();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }


    /**
     * The share bottom sheet. share() stores it so that the sheet's own cancel button can dismiss
     * it.
     */
    private BaseBottomDialog dialog;

    /***
     * 展示listView pop
     */
    private void showPopListView() {
        L.i("main", "-----------------------------");
        BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        if (result.getShixue() != null) {//只有试学时才显示
                            handleListView(v);
                        }
                    }
                }).setHeight(ScreenUtils.getScreenHeight(getApplicationContext()) / 3)
                .setLayoutRes(R.layout.pop_list)
                .show();
    }

    /**
     * Sets up a vertical RecyclerView in the sheet and hands MyAdapterLesson the trial rows
     * together with the application context.
     */
    private void handleListView(View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        MyAdapterLesson adapter = new MyAdapterLesson();
        adapter.setData(trialLessonData(), getApplicationContext());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Turns each trial lesson into a map. "type" holds the course-level type, and "lessontype"
     * holds the lesson's own type. "times" joins start and end with 至, so "10:00" and "11:00" give
     * "10:00至11:00". A null or empty trial lesson list gives an empty list. It reads the trial
     * block without a null check, so callers must have checked it, as handleListView's caller
     * does.
     */
    private List<Map<String, Object>> trialLessonData() {
        List<Map<String, Object>> data = new ArrayList<>();
        if (result.getShixue().getLesson() != null && result.getShixue().getLesson().size() > 0) {
            for (SubjectDetailModel.ShixueBean.LessonBeanX s : result.getShixue().getLesson()) {
                Map<String, Object> m = new HashMap<>();
                m.put("id", s.getId());
                m.put("title", s.getTitle());
                m.put("roomId", s.getRoomId());
                m.put("type", result.getData().getCourse().getType());
                m.put("lessontype", s.getType());
                m.put("videoid", s.getVideoid());
                m.put("times", s.getNew_startTime() + "至" + s.getNew_endTime());
                data.add(m);
            }
        }

        return data;
    }

    /***
     * 分享操作
     */
    private void share() {
        dialog = BottomDialog.create(getSupportFragmentManager())
                .setViewListener(new BottomDialog.ViewListener() {
                    @Override
                    public void bindView(View v) {
                        TextView share_title = v.findViewById(R.id.share_title);
                        share_title.setText(result.getData().getCourse().getShare_icon());
                        TextView share_desc = v.findViewById(R.id.share_desc);
                        share_desc.setText(result.getData().getCourse().getShare_desc());
                        TextView weixin = v.findViewById(R.id.weixin);
                        weixin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestInviteId(0, result.getData().getCourse().getId(), "分享到微信");
                            }
                        });
                        TextView qq = v.findViewById(R.id.qq);
                        qq.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestInviteId(2, result.getData().getCourse().getId(), "分享到QQ");
                            }
                        });
                        TextView qqkongjian = v.findViewById(R.id.qqkongjian);
                        qqkongjian.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestInviteId(3, result.getData().getCourse().getId(), "分享到QQ空间");
                            }
                        });
                        TextView pengyouquan = v.findViewById(R.id.pengyouquan);
                        pengyouquan.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                requestInviteId(1, result.getData().getCourse().getId(), "分享到朋友圈");
                            }
                        });
                        TextView share_cancle = v.findViewById(R.id.share_cancle);
                        share_cancle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .setLayoutRes(R.layout.custom_share_view)
                .setDimAmount(0.1f)
                .setCancelOutside(true)
                .setTag("分享赚钱")
                .show();
    }

    /**
     * Share content from course/share/detail. geturl sets it just before calling share(int), which
     * dereferences it.
     */
    private SharejlModel shareinfo;

    /***
     * 分享跳转
     *
     * @param state 状态
     */
    public void share(int state) {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setTitleUrl(shareinfo.getSharedetail().getUrl());
        oks.setText(shareinfo.getSharedetail().getDesc());
        oks.setImageUrl(shareinfo.getSharedetail().getLargePicture());
        oks.setUrl(shareinfo.getSharedetail().getUrl());
        oks.setSite(shareinfo.getSharedetail().getTitle());
        oks.setSiteUrl(shareinfo.getSharedetail().getUrl());
        oks.setTitle(shareinfo.getSharedetail().getTitle());

        switch (state) {
            case 0:
                oks.setPlatform(Wechat.NAME);
                //微信
                break;
            case 1:
                //朋友圈
                oks.setPlatform(WechatMoments.NAME);
                break;
            case 2:

                oks.setPlatform(QQ.NAME);
                break;
            case 3:

                oks.setPlatform(QZone.NAME);
                //QQ空间
                break;
        }
        oks.show(this);
    }

    /**
     * First step of sharing: asks the server for an invite id for this course, sending the sheet's
     * label as mytitle. Only a successful body continues to geturl, carrying the state along. The
     * local "result" inside the callback is a Queding and hides the activity's course field only
     * within that method. Failures end the chain silently.
     */
    public void requestInviteId(int state, String id, String content) {//分享得到inviteid
        RequestParams params = new RequestParams();
        params.put("userId", Constant.uid);
        params.put("token", Constant.token);
        params.put("id", "" + id);
        params.put("mytitle", "" + content);
        Async.post("course/share/name", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200) {
                    L.i("main", new String(bytes) + "......");
                    Queding result = gson.fromJson(new String(bytes), Queding.class);
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        geturl(result.getInviteId(), state);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });

    }

    /**
     * Second step of sharing: posts only the invite id, with no token or user id. The body is
     * stored in shareinfo before the success check, and only success opens the share UI for the
     * chosen state.
     */
    private void geturl(String id, int state) {//分享得到url并跳转
        RequestParams params = new RequestParams();
        params.put("inviteId", id);
        Async.post("course/share/detail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200) {
                    L.i("main", new String(bytes) + "......");
                    shareinfo = gson.fromJson(new String(bytes), SharejlModel.class);
                    if (1 == Tools.isIntNull(shareinfo.getSuccess())) {
                        share(state);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });

    }

    /**
     * Reports the lesson view through my/courseskan with the lesson id. The temp argument is not
     * read. After a successful body, only a course whose stored type is "normal" goes on to
     * openLesson.
     */
    @RequiresApi(api = 23)
    private void updatelesson(SubjectDetailModel.DataBean.CourseBean temp, LessonDetailItemModel lesson) {
        RequestParams params = new RequestParams();
        params.put("token", Constant.token);
        params.put("userId", Constant.uid);
        params.put("lid", lesson.getId());
        Async.post("my/courseskan", params, new AsyncHttpResponseHandler() {
            @RequiresApi(api = 23)
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200) {
                    Queding result = gson.fromJson(new String(bytes), Queding.class);
                    if (1 == Tools.isIntNull(result.getSuccess())) {
                        if (type.equals("normal")) {//普通播放
                            openLesson(lesson);
                        } else if ("live".equals(lesson.getType())) {//直播录播
                        }
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });

    }


    /**
     * Asks my/lessionstatus about the lesson. An empty content string means the lesson is a video,
     * so its video id is resolved for playback. Any other content opens CustomizedTextActivity
     * with that text and the lesson title. Starting an activity from the application context needs
     * FLAG_ACTIVITY_NEW_TASK, because that context is not an Activity.
     */
    private void openLesson(LessonDetailItemModel temp) {//调用接口
        RequestParams params = new RequestParams();
        params.put("lid", temp.getId());
        params.put("userId", Constant.uid);
        params.put("token", Constant.token);
        Async.post("my/lessionstatus", params, new AsyncHttpResponseHandler() {
            @RequiresApi(api = 23)
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (i == 200) {
                    CustomizedTextModel result = gson.fromJson(new String(bytes), CustomizedTextModel.class);
                    // Throws NullPointerException if the parsed body has no content field, because
                    // equals is called on the value itself.
                    if (result.getContent().equals("")) {
                        loadVideoUrl(temp.getVideoid());
                    } else {
                        Intent intent = new Intent(getApplicationContext(), CustomizedTextActivity.class);
                        intent.putExtra("content", result.getContent());
                        intent.putExtra("title", temp.getTitle());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Opens the player with whatever GlobalPlayerConfig already holds. It sets nothing itself,
     * unlike loadVideoUrl, which fills the config before launching.
     */
    private void startPlay() {
        Intent intent = new Intent(this, AliyunPlayerSkinActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @RequiresApi(api = 23)
    private void configDialogWithProgress() {
        mMProgressDialog = new MProgressDialog.Builder(mContext)
                .isCanceledOnTouchOutside(true)
                .setProgressRimColor(getColor(R.color.color_answer_chose))
                .setProgressRimWidth(1)
                .setOnDialogDismissListener(new MProgressDialog.OnDialogDismissListener() {
                    @Override
                    public void dismiss() {
                        L.i("main", "OnDialogDismissListener");
                    }
                }).build();
    }

    /**
     * Shows the loading bar, then asks GetAuthInformation for a play auth for the video id. On
     * error it hides the bar and toasts the message. On success with a non-null bean, it writes
     * AUTH mode, the video id and the auth string into GlobalPlayerConfig's static fields, then
     * starts the player from the application context. A null bean leaves the bar showing and
     * nothing opens.
     */
    @RequiresApi(api = 23)
    public void loadVideoUrl(final String videoID) {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
        GetAuthInformation getAuthInformation = new GetAuthInformation();
        getAuthInformation.getVideoPlayAuthInfoWithVideoId(videoID, new GetAuthInformation.OnGetPlayAuthInfoListener() {
            @Override
            public void onGetPlayAuthError(String msg) {
                Log.d("dd", msg);
                mLoadingProgressBar.setVisibility(View.GONE);
                ToastUtils.show(LessonDetailActivity.this, msg);
            }

            @Override
            public void onGetPlayAuthSuccess(AliyunPlayAuth.PlayAuthBean dataBean) {
                if (dataBean != null) {
                    GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.AUTH;
                    GlobalPlayerConfig.mVid = videoID;//视频ID
                    GlobalPlayerConfig.mPlayAuth = dataBean.getPlayAuth();//视频凭证
                    Intent intent = new Intent(getApplicationContext(), AliyunPlayerSkinActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getApplicationContext().startActivity(intent);
                }
            }
        });

    }


}
