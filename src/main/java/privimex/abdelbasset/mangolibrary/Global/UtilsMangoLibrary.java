package privimex.abdelbasset.mangolibrary.Global;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import privimex.abdelbasset.mangolibrary.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class UtilsMangoLibrary {


    /**
     * checks that the value holds real content
     *
     * @param value string to check
     * @return false if it is null, blank, "0" or "null"
     */
    public static boolean checkIfStringEmpty(String value) {
        // Returns true only when the value has content, despite the name. Null, blank, "0" and
        // "null" in any letter case give false. Trimming first means " 0 " also counts as empty.
        return value != null && !value.trim().equalsIgnoreCase("") &&
                !value.trim().equalsIgnoreCase(" ") &&
                !value.trim().equalsIgnoreCase("0") &&
                !value.trim().equalsIgnoreCase("null");
    }

    /**
     * convert time with full format to 12 hours am pm
     *
     * @param time time
     * @return new formated time
     */
    public static String convertMilitaryToTime(String time) {
        try {
            // Unparseable or null input is caught and yields "".
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            Date date = dateFormat.parse(time);

            // The "a" marker follows the default locale, so "14:05:00" gives "02:05 PM" in an
            // English locale.
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
            return outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * convert start to real time am pm
     *
     * @param start start date
     * @return new formated time
     */
    public static String convertStartToTime(String start) {
        try {
            // Only the clock part of the timestamp reaches the output, but the date part must
            // still parse or "" is returned.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = dateFormat.parse(start);

            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
            return outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * convert the date to day of week and days number
     *
     * @param time time
     * @return new formated date
     */
    public static String convertTimeToDayOfWeek(String time) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = dateFormat.parse(time);

            // "EEE" is the short weekday name in the default locale, followed by the two-digit day
            // of month.
            SimpleDateFormat outputFormat = new SimpleDateFormat("EEE dd");
            return outputFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * generate new random string of values
     *
     * @return String
     */
    public static String generateRandom() {
        String base = "qwertyuiopasdfghjklzxcvbnm";
        String number = "0123456789";

        String alphabet = number + base;
        Random random = new Random();
        StringBuilder sb = new StringBuilder(32);
        // Each of the 32 characters is drawn from 36 symbols, digits then lowercase letters. The
        // result therefore never holds upper case or punctuation.
        for (int i = 0; i < 32; i++) {
            int index = random.nextInt(alphabet.length());
            char ch = alphabet.charAt(index);
            sb.append(ch);
        }
        return sb.toString();

    }


    /**
     * get time from Milliseconds.
     *
     * @param time   time in milliseconds
     * @param format simple date format
     * @return date formatted.
     */
    public static String getTimeFromMilli(long time, String format) {
        String formattedTime = null;
        // -1 marks "no time" and returns null, not "". Any other value, including other negatives,
        // is formatted.
        if (time != -1) {
            Date date = new Date(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.US);
            formattedTime = simpleDateFormat.format(date);
        }
        return formattedTime;
    }


    /**
     * debug log.
     *
     * @param tag         tag
     * @param description description
     */
    public static void log(String tag, String description) {
        Log.d(tag, description);
    }


    /**
     * show alert dialog with ok button to quit after touched.
     *
     * @param context  context
     * @param message  message
     * @param callback callback to listen to when the ok button pressed
     */
    public static void showMessage(Context context, String message, PopupCallback callback) {
        // Each early return skips the dialog entirely, so callback.okayPressed() never runs in
        // those cases.
        if (context == null)
            return;
        // A Dialog needs an Activity window to attach to, and a finishing Activity can no longer
        // show one.
        if (!(context instanceof Activity))
            return;
        if (((Activity) context).isFinishing())
            return;
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.popup_alert_mango);
        ((TextView) dialog.findViewById(R.id.title_popup)).setText(message);
        ((MaterialCardView) dialog.findViewById(R.id.positive_button)).setOnClickListener(view -> {
            // The dialog is gone before the callback runs, so the callback never sees it still
            // open.
            dialog.dismiss();
            callback.okayPressed();
        });
        // Back cancels the dialog without calling the callback.
        dialog.setCancelable(true);
        // The transparent window background lets the layout's own card shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

    }

    /**
     * hide the system ui programaticly
     *
     * @param activity activity
     */
    private void hideSystemUI(Activity activity) {
        // IMMERSIVE together with HIDE_NAVIGATION keeps the bars hidden until the user swipes from
        // an edge.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); // hide nav bar
    }

    /**
     * show the system ui programaticly
     *
     * @param activity activity
     */
    public static void showSystemUI(Activity activity) {
        // Clears every flag set by hideSystemUI in one call.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public interface PopupCallback {
        void okayPressed();
    }

    /**
     * check if the network is connected.
     *
     * @param context context
     * @return true if connected
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean isAvailable = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network gives false, as does a null context.
            isAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
        return isAvailable;
    }

    public static String toBase64(String string) {
        String s = string == null ? "" : string;
        // Null becomes "" and surrounding whitespace is dropped before encoding. NO_WRAP keeps the
        // output on one line, e.g. "ab" gives "YWI=".
        return Base64.encodeToString(s.trim().getBytes(), Base64.NO_WRAP);
    }


    /**
     * check if the video selected before have geo country conditions or not.
     *
     * @param geoAccessType case of accepted country or not accepted
     * @param countries     list of countries
     * @param context       context
     * @param ip            ip
     * @return boolean to test
     */
    public boolean checkGeoCountry(String geoAccessType, String countries, Context context, String ip) {
        String type = geoAccessType;
        if (context == null)
            return true;
        if (type != null && type.equalsIgnoreCase("none"))
            return true;
        // This is a plain case-insensitive substring test on the countries text, not a list
        // lookup. ip must be non-null whenever countries is.
        boolean isContain = countries != null && countries.toLowerCase().contains(ip.toLowerCase());
        if (type != null && type.equalsIgnoreCase("not_allowed"))
            return !isContain;
        if (type != null && type.equalsIgnoreCase("allowed"))
            return isContain;
        // A null or unrecognised access type allows access, as do "none" and a null context.
        return true;
    }
}
