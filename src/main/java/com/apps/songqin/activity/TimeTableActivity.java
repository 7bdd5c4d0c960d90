/*
 * Shows a month calendar with marked dates and, below it, the lessons for one day. At startup it
 * takes today's date, requests that day's lessons from my/daycronlist, builds the calendar adapter
 * around the date listener, marks the dates passed in the "data" extra, and then attaches the
 * adapter to the pager. Picking a date requests that day's list again. Tapping a "normal" lesson
 * fetches play authorisation for its video id and opens the player. Swiping to another month
 * updates the year and month labels from that page's seed date.
 */
package com.apps.songqin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aliyun.player.alivcplayerexpand.constants.GlobalPlayerConfig;
import com.aliyun.player.aliyunplayerbase.bean.AliyunPlayAuth;
import com.aliyun.player.aliyunplayerbase.net.GetAuthInformation;
import com.aliyun.svideo.common.utils.ToastUtils;
import com.aliyun.vodplayerview.activity.AliyunPlayerSkinActivity;
import com.apps.songqin.R;
import com.apps.songqin.adapter.TimeTableAdapter;
import com.apps.songqin.bean.Lesson;
import com.apps.songqin.model.CustomizedTextModel;
import com.apps.songqin.model.MyLessonListModel;
import com.apps.songqin.model.TimeTableModel;
import com.apps.songqin.util.Async;
import com.apps.songqin.util.Constant;
import com.apps.songqin.util.DensityUtils;
import com.apps.songqin.util.Tools;
import com.apps.songqin.view.CustomDayView;
import com.google.gson.Gson;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TimeTableActivity extends BaseActivity{

	CoordinatorLayout content;

	/**
	 * Starts as today in init and is replaced by the seed date of each newly selected month page.
	 */
	private CalendarDate currentDate;
	private TextView tvYear;
	private TextView tvMonth;
	private ListView listView;

	MonthPager monthPager;

	private OnSelectDateListener onSelectDateListener;

	/**
	 * Refreshed from the adapter on every page change before it is indexed.
	 */
	private ArrayList<Calendar> currentCalendars = new ArrayList<>();

	private TextView hint_text;

	private RelativeLayout list_rel;

	private TimeTableAdapter timeTableAdapter;

	/**
	 * Records the last selected page index; onPageSelected keeps it current.
	 */
	private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;

	private boolean initiated = false;

	private Gson gson = new Gson();

	private CalendarViewAdapter calendarViewAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_table);

		tvYear = findViewById(R.id.year);
		tvMonth = findViewById(R.id.month);
		monthPager = findViewById(R.id.calendar_view);
		// The calendar height is given as 270dp and converted to pixels for this screen's density.
		monthPager.setViewHeight(DensityUtils.dp2px(
				this, 270));
		listView = findViewById(R.id.tlist);
		hint_text = findViewById(R.id.hint_text);
		list_rel = findViewById(R.id.list_rel);
		setTitle("课程日历");
		init();
	}

	private void init() {

		currentDate = new CalendarDate();
		tvYear.setText(currentDate.getYear() + " 年");
		tvMonth.setText(currentDate.getMonth() + " 月");

		// The listener must exist before the CalendarViewAdapter below is built, because the
		// adapter receives onSelectDateListener as a constructor argument.
		initListener();
		// The day parameter is CalendarDate's string form, the same form onSelectDate sends for a
		// picked date.
		getCourseList(String.valueOf(currentDate));

		CustomDayView dayView = new CustomDayView(this, R.layout.custom_day);
		calendarViewAdapter = new CalendarViewAdapter(
				this,
				onSelectDateListener,
				CalendarAttr.CalendarType.MONTH,
				CalendarAttr.WeekArrayType.Monday,
				dayView);


		// The lesson list starts empty; getCourseList's response fills it.
		List<Lesson> list = new ArrayList<>();
		timeTableAdapter = new TimeTableAdapter(TimeTableActivity.this, R.layout.item_time_table,list);
		listView.setAdapter(timeTableAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Lesson temp = (Lesson) adapterView.getAdapter().getItem(i);

				// Lessons of any other type do nothing when tapped.
				if(temp.getType().equals("normal")){
					loadVideoUrl(temp.getVideoid());
				}
			}
		});

		// initMarkData needs calendarViewAdapter, so it runs after the adapter is built and before
		// the pager receives it.
		initMarkData();
		initMonthPager();

	}


	public void loadVideoUrl(String videoID) {
		GetAuthInformation getAuthInformation = new GetAuthInformation();

		getAuthInformation.getVideoPlayAuthInfoWithVideoId(videoID, new GetAuthInformation.OnGetPlayAuthInfoListener() {


			@Override
			public void onGetPlayAuthError(String msg) {
				Log.d("dd",msg);
				ToastUtils.show(TimeTableActivity.this, msg);
			}

			@Override
			public void onGetPlayAuthSuccess(AliyunPlayAuth.PlayAuthBean dataBean) {
				// A null authorisation bean opens nothing.
				if (dataBean != null) {
					// The player settings are placed in GlobalPlayerConfig's static fields before
					// the player activity starts.
					GlobalPlayerConfig.mCurrentPlayType = GlobalPlayerConfig.PLAYTYPE.AUTH;
					GlobalPlayerConfig.mVid = videoID;
					GlobalPlayerConfig.mPlayAuth = dataBean.getPlayAuth();
					Intent intent = new Intent(TimeTableActivity.this.getApplicationContext(), AliyunPlayerSkinActivity.class);
					// The player is started from the application context, and Android needs
					// FLAG_ACTIVITY_NEW_TASK to start an activity from outside an activity
					// context.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					TimeTableActivity.this.getApplicationContext().startActivity(intent);
				}
			}
		});
	}

	private void initListener() {
		onSelectDateListener = new OnSelectDateListener() {
			@Override
			public void onSelectDate(CalendarDate date) {
				String tempTime = String.valueOf(date);
				getCourseList(tempTime);
			}

			@Override
			public void onSelectOtherMonth(int offset) {
				//点击其他月份日期
				//偏移量 -1表示上个月，1表示下个月
				monthPager.selectOtherMonth(offset);
			}
		};
	}

	private void initMarkData() {
		HashMap<String, String> markData = new HashMap<>();

		// The extra is a comma-separated list of dates; for example "a,b" produces two marks,
		// a→"0" and b→"0". A missing or empty extra leaves the map empty, so no date is marked.
		String temp = getIntent().getStringExtra("data");
		if(temp == null || temp.equals("")){

		}else {
			String list[] = temp.split(",");
			for(int i = 0; i< list.length; i++){
				markData.put(list[i], "0");
			}
		}

		calendarViewAdapter.setMarkData(markData);
	}

	private void initMonthPager() {
		monthPager.setAdapter(calendarViewAdapter);
		monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
		monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {

			@Override
			public void transformPage(View page, float position) {

				// Pages fade as they move off centre: position 0 gives alpha 1, position 0.75
				// gives sqrt(0.25)=0.5, and ±1 gives 0.
				page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
			}
		});

		monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

				mCurrentPage = position;
				currentCalendars = calendarViewAdapter.getPagers();
				// The position is wrapped onto the pager list; for example, 3 pagers and position
				// 1000 give index 1.
				if (currentCalendars.get(position % currentCalendars.size()) != null) {
					CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
					currentDate = date;
					tvYear.setText(date.getYear() + " 年");
					tvMonth.setText(date.getMonth() + " 月");
				}

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
	/*
	 *获取课程列表
	 * */
	private void getCourseList(String selectTime) {
		RequestParams params = new RequestParams();
		// The request sends the user id, the token and the chosen day; the server answers with
		// that day's lessons.
		params.add("userId", Constant.uid);
		params.add("token", Constant.token);
		params.add("day", selectTime);
		Async.post("my/daycronlist", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// A response that can't be read is shown like a non-success reply.
				try{
					if(statusCode == 200) {
						TimeTableModel result = gson.fromJson(new String(responseBody), TimeTableModel.class);
						if (1 == Tools.isIntNull(result.getSuccess())) {
							// Clearing first removes the previous day's lessons; a successful
							// reply with no lessons leaves the list empty and leaves visibility as
							// it was.
							timeTableAdapter.clear();
							if (result.getLessons() != null && result.getLessons().size() >0){
								listView.setVisibility(View.VISIBLE);
								hint_text.setVisibility(View.GONE);
								timeTableAdapter.addAll(result.getLessons());
								timeTableAdapter.notifyDataSetChanged();
							}
						}else{
							// A non-success reply hides the list and shows the hint text instead.
							listView.setVisibility(View.GONE);
							hint_text.setVisibility(View.VISIBLE);
						}
					}
				}catch (Exception e){
					listView.setVisibility(View.GONE);
					hint_text.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}

			@Override
			public void onFinish() {

				// Only the library's default finish handling runs.
				super.onFinish();
			}
		});
	}

	/**
	 * Posts a lesson's id, together with the user id and token, to my/lessionstatus; a 200 reply
	 * is parsed into CustomizedTextModel.
	 */
	private void loadLessonStatus(MyLessonListModel.DataBean temp) {
		RequestParams params = new RequestParams();
		params.put("lid",temp.getId());
		params.put("userId", Constant.uid);
		params.put("token", Constant.token);
		Async.post("my/lessionstatus", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if(statusCode == 200) {
					CustomizedTextModel model = gson.fromJson(new String(responseBody), CustomizedTextModel.class);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

			}
		});
	}


}
