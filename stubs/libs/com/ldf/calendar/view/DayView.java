package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.model.CalendarDate;

/** Stand-in for the calendar widget's day renderer: the app draws each day cell from its layout. */
public abstract class DayView {
    public enum State {
        CURRENT_MONTH, OTHER_MONTH, SELECT
    }

    protected final Context context;
    protected final int layoutResource;

    public DayView(Context context, int layoutResource) {
        this.context = context;
        this.layoutResource = layoutResource;
    }

    /** A new cell for date, drawn for its state and for whether the day is marked. */
    public abstract View render(ViewGroup parent, CalendarDate date, State state, boolean marked);
}
