package com.apps.songqin.adapter;

import android.content.Context;

import java.util.List;

/** The grid of third-level subjects, filled once the server answers. */
public class SubjectMoreGrid2Adapter extends SubjectMoreGridAdapter {
    public SubjectMoreGrid2Adapter(Context context, List<String> list) {
        super(context, list);
    }

    /** Shows data, which may be the very list the adapter was built on. */
    public void addRes(List<String> data) {
        list = data;
        notifyDataSetChanged();
    }
}
