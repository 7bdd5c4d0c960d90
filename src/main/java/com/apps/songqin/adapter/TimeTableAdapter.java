/*
 * Renders the Lesson items held by ArrayAdapter into the row layout given at construction.
 */
package com.apps.songqin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.apps.songqin.R;
import com.apps.songqin.bean.Lesson;

import java.util.List;

/** The lessons of the chosen day, a row each with title and time. */
public class TimeTableAdapter extends ArrayAdapter<Lesson> {
    /**
     * Kept because getView inflates rows itself. The layout must contain lesson_title and
     * lesson_time.
     */
    private int resource;

    public TimeTableAdapter(Context context, int resource, List<Lesson> objects) {
        super(context, resource, objects);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        // getItem comes from ArrayAdapter, so items added or cleared through it show here.
        Lesson lesson = getItem(position);
        ((TextView) view.findViewById(R.id.lesson_title)).setText(lesson.getTitle());
        ((TextView) view.findViewById(R.id.lesson_time)).setText(lesson.getTime());
        return view;
    }
}
