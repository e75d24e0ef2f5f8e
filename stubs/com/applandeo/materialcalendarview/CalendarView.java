// Stand-in for the material calendar view library (com.applandeo.materialcalendarview.CalendarView):
// a month grid usable from XML, with previous/next month, a minimum and maximum date, one selected
// day, and days drawn with the background their CalendarDay gives.
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Months change only through the two arrow cells in this stub, unlike the library's CalendarView,
 * which also pages between months by swiping.
 */
public class CalendarView extends LinearLayout {

    private static final int WEEKS = 6;
    private static final int DISABLED_TEXT_COLOR = Color.LTGRAY;

    private final Calendar shownMonth = Calendar.getInstance();
    private Calendar selectedDay;
    private Calendar minimumDate;
    private Calendar maximumDate;
    private int selectionBackground;
    private List<CalendarDay> calendarDays = new ArrayList<>();

    private TextView tvMonth;
    private TextView tvPrevious;
    private TextView tvNext;
    private final TextView[] dayCells = new TextView[WEEKS * 7];
    private int defaultTextColor;

    public CalendarView(Context context) {
        super(context);
        init();
    }

    /**
     * The attributes go to LinearLayout alone: this stub reads none of the library's own XML
     * attributes, such as the calendar type or header colours, which the library's CalendarView
     * applies.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        selectedDay = startOfDay(Calendar.getInstance());
        shownMonth.setTimeInMillis(selectedDay.getTimeInMillis());
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);

        LinearLayout header = new LinearLayout(getContext());
        tvPrevious = newCell("<");
        tvMonth = newCell("");
        tvMonth.setTypeface(Typeface.DEFAULT_BOLD);
        tvNext = newCell(">");
        header.addView(tvPrevious, new LayoutParams(0, dp(40), 1));
        header.addView(tvMonth, new LayoutParams(0, dp(40), 5));
        header.addView(tvNext, new LayoutParams(0, dp(40), 1));
        addView(header);
        tvPrevious.setOnClickListener(v -> showMonth(-1));
        tvNext.setOnClickListener(v -> showMonth(1));

        LinearLayout weekDays = new LinearLayout(getContext());
        String[] names = new DateFormatSymbols().getShortWeekdays();
        int firstDay = shownMonth.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            weekDays.addView(newCell(names[(firstDay - 1 + i) % 7 + 1]), new LayoutParams(0, dp(32), 1));
        }
        addView(weekDays);

        for (int week = 0; week < WEEKS; week++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int i = 0; i < 7; i++) {
                TextView cell = newCell("");
                cell.setOnClickListener(this::onDayClick);
                dayCells[week * 7 + i] = cell;
                row.addView(cell, new LayoutParams(0, dp(40), 1));
            }
            addView(row);
        }
        defaultTextColor = tvMonth.getCurrentTextColor();
        refresh();
    }

    private TextView newCell(String text) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }

    private static Calendar startOfDay(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    private boolean isEnabled(Calendar day) {
        return (minimumDate == null || !day.before(minimumDate)) && (maximumDate == null || !day.after(maximumDate));
    }

    private void showMonth(int step) {
        shownMonth.add(Calendar.MONTH, step);
        refresh();
    }

    private void onDayClick(View cell) {
        Calendar day = (Calendar) cell.getTag();
        if (day != null && isEnabled(day)) {
            selectedDay = day;
            refresh();
        }
    }

    private void refresh() {
        tvMonth.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(shownMonth.getTime()));
        Calendar monthEnd = (Calendar) shownMonth.clone();
        monthEnd.add(Calendar.MONTH, 1);
        monthEnd.add(Calendar.MILLISECOND, -1);
        tvPrevious.setEnabled(minimumDate == null || minimumDate.before(shownMonth));
        tvNext.setEnabled(maximumDate == null || maximumDate.after(monthEnd));
        tvPrevious.setVisibility(tvPrevious.isEnabled() ? VISIBLE : INVISIBLE);
        tvNext.setVisibility(tvNext.isEnabled() ? VISIBLE : INVISIBLE);

        Calendar day = startOfDay(shownMonth);
        int lead = (day.get(Calendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7;
        day.add(Calendar.DAY_OF_MONTH, -lead);
        for (TextView cell : dayCells) {
            boolean inMonth = day.get(Calendar.MONTH) == shownMonth.get(Calendar.MONTH);
            if (!inMonth) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackgroundResource(0);
            } else {
                Calendar cellDay = (Calendar) day.clone();
                cell.setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
                cell.setTag(cellDay);
                cell.setTextColor(isEnabled(cellDay) ? defaultTextColor : DISABLED_TEXT_COLOR);
                if (selectedDay != null && isSameDay(cellDay, selectedDay)) {
                    cell.setBackgroundResource(selectionBackground);
                } else {
                    cell.setBackgroundResource(getDayBackground(cellDay));
                }
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private int getDayBackground(Calendar day) {
        for (CalendarDay calendarDay : calendarDays) {
            if (isSameDay(calendarDay.getCalendar(), day)) {
                return calendarDay.getBackgroundResource();
            }
        }
        return 0;
    }

    public void setSelectionBackground(int drawableRes) {
        selectionBackground = drawableRes;
        refresh();
    }

    /**
     * Days drawn with their own background (the selected day keeps the selection background).
     */
    public void setCalendarDays(List<CalendarDay> calendarDays) {
        this.calendarDays = calendarDays != null ? calendarDays : new ArrayList<>();
        refresh();
    }

    public void setMinimumDate(Calendar calendar) {
        minimumDate = startOfDay(calendar);
        onRangeChanged();
    }

    public void setMaximumDate(Calendar calendar) {
        maximumDate = startOfDay(calendar);
        maximumDate.add(Calendar.DAY_OF_MONTH, 1);
        maximumDate.add(Calendar.MILLISECOND, -1);
        onRangeChanged();
    }

    private void onRangeChanged() {
        if (selectedDay != null && !isEnabled(selectedDay)) {
            selectedDay = null;
        }
        // Shows a month that has days to choose.
        if (maximumDate != null && shownMonth.after(maximumDate)) {
            shownMonth.setTimeInMillis(startOfDay(maximumDate).getTimeInMillis());
            shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        }
        if (minimumDate != null && minimumDate.get(Calendar.YEAR) * 12 + minimumDate.get(Calendar.MONTH)
                > shownMonth.get(Calendar.YEAR) * 12 + shownMonth.get(Calendar.MONTH)) {
            shownMonth.setTimeInMillis(minimumDate.getTimeInMillis());
            shownMonth.set(Calendar.DAY_OF_MONTH, 1);
        }
        refresh();
    }

    /**
     * The selected day (at most one; today until the user picks another), or an empty list.
     */
    public List<Calendar> getSelectedDates() {
        List<Calendar> list = new ArrayList<>();
        if (selectedDay != null) {
            list.add((Calendar) selectedDay.clone());
        }
        return list;
    }
}
