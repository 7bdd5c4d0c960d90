package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.DayView;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the calendar widget's month adapter. Page MonthPager.CURRENT_DAY_INDEX is today's
 * month; three month pages are reused, page n on pager n % 3. It keeps the selected day (today at
 * first) and the marked days, keyed by CalendarDate's string form.
 */
public class CalendarViewAdapter extends PagerAdapter {
    private final ArrayList<Calendar> pagers = new ArrayList<>();
    private final OnSelectDateListener listener;
    private final DayView dayView;
    private final CalendarDate today = new CalendarDate();
    private CalendarDate selectedDate = today;
    private HashMap<String, String> markData = new HashMap<>();

    public CalendarViewAdapter(Context context, OnSelectDateListener listener, CalendarAttr.CalendarType type,
                               CalendarAttr.WeekArrayType weekType, DayView dayView) {
        this.listener = listener;
        this.dayView = dayView;
        for (int i = 0; i < 3; i++) {
            Calendar calendar = new Calendar(context, this);
            // type and weekType are ignored in this stub: every page is a month grid whose weeks
            // start on Monday, unlike the library, which can switch to a one-week view and start
            // weeks on Sunday.
            calendar.setSeedDate(today.firstOfMonth(i - MonthPager.CURRENT_DAY_INDEX % 3));
            pagers.add(calendar);
        }
    }

    public ArrayList<Calendar> getPagers() {
        return pagers;
    }

    public DayView getDayView() {
        return dayView;
    }

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    public boolean isMarked(CalendarDate date) {
        return markData.containsKey(date.toString());
    }

    public void setMarkData(HashMap<String, String> markData) {
        this.markData = markData;
        refreshPagers();
    }

    /** A tap on date in the month of seed: selects it, or reports the other month it lies in. */
    public void onDayClick(CalendarDate seed, CalendarDate date) {
        if (!date.sameMonth(seed)) {
            listener.onSelectOtherMonth(date.isBefore(seed) ? -1 : 1);
        } else {
            selectedDate = date;
            refreshPagers();
            listener.onSelectDate(date);
        }
    }

    private void refreshPagers() {
        for (Calendar calendar : pagers) {
            calendar.refresh();
        }
    }

    @Override
    public int getCount() {
        return MonthPager.CURRENT_DAY_INDEX * 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = pagers.get(position % 3);
        calendar.setSeedDate(today.firstOfMonth(position - MonthPager.CURRENT_DAY_INDEX));
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (((Calendar) object).getSeedDate().equals(today.firstOfMonth(position - MonthPager.CURRENT_DAY_INDEX))) {
            container.removeView((View) object);
        }
    }
}
