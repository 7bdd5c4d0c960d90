package com.ldf.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** Stand-in for the calendar widget's pager: a page a month, today's month at CURRENT_DAY_INDEX. */
public class MonthPager extends ViewPager {
    public static final int CURRENT_DAY_INDEX = 1000;

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewHeight(int height) {
        getLayoutParams().height = height;
        requestLayout();
    }

    /** Pages to the previous (-1) or next (1) month. */
    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
