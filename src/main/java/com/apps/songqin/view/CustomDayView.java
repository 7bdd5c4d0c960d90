package com.apps.songqin.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.songqin.R;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;

/**
 * A day of the lesson calendar: the day number, a dot under a marked day, the selected day in
 * white on green, and days of other months in light grey.
 */
public class CustomDayView extends DayView {
    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public View render(ViewGroup parent, CalendarDate date, State state, boolean marked) {
        View view = LayoutInflater.from(context).inflate(layoutResource, parent, false);
        TextView dateText = view.findViewById(R.id.date);
        dateText.setText(String.valueOf(date.getDay()));
        if (state == State.SELECT) {
            dateText.setBackgroundColor(Color.parseColor("#37C000"));
            dateText.setTextColor(Color.WHITE);
        } else {
            dateText.setTextColor(Color.parseColor(state == State.OTHER_MONTH ? "#CCCCCC" : "#333333"));
        }
        view.findViewById(R.id.mark).setVisibility(marked ? View.VISIBLE : View.GONE);
        return view;
    }
}
