package com.ldf.calendar.component;

/** Stand-in for the calendar widget's settings: a month view whose weeks start on Monday. */
public class CalendarAttr {
    public enum CalendarType {
        MONTH
    }

    public enum WeekArrayType {
        Monday
    }
}
