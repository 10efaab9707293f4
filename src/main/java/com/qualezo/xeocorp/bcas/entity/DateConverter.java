package com.qualezo.xeocorp.bcas.entity;

import androidx.room.TypeConverter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Room converter that stores a Date as "yyyy-MM-dd HH:mm:ss" text in IST, so milliseconds are
 * lost. Unparsable text reads back as null.
 */
public class DateConverter {

    private static DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @TypeConverter
    public static synchronized Date fromTimestamp(String value) {

        if (value != null) {
            try{
                TimeZone tz = TimeZone.getTimeZone("IST");
                // Both methods set the zone on the shared formatter on every call; they are
                // synchronized because the formatter is not safe for use from two threads.
                df.setTimeZone(tz);
                return df.parse(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }

        return null;
    }

    @TypeConverter
    public static synchronized String dateToTimestamp(Date date) {
        TimeZone tz = TimeZone.getTimeZone("IST");
        df.setTimeZone(tz);
        return date == null ? null : df.format(date);
    }
}
