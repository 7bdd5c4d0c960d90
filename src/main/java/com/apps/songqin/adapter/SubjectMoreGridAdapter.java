/*
 * Shows each string of list as one grid cell built from the platform's simple_list_item_1 layout.
 */
package com.apps.songqin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** A grid cell per subject name. */
public class SubjectMoreGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Protected so SubjectMoreGrid2Adapter can swap in a new list.
     */
    protected List<String> list;

    public SubjectMoreGridAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the adapter can be built before any data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // That layout's root is a TextView, which the cast below depends on.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        ((TextView) view).setText(list.get(i));
        return view;
    }
}
