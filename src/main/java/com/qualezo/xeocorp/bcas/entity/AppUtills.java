/*
 * Static helpers for dates, hashing and small UI tasks. The date methods drop precision by
 * formatting a Date with a coarser pattern and parsing the text back. Each returns null and prints
 * the trace when parsing fails. generateHash turns a string into a Base64 SHA-512 digest, and the
 * rest show a toast or open and hide the soft keyboard.
 */
package com.qualezo.xeocorp.bcas.entity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppUtills {

    public static Date getCurrentDateTime() {
        return Calendar.getInstance().getTime();
    }

    /**
     * Formats and parses now with the full pattern, which drops milliseconds, then does the same
     * with "dd/MM/yyyy hh:mm a", which drops seconds. For example, 14:05:37.250 comes back as
     * 14:05:00.000 on the same day. Documents uses the result for its default dates.
     */
    public static Date getCurrentFormattedDate() {

        try {

            Date date = Calendar.getInstance().getTime();

            DateFormat currentDf = new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy");
            String currentDate = currentDf.format(date);

            DateFormat formatter = new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy");
            Date myDate = formatter.parse(currentDate);

            DateFormat formatterPrint = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
            return formatterPrint.parse(formatterPrint.format(myDate));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads day/month/year only, so the result is midnight in the default time zone. Text that
     * does not match returns null.
     */
    public static Date getStringToDate(String currentDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;

        try {
            date = dateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * The full-pattern round trip only drops milliseconds, which the output cannot show anyway.
     * For example, 14:05:37 becomes the day/month/year followed by "02:05 PM". dt must not be
     * null.
     */
    public static String getFormattedDateString(Date dt) {

        try {

            DateFormat formatter = new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy");
            Date myDate = formatter.parse(formatter.format(dt));

            DateFormat formatterPrint = new SimpleDateFormat("dd/MM/yyyy hh:mm a");
            return formatterPrint.format(myDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Same as getFormattedDateString, but the text is day/month with a two-digit year and no time.
     */
    public static String getFormattedDateOnlyString(Date dt) {

        try {

            DateFormat formatter = new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy");
            Date myDate = formatter.parse(formatter.format(dt));

            DateFormat formatterPrint = new SimpleDateFormat("dd/MM/yy");
            return formatterPrint.format(myDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Formatting as day/month/year and parsing back truncates to midnight in the default zone. For
     * example, 14:05 on a day becomes 00:00 on that same day.
     */
    public static Date getDateOnlyStringReturnDate(Date date) {

        try {

            DateFormat formatter = new SimpleDateFormat("EEE MMM d HH:mm:ss zzz yyyy");
            Date dateDate = formatter.parse(formatter.format(date));

            DateFormat formatterPrint = new SimpleDateFormat("dd/MM/yyyy");
            return formatterPrint.parse(formatterPrint.format(dateDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hashes the string's bytes in the platform default charset, so the same text may hash
     * differently where that charset differs. The 64-byte digest becomes 88 Base64 characters with
     * no line breaks. A null argument throws.
     */
    public static String generateHash(String toEncryptStr){
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-512");
            md.update(toEncryptStr.getBytes());

            byte[] digest = md.digest();
            return android.util.Base64.encodeToString(digest, android.util.Base64.NO_WRAP);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void showMessage(Context context,String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The Handler is bound to the calling thread's Looper, so this must run on a thread that has
     * one. The toggle fires 500 ms later, and if the keyboard is already showing it may hide it
     * instead.
     */
    public static void openKeyboard(final Context context){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                            InputMethodManager.HIDE_IMPLICIT_ONLY);
                }

            }
        }, 500);

    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //Without a focused view there is no keyboard to hide.
        if (view == null) {
            return;
        }
        // Flag 0 hides the keyboard no matter how it was shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
