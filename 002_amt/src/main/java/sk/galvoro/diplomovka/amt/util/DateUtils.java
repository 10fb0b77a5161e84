/*
 * Compares two instants by calendar day in the JVM's default time zone.
 */
package sk.galvoro.diplomovka.amt.util;

import java.util.Calendar;
import java.util.Date;

public final class DateUtils {

    /**
     * Whether date falls on the same day as now.
     */
    public static boolean isToday(Date date, Date now) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        today.setTime(now);
        // Year plus day of year fixes a single day. 23:59 and 00:01 on the next day differ in day
        // of year, so they are not the same day.
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }
}
