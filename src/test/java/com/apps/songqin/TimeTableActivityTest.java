/*
 * Drives TimeTableActivity under Robolectric and checks four things: the year and month header,
 * which day cells show their mark, how many lessons the list holds, and what tapping a day, paging
 * the month pager or tapping a lesson does. Each test opens the activity with an optional "data"
 * extra of comma-separated day keys. The helpers then find the lesson list, or a day's cell by its
 * CalendarDate tag inside the month page whose seed date matches. Every date is derived from the
 * current date, so the cases stay inside the right month on any day.
 */
package com.apps.songqin;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.apps.songqin.activity.TimeTableActivity;
import com.apps.songqin.bean.Lesson;
import com.apps.songqin.util.Constant;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TimeTableActivityTest extends ScreenTestBase {
    /**
     * Read once per test instance, so that every date a test derives agrees with the others even
     * if the clock passes midnight during the test.
     */
    private final LocalDate today = LocalDate.now();

    /**
     * With null data the extra is left out entirely, whereas "" passes an empty extra; the first
     * test uses that to expect no marks.
     */
    private static TimeTableActivity open(String data) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TimeTableActivity.class);
        if (data != null) {
            intent.putExtra("data", data);
        }
        return Robolectric.buildActivity(TimeTableActivity.class, intent).setup().get();
    }

    private static ListView list(TimeTableActivity a) {
        return (ListView) a.findViewById(R.id.tlist);
    }

    /**
     * Waits until the list's adapter holds exactly count rows, so a count left over from the
     * previous day keeps the test waiting.
     */
    private static void waitForLessons(TimeTableActivity a, int count) {
        waitFor(() -> list(a).getAdapter().getCount() == count);
    }

    /**
     * Gives the same "year-month-day" string that CalendarDate.toString builds, so keys put in the
     * data extra match the keys the marks are looked up by.
     */
    private static String key(LocalDate date) {
        return new CalendarDate(date.getYear(), date.getMonthValue(), date.getDayOfMonth()).toString();
    }

    /** The cell of date on the page of page's month. */
    private static View cell(TimeTableActivity a, LocalDate page, LocalDate date) {
        // Pages are reused, so the page is found by its seed date's month and year rather than by
        // index; findViewWithTag then matches the cell through CalendarDate.equals.
        MonthPager pager = (MonthPager) a.findViewById(R.id.calendar_view);
        for (int i = 0; i < pager.getChildCount(); i++) {
            Calendar calendar = (Calendar) pager.getChildAt(i);
            if (calendar.getSeedDate().getMonth() == page.getMonthValue() && calendar.getSeedDate().getYear() == page.getYear()) {
                return calendar.findViewWithTag(new CalendarDate(date.getYear(), date.getMonthValue(), date.getDayOfMonth()));
            }
        }
        throw new AssertionError("no page for " + page);
    }

    private int mark(TimeTableActivity a, LocalDate date) {
        return cell(a, today, date).findViewById(R.id.mark).getVisibility();
    }

    /**
     * Every row whose title matches is clicked, and a title that is absent clicks nothing; the row
     * view is built through the adapter because performItemClick needs one.
     */
    private static void tapLesson(TimeTableActivity a, String title) {
        ListView lv = list(a);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (((Lesson) lv.getAdapter().getItem(i)).getTitle().equals(title)) {
                lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
            }
        }
    }

    @Test
    public void showsTheMonthWithTheGivenDaysMarkedAndTodaysLessons() {
        // Picks a day other than today: on the 1st this gives 2, otherwise 1; unmarked then
        // becomes 3 or 2, so the three dates differ and stay in this month.
        LocalDate other = today.withDayOfMonth(today.getDayOfMonth() == 1 ? 2 : 1);
        LocalDate unmarked = today.withDayOfMonth(today.getDayOfMonth() <= 2 ? 3 : 2);
        TimeTableActivity a = open(key(today) + "," + key(other));
        assertEquals(today.getYear() + " 年", text(a, R.id.year));
        assertEquals(today.getMonthValue() + " 月", text(a, R.id.month));
        assertEquals(View.VISIBLE, mark(a, today));
        assertEquals(View.VISIBLE, mark(a, other));
        assertEquals(View.GONE, mark(a, unmarked));
        waitForLessons(a, 2);
        // An empty key list must leave even today's cell unmarked.
        assertEquals(View.GONE, mark(open(""), today));
    }

    @Test
    public void pickingADayListsThatDaysLessons() {
        // On the last day of a month tomorrow falls outside today's page, so yesterday is used,
        // and that day expects a different lesson title.
        boolean nextInMonth = today.plusDays(1).getMonth() == today.getMonth();
        LocalDate lessonDay = nextInMonth ? today.plusDays(1) : today.minusDays(1);
        TimeTableActivity a = open(null);
        waitForLessons(a, 2);
        cell(a, today, lessonDay).performClick();
        waitForLessons(a, 1);
        assertEquals(nextInMonth ? "第三讲 文化素养" : "第四讲 基本能力", ((Lesson) list(a).getAdapter().getItem(0)).getTitle());
        // Taps day 5 when today is after the 15th and day 25 otherwise, which is at least ten days
        // from today; the list must stay visible even when it is empty.
        cell(a, today, today.withDayOfMonth(today.getDayOfMonth() > 15 ? 5 : 25)).performClick();
        waitForLessons(a, 0);
        assertEquals(View.VISIBLE, list(a).getVisibility());
    }

    @Test
    public void refusedListHidesTheListAndShowsTheHint() {
        // With a blank uid the lesson list is expected to be refused, which shows the hint in
        // place of the list.
        Constant.uid = "";
        TimeTableActivity a = open(null);
        waitFor(() -> a.findViewById(R.id.hint_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(a).getVisibility());
    }

    @Test
    public void pagingChangesTheHeaderAndAnotherMonthsDayPagesToIt() {
        TimeTableActivity a = open(null);
        MonthPager pager = (MonthPager) a.findViewById(R.id.calendar_view);
        LocalDate next = today.plusMonths(1).withDayOfMonth(1);
        pager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX + 1);
        idle(0);
        assertEquals(next.getYear() + " 年", text(a, R.id.year));
        assertEquals(next.getMonthValue() + " 月", text(a, R.id.month));
        pager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        idle(0);
        // Today's page runs 42 days from the Monday on or before the 1st, which covers at most 6 +
        // 31 days, so next month's 1st is always on it; tapping it must page forward by one.
        cell(a, today, next).performClick();
        idle(0);
        assertEquals(MonthPager.CURRENT_DAY_INDEX + 1, pager.getCurrentItem());
    }

    @Test
    public void tappingANormalLessonPlaysIt() {
        TimeTableActivity a = open(null);
        waitForLessons(a, 2);
        tapLesson(a, "第一讲 职业理念");
        assertPlayer(nextStarted(), "v1001");
        // This lesson is expected to have no video id, so the play-auth request fails with this
        // toast and no player starts.
        tapLesson(a, "第二讲 教育法规");
        assertEquals("获取播放凭证失败：视频ID为空", ShadowToast.getTextOfLatestToast());
    }
}
