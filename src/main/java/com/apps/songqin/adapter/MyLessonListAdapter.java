/*
 * Lists the sections of one lesson in a ListView, one DataBean per row, with teachers, time,
 * status, title, intro text and two cache buttons. The labels on those buttons come from local
 * LitePal records. LessonChild records for the adapter's lessonId, loaded once in the constructor,
 * mark a section's video as already cached. Kj records, queried again for each row as it is bound,
 * mark its courseware as cached. Taps on a row's container and on both buttons go to the
 * MyClickListener, with the row position as each view's tag. The type passed in decides whether
 * the video cache button is shown.
 */
package com.apps.songqin.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.songqin.R;
import com.apps.songqin.db.Kj;
import com.apps.songqin.db.LessonChild;
import com.apps.songqin.model.MyLessonListModel;
import com.apps.songqin.util.L;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MyLessonListAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    private List<MyLessonListModel.DataBean> dataList;
    private DisplayImageOptions options;
    private MyClickListener mListener;
    private LayoutInflater layoutInflater;
    /**
     * Filled only in the constructor and never refreshed by addRes, so a video cached later
     * changes its label only when a new adapter is built.
     */
    private List<LessonChild> lessonList = new ArrayList<>();
    /**
     * Overwritten on every getView call, so it holds only the Kj records of the most recently
     * bound row.
     */
    private List<Kj> kjList = new ArrayList<>();
    private String lessonId, type;


    private ImageLoader imageLoader = ImageLoader.getInstance();

    public MyLessonListAdapter(Context context, List<MyLessonListModel.DataBean> dataList, String lessonId, MyClickListener listener, String type) {
        this.context = context;
        this.dataList = dataList;
        layoutInflater = LayoutInflater.from(this.context);
        mListener = listener;
        this.lessonId = lessonId;
        this.type = type;
        // Loads every cached section record whose lessonid matches this adapter's lessonId.
        lessonList = DataSupport.where("lessonid = ?", "" + lessonId).find(LessonChild.class);
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public void onClick(View v) {
        mListener.clickListener(v);
    }

    public interface MyClickListener {
        public void clickListener(View view);
    }

    public void addRes(List<MyLessonListModel.DataBean> data) {
        if (data != null) {
            dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取条目个数
     */
    @Override
    public int getCount() {
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    /**
     * 获取某个item
     */
    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    /**
     * 获取ID
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 获取布局
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {

        final MyLessonListModel.DataBean bean = dataList.get(i);
        // Runs one synchronous LitePal query each time a row is bound, keyed by the section's own
        // id.
        kjList = DataSupport.where("lessonid = ?", bean.getId()).find(Kj.class);

        ViewHolder viewHolder;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_my_lesson_list_listview_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        StringBuffer sb = new StringBuffer();

        if (bean.getTeachers() != null && bean.getTeachers().size() > 0) {
            for (MyLessonListModel.DataBean.TeachersBean b : bean.getTeachers()) {
                sb.append(b.getNickname() + " ");
            }
        }
        viewHolder.lessonLaoshi.setText("上课老师：" + sb.toString());
        // This exact start time is treated as "no schedule", and the label then reads that the
        // section can be watched at any time. getStartTime must not be null.
        if (bean.getStartTime().equals("1970-01-01 08:00")) {
            viewHolder.lessonTime.setText("上课时间：随时可以观看");
        } else {
            viewHolder.lessonTime.setText("上课时间：" + bean.getStartTime() + "至" + bean.getEndTime());
        }

        viewHolder.lessonStatus.setText(bean.getTbutton());
        viewHolder.lessonTitle.setText(bean.getTitle());
        // Both getText() and its nested text must be non-null.
        viewHolder.lessonIgk.setText(bean.getText().getText());
        viewHolder.lessonStatus.setText(bean.getTbutton());

        viewHolder.relativeLayout.setTag(i);
        viewHolder.relativeLayout.setOnClickListener(this);

        // The tag is set before any tap can happen, so the listener still reads this row's index.
        viewHolder.huancunkecheng.setOnClickListener(this);
        viewHolder.huancunkecheng.setTag(i);

        if (lessonList != null && lessonList.size() > 0) {
            L.i("main", "===========");
            // Stops at the first LessonChild whose childId matches the section id. With childIds
            // [a, b] and section id b, the label is first set to "缓存课程" and then to "查看视频". The
            // end result is "查看视频" if any record matches, and "缓存课程" otherwise.
            for (LessonChild lesson : lessonList) {
                if (lesson.getChildId().equals(bean.getId())) {
                    viewHolder.huancunkecheng.setText("查看视频");
                    L.i("main", "=====11111======");
                    break;
                } else {
                    viewHolder.huancunkecheng.setText("缓存课程");
                }
            }
        } else {
            viewHolder.huancunkecheng.setText("缓存课程");
        }

        // type is fixed for the whole adapter and is never null-checked here. The button is never
        // set back to VISIBLE, so every row of a "normal" adapter hides it.
        if (type.equals("normal")) {
            viewHolder.huancunkecheng.setVisibility(View.GONE);
        }

        // Shows the courseware button only when ifkj is "1". Its label says "查看课件" when this row's
        // Kj query found records, otherwise "缓存课件".
        if ("1".equals(bean.getIfkj())) {
            viewHolder.huancunkejian.setVisibility(View.VISIBLE);
            if (kjList.size()>0 && kjList !=null) {
                viewHolder.huancunkejian.setText("查看课件");
            } else {
                viewHolder.huancunkejian.setText("缓存课件");
            }
        }else {
            viewHolder.huancunkejian.setVisibility(View.GONE);
        }
        viewHolder.huancunkejian.setOnClickListener(this);
        viewHolder.huancunkejian.setTag(i);

        return view;
    }

    /**
     * Holds the child views that getView fills in for each row.
     */
    class ViewHolder {
        TextView lessonStatus;
        TextView lessonTitle;
        TextView lessonLaoshi;
        TextView lessonTime;
        TextView lessonIgk;
        TextView huancunkecheng;
        TextView huancunkejian;
        RelativeLayout relativeLayout;

        public ViewHolder(View view) {
            this.lessonStatus = view.findViewById(R.id.lesson_status);
            this.lessonTitle = view.findViewById(R.id.lesson_title);
            this.lessonLaoshi = view.findViewById(R.id.lesson_laoshi);
            this.lessonTime = view.findViewById(R.id.lesson_time);
            this.huancunkecheng = view.findViewById(R.id.huancunkecheng);
            this.huancunkejian = view.findViewById(R.id.huancunkejian);
            this.lessonIgk = view.findViewById(R.id.lesson_igk);
            this.relativeLayout = view.findViewById(R.id.top_container);
        }


    }
}
