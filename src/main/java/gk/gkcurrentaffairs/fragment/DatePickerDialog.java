/*
 * Wraps two date-selection dialogs and reports the chosen date to a DateSelectListener, both as a
 * Date and as a "yyyy-MMM-dd" string in Locale.US. When the PDF button is enabled, show builds an
 * AlertDialog with a CalendarView that highlights the days stored by MultiArticleManager for
 * catId. Its Article and PDF buttons call different listener methods. Otherwise show opens the
 * platform date picker. Both dialogs take minDateTime, parsed with the same pattern, as the lower
 * bound, and the current time as the upper bound when maxDate is set. The static helpers convert
 * between that string pattern, day/month/year ints and Date.
 */
package gk.gkcurrentaffairs.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.applandeo.materialcalendarview.CalendarDay;
import com.applandeo.materialcalendarview.CalendarView;
import com.config.util.ConfigUtil;
import com.helper.util.BaseUtil;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.MultiArticleManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DatePickerDialog {

    private int year, month, day;
    /**
     * Three-letter month names are English because every parser and formatter here uses Locale.US.
     */
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MMM-dd";

    private DateSelectListener mListener;
    /**
     * Parsed into minDateTimeInMils each time a dialog is shown; an empty or unparsable value
     * gives 0, which means no lower bound.
     */
    private String minDateTime;
    /**
     * newInstance sets both flags to true; only maxDate is read, to cap selection at the current
     * time.
     */
    private Boolean minDate, maxDate;
    private long minDateTimeInMils;
    private Activity activity;
    private boolean isShowPdfButton = false;
    private int catId = 0;

    public static DatePickerDialog newInstance(Activity activity, String minDateTime, DateSelectListener listener) {
        return newInstance(activity, minDateTime, 0, false, listener);
    }

    /**
     * The shorter overload passes catId 0 and no PDF button, so it always leads to the platform
     * date picker.
     */
    public static DatePickerDialog newInstance(Activity activity, String minDateTime, int catId,
                                               boolean isShowPdfButton, DateSelectListener listener) {
        DatePickerDialog instance = new DatePickerDialog();
        instance.activity = activity;
        instance.mListener = listener;
        instance.catId = catId;
        instance.minDate = instance.maxDate = true;
        instance.isShowPdfButton = isShowPdfButton;
        instance.minDateTimeInMils = 0;
        instance.minDateTime = minDateTime;
        return instance;
    }


    public void show() {
        if (isShowPdfButton) {
            showPDFAlert();
        } else {
            show(null);
        }
    }

    /**
     * show pdf alert dialog.
     */
    public void showPDFAlert() {
        if (activity == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.alert_dialog);

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.alert_pdf_dialog_layout, null);
        builder.setView(dialogView);
        CalendarView calendarView = dialogView.findViewById(R.id.calendarView);
        // Each stored article day is given an icon background, so the user can see which dates
        // have content.
        calendarView.setSelectionBackground(R.drawable.cal_selected_background);
        calendarView.setCalendarDays(getHighlightedDays());

        minDateTimeInMils = getFormattedDate(minDateTime);
        // A result of 0 means minDateTime was empty or failed to parse, and no minimum is set.
        if (minDateTimeInMils != 0) {
            Calendar minDate = Calendar.getInstance();
            minDate.setTimeInMillis(minDateTimeInMils);
            calendarView.setMinimumDate(minDate);
        }
        if (this.maxDate) {
            calendarView.setMaximumDate(Calendar.getInstance());
        }

        builder.setCancelable(false)
                .setPositiveButton("Article", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only the first selected date is reported; with nothing selected, the
                        // listener is not called and the dialog just closes.
                        List<Calendar> selectedDates = calendarView.getSelectedDates();
                        if (selectedDates.size() > 0 && mListener != null) {
                            Date selectedDate = selectedDates.get(0).getTime();
                            mListener.onSelectDateClick(selectedDate, formattedDate(selectedDate));
                        }
                        dialog.dismiss();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("PDF", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The PDF choice is reported only while the device is connected; offline,
                        // a toast is shown and the dialog closes without a callback.
                        if (activity != null && ConfigUtil.isConnected(activity)) {
                            List<Calendar> selectedDates = calendarView.getSelectedDates();
                            if (selectedDates.size() > 0 && mListener != null) {
                                Date selectedDate = selectedDates.get(0).getTime();
                                // Unlike the Article button, this passes the Calendar itself
                                // rather than its Date.
                                mListener.onSelectDatePDFClick(selectedDates.get(0), formattedDate(selectedDate));
                            }
                        } else if (activity != null)
                            BaseUtil.showToastCentre(activity, "No Internet Connection");
                        dialog.dismiss();
                        dialog.cancel();
                    }
                })
                .setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        dialog.cancel();
                    }
                });

        // Create the AlertDialog object and show it
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Buttons exist only after show, so the neutral button is recolored here rather than on
        // the builder.
        if (alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL) != null)
            alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                    .setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary));
    }

    /**
     * A null date opens the picker on today. Otherwise the "yyyy-MMM-dd" string is split by
     * getDate(String), which also falls back to today when parsing fails.
     */
    public void show(@Nullable String date) {
        if (activity == null)
            return;
        final Calendar calendar = Calendar.getInstance();

        if (date == null) {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
        } else {
            int[] intDate = getDate(date);
            year = intDate[0];
            month = intDate[1];
            day = intDate[2];
        }

        android.app.DatePickerDialog mDatePicker = new android.app.DatePickerDialog(activity,
                R.style.DialogStyle,
                new android.app.DatePickerDialog.OnDateSetListener() {
                    // The month is zero-based as in Calendar, so selectedMonth 0 is January;
                    // getDate builds the Date at midnight of the chosen day.
                    public void onDateSet(DatePicker datepicker, int selectedYear, int selectedMonth, int selectedDay) {
                        if (mListener != null) {
                            Date date = getDate(selectedDay, selectedMonth, selectedYear);
                            mListener.onSelectDateClick(date, formattedDate(date));
                        }
                    }
                }, year, month, day);
        mDatePicker.getDatePicker().setBackgroundResource(R.color.dark_grey);
        minDateTimeInMils = getFormattedDate(minDateTime);
        if (minDateTimeInMils != 0)
            mDatePicker.getDatePicker().setMinDate(minDateTimeInMils);
        if (this.maxDate) {
            // The calendar captured at the start of show is used as the upper bound, so no day
            // after today can be picked.
            long mills = calendar.getTimeInMillis();
            mDatePicker.getDatePicker().setMaxDate(mills);
        }
        mDatePicker.show();
    }

    private List<CalendarDay> getHighlightedDays() {
        // Each element is treated as epoch milliseconds; a null result gives an empty list and no
        // highlighted days.
        List<Long> dates = MultiArticleManager.getData(activity, catId);
        List<CalendarDay> calendarDays = new ArrayList<>();
        if (dates == null)
            return calendarDays;
        for (Long date : dates) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(date);
            CalendarDay calendarDay = new CalendarDay(cal);
            calendarDay.setBackgroundResource(R.drawable.ic_dd_google_news_article);
            calendarDays.add(calendarDay);
        }
        return calendarDays;
    }

    public interface DateSelectListener {
        void onSelectDateClick(Date date, String format);

        /**
         * Has an empty default, so listeners that only use the platform picker need not implement
         * it.
         */
        default void onSelectDatePDFClick(Calendar calendar, String format) {

        }
    }


    /**
     * Returns {year, zero-based month, day of month}, the order android.app.DatePickerDialog
     * expects. A ParseException falls back to the current date rather than failing.
     */
    public static int[] getDate(String dateToFormat) {
        Calendar cal;
        try {
            cal = Calendar.getInstance(TimeZone.getDefault());
            SimpleDateFormat parser = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
            cal.setTime(parser.parse(dateToFormat));
        } catch (ParseException err) {
            cal = Calendar.getInstance();
        }
        int[] intDate = new int[3];
        intDate[0] = cal.get(Calendar.YEAR);
        intDate[1] = cal.get(Calendar.MONTH);
        intDate[2] = cal.get(Calendar.DAY_OF_MONTH);
        return intDate;
    }

    public static String formattedDate(Date date) {
        SimpleDateFormat parser = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
        return parser.format(date);
    }

    /**
     * Hours, minutes and seconds are set to 0, so each call for the same day gives that day's
     * midnight in the default time zone.
     */
    public static Date getDate(int day, int month, int year) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day, 0, 0, 0);
        return cal.getTime();
    }

    public static String getFormattedDate(int day, int month, int year) {
        return formattedDate(getDate(day, month, year));
    }

    /**
     * Returns epoch milliseconds for the start of the parsed day, or 0 for an empty or unparsable
     * string; callers treat 0 as no minimum date.
     */
    public static long getFormattedDate(String dateToFormat) {
        try {
            if (TextUtils.isEmpty(dateToFormat)) return 0;
            SimpleDateFormat formatter = new SimpleDateFormat(DEFAULT_DATE_FORMAT, Locale.US);
            return formatter.parse(dateToFormat).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

}
