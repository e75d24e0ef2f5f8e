// Stand-in for the material calendar view library's day decoration
// (com.applandeo.materialcalendarview.CalendarDay): a day and the background it is drawn with.
package com.applandeo.materialcalendarview;

import java.util.Calendar;

public class CalendarDay {

    private final Calendar calendar;
    private int backgroundResource;

    public CalendarDay(Calendar calendar) {
        this.calendar = calendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public int getBackgroundResource() {
        return backgroundResource;
    }

    public void setBackgroundResource(int backgroundResource) {
        this.backgroundResource = backgroundResource;
    }
}
