/*
 * Shows a three-column year/month/day wheel built from three ListViews that all use this view as
 * their scroll listener. Each column's adapter pads its values with two blank rows before and
 * after, so the row two below the first visible one holds the highlighted value. When a column
 * stops, onScrollStateChanged either schedules a short smooth scroll that snaps a row into
 * alignment or, once the rows are aligned, reads the centred value. It then updates the year,
 * month and day fields, narrows the month and day ranges so they stop at today, and calls the
 * listener. fillRange rebuilds the backing lists, and bindViews must create the adapters before
 * any update that touches them.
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

import com.zentezo.component.tekiapm.tracer.block.BlockTracer2;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FillInfoDatePickerView extends LinearLayout implements OnScrollListener {
    private ListView yearList;
    private ListView monthList;
    private ListView dayList;

    private DateListAdapter yearAdapter;
    private DateListAdapter monthAdapter;
    private DateListAdapter dayAdapter;

    /**
     * Backing values for each column. The adapters copy them, so after a list is refilled,
     * replaceItems must be called before the column shows the change.
     */
    private List<Integer> years = new ArrayList<>();
    private List<Integer> months = new ArrayList<>();
    private List<Integer> days = new ArrayList<>();

    private int year;
    private int month;
    private int day;

    /**
     * Index of the current value inside years, months and days, which is two lower than its
     * adapter row. The index is -1 when the value lies outside the range.
     */
    private int yearPosition = -1;
    private int monthPosition = -1;
    private int dayPosition = -1;

    private OnDatePickedListener listener;

    /**
     * Adapter shared by all three columns. Rows 0, 1, size+2 and size+3 are blank fillers, and any
     * other row p shows items[p-2].
     */
    private class DateListAdapter extends BaseAdapter {
        private List<Integer> items = new ArrayList<Integer>();
        /**
         * Compared with equals, so a row is highlighted only when this is an Integer equal to that
         * row's value.
         */
        private Object selected;
        private String suffix;

        public DateListAdapter(List<Integer> items, Object selected) {
            this(items, "", selected);
        }

        public DateListAdapter(List<Integer> items, String suffix, Object selected) {
            this.items.addAll(items);
            this.suffix = suffix;
            this.selected = selected;
        }

        /**
         * Copies the new values and redraws. The callers reset the list selection afterwards
         * because the row count may have changed.
         */
        public void replaceItems(List<Integer> items) {
            BlockTracer2.enter(70430);
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
            BlockTracer2.exit(70430);
        }

        public void setSelected(Object selected) {
            BlockTracer2.enter(70431);
            this.selected = selected;
            notifyDataSetChanged();
            BlockTracer2.exit(70431);
        }

        public int getCount() {
            BlockTracer2.enter(70432);
            // Adds four rows for the two blank fillers at each end, so 12 months give a count of
            // 16.
            int count = items.size() + 4;
            BlockTracer2.exit(70432);
            return count;
        }

        public Object getItem(int position) {
            BlockTracer2.enter(70434);
            Object object = null;
            // Filler rows return -2, which getView draws as a blank. For 12 months, rows 0, 1, 14
            // and 15 are fillers and row 2 is month 1.
            if (position == 0 || position == 1 || position == (items.size() + 2) || position == (items.size() + 3)) {
                object = -2;
                BlockTracer2.exit(70434);
                return object;
            }
            object = items.get(position - 2);
            BlockTracer2.exit(70434);
            return object;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            BlockTracer2.enter(70437);
            TextView textView;
            if (convertView != null) {
                textView = (TextView) convertView;
            } else {
                textView = (TextView) View.inflate(getContext(), R.layout.view_date_pick_list_item, null);
            }

            Integer text = (Integer) getItem(position);
            // Negative values mark fillers. Real values are compared with the selection to choose
            // either the larger bold red style or the plain one.
            if (text != null && text >= 0) {
                if (text.equals(selected)) {
                    textView.setTextColor(getContext().getResources().getColor(R.color.color_fe5353));
                    textView.setTextSize(14);
                    textView.getPaint().setFakeBoldText(true);
                } else {
                    textView.setTextColor(getContext().getResources().getColor(R.color.color_66625b));
                    textView.setTextSize(12);
                }
                // Pads to two digits, so month 3 shows as 03 while a year keeps its four digits,
                // then appends the suffix, which is empty for all three columns.
                textView.setText(String.format("%02d", text) + suffix);
            } else {
                textView.setTextColor(getContext().getResources().getColor(R.color.color_66625b));
                textView.setTextSize(10);
                textView.setText(" ");
            }

            BlockTracer2.exit(70437);
            return textView;
        }
    }

    /**
     * Performs a snap scroll on the next frame, then schedules a re-check of the column for the
     * time it should have stopped.
     */
    private class ScrollRunnable implements Runnable {

        private AbsListView listView;
        private int dx;
        private int dy;

        public ScrollRunnable(AbsListView listView, int dx, int dy) {
            this.listView = listView;
            this.dx = dx;
            this.dy = dy;
        }

        @Override
        public void run() {
            BlockTracer2.enter(43235);
            // smoothScrollBy takes a distance and a duration in milliseconds, so dx is the pixel
            // distance and dy is the time.
            listView.smoothScrollBy(dx, dy);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    BlockTracer2.enter(51958);
                    onScrollStateChanged(listView, OnScrollListener.SCROLL_STATE_IDLE);
                    BlockTracer2.exit(51958);
                }
            };
            // Stored on the list so that onScrollStateChanged can cancel this pending re-check if
            // the column's scroll state changes again.
            listView.setTag(R.id.tag_second, runnable);

            // Reruns the idle handling 100 ms after the scroll should end, so it can read the
            // aligned row and pick its value; for example, dy 20 re-checks after 120 ms.
            postDelayed(runnable, dy + 100);
            BlockTracer2.exit(43235);
        }

    }

    public FillInfoDatePickerView(Context context) {
        this(context, null);
    }

    public FillInfoDatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout.inflate(context, R.layout.view_date_picker, this);

        // Initial selection, used until setTimeInMillis or a scroll changes it.
        year = 1990;
        month = 1;
        day = 1;

        // Years run from 1900 through the current year, which puts 1990 at index 90.
        yearPosition = fillRange(years, 1900, Calendar.getInstance().get(Calendar.YEAR), year);
        monthPosition = fillRange(months, 1, 12, month);
        // Days have to be filled before bindViews, which builds the adapters from these lists.
        updateDays(year, month);

        bindViews();

        // No listener can have been set yet during construction, so this call delivers nothing.
        notifyDatePicked();
    }

    /**
     * Refills days for the given month and clamps the day field to that month's last day, or to
     * today's date in the current month so no future day can be chosen. For month 2 of a leap year
     * the maximum is 29, so day 31 becomes 29 at index 28.
     */
    private void updateDays(int year, int month) {
        BlockTracer2.enter(74864);
        Calendar today = Calendar.getInstance();
        int cyear = today.get(Calendar.YEAR);
        int cmonth = today.get(Calendar.MONTH) + 1;
        int cdate = today.get(Calendar.DATE);

        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar months start at 0, hence month - 1. Setting day 1 makes getActualMaximum report
        // the length of that month.
        c.set(year, month - 1, 1);
        final int max = c.getActualMaximum(Calendar.DATE);
        int min = c.getActualMinimum(Calendar.DATE);
        if (cyear == year && cmonth == month) {
            if (day > cdate) {
                day = cdate;
            }
            dayPosition = fillRange(days, min, cdate, day);
        } else {
            if (day > max) {
                day = max;
            }
            dayPosition = fillRange(days, min, max, day);
        }
        BlockTracer2.exit(74864);
    }

    /**
     * Recomputes the days for the current year and month, pushes them into the day column and
     * moves the selection to the clamped day.
     */
    private void refreshDayColumn() {
        BlockTracer2.enter(74866);
        updateDays(year, month);
        dayAdapter.replaceItems(days);
        dayList.setSelection(dayPosition);
        dayAdapter.setSelected(day);
        BlockTracer2.exit(74866);
    }

    /**
     * Replaces the list contents with start through end inclusive and returns the index of
     * selected. It returns -1 when selected is out of range, and the list is left empty when start
     * exceeds end.
     */
    private int fillRange(List<Integer> list, int start, int end, int selected) {
        BlockTracer2.enter(74856);
        int position = -1;

        list.clear();
        for (int i = start; i <= end; i++) {
            list.add(i);
            if (selected == i) {
                position = i - start;
            }
        }

        BlockTracer2.exit(74856);
        return position;
    }

    /**
     * In the current year, offers months only up to the current month and lowers month if it is
     * past that; otherwise offers all 12. It then refreshes the month column.
     */
    private void updateMonths() {
        BlockTracer2.enter(74865);
        Calendar c = Calendar.getInstance();
        int cyear = c.get(Calendar.YEAR);
        if (cyear == year) {
            int cmonth = c.get(Calendar.MONTH) + 1;
            if (month > cmonth) {
                month = cmonth;
            }
            monthPosition = fillRange(months, 1, cmonth, month);
        } else {
            monthPosition = fillRange(months, 1, 12, month);
        }
        monthAdapter.replaceItems(months);
        monthList.setSelection(monthPosition);
        monthAdapter.setSelected(month);
        BlockTracer2.exit(74865);
    }

    /**
     * Builds the adapters from the already filled lists and registers this view as the scroll
     * listener of all three columns. A position of -1 leaves that column's initial selection as it
     * is.
     */
    private void bindViews() {
        BlockTracer2.enter(74857);
        yearList = (ListView) findViewById(R.id.date_picker_year_list);
        monthList = (ListView) findViewById(R.id.date_picker_month_list);
        dayList = (ListView) findViewById(R.id.date_picker_day_list);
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

        if (yearPosition >= 0) {
            yearList.setSelection(yearPosition);
        }
        if (monthPosition >= 0) {
            monthList.setSelection(monthPosition);
        }
        if (dayPosition >= 0) {
            dayList.setSelection(dayPosition);
        }
        BlockTracer2.exit(74857);
    }

    private void notifyDatePicked() {
        BlockTracer2.enter(74863);
        if (listener != null) {
            listener.onDatePicked(year, month, day);
        }
        BlockTracer2.exit(74863);
    }

    /**
     * Receives a list index (adapter row minus 2), not a day number; the month and year handlers
     * take the same kind of index.
     */
    private void onDayPicked(int day) {
        BlockTracer2.enter(74862);
        dayPosition = day;
        this.day = days.get(dayPosition);
        dayList.setSelection(dayPosition);
        dayAdapter.setSelected(this.day);
        BlockTracer2.exit(74862);
    }

    /**
     * A new month can shorten or lengthen the day range, so the day column is rebuilt.
     */
    private void onMonthPicked(int month) {
        BlockTracer2.enter(74861);
        monthPosition = month;
        this.month = months.get(monthPosition);
        monthList.setSelection(monthPosition);
        monthAdapter.setSelected(this.month);
        refreshDayColumn();
        BlockTracer2.exit(74861);
    }

    /**
     * A new year may cap the months when it is the current year, and with them the days, so both
     * dependent columns are refreshed in that order.
     */
    private void onYearPicked(int year) {
        BlockTracer2.enter(74860);
        yearPosition = year;
        this.year = years.get(year);
        yearList.setSelection(yearPosition);
        yearAdapter.setSelected(this.year);
        updateMonths();
        refreshDayColumn();
        BlockTracer2.exit(74860);
    }

    private void scheduleSmoothScroll(AbsListView listView, int dx, int dy) {
        BlockTracer2.enter(74859);
        post(new ScrollRunnable(listView, dx, dy));
        BlockTracer2.exit(74859);
    }

    public int getDay() {
        return day;
    }

    public int getMonth() {
        return month;
    }

    /**
     * Builds the selected date at 08:00:00 in the default time zone; clear() zeroes the remaining
     * fields, including the milliseconds.
     */
    public long getTimeInMillis() {
        BlockTracer2.enter(74867);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, 8, 0, 0);
        long timeInMillis = c.getTimeInMillis();
        BlockTracer2.exit(74867);
        return timeInMillis;
    }

    public int getYear() {
        return year;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Drives the snapping wheel. tag_first marks that the user moved the list and permits one
     * snap, and tag_second holds the pending re-check.
     */
    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        BlockTracer2.enter(74858);
        // Any new state change cancels the delayed re-check posted by ScrollRunnable.
        Object o = listView.getTag(R.id.tag_second);
        if (o != null && o instanceof Runnable) {
            removeCallbacks((Runnable) o);
        }

        if (listView.getChildCount() <= 0) {
            BlockTracer2.exit(74858);
            return;
        }

        Ln.e("DatePickerView.onScrollStateChanged scrollState = %s", scrollState);
        if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                || scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            // Records that the user moved this column, which lets the next idle state snap it.
            listView.setTag(R.id.tag_first, true);
            for (int i = 0; i < 5; i++) {
                final TextView child = (TextView) listView.getChildAt(i);
                String text = child.getText().toString();
                child.setText(text);
            }
        } else if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
            final TextView firstChildView = (TextView) listView.getChildAt(0);
            int firstChildHeight = firstChildView.getHeight();
            final TextView lastChildView = (TextView) listView.getChildAt(listView.getChildCount() - 1);
            int[] firstChildLocation = new int[2];
            int[] listViewLocation = new int[2];
            int[] lastChildLocation = new int[2];
            firstChildView.getLocationInWindow(firstChildLocation);
            listView.getLocationInWindow(listViewLocation);
            // The last row's window position is read only when the final adapter row is visible;
            // otherwise it stays 0.
            if (listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1) {
                lastChildView.getLocationInWindow(lastChildLocation);
            }
            // Half a row height is the threshold between snapping back and snapping forward.
            int top = firstChildHeight / 2;
            // Distance in pixels that the first visible row has scrolled above the list's top
            // edge; 0 means the rows are aligned.
            int value = listViewLocation[1] - firstChildLocation[1];

            boolean tag = false;
            if (listView.getTag(R.id.tag_first) != null) {
                tag = (boolean) listView.getTag(R.id.tag_first);
            }
            Ln.e("DatePickerView.onScrollStateChanged tag = %s, firstText = %s, lastText = %s, firstChildY = %s, listViewY = %s, lastChildY = %s, view.height = %s, value = %s, height = %s"
                    , tag, firstChildView.getText(), lastChildView.getText(), firstChildLocation[1], listViewLocation[1], lastChildLocation[1], listView.getHeight(), value, top);

            // With rows 60 px tall, top is 30, so a value of 20 scrolls back 20 px over 20 ms and
            // the first row becomes fully visible.
            if (value <= top && value != 0) { //滚到了第一个view的上半部分
                if (tag) {
                    int scroll = -value;
                    Ln.e("DatePickerView.onScrollStateChanged scroll = %s", scroll);
                    scheduleSmoothScroll(listView, scroll, value);

                    // Clearing the mark stops the delayed re-check from snapping again, so it can
                    // only read the value once the rows are aligned.
                    listView.setTag(R.id.tag_first, false);
                }
            } else if (value > top //滚到了第一个view的下半部分
                    && value != firstChildHeight
                    && lastChildLocation[1] != listViewLocation[1] + listView.getHeight() - firstChildHeight) {
                // Scrolls forward by the rest of the row, so value 45 gives 15 px. value1 is how
                // far the last row sits below its bottom-aligned spot, and a smaller positive
                // value1 caps the scroll so the list cannot run past its end.
                if (tag) {
                    int scroll = firstChildHeight - value;
                    int value1 = lastChildLocation[1] - (listViewLocation[1] + listView.getHeight() - firstChildHeight);
                    if (value1 > 0 && value1 < scroll) {
                        scroll = value1;
                    }
                    Ln.e("DatePickerView.onScrollStateChanged scroll = %s", scroll);
                    scheduleSmoothScroll(listView, scroll, scroll);

                    listView.setTag(R.id.tag_first, false);
                }
            } else { //滚到了第二个view稳定
                listView.setTag(R.id.tag_first, false);
                // position is an adapter row; subtracting 2 removes the leading fillers and gives
                // the index into the backing list.
                int position = -1;
                if (value == 0) { //滚到了上半部分
                    position = listView.getFirstVisiblePosition() + 2;
                } else if (value == firstChildHeight //滚到了下半部分
                        || lastChildLocation[1] >= listViewLocation[1] + listView.getHeight() - firstChildHeight) { //滚动上去，但是与最后1个view对齐了
                    position = listView.getFirstVisiblePosition() + 3;
                }
                if (position >= 0) {
                    // The column is identified by reference because all three share this listener.
                    if (listView == yearList) {
                        onYearPicked(position - 2);
                    } else if (listView == monthList) {
                        onMonthPicked(position - 2);
                    } else if (listView == dayList) {
                        onDayPicked(position - 2);
                    }

                    notifyDatePicked();
                }
            }
        }
        BlockTracer2.exit(74858);
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets all three columns from a timestamp in the default time zone. The month and day are
     * clamped to the current date in the same way as a scroll pick, and the listener receives the
     * result.
     */
    public void setTimeInMillis(long millis) {
        BlockTracer2.enter(74868);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setTimeInMillis(millis);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);

        // A year before 1900 or after the current year gives a yearPosition of -1.
        yearPosition = fillRange(years, 1900, Calendar.getInstance().get(Calendar.YEAR), year);

        yearAdapter.replaceItems(years);
        yearList.setSelection(yearPosition);
        yearAdapter.setSelected(year);

        if (yearPosition >= 0) {
            yearList.setSelection(yearPosition);
        }

        // The order matters: the months depend on the new year, and the days depend on both.
        updateMonths();
        refreshDayColumn();

        notifyDatePicked();
        BlockTracer2.exit(74868);
    }

    /**
     * Receives the month counted from 1.
     */
    public interface OnDatePickedListener {
        void onDatePicked(int year, int month, int day);
    }
}
