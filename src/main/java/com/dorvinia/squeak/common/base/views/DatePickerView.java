/*
 * Lets the user pick a calendar date from three scrolling lists of years, months and days, bounded
 * so that no date after today can be picked and no year before 1900. Each list's values live in a
 * field list that populateList fills, and a DateListAdapter shows a copy of them padded with two
 * blank rows at each end, so the first and last values can reach the centre row. When a list comes
 * to rest after a touch or fling, onScrollStateChanged snaps it so a row lines up, reads the
 * centred row and calls selectYear, selectMonth or selectDay. Changing the year narrows the months
 * and then the days, changing the month narrows the days, and the listener is then told the new
 * date.
 */
package com.dorvinia.squeak.common.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DatePickerView extends LinearLayout implements AbsListView.OnScrollListener {

    /**
     * Backing lists rebuilt in place by populateList; each adapter keeps its own copy, so a change
     * here shows only after setItems.
     */
    private List<Integer> years   = new ArrayList<>();
    private List<Integer> months  = new ArrayList<>();
    private List<Integer> days    = new ArrayList<>();
    private int           year;
    private int           month;
    private int           day;
    /**
     * Offsets of the current values in years, months and days, or -1 when populateList did not
     * find the value; passed to setSelection, which puts that adapter position at the top and so
     * the value itself two rows lower, in the centre row.
     */
    private int           yearIndex  = -1;
    private int           monthIndex = -1;
    private int           dayIndex   = -1;
    private ListView      yearList;
    private ListView      monthList;
    private ListView      dayList;

    private DateListAdapter yearAdapter;
    private DateListAdapter monthAdapter;
    private DateListAdapter dayAdapter;

    private OnDatePickedListener datePickedListener;

    public interface OnDatePickedListener {
        /**
         * Month is 1-based and date is the value of getTimeInMillis, fixed at 08:00 local time.
         */
        public void onDatePicked(int year, int month, int day, long date);
    }

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.view_common_date_picker, this);

        // With years from 1900 to the current year, this default sits at offset 90 of the year
        // list.
        year = 1990;
        month = 1;
        day = 1;

        yearIndex = populateList(years, 1900, Calendar.getInstance().get(Calendar.YEAR), year);
        monthIndex = populateList(months, 1, 12, month);
        // Months are filled before days because updateDays clamps the day against the month, and
        // all three lists must hold values before initViews hands them to the adapters.
        updateDays(year, month);

        initViews();
        notifyDatePicked();
    }

    /**
     * The parameters shadow the year and month fields, but day is the field and is clamped in
     * place. Setting the 1st after clear() keeps the calendar from rolling over before
     * getActualMaximum runs; February 2000 gives max 29. In the current month the list stops at
     * today, so with today the 10th a chosen 25 becomes 10.
     */
    private void updateDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        int nowYear = c.get(Calendar.YEAR);
        int nowMonth = c.get(Calendar.MONTH) + 1;
        int nowDay = c.get(Calendar.DAY_OF_MONTH);

        c.clear();
        c.set(year, month - 1, 1);
        int max = c.getActualMaximum(Calendar.DATE);
        int min = c.getActualMinimum(Calendar.DATE);

        if (nowYear == year && nowMonth == month) {
            if (day > nowDay) {
                day = nowDay;
            }
            dayIndex = populateList(days, min, nowDay, day);
        } else {
            if (day > max) {
                day = max;
            }
            dayIndex = populateList(days, min, max, day);
        }
    }

    /**
     * Must run once year and month are final, as after updateMonths in selectYear, because the day
     * range depends on both.
     */
    private void refreshDays() {
        updateDays(year, month);
        dayAdapter.setItems(days);
        dayList.setSelection(dayIndex);
        dayAdapter.setSelected(day);
    }

    /**
     * Fills list with start through end inclusive and returns the offset of value, e.g. start 1,
     * end 12, value 3 gives 2; returns -1 when value is outside the range.
     */
    private int populateList(List<Integer> list, int start, int end, int value) {
        list.clear();
        int result = -1;
        for (int i = start; i <= end; i++) {
            list.add(i);
            if (value == i) {
                result = i - start;
            }
        }
        return result;
    }

    /**
     * In the current year only months up to now are offered, and a later month is pulled back to
     * the current one before days are rebuilt.
     */
    private void updateMonths() {
        Calendar c = Calendar.getInstance();
        if (c.get(Calendar.YEAR) == year) {
            int nowMonth = c.get(Calendar.MONTH) + 1;
            if (month > nowMonth) {
                month = nowMonth;
            }
            monthIndex = populateList(months, 1, nowMonth, month);
        } else {
            monthIndex = populateList(months, 1, 12, month);
        }
        monthAdapter.setItems(months);
        monthList.setSelection(monthIndex);
        monthAdapter.setSelected(month);
    }

    private void initViews() {
        yearList = (ListView)findViewById(R.id.date_picker_year_list);
        monthList = (ListView)findViewById(R.id.date_picker_month_list);
        dayList = (ListView)findViewById(R.id.date_picker_day_list);

        yearList.setSmoothScrollbarEnabled(true);
        monthList.setSmoothScrollbarEnabled(true);
        dayList.setSmoothScrollbarEnabled(true);

        yearAdapter = new DateListAdapter(years, year);
        monthAdapter = new DateListAdapter(months, month);
        dayAdapter = new DateListAdapter(days, day);
        yearList.setAdapter(yearAdapter);
        monthList.setAdapter(monthAdapter);
        dayList.setAdapter(dayAdapter);

        yearList.setOnScrollListener(this);
        monthList.setOnScrollListener(this);
        dayList.setOnScrollListener(this);

        // A -1 offset means the value lies outside its list, so the list keeps its default
        // position.
        if (yearIndex >= 0) {
            yearList.setSelection(yearIndex);
        }
        if (monthIndex >= 0) {
            monthList.setSelection(monthIndex);
        }
        if (dayIndex >= 0) {
            dayList.setSelection(dayIndex);
        }
    }

    /**
     * Only scroll-state changes drive snapping and selection; positions during a scroll are not
     * used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void notifyDatePicked() {
        if (datePickedListener != null) {
            datePickedListener.onDatePicked(year, month, day, getTimeInMillis());
        }
    }

    /**
     * index is an offset into years, so the caller has already taken off the two padding rows.
     */
    private void selectYear(int index) {
        yearIndex = index;
        year = years.get(yearIndex);
        yearList.setSelection(yearIndex);
        yearAdapter.setSelected(year);
        updateMonths();
        refreshDays();
    }

    private void selectMonth(int index) {
        monthIndex = index;
        month = months.get(monthIndex);
        monthList.setSelection(monthIndex);
        monthAdapter.setSelected(month);
        refreshDays();
    }

    /**
     * Does not notify the listener; onScrollStateChanged does that after any of the three selects.
     */
    private void selectDay(int index) {
        dayIndex = index;
        day = days.get(dayIndex);
        dayList.setSelection(dayIndex);
        dayAdapter.setSelected(day);
    }

    /**
     * Passes dx to smoothScrollBy as a distance in pixels and dy as its duration in milliseconds,
     * as that method's argument order dictates; callers pass the distance's size as the duration,
     * so a 12 px snap takes 12 ms.
     */
    private class ScrollTask implements Runnable {

        private AbsListView view;
        private int         dx, dy;

        public ScrollTask(AbsListView view, int dx, int dy) {
            this.view = view;
            this.dx = dx;
            this.dy = dy;
        }

        @Override
        public void run() {
            view.smoothScrollBy(dx, dy);
            // re-check the snap position once the scroll has finished
            Runnable secondTask = new Runnable() {

                @Override
                public void run() {
                    onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                }
            };
            // Kept on the list so the next onScrollStateChanged can cancel it; firing 100 ms after
            // the scroll's duration re-runs the idle handling once the row should be aligned, so
            // the centred row gets selected.
            view.setTag(R.id.tag_second, secondTask);
            postDelayed(secondTask, dy + 100);
        }

    }

    private void smoothScrollList(final AbsListView view, int dx, int dy) {
        // Posted so the scroll starts after the current scroll-state callback has returned.
        post(new ScrollTask(view, dx, dy));
    }

    @Override
    public void onScrollStateChanged(final AbsListView view, int scrollState) {
        // A pending re-check is cancelled first so it cannot follow a newer state change with a
        // stale second pass.
        Object secondTask = view.getTag(R.id.tag_second);
        if (secondTask != null && secondTask instanceof Runnable) {
            removeCallbacks((Runnable) secondTask);
        }
        // A list with no rows has nothing to measure.
        if (view.getChildCount() <= 0) {
            return;
        }
        Ln.e("DatePickerView.onScrollStateChanged scrollState = %s", scrollState);
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_IDLE:
            TextView firstChild = (TextView)view.getChildAt(0);
            TextView lastChild = (TextView)view.getChildAt(view.getChildCount() - 1);
            int[] firstPos = new int[2];
            int[] listPos = new int[2];
            int[] lastChildPos = new int[2];
            firstChild.getLocationInWindow(firstPos);
            view.getLocationInWindow(listPos);
            // lastChildPos is measured only when the final padding row is on screen; otherwise it
            // stays 0, so the end-of-list checks below do not match and temp turns out negative.
            if (view.getLastVisiblePosition() == view.getAdapter().getCount() - 1) {
                lastChild.getLocationInWindow(lastChildPos);
            }
            int rightHeight = firstChild.getHeight() / 2;
            // Pixels of the first visible row hidden above the list top; 0 means rows are aligned.
            // With 40 px rows, rightHeight is 20.
            int height = listPos[1] - firstPos[1];
            // True only between a touch or fling and the first snap or selection after it, so each
            // gesture snaps at most once.
            boolean tag = view.getTag(R.id.tag_first) != null && (Boolean)view.getTag(R.id.tag_first) ? true : false;

            Ln.e(
                    "DatePickerView.onScrollStateChanged tag = %s, firstText = %s, lastText = %s, "
                            + "firstChildY = %s, listViewY = %s, lastChildY = %s, view.height = %s, value = %s, height = %s",
                    tag, firstChild.getText(), lastChild.getText(), firstPos[1], listPos[1], lastChildPos[1], view.getHeight(), height, rightHeight);

            // snap the list so that a row lines up, then pick the centred row
            if (height <= rightHeight && height != 0) {
                // Less than half the row is hidden, so scroll back by height to show it fully: 12
                // px hidden scrolls -12 px.
                if (tag) {
                    Ln.e("DatePickerView.onScrollStateChanged scroll = %s", -height);
                    smoothScrollList(view, -height, height);
                    view.setTag(R.id.tag_first, false);
                }
            } else if (height > rightHeight && height != firstChild.getHeight() && lastChildPos[1] != listPos[1] + view.getHeight() - firstChild.getHeight()) {
                if (tag) {
                    int scroll = firstChild.getHeight() - height;
                    // How far the last row's top is below its flush bottom slot; when that is
                    // shorter, the scroll stops there so the list is not pushed past its end.
                    int temp = lastChildPos[1] - (listPos[1] + view.getHeight() - firstChild.getHeight());
                    if (temp > 0 && temp < scroll) {
                        scroll = temp;
                    }
                    Ln.e("DatePickerView.onScrollStateChanged scroll = %s", scroll);
                    smoothScrollList(view, scroll, scroll);
                    view.setTag(R.id.tag_first, false);
                }
            } else {
                view.setTag(R.id.tag_first, false);
                int index = -1;
                // With the first row flush the centre row is adapter position first+2; with the
                // top row fully hidden or the list at its end it is first+3. Taking off the two
                // padding rows gives the list offset: first visible 88 with height 0 selects
                // years.get(88), which is 1988.
                if (height == 0) {
                    index = view.getFirstVisiblePosition() + 2;
                } else if (height == firstChild.getHeight() || lastChildPos[1] >= listPos[1] + view.getHeight() - firstChild.getHeight()) {
                    index = view.getFirstVisiblePosition() + 3;
                }
                if (index >= 0) {
                    if (view == yearList) {
                        selectYear(index - 2);
                    } else if (view == monthList) {
                        selectMonth(index - 2);
                    } else if (view == dayList) {
                        selectDay(index - 2);
                    }
                    notifyDatePicked();
                }
            }
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        case OnScrollListener.SCROLL_STATE_FLING:
            // Marks the list so the next idle state may snap it.
            view.setTag(R.id.tag_first, true);
            for (int i = 0; i < 5; i++) {
                TextView child = (TextView)view.getChildAt(i);
                child.setText(child.getText().toString());
            }
            break;
        default:
            break;
        }
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    /**
     * clear() zeroes the milliseconds, and the date is set at 08:00:00 in the default time zone
     * with the month made zero-based, so 5 March becomes set(year, 2, 5, 8, 0, 0).
     */
    public long getTimeInMillis() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 8, 0, 0);
        return c.getTimeInMillis();
    }

    public int getYear() {
        return year;
    }

    public void setOnDatePickedListener(OnDatePickedListener datePickedListener) {
        this.datePickedListener = datePickedListener;
    }

    /**
     * Reads the date in the default time zone; a year outside 1900 to now leaves yearIndex at -1.
     * Months and then days are rebuilt and clamped the same way selectYear does.
     */
    public void setTimeInMillis(long millis) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.setTimeInMillis(millis);
        this.year = c.get(Calendar.YEAR);
        this.month = c.get(Calendar.MONTH) + 1;
        this.day = c.get(Calendar.DAY_OF_MONTH);
        this.yearIndex = populateList(years, 1900, Calendar.getInstance().get(Calendar.YEAR), year);
        yearAdapter.setItems(years);
        yearList.setSelection(yearIndex);
        yearAdapter.setSelected(year);
        if (yearIndex >= 0) {
            yearList.setSelection(yearIndex);
        }
        updateMonths();
        refreshDays();
        notifyDatePicked();
    }

    /**
     * Shows a copy of the given values padded with blank rows and highlights the one equal to
     * selected; the match uses Integer.equals, so selected must hold a boxed Integer.
     */
    private class DateListAdapter extends BaseAdapter {

        private List<Integer> items    = new ArrayList<>();
        private String        suffix;
        private Object        selected;


        public DateListAdapter(List<Integer> items, Object selected) {
            this(items, "", selected);
        }

        public DateListAdapter(List<Integer> items, String suffix, Object selected) {
            this.items.addAll(items);
            this.suffix = suffix;
            this.selected = selected;
        }

        public void setItems(List<Integer> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        public void setSelected(Object selected) {
            this.selected = selected;
            notifyDataSetChanged();
        }

        // two blank rows above and below the values
        @Override
        public int getCount() {
            // Twelve months give 16 positions, with the values at positions 2 through 13.
            return items.size() + 4;
        }

        @Override
        public Object getItem(int position) {
            // -2 marks a padding row; getView draws any negative item as a blank.
            if (position == 0 || position == 1 || position == items.size() + 2 || position == items.size() + 3) {
                return -2;
            }
            return items.get(position - 2);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view;
            // Colour and size are set on every bind because a recycled row may come from a
            // differently styled position.
            if (convertView != null) {
                view = (TextView)convertView;
            } else {
                view = (TextView)View.inflate(getContext(), R.layout.view_common_date_pick_list_item, null);
            }
            Integer item = (Integer) getItem(position);
            if (item == null || item < 0) {
                view.setTextColor(getContext().getResources().getColor(R.color.color_66625b));
                view.setTextSize(10);
                view.setText(" ");
            } else {
                if (item.equals(selected)) {
                    view.setTextColor(getContext().getResources().getColor(R.color.color_fe5353));
                    view.setTextSize(14);
                    view.getPaint().setFakeBoldText(true);
                } else {
                    view.setTextColor(getContext().getResources().getColor(R.color.color_66625b));
                    view.setTextSize(12);
                }
                // %02d pads to two digits, so 5 shows as 05 and 1990 stays 1990; the two-argument
                // constructor used here leaves suffix empty.
                view.setText(String.format("%02d", item) + suffix);
            }
            return view;
        }

    }
}
