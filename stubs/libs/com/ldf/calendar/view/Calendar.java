package com.ldf.calendar.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.model.CalendarDate;

/**
 * Stand-in for the calendar widget's month page: a row of weekday names, then six weeks from the
 * Monday on or before the first of the seed date's month. Each cell is tagged with its date.
 */
public class Calendar extends LinearLayout {
    private static final String WEEK = "一二三四五六日";
    private final CalendarViewAdapter adapter;
    private CalendarDate seedDate;

    public Calendar(Context context, CalendarViewAdapter adapter) {
        super(context);
        this.adapter = adapter;
        setOrientation(VERTICAL);
    }

    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public void setSeedDate(CalendarDate seedDate) {
        this.seedDate = seedDate;
        refresh();
    }

    public void refresh() {
        removeAllViews();
        LinearLayout header = new LinearLayout(getContext());
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(getContext());
            name.setText(WEEK.substring(i, i + 1));
            name.setGravity(Gravity.CENTER);
            header.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(header);
        CalendarDate day = seedDate.firstMonday();
        for (int week = 0; week < 6; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++, day = day.plusDays(1)) {
                final CalendarDate date = day;
                DayView.State state = !date.sameMonth(seedDate) ? DayView.State.OTHER_MONTH
                        : date.equals(adapter.getSelectedDate()) ? DayView.State.SELECT : DayView.State.CURRENT_MONTH;
                View cell = adapter.getDayView().render(row, date, state, adapter.isMarked(date));
                cell.setTag(date);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.onDayClick(seedDate, date);
                    }
                });
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
    }
}
