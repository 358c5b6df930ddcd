package com.quanenia.dcn.global;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quanenia.dcn.Activities.NoInternetActivity;
import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.CustomObjects.Download;
import com.quanenia.dcn.CustomObjects.UserProfile;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.data.PermuitiveObject;
import com.quanenia.dcn.data.RadioDetail;
import com.quanenia.dcn.data.Show;
import com.quanenia.dcn.interfaces.SimpleDoneCallback;
import com.quanenia.dcn.receiver.ReminderService;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import privimex.abdelbasset.mangolibrary.CustomObjects.ItemCarousel;

/**
 * Helpers shared by the dcn screens: preferences, language, screen sizes, dialogs, sharing, the
 * signed-in user and profiles, and time formatting.
 */
public class Utils {

    private static final String PREFS = "dcn_prefs";

    // region Preferences
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setPref(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** A preference never written reads as "". */
    public static String getPref(String key, Context context) {
        return prefs(context).getString(key, "");
    }

    public static void deletePref(String key, Context context) {
        prefs(context).edit().remove(key).apply();
    }

    public static void setBooleanPref(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanPref(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }

    /** Like getBooleanPref, but a setting never written reads as on (auto play starts enabled). */
    public static boolean getBooleanPrefAuto(String key, Context context) {
        return prefs(context).getBoolean(key, true);
    }

    public static void saveShowPref(String key, List<Show> shows, Context context) {
        setPref(key, new Gson().toJson(shows), context);
    }

    /** The shows saved under key, or null when none were saved. */
    public static List<Show> getShowPref(String key, Context context) {
        String json = getPref(key, context);
        if (json.isEmpty()) return null;
        return new Gson().fromJson(json, new TypeToken<List<Show>>() {
        }.getType());
    }

    public static void setArrayListAnnouncementsList(Context context, ArrayList<String> list, String key) {
        setPref(key, new Gson().toJson(list), context);
    }

    public static ArrayList<String> getArrayListAnnouncementsList(String key, Context context) {
        String json = getPref(key, context);
        if (json.isEmpty()) return new ArrayList<>();
        return new Gson().fromJson(json, new TypeToken<ArrayList<String>>() {
        }.getType());
    }
    // endregion

    // region Strings, network and logging
    /** True when the value holds something: not null, blank, "0" or "null". */
    public static boolean checkIfStringEmpty(String value) {
        return value != null && !value.trim().equalsIgnoreCase("") &&
                !value.trim().equalsIgnoreCase("0") &&
                !value.trim().equalsIgnoreCase("null");
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void log(String tag, String message) {
        Log.d(tag, "" + message);
    }

    public static String toBase64(String value) {
        String s = value == null ? "" : value;
        return Base64.encodeToString(s.trim().getBytes(), Base64.NO_WRAP);
    }

    public static String generateRandom() {
        String chars = "0123456789qwertyuiopasdfghjklzxcvbnm";
        Random random = new Random();
        StringBuilder sb = new StringBuilder(32);
        for (int i = 0; i < 32; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    /** Turns a title into a link segment: spaces become dashes. */
    public static String fixTitle(String title) {
        return title == null ? "" : title.trim().replaceAll("\\s+", "-");
    }

    /** Arabic name of an English day name; other text is returned as given. */
    public static String translate(String day) {
        String[] en = {"Saturday", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday"};
        String[] ar = {"السبت", "الأحد", "الإثنين", "الثلاثاء", "الأربعاء", "الخميس", "الجمعة"};
        for (int i = 0; i < en.length; i++) if (en[i].equalsIgnoreCase(day)) return ar[i];
        return day;
    }

    /**
     * Whether content with this geo rule may be shown in the user's country: "allowed" lists the
     * only countries that may see it, "not_allowed" the ones that may not; anything else allows all.
     */
    public static boolean AllowCountry(String geoStatus, String geoCountries, Context context) {
        if (context == null || geoStatus == null) return true;
        String country = getPref(Constants.PREF_COUNTRY_CODE, context).trim();
        boolean listed = false;
        if (geoCountries != null && !country.isEmpty()) {
            for (String c : geoCountries.split(",")) if (c.trim().equalsIgnoreCase(country)) listed = true;
        }
        if (geoStatus.equalsIgnoreCase("allowed")) return listed;
        if (geoStatus.equalsIgnoreCase("not_allowed")) return !listed;
        return true;
    }
    // endregion

    // region Language
    public static boolean isEnglishLanguge(Context context) {
        return getPref(Constants.PREF_LANG, context).equalsIgnoreCase(Constants.PREF_EN);
    }

    /** Stores the language and applies it to the app's resources. */
    public static void setLanguage(Context context, String language) {
        if (language == null || language.trim().isEmpty()) return;
        setPref(Constants.PREF_LANG, language, context);
        checkLanguage(context);
    }

    /** Applies the stored language (Arabic when none is stored) to the context's resources. */
    public static void checkLanguage(Context context) {
        String language = getPref(Constants.PREF_LANG, context);
        if (language.trim().isEmpty()) language = Constants.PREF_AR;
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static Resources getLocalizedResources(Context context, Locale locale) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config).getResources();
    }
    // endregion

    // region Screen
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    /** Width of a cell when a row shows two and a half (three and a half on tablets). */
    public static int getCellWidth(Activity activity) {
        return (int) (getScreenWidth(activity) / (isTablet(activity) ? 3.5 : 2.5));
    }

    /** Height of a 16:9 cell of getCellWidth. */
    public static int getCellHeight(Activity activity) {
        return getCellWidth(activity) * 9 / 16;
    }

    /** Height of a 16:9 cell when five fit the screen width. */
    public static int getCellHeight5(Activity activity) {
        return getScreenWidth(activity) / 5 * 9 / 16;
    }

    /** Width of a portrait (poster) cell: three per row, four on tablets. */
    public static int getCellWidthFilm(Activity activity) {
        return getScreenWidth(activity) / (isTablet(activity) ? 4 : 3);
    }

    /** Height of a 2:3 poster of getCellWidthFilm. */
    public static int getCellHeightFilm(Activity activity) {
        return getCellWidthFilm(activity) * 3 / 2;
    }

    public static int dpToPxx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static void hideSystemUI(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public static void showSystemUI(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void hideBottomNavigation(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void showBottomNavigation(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    public static void DialogFullHeight(Dialog dialog) {
        if (dialog.getWindow() != null)
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hidekeyboard(Activity activity) {
        hideKeyboard(activity);
    }

    public static void hapticFeedback(Context context, boolean on) {
        if (on && context instanceof Activity)
            ((Activity) context).getWindow().getDecorView().performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /** Fades a view in when it is shown. */
    public static void setTransition(Context context, View view) {
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(300);
        view.startAnimation(fade);
    }

    /** Lays the "more" menu out right to left for Arabic. */
    public static void changeMenuLayout(View layout, Context context) {
        layout.setLayoutDirection(isEnglishLanguge(context) ? View.LAYOUT_DIRECTION_LTR : View.LAYOUT_DIRECTION_RTL);
    }

    /** Tints a button red (the download button while its download runs). */
    public static void ColorRed(Activity activity, ImageView view) {
        view.setColorFilter(Color.RED);
    }

    /** Marks the radio item at index with the play or pause icon; the other items get the play icon. */
    public static void SetPlayPause(ViewGroup list, int index, int selectedIcon, int otherIcon, boolean show) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.play_radio_detail_list);
            if (icon == null) continue;
            icon.setImageResource(i == index ? selectedIcon : otherIcon);
            if (show) icon.setVisibility(View.VISIBLE);
        }
    }

    /** Fills the pager's dot row: one dot per page, the current one highlighted. */
    public static void setPagerItems(Activity activity, LinearLayout row, int count, int current) {
        row.removeAllViews();
        int size = dpToPxx(8, activity);
        for (int i = 0; i < count; i++) {
            View dot = new View(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            dot.setLayoutParams(lp);
            dot.setBackgroundColor(i == current ? Color.WHITE : Color.GRAY);
            row.addView(dot);
        }
    }

    public static void loadImage(String url, ImageView imageView) {
        if (imageView == null) return;
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** Reads an image and returns its width and height. */
    public static class DownloadImgFromURL extends AsyncTask<String, Void, int[]> {
        @Override
        protected int[] doInBackground(String... urls) {
            try (InputStream in = new URL(urls[0]).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return new int[]{bitmap.getWidth(), bitmap.getHeight()};
            } catch (Exception e) {
                return new int[]{0, 0};
            }
        }
    }
    // endregion

    // region Fragments
    /**
     * Shows the fragment of com.quanenia.dcn.fragments named by name in the container, with the
     * given arguments. addToBackStack keeps the current one under it.
     */
    public static void pushFragment(Context context, String name, int containerId, boolean addToBackStack, Bundle arguments) {
        if (!(context instanceof FragmentActivity)) return;
        FragmentActivity activity = (FragmentActivity) context;
        if (activity.isFinishing()) return;
        try {
            FragmentManager manager = activity.getSupportFragmentManager();
            Fragment fragment = manager.getFragmentFactory().instantiate(activity.getClassLoader(),
                    "com.quanenia.dcn.fragments." + name);
            if (arguments != null) fragment.setArguments(arguments);
            androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction()
                    .replace(containerId, fragment, name);
            if (addToBackStack) transaction.addToBackStack(name);
            transaction.commitAllowingStateLoss();
        } catch (Fragment.InstantiationException e) {
            Log.w("pushFragment", "no fragment " + name, e);
        }
    }

    /** The tag of the fragment now in the container, or "". */
    public static String getLastOpenedFragment(FragmentActivity activity, int containerId) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(containerId);
        return fragment == null || fragment.getTag() == null ? "" : fragment.getTag();
    }
    // endregion

    // region Messages
    public static void toastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(Context context, String message) {
        showMessage(context, message, false);
    }

    /** An alert with an OK button; with finishOnOk the activity closes when it is pressed. */
    public static void showMessage(Context context, String message, boolean finishOnOk) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context).setMessage(message).setCancelable(!finishOnOk)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (finishOnOk) ((Activity) context).finish();
                }).show();
    }

    public static void noInternetMsg(Context context) {
        toastShort(context, context.getString(R.string.no_internet_connection));
    }

    /** Opens the no-internet screen. */
    public static void noInternetAccess(Context context) {
        if (context == null) return;
        Intent intent = new Intent(context, NoInternetActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface forceLoginCallback {
        void loginButtonPressed();

        void createAccountPressed();

        void backButtonPressed();
    }

    /** Tells a guest that the content needs an account: log in, create one, or go back. */
    public static void showLoginMessage(Context context, forceLoginCallback callback) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        new AlertDialog.Builder(context).setMessage(R.string.please_login_first).setCancelable(false)
                .setPositiveButton(R.string.login, (d, w) -> callback.loginButtonPressed())
                .setNeutralButton(R.string.create_account, (d, w) -> callback.createAccountPressed())
                .setNegativeButton(R.string.back, (d, w) -> callback.backButtonPressed())
                .show();
    }

    public interface deleteProfileCallback {
        void continuePressed();

        void closePressed();
    }

    public static void deleteProfilePopup(Context context, deleteProfileCallback callback) {
        new AlertDialog.Builder(context).setMessage(R.string.delete_profile_confirm)
                .setPositiveButton(R.string.delete, (d, w) -> callback.continuePressed())
                .setNegativeButton(R.string.cancel, (d, w) -> callback.closePressed()).show();
    }

    public interface pinProfileCallback {
        void continuePressed(String pin, EditText digit1, EditText digit2, EditText digit3, EditText digit4);

        void forgotPressed(String email);
    }

    /** Asks for the four-digit PIN that guards the kids profile; forgot sends the user's email. */
    public static void enterKidsModePinPopup(Context context, boolean canForget, String email, pinProfileCallback callback) {
        pinPopup(context, R.string.enter_pin_code, canForget, email, callback);
    }

    public static void exitKidsModePinPopup(Context context, boolean canForget, pinProfileCallback callback) {
        pinPopup(context, R.string.enter_pin_to_exit_kids_mode, canForget, getPref(Parameters.user_email, context), callback);
    }

    private static void pinPopup(Context context, int title, boolean canForget, String email, pinProfileCallback callback) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        EditText[] digits = new EditText[4];
        for (int i = 0; i < 4; i++) {
            digits[i] = new EditText(context);
            digits[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            digits[i].setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            digits[i].setEms(2);
            row.addView(digits[i]);
        }
        makeEditTextWorkLikeEnteringOTP(digits[0], digits[1], digits[2], digits[3]);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setView(row)
                .setPositiveButton(R.string.continue_text, (d, w) -> callback.continuePressed(
                        digits[0].getText().toString() + digits[1].getText() + digits[2].getText() + digits[3].getText(),
                        digits[0], digits[1], digits[2], digits[3]))
                .setNegativeButton(R.string.cancel, null);
        if (canForget) builder.setNeutralButton(R.string.forgot_pin, (d, w) -> callback.forgotPressed(email));
        builder.show();
    }

    /** Offers the subscription page. */
    public static void showPopUpSubscription(Context context) {
        new AlertDialog.Builder(context).setMessage(R.string.subscribe_to_watch)
                .setPositiveButton(R.string.subscribe, (d, w) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("Fragment", "SubscribeNewGold");
                    Intent intent = new Intent(context, MainActivity.class).putExtras(bundle);
                    context.startActivity(intent);
                })
                .setNegativeButton(R.string.cancel, null).show();
    }
    // endregion

    // region Text fields
    /** True when every EditText in the layout holds text; the empty ones get an error. */
    public static boolean checkTextField(ViewGroup layout, Context context) {
        boolean ok = true;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof EditText) {
                if (!checkEditTextNotEmpty((EditText) child, context)) ok = false;
            } else if (child instanceof ViewGroup) {
                if (!checkTextField((ViewGroup) child, context)) ok = false;
            }
        }
        return ok;
    }

    public static boolean checkTextFieldEmpty(ViewGroup layout, Context context) {
        return checkTextField(layout, context);
    }

    public static boolean checkEditTextNotEmpty(EditText editText, Context context) {
        if (editText.getText().toString().trim().isEmpty()) {
            editText.setError(context.getString(R.string.field_required));
            return false;
        }
        return true;
    }

    /** Clears a field's error when it gains focus. */
    public static void setFocusListeners(EditText editText, Context context) {
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) editText.setError(null);
        });
    }

    /** Moves the focus to the next box once a digit is typed. */
    public static void makeEditTextWorkLikeEnteringOTP(EditText first, EditText second, EditText third, EditText fourth) {
        EditText[] boxes = {first, second, third, fourth};
        for (int i = 0; i < boxes.length - 1; i++) {
            EditText next = boxes[i + 1];
            boxes[i].addTextChangedListener(new SimpleWatcher(s -> {
                if (s.length() == 1) next.requestFocus();
            }));
        }
    }

    /** Spreads what is typed in the hidden main field over the four shown boxes. */
    public static void fillOTPWhenITypeInEditText(EditText main, EditText first, EditText second, EditText third, EditText fourth) {
        EditText[] boxes = {first, second, third, fourth};
        main.addTextChangedListener(new SimpleWatcher(s -> {
            for (int i = 0; i < boxes.length; i++) boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
        }));
    }

    /** Tapping a shown box gives the focus to the main field. */
    public static void onclickGiveFocusToAnotherEditText(EditText box, EditText main) {
        box.setOnClickListener(v -> {
            main.requestFocus();
            InputMethodManager imm = (InputMethodManager) main.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(main, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    private static class SimpleWatcher implements TextWatcher {
        interface After {
            void changed(Editable s);
        }

        private final After after;

        SimpleWatcher(After after) {
            this.after = after;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            after.changed(s);
        }
    }
    // endregion

    // region Analytics
    public static void sendScreenName(Context context, String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, context.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /** Logs a screen visit with its page name and kind. */
    public static void SetTag(Context context, String pageName, String pageType) {
        Bundle bundle = new Bundle();
        bundle.putString("page_name", pageName);
        bundle.putString("page_type", pageType);
        FirebaseAnalytics.getInstance(context).logEvent("page_view", bundle);
    }

    public static void setEvent(Context context, Bundle params, String event) {
        FirebaseAnalytics.getInstance(context).logEvent(event, params);
    }

    public static void setEvent(Context context, String action, String event) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    public static void trackVideo(String event, PermuitiveObject object) {
        log("Permutive", event + " " + object.getUrl());
    }

    public static void sendPermuitiveScreenName(Activity activity, PermuitiveObject object) {
        log("Permutive", "screen " + activity.getClass().getSimpleName() + " " + object.getUrl());
    }
    // endregion

    // region Sharing
    public static void shareAppLinkViaFacebook(String url, String title, Activity activity) {
        share(activity, "com.facebook.katana", title + "\n" + url);
    }

    public static void shareLinkWithtwitter(String url, String title, Activity activity) {
        share(activity, "com.twitter.android", title + "\n" + url);
    }

    public static void shareLinkWithWhatsapp(String url, String title, Activity activity) {
        share(activity, "com.whatsapp", title + "\n" + url);
    }

    private static void share(Activity activity, String app, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        intent.setPackage(app);
        if (intent.resolveActivity(activity.getPackageManager()) == null) intent.setPackage(null);
        activity.startActivity(Intent.createChooser(intent, null));
    }
    // endregion

    // region Time
    public static String getTimeFromMilli(long time, String format) {
        return new SimpleDateFormat(format, Locale.US).format(new Date(time));
    }

    public static String getCurrentTimeStamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String getCurrentTimeStampSec() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** Re-formats a date or time string; on a parse error the input comes back. */
    public static String formatChange(String value, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(value));
        } catch (Exception e) {
            return value;
        }
    }

    /** A UAE (GMT+4) time of day "HH:mm:ss" as the GMT "HH:mm". */
    public static String timeTOGMT(String time) {
        try {
            SimpleDateFormat uae = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
            uae.setTimeZone(TimeZone.getTimeZone("GMT+4"));
            SimpleDateFormat gmt = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            return gmt.format(uae.parse(time));
        } catch (Exception e) {
            return time;
        }
    }

    /** A start time "yyyy-MM-dd HH:mm:ss" (or "HH:mm:ss") as "HH:mm", in GMT when the user chose GMT. */
    public static String timeStamp(String startTime, Context context) {
        String time = startTime != null && startTime.length() > 8 ? startTime.substring(startTime.length() - 8) : startTime;
        return getBooleanPref(Constants.PREF_GMT, context) ? timeTOGMT(time) : formatChange(time, "HH:mm:ss", "HH:mm");
    }

    public static String ConvertToDate(String dateTime, Context context) {
        return formatChange(dateTime, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy, HH:mm");
    }

    /** How long ago a unix time (seconds) was, in the largest whole unit. */
    public static String getDate(long seconds, Context context) {
        long diff = Math.max(0, System.currentTimeMillis() / 1000 - seconds);
        if (diff < 60) return context.getString(R.string.just_now);
        if (diff < 3600) return (diff / 60) + " " + context.getString(R.string.minutes_ago);
        if (diff < 86400) return (diff / 3600) + " " + context.getString(R.string.hours_ago);
        return (diff / 86400) + " " + context.getString(R.string.days_ago);
    }

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour. */
    public static String convertMiliToTime(long millis) {
        return convertSecondsToHMmSs(millis / 1000);
    }

    /** Seconds as "mm:ss", or "h:mm:ss" from an hour. */
    public static String convertSecondsToHMmSs(long seconds) {
        long h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    /** Seconds as "h:mm:ss" always. */
    public static String convertSecondsToHMmS(long seconds) {
        return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /** Seconds as "h:mm" (whole minutes). */
    public static String convertSecondsToHMm(long seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 3600, (seconds % 3600) / 60);
    }

    public static String getFrameduration(Integer seconds) {
        return convertSecondsToHMmSs(seconds == null ? 0 : seconds);
    }

    /**
     * Sets an alarm that starts ReminderService when the programme next begins (its start_time is
     * the UAE time of day, "HH:mm:ss", as timeTOGMT reads it), with its title, and notes the alarm
     * under the programme's id.
     */
    public static void setNotificationAlarmRadio(Activity activity, RadioDetail programme) {
        try {
            SimpleDateFormat uae = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            uae.setTimeZone(TimeZone.getTimeZone("GMT+4"));
            String today = uae.format(new Date()).substring(0, 11);
            Date start = uae.parse(today + programme.getStartTime());
            if (start.getTime() < System.currentTimeMillis()) start = new Date(start.getTime() + 86_400_000L);
            Intent intent = new Intent(activity, ReminderService.class);
            intent.putExtra("title", programme.getTitle());
            intent.putExtra("id", programme.getId());
            PendingIntent pending = PendingIntent.getService(activity, Integer.parseInt(programme.getId()), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            alarms.set(AlarmManager.RTC_WAKEUP, start.getTime(), pending);
            activity.getSharedPreferences("Alarm", Context.MODE_PRIVATE).edit().putBoolean(programme.getId(), true).apply();
            toastShort(activity, activity.getString(R.string.reminder_set));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // endregion

    // region User, profiles and subscription
    /** Reads the profiles of a user's data, stores them and returns them. */
    public static ArrayList<UserProfile> addProfilesIntoPreferences(JSONObject data, Context context) {
        ArrayList<UserProfile> profiles = new ArrayList<>();
        JSONArray array = data.optJSONArray("profiles");
        if (array == null) array = data.optJSONArray("sub_profiles");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject p = array.optJSONObject(i);
                if (p == null) continue;
                UserProfile profile = new UserProfile();
                profile.setId(p.optString("id"));
                profile.setFirstname(p.optString("firstname", p.optString("name")));
                profile.setProfile_token(p.optString("profile_token", p.optString("token")));
                profile.setLanguage(p.optString("language"));
                profile.setKids(p.optString("kids").equalsIgnoreCase("1"));
                profile.setChracter_id(p.optString("character_id"));
                profile.setCharacter_icon(p.optString("profile_pic"));
                profile.setProfile_type(p.optString("profile_type"));
                profiles.add(profile);
            }
        }
        saveArrayListUserProfileList(context, profiles);
        return profiles;
    }

    public static void saveArrayListUserProfileList(Context context, ArrayList<UserProfile> profiles) {
        setPref("user_profiles", new Gson().toJson(profiles), context);
    }

    public static ArrayList<UserProfile> getArrayListUserProfileList(Context context) {
        String json = getPref("user_profiles", context);
        if (json.isEmpty()) return new ArrayList<>();
        return new Gson().fromJson(json, new TypeToken<ArrayList<UserProfile>>() {
        }.getType());
    }

    /**
     * Makes profile the active one: its id and token are stored and handed to the API client, and
     * its language applied. Unless this comes from the splash (which goes on itself), the home
     * screen then opens afresh.
     */
    public static void loginWithNewProfile(Context context, UserProfile profile, boolean fromSplash) {
        setPref(Parameters.user_sub_profile_id, profile.getId(), context);
        setPref(Parameters.user_sub_profile_token, profile.getProfile_token(), context);
        if (SplashActivity.commonMethods != null) {
            SplashActivity.commonMethods.setProfileId(profile.getId());
            SplashActivity.commonMethods.setProfileToken(profile.getProfile_token());
        }
        if (checkIfStringEmpty(profile.getLanguage())) setLanguage(context, profile.getLanguage());
        if (!fromSplash) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /** Forgets the signed-in user and profile on this device. */
    public static void removeAllParams(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : new String[]{Parameters.logged_in, Parameters.user_token, Parameters.user_logged_in_id,
                Parameters.user_sub_profile_id, Parameters.user_sub_profile_token, Parameters.user_firstName,
                Parameters.user_email, Parameters.user_gender, Parameters.social_login, "user_profiles",
                Parameters.subscription_enabled, "user_subscribed"}) {
            editor.remove(key);
        }
        editor.apply();
        if (SplashActivity.commonMethods != null) {
            SplashActivity.commonMethods.setUserToken("");
            SplashActivity.commonMethods.setProfileToken("");
            SplashActivity.commonMethods.setProfileId("");
            SplashActivity.commonMethods.setChannelUserId("");
        }
    }

    /** Forgets the user and opens the home screen as a guest. */
    public static void removeAllParamsAndLogOutUser(Context context) {
        removeAllParams(context);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static boolean checkIfSubscriptionEnabled(Context context) {
        return getPref(Parameters.subscription_enabled, context).equalsIgnoreCase("yes");
    }

    public static boolean checkIfUserIsSubscribed(Context context) {
        return getPref("user_subscribed", context).equalsIgnoreCase("yes");
    }

    /** Asks the server for the signed-in user's plans and stores whether one is active; then done. */
    public static void updateUserSubscription(Context context, SimpleDoneCallback callback) {
        if (!getPref(Parameters.logged_in, context).equalsIgnoreCase("true")) {
            setPref("user_subscribed", "no", context);
            callback.returnDone();
            return;
        }
        RequestParams params = new RequestParams();
        params.add("key", Constants.key);
        params.add("user_id", Constants.user_id);
        params.add("X-API-KEY", getPref(Parameters.user_token, context));
        new AsyncHttpClient().get(Constants.API_BASE_URL + "endpoint/subscriptions/list_user_plans", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONArray plans = new JSONObject(new String(responseBody)).optJSONArray("data");
                    setPref("user_subscribed", plans != null && plans.length() > 0 ? "yes" : "no", context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                callback.returnDone();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                callback.returnDone();
            }
        });
    }

    /** Opens a catch-up item: radio items in the radio screen, the rest in the video screen. */
    public static void checkIfCatchUpIsRadioOrVideoAndOpenPage(ItemCarousel item, Context context) {
        Bundle bundle = new Bundle();
        if ("1".equalsIgnoreCase(item.getIs_radio())) {
            bundle.putString("Fragment", "NewRadioFragment");
            bundle.putString("audio_id", item.getId());
            pushFragment(context, "NewRadioFragment", R.id.main_fragment, true, bundle);
        } else {
            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("video_id", item.getId());
            context.startActivity(intent);
        }
    }
    // endregion

    // region Downloads
    /** The downloads stored on this device that the active profile made. */
    public static ArrayList<Download> getAllDownloadsInASingleProfile(Context context) {
        String profile = getPref(Parameters.user_sub_profile_id, context);
        ArrayList<Download> mine = new ArrayList<>();
        for (Download d : downloads(context, Constants.awaan_downloads)) {
            if (d.getProfilesList() == null || d.getProfilesList().contains(profile)) mine.add(d);
        }
        return mine;
    }

    private static ArrayList<Download> downloads(Context context, String key) {
        String json = getPref(key, context);
        if (json.isEmpty()) return new ArrayList<>();
        return new Gson().fromJson(json, new TypeToken<ArrayList<Download>>() {
        }.getType());
    }

    /** Removes the download of one show from the list stored under key. */
    public static void removeOneFromArrayList(Context context, String key, String showId) {
        ArrayList<Download> list = downloads(context, key);
        list.removeIf(d -> showId != null && showId.equals(d.getShowID()));
        setPref(key, new Gson().toJson(list), context);
    }

    /** Names of the video files saved in the app's My Videos folder. */
    public static String[] getDownloadedVideos(Context context) {
        String[] names = context.getDir(Constants.MY_VIDEOS, Context.MODE_PRIVATE).list();
        return names == null ? new String[0] : names;
    }
    // endregion

}
