/*
 * Adapts a list of LessonDetailItemModel rows to list_item views, one view per item, with the
 * position as the row id. The list is kept by reference, so changes made to it by the caller show
 * after notifyDataSetChanged.
 */
package com.apps.songqin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apps.songqin.R;
import com.apps.songqin.model.LessonDetailItemModel;

import java.util.List;

/** The course schedule: a row per lesson with its title and time. */
public class LessonDetailAdapter extends BaseAdapter {
    private Context context;
    private List<LessonDetailItemModel> dataList;

    public LessonDetailAdapter(Context context, List<LessonDetailItemModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is reused, and both texts are rewritten so no row keeps a previous
        // lesson's values.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item, viewGroup, false);
        }
        // The time reads start至end, for example 09:00至10:00. A missing time prints as null because
        // of string concatenation.
        LessonDetailItemModel item = dataList.get(i);
        ((TextView) view.findViewById(R.id.shixue_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.shixue_time)).setText(item.getStartTime() + "至" + item.getEndTime());
        return view;
    }
}
