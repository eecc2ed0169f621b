/*
 * Measures milliseconds elapsed since the start of the current day, week, month or year, or across
 * preceding months, all read from one Calendar snapshot. The day figure is the base, and the other
 * methods add whole days or whole month lengths from getDaysInMonth on top of it.
 */
package com.media.music.pservices.timing;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ElapsedTimeCalculator {

    /**
     * Captured once at construction and never refreshed, so every result describes that instant
     * rather than the moment of the call.
     */
    private Calendar calendar;

    public ElapsedTimeCalculator() {
        this.calendar = Calendar.getInstance();
    }

    public long getElapsedInMonth() {
        return getElapsedInDay() + ((calendar.get(Calendar.DAY_OF_MONTH) - 1) * 24L * 60L * 60L * 1000L);
    }

    public long getElapsedInDay() {
        // Example: 01:02:03.004 gives 62 minutes, or 3,720,000 ms, plus 3,000 plus 4, for a total
        // of 3,723,004.
        return ((calendar.get(Calendar.HOUR_OF_DAY) * 60L
                + calendar.get(Calendar.MINUTE)) * 60L * 1000L)
                + (calendar.get(Calendar.SECOND) * 1000)
                + calendar.get(Calendar.MILLISECOND);
    }

    public long getElapsedInWeek() {
        long elapsed = getElapsedInDay();
        int daysIntoWeek = calendar.get(Calendar.DAY_OF_WEEK);
        daysIntoWeek = (daysIntoWeek - calendar.getFirstDayOfWeek() + 7) % 7;
        if (daysIntoWeek > 0)
            elapsed += (daysIntoWeek * 24L * 60L * 60L * 1000L);
        return elapsed;
    }

    public long getElapsedInYear() {
        long time = getElapsedInMonth();
        int month = calendar.get(Calendar.MONTH) - 1;
        int year = calendar.get(Calendar.YEAR);
        while (month >= 0) {
            time += getDaysInMonth(year, month) * (24L * 60L * 60L*1000L);
            month--;
        }
        return time;
    }


    public long getElapsedOverMonths(int numofMonths) {
        long time = getElapsedInMonth();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Each step moves one month back, wrapping index 0 to 11 in the previous year; a zero or
        // negative numofMonths adds nothing.
        for (int i = 0; i < numofMonths; i++) {
            month--;
            if (month < 0) {
                month = 11;
                year--;
            }
            time += getDaysInMonth(year, month) * (24L * 60L * 60L*1000L);
        }
        return time;
    }

    private int getDaysInMonth(int year, int month) {
        // month is the zero-based Calendar index, and getActualMaximum accounts for leap years.
        Calendar c = new GregorianCalendar(year, month, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
