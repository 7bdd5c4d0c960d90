package com.ldf.calendar.model;

import java.time.LocalDate;

/**
 * Stand-in for the calendar widget's day. new CalendarDate() is today; the string form
 * "year-month-day" (2026-3-7) keys the marks and names the day to the server.
 */
public class CalendarDate {
    private final LocalDate date;

    public CalendarDate() {
        this(LocalDate.now());
    }

    public CalendarDate(int year, int month, int day) {
        this(LocalDate.of(year, month, day));
    }

    CalendarDate(LocalDate date) {
        this.date = date;
    }

    public int getYear() {
        return date.getYear();
    }

    public int getMonth() {
        return date.getMonthValue();
    }

    public int getDay() {
        return date.getDayOfMonth();
    }

    /** The first day of the month offset months away from this one. */
    public CalendarDate firstOfMonth(int offset) {
        return new CalendarDate(date.withDayOfMonth(1).plusMonths(offset));
    }

    /** The Monday on or before the first day of this month. */
    public CalendarDate firstMonday() {
        LocalDate first = date.withDayOfMonth(1);
        return new CalendarDate(first.minusDays(first.getDayOfWeek().getValue() - 1));
    }

    public CalendarDate plusDays(int days) {
        return new CalendarDate(date.plusDays(days));
    }

    public boolean sameMonth(CalendarDate other) {
        return getYear() == other.getYear() && getMonth() == other.getMonth();
    }

    public boolean isBefore(CalendarDate other) {
        return date.isBefore(other.date);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDate && ((CalendarDate) o).date.equals(date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    @Override
    public String toString() {
        return getYear() + "-" + getMonth() + "-" + getDay();
    }
}
