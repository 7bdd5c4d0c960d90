/*
 * Lists the user's enrolled courses in a ListView, one CourseBean per row. Each row shows the
 * title, teachers, time range, group number, a status badge and a favourite icon. Taps on three
 * containers in a row are forwarded to the MyClickListener given to the constructor, and each of
 * those views carries its row index as a tag. Tapping the group number tries to open a join-group
 * deep link. addRes replaces the list contents and delRes removes one course; both work on the
 * caller's own list object and then refresh the view.
 */
package com.apps.songqin.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.songqin.R;
import com.apps.songqin.model.MyLessonModel;
import com.apps.songqin.util.Tools;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class MyLessonAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    /**
     * The same list object the caller passed in, so addRes and delRes change the caller's list
     * too.
     */
    private List<MyLessonModel.CourseBean> dataList;
    private DisplayImageOptions options;
    private MyClickListener mListener;
    private LayoutInflater layoutInflater;


    private ImageLoader imageLoader = ImageLoader.getInstance();

    public MyLessonAdapter(Context context, List<MyLessonModel.CourseBean> dataList, MyClickListener listener) {
        this.context = context;
        this.dataList = dataList;

        layoutInflater = LayoutInflater.from(this.context);
        mListener = listener;

        // Shows the launcher icon while an image loads or when it fails, caches in memory and on
        // disk, and decodes to RGB_565, which uses 2 bytes per pixel instead of ARGB_8888's 4.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        // Initialises the ImageLoader singleton shared by the whole process with a default
        // configuration built from this context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    /**
     * A null argument is ignored. An empty list clears every row.
     */
    public void addRes(List<MyLessonModel.CourseBean> data) {
        if (data != null) {
            dataList.clear();
            dataList.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the first element equal to data, as decided by List.remove(Object), and does nothing
     * on null.
     */
    public void delRes(MyLessonModel.CourseBean data) {
        if (data != null) {
            dataList.remove(data);
            notifyDataSetChanged();
        }
    }

    /**
     * 获取条目个数
     */
    @Override
    public int getCount() {
        // Returns 0 when the list is null or empty, otherwise its size.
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
        // The row position serves as the id, so ids shift whenever addRes or delRes changes the
        // list.
        return i;
    }

    /**
     * 获取布局
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        final MyLessonModel.CourseBean bean = dataList.get(i);

        ViewHolder viewHolder;

        // Inflates a new row only when no recycled view is offered. Otherwise it reuses the
        // ViewHolder stored in the view's tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.activity_my_lesson_listview_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.lessonTitle.setText(bean.getTitle());

        StringBuffer sb = new StringBuffer();

        // Each nickname is followed by one space, so the teachers "A" and "B" give "上课老师：A B ".
        // With no teachers the label ends after the colon.
        if (bean.getTeacherIds() != null && bean.getTeacherIds().size() > 0) {
            for (MyLessonModel.CourseBean.TeacherIdsBean b : bean.getTeacherIds()) {
                sb.append(b.getNickname() + " ");
            }
        }
        viewHolder.lessonLaoshi.setText("上课老师：" + sb.toString());
        viewHolder.lessonTime.setText("上课时间：" + bean.getNew_startTime() + "至" + bean.getNew_endTime());
        // Concatenating with "" turns any return type into text, and a null value becomes the text
        // "null".
        viewHolder.kefuqq.setText("" + bean.getQqqunhao());

        //1为正在开课，2为未开课，其他为已结课
        if ("1".equals(Tools.isNull(bean.getClassstatus()))) {
            viewHolder.lessonStatus.setBackgroundResource(R.drawable.activity_my_error_subject_red_btn2);
            viewHolder.lessonStatus.setText("开课中");
        } else if ("2".equals(Tools.isNull(bean.getClassstatus()))) {
            viewHolder.lessonStatus.setBackgroundResource(R.drawable.activity_my_error_subject_rec_btn1);
            viewHolder.lessonStatus.setText("未开课");
        } else {
            viewHolder.lessonStatus.setBackgroundResource(R.drawable.activity_my_error_subject_rec_btn1);
            viewHolder.lessonStatus.setText("已结课");
        }

        viewHolder.kefuqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击qq跳转到qq加群
                if (bean.getQqqunhao() != null && !bean.getQqqunhao().equals("") && bean.getQqun_andid() != null && !bean.getQqun_andid().equals("")) {
                    joinQQGroup(bean.getQqun_andid());
                }
            }
        });

        //1为已收藏，其他为未收藏
        if ("1".equals(bean.getMemberfllow())) {
            // The group value is compared directly, without Tools.isNull, so a null value shows
            // the unfavourite icon.
            viewHolder.collImg.setBackgroundResource(R.drawable.f_my_kecheng_fav);
        } else {
            viewHolder.collImg.setBackgroundResource(R.drawable.f_my_kecheng_unfav);
        }

        // Each bind resets the tags to the current position, because a recycled view may still
        // hold an older index. The click listener reads its row from these tags.
        viewHolder.top_container.setTag(i);
        viewHolder.top_container.setOnClickListener(this);
        viewHolder.delete_lin.setTag(i);
        viewHolder.delete_lin.setOnClickListener(this);
        viewHolder.coll_lin.setTag(i);
        viewHolder.coll_lin.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Passes the tapped view straight to the listener, which must be non-null and reads the
        // row index from the view's tag.
        mListener.clickListener(v);
    }


    public interface MyClickListener {
        public void clickListener(View view);
    }

    /**
     * Caches the child lookups so that recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView lessonStatus;
        TextView lessonTitle;
        TextView lessonLaoshi;
        TextView lessonTime;
        TextView kefuqq;
        ImageView collImg;
        ImageView delImg;
        RelativeLayout top_container;
        RelativeLayout delete_lin, coll_lin;

        public ViewHolder(View view) {
            this.lessonStatus = view.findViewById(R.id.lesson_status);
            this.lessonTitle = view.findViewById(R.id.lesson_title);
            this.lessonLaoshi = view.findViewById(R.id.lesson_laoshi);
            this.lessonTime = view.findViewById(R.id.lesson_time);
            this.kefuqq = view.findViewById(R.id.kefuqq);
            this.collImg = view.findViewById(R.id.coll_img);
            this.delImg = view.findViewById(R.id.delete_img);
            this.top_container = view.findViewById(R.id.top_container);
            this.delete_lin = view.findViewById(R.id.delete_lin);
            this.coll_lin = view.findViewById(R.id.coll_lin);
        }


    }

    /***************
     * 发起手Q客户端申请加群流程
     *
     * @param key 由官网生成的key
     * @return 返回true表示呼起手Q成功，返回false表示呼起失败
     ******************/
    public boolean joinQQGroup(String key) {
        // The key is appended after "k=" at the end of the already-encoded inner URL. If no
        // installed app handles the scheme, startActivity throws, the exception is caught and the
        // method returns false.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }
}
