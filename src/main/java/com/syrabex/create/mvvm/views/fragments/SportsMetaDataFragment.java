/*
 * Shows the details of one media item, centred on sporting events: title, subtitle, description, a
 * date and time row, a play button and a countdown to the broadcast start that refreshes once a
 * second, all coloured from themes taken from the feature catalog. The item travels through the
 * arguments bundle into onCreate. onCreateView then inflates the layout, reads the catalog, binds
 * the date and time views, applies the themes and registers click handlers keyed by view tags.
 * Callers fill the screen through setMetaData or setMetadataFromMovies, which end in setTimer; the
 * countdown runnable reposts itself on the Handler until the start time passes, then reveals the
 * button layout. Taps are routed by their UI_COMPONENT tag to the MediaActionListener, and getView
 * maps each component to a view inside rootView.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.ClickableTextSpan;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.ScreenConfig;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.EpochTimeUtil;
import com.syrabex.create.mvvm.util.ShimmeringUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.views.activities.CountDownState;
import com.syrabex.create.mvvm.views.activities.MediaActionListener;
import com.syrabex.create.mvvm.views.models.MetaData;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.utils.Logger;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.quanenia.dcn.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class SportsMetaDataFragment extends BaseMetaDataFragment implements View.OnClickListener,
        ClickableTextSpan.OnSpanClickListener, DownloadStatusListener {

    /**
     * Bundle key under which newInstance stores the media item and onCreate reads it back.
     */
    private final static String SPORTS_METADATA = "sports_meta_data";
    /**
     * Milliseconds between countdown ticks, so the text refreshes once a second.
     */
    private static final int TIMER_DELAY = 1000;
    /**
     * The countdown state passed to newInstance, per instance.
     */
    private CountDownState countDownStates;
    /**
     * Cache filled by getMetaTheme from the catalog's theme; it colours headers, body text, the
     * countdown and the show more and show less controls.
     */
    private Theme metaTheme;
    /**
     * Cache filled by getTheme from the catalog's dark theme and passed to setThemeToUIComponents
     * as its main theme. refreshFeatureCatalog clears neither cache.
     */
    private Theme theme;
    /**
     * Per instance, like countDownStates. onClick ignores all taps while this is null.
     */
    private MediaActionListener mediaActionListener;
    private View rootView;
    /**
     * True only while setShowMoreOrMoreInfo runs on a phone; onClick ignores show more, more info
     * and show less taps while it is set.
     */
    private boolean isLoading;
    /**
     * Its negation is passed to onFavouriteClicked when the favourite icon is tapped.
     */
    private boolean isFavorite = false;
    /**
     * Feature catalog from ContentfulUtil, read in onCreateView and in refreshFeatureCatalog; it
     * may be null, and each use here checks for null first.
     */
    private ScreenConfig featureCatalog;
    /**
     * The item shown. It is read from the arguments in onCreate and replaced by setSportsMetaData
     * whenever a non-null item arrives.
     */
    private MediaItem metaData;
    /**
     * Created in onCreate. The no-argument constructor binds it to the calling thread's looper,
     * the main thread for fragment callbacks, so ticks can touch views.
     */
    private Handler countDownHandler;
    private CustomTextView dateTitle, dateTextView, timeTitle, timeTextView;
    /**
     * Raw date text from the item, or the broadcast start as yyyy-MM-dd; null when neither
     * applies.
     */
    private String dateString;
    private CustomTextView countDownTextView;
    private ShimmeringUtil shimmeringUtil;

    /**
     * Animates v from startHeight to endHeight pixels over 400 ms by writing each animated value
     * into the view's layout params and requesting a layout. setShowMore uses it to collapse the
     * details block.
     */
    private void animateLayoutHeightChange(final View v, int startHeight, int endHeight) {
        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startHeight, endHeight);
        valueAnimator.addUpdateListener(animation -> {
            v.getLayoutParams().height = (Integer) animation.getAnimatedValue();
            v.requestLayout();
        });
        valueAnimator.setDuration(400);
        valueAnimator.start();
        // Reassigns the same params object fetched at the start; the animator's listener keeps
        // writing heights into that object on each frame.
        v.setLayoutParams(layoutParams);
    }

    /**
     * Ticks the countdown. It reposts itself before computing the text because countDownTime calls
     * removeCallbacks once the start time is reached. If the repost came after that call, the
     * removal would find nothing queued and the tick would keep running every second.
     */
    private Runnable countDownRunnable = new Runnable() {
        @Override
        public void run() {
            countDownHandler.postDelayed(this, TIMER_DELAY);
            setView(countDownTextView, countDownTime(metaData.getBroadcastStartTime()));
        }
    };


    public SportsMetaDataFragment() {
    }

    /**
     * Posts the first tick without delay, so the text appears at once and then refreshes every
     * TIMER_DELAY milliseconds.
     */
    private void continuousCountdown() {
        countDownHandler.post(countDownRunnable);
    }

    /**
     * Returns the countdown text for an epoch start time. Once that time has passed it returns an
     * empty string and also ends the countdown and shows the buttons. The gap is split into whole
     * days, leftover hours and leftover minutes. For example, a gap of 93,784,000 ms gives days 1,
     * toHours 26 minus 24 = 2 hours, and toMinutes 1563 minus 1440 minus 120 = 3 minutes.
     */
    private String countDownTime(Long epoch){
        Date future = EpochTimeUtil.getCurrentTimeZoneDateFromEpochTime(epoch);
        long epochNow = System.currentTimeMillis();
        Date now = new Date(epochNow);
        long timeDiff = future.getTime() - now.getTime();

        long days = TimeUnit.MILLISECONDS.toDays(timeDiff);
        long hoursInMilli = TimeUnit.MILLISECONDS.toHours(timeDiff);
        hoursInMilli = hoursInMilli - (days * 24);
        long minutesInMilli = TimeUnit.MILLISECONDS.toMinutes(timeDiff);
        minutesInMilli = minutesInMilli - (days * 24 * 60) - (hoursInMilli * 60);
        long secondsInMilli = TimeUnit.MILLISECONDS.toSeconds(timeDiff);

        // Once the start time is reached the countdown stops for good: the state is told, the
        // pending tick is removed, the button layout shows, play follows the catalog visibility
        // and the countdown text is hidden.
        if (epoch <= epochNow){
            // The countdown state and the catalog may be missing, for example after recreation. The
            // empty string returned below makes setView hide the countdown text.
            if (countDownStates != null) {
                countDownStates.countDownStateOnNow();
            }
            // Removes the tick that run queued just before calling this method, which ends the
            // loop.
            countDownHandler.removeCallbacks(countDownRunnable);
            getView(MetaData.UI_COMPONENT.VIEW_BUTTON_LAYOUT).setVisibility(View.VISIBLE);
            if (featureCatalog != null) {
                setVisibilityForUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY, featureCatalog.isVisible());
            }
            countDownTextView.setVisibility(View.GONE);
            if (CreateApp.getInstance().isTablet()) {
                // The tablet line budget subtracts the countdown view's height, so it is
                // recomputed now that the view is gone.
                setDescriptionMaxLinesAndMoreInfoButton();
            }
            return "";
        }

        StringBuilder timeString = new StringBuilder(getFormattedRemainingTimeString(days, hoursInMilli, minutesInMilli));
        // Seconds appear only within the last day. For example, a gap of 7,384,000 ms gives 2
        // hours, 3 minutes and 7384 minus 7200 minus 180 = 4 seconds. These are shown after the
        // starts-in label with their translated unit words, joined by " : ".
        if (days < 1) {
            if (!timeString.toString().isEmpty()) {
                timeString.append(" : ");
            }
            // The days term is zero in this branch, since days is below 1.
            secondsInMilli = secondsInMilli - (days * 24 * 60 * 60) - (hoursInMilli * 60 * 60) - (minutesInMilli * 60);
            timeString.append(secondsInMilli  + " ");
            // 0 and 1 both take the singular word.
            if (secondsInMilli <= 1)
                timeString.append(Translations.translate("details_second"));
            else
                timeString.append(Translations.translate("details_seconds"));
        }
        return Translations.translate("label_details_starts_in") + " " + timeString;
    }

    /**
     * Greys the view to 35% alpha and disables it; used on the favourite icon when it is tapped.
     * Missing views are skipped.
     */
    private void disableControlView(MetaData.UI_COMPONENT ui_component) {
        View view = getView(ui_component);
        if (view != null) {
            view.setAlpha(0.35f);
            view.setEnabled(false);
        }
    }

    /**
     * Restores full alpha and re-enables the view, the counterpart of disableControlView. Missing
     * views are skipped.
     */
    private void enableControlView(MetaData.UI_COMPONENT ui_compentnt) {
        View view = getView(ui_compentnt);
        if (view != null) {
            view.setAlpha(1);
            view.setEnabled(true);
        }
    }

    /**
     * Appends the translated ordinal suffix to a day of month. 11, 12 and 13 take the th key;
     * other days go by their last digit, so 1, 21 and 31 take st, 22 takes nd, 23 takes rd, and 25
     * takes th.
     */
    private String getDate(int day) {
        if (day < 14 && day > 10) {
            return day + Translations.translate("details_date_th");
        }
        switch (day % 10) {
            case 1:
                return day + Translations.translate("details_date_st");
            case 2:
                return day + Translations.translate("details_date_nd");
            case 3:
                return day + Translations.translate("details_date_rd");
            default:
                return day + Translations.translate("details_date_th");
        }

    }

    /**
     * Builds the days, hours and minutes part of the countdown, skipping any unit that is zero.
     * Each unit present gets its number, a space and a translated word, singular when the value is
     * at most 1. Days and hours are followed by " : ", minutes are not. For days 0, hours 1 and
     * minutes 5, the result is 1, the hour word, " : ", 5 and the minutes word.
     */
    private String getFormattedRemainingTimeString(long days, long hours, long minutes) {
        StringBuilder formattedTime = new StringBuilder();
        if (days != 0L) {
            formattedTime.append(days);
            formattedTime.append(" ");
            formattedTime.append(Translations.translate(days <= 1 ? "details_day" : "details_days"));
            formattedTime.append(" : ");
        }

        if (hours != 0L) {
            formattedTime.append(hours);
            formattedTime.append(" ");
            formattedTime.append(Translations.translate(hours <= 1 ? "details_hour" : "details_hours"));
            formattedTime.append(" : ");
        }

        if (minutes != 0L) {
            formattedTime.append(minutes);
            formattedTime.append(" ");
            formattedTime.append(Translations.translate(minutes <= 1 ? "details_minute" : "details_minutes"));
        }
        return formattedTime.toString();
    }

    /**
     * Returns the view's height in dp, or 0 when the view is null or no activity is attached.
     * measure(0, 0) passes UNSPECIFIED specs, so the result is the height the view asks for on its
     * own, not the height it has on screen.
     */
    private float getHeightOfView(View v) {
        if (v == null || getActivity() == null) {
            return 0;
        }
        v.measure(0, 0);
        return DisplayUtil.pxToDp(getActivity(), v.getMeasuredHeight());
    }

    /**
     * Returns the cached meta theme, else caches and returns the catalog's theme, else returns the
     * static "default_page" theme without caching it. If the catalog's theme is null, null is
     * returned and the next call asks the catalog again.
     */
    private Theme getMetaTheme() {
        if (metaTheme != null) {
            return metaTheme;
        }
        if (featureCatalog != null) {
            return metaTheme = featureCatalog.getTheme();
        }
        return ThemeEngine.getInstance().getStaticPageTheme("default_page");
    }

    /**
     * Same scheme as getMetaTheme, with the catalog's dark theme and the static
     * "page_media_details" theme as fallback.
     */
    private Theme getTheme() {
        if (theme != null) {
            return theme;
        }
        if (featureCatalog != null) {
            return theme = featureCatalog.getDarkTheme();
        }
        return ThemeEngine.getInstance().getStaticPageTheme("page_media_details");
    }

    /**
     * Builds the date label. The string is parsed with the translated API date pattern in the
     * default time zone. Items that are not sporting events get the ordinal day, a space and the
     * "MMMM dd, yyyy" date, so day 3 gives 3, the rd key and then the full date. Sporting events
     * use the broadcast start time instead, though the string must still parse. Empty input, a
     * parse error or a sporting event without a start time gives "".
     */
    private String metaDataDateFormatting(String string) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(Translations.translate("details_api_date_format"), Locale.ENGLISH);
        inputDateFormat.setTimeZone(TimeZone.getDefault());
        try {
            if (!StringUtil.isEmpty(string)) {
                // A ParseException thrown here is logged below, and the method returns "".
                Date parsedDate = inputDateFormat.parse(string);
                Date date = EpochTimeUtil.getCurrentTimeZoneDate(parsedDate);
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
                SimpleDateFormat dateFormat1 = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
                SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("d", Locale.ENGLISH);
                SimpleDateFormat timeFormat = new SimpleDateFormat("h:mma", Locale.ENGLISH);
                // metaData and its type must be non-null here.
                if (!metaData.getType().equals(MediaItem.TYPE.SPORTING_EVENT)) {
                    String day = dayOfMonthFormat.format(date);
                    return getDate(Integer.parseInt(day)) + " " + dateFormat1.format(date);
                } else {
                    if (metaData.getBroadcastStartTime() != null) {
                        Date broadcastStart = new Date(metaData.getBroadcastStartTime());
                        return dateFormat.format(EpochTimeUtil.getCurrentTimeZoneDate(broadcastStart));
                    }
                }
            }
        } catch (ParseException e) {
            Logger.e(e);
        }
        return "";
    }

    /**
     * Builds the time label with the same parsing as metaDataDateFormatting. Sporting events get
     * the broadcast start as "h:mm a ", with a trailing space. Every other type gets the same
     * ordinal day and full date as the date label. Empty input, a parse error or a missing start
     * time gives "".
     */
    private String metaTimeFormatting(String string) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(Translations.translate("details_api_date_format"), Locale.ENGLISH);
        inputDateFormat.setTimeZone(TimeZone.getDefault());
        try {

            if (!StringUtil.isEmpty(string)) {
                Date parsedDate = inputDateFormat.parse(string);
                Date date = EpochTimeUtil.getCurrentTimeZoneDate(parsedDate);
                SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
                SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("d", Locale.ENGLISH);
                SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a ", Locale.ENGLISH);
                SimpleDateFormat timeZoneFormat = new SimpleDateFormat("z", Locale.US);
                String timezone = timeZoneFormat.format(Calendar.getInstance().getTime());
                if (!metaData.getType().equals(MediaItem.TYPE.SPORTING_EVENT)) {
                    String day = dayOfMonthFormat.format(date);
                    return getDate(Integer.parseInt(day)) + " " + dateFormat.format(date);
                } else {
                    if (metaData.getBroadcastStartTime() != null) {
                        Date broadcastStart = new Date(metaData.getBroadcastStartTime());
                        return timeFormat.format(EpochTimeUtil.getCurrentTimeZoneDate(broadcastStart));
                    }
                }
            }
        } catch (ParseException e) {
            Logger.e(e);
        }
        return "";
    }

    /**
     * The listener and the countdown state go into the instance's fields. Only the media item goes
     * into the arguments bundle and is kept when the fragment is recreated.
     */
    public static SportsMetaDataFragment newInstance(MediaItem metaData,
                                                     MediaActionListener mAListener,
                                                     CountDownState countDownState) {
        SportsMetaDataFragment frag = new SportsMetaDataFragment();
        frag.countDownStates = countDownState;
        Bundle args = new Bundle();
        frag.mediaActionListener = mAListener;
        // MediaItem is Parcelable; onCreate reads it back under SPORTS_METADATA.
        args.putParcelable(SPORTS_METADATA, metaData);
        frag.setArguments(args);
        return frag;

    }

    /**
     * Hides the tapped show less view and collapses the details through setShowMore.
     */
    private void onShowLessClicked(View view) {
        view.setVisibility(View.GONE);
        setShowMore();
    }

    /**
     * On tablets, show more and more info open the listener's pop-up and leave the layout alone.
     * On phones, the tapped view is hidden and the details expand. mediaActionListener is non-null
     * here because onClick checks it first.
     */
    private void onShowMoreClicked(View view) {
        if (CreateApp.getInstance().isTablet()) {
            mediaActionListener.showMetaDataPopUpOnTablet();
            return;
        }
        view.setVisibility(View.GONE);
        setShowLess();
    }

    /**
     * Stores the component as the view's tag so onClick can tell the views apart, then routes the
     * view's taps to this fragment. Components without a view are skipped.
     */
    private void setClickListener(final MetaData.UI_COMPONENT ui_component) {
        View view = getView(ui_component);
        if (view != null) {
            view.setTag(ui_component);
            view.setOnClickListener(this);
        }
    }

    /**
     * Sizes the description on tablets once layout has run, and shows more info. The free height
     * is the root's height minus the heights of the countdown, time row, date row, title, button
     * layout and more info. It is divided by the description's line height, and 3 lines are held
     * back. For example, 300 px free at 30 px per line gives 10 lines, above 5, so 3 lines are
     * kept. 150 px gives 5 lines and 5 minus 3 = 2; 90 px gives 3, so the description gets 0
     * lines.
     */
    private void setDescriptionMaxLinesAndMoreInfoButton() {
        final View description = getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
        description.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (CreateApp.getInstance().isTablet()) {
                            showUIComponent(MetaData.UI_COMPONENT.VIEW_MORE_INFO);
                            int availableHeight = getView(MetaData.UI_COMPONENT.ROOT_VIEW).getHeight() - (countDownTextView.getHeight() + //height of countdown view
                                    rootView.findViewById(R.id.time_title_layout).getHeight() + rootView.findViewById(R.id.date_title_layout).getHeight() +//height of time date layout
                                    rootView.findViewById(R.id.title_Layout).getHeight() + rootView.findViewById(R.id.button_layout).getHeight() + //height of play button
                                    getView(MetaData.UI_COMPONENT.VIEW_MORE_INFO).getHeight());//height of more info
                            // Integer division drops any partial line.
                            int maxLines = availableHeight / ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).getLineHeight();
                            if (maxLines > 5) {
                                ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).setMaxLines(3);
                            } else {
                                if (maxLines - 3 <= 0) {
                                    ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).setMaxLines(0);
                                } else {
                                    ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).setMaxLines(maxLines - 3);
                                }
                            }

                            // Removing the listener makes this a one-off pass. setMaxLines
                            // requests another layout, which would otherwise call this again.
                            getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });

    }

    /**
     * Wires the six tappable components; onClick handles each of them.
     */
    private void setListeners() {
        setClickListener(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
        setClickListener(MetaData.UI_COMPONENT.VIEW_MORE_INFO);
        setClickListener(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
        setClickListener(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY);
        setClickListener(MetaData.UI_COMPONENT.VIEW_ICON_SHARE);
        setClickListener(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);

    }

    /**
     * Expands the details block to wrap its content and swaps the show more control for show less.
     */
    private void setShowLess() {
        ViewGroup.LayoutParams layoutParams = getView(MetaData.UI_COMPONENT.VIEW_DETAILS).getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getView(MetaData.UI_COMPONENT.VIEW_DETAILS).setLayoutParams(layoutParams);
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
        showUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
    }

    /**
     * Collapses the details block. Without a catalog nothing changes. A catalog that is not
     * expandable hides both controls and leaves the height as it is. Otherwise the height animates
     * to 10 dp plus 21 dp per catalog column, so 3 columns give 73 dp converted to pixels. The
     * animation needs an attached activity for that conversion.
     */
    private void setShowMore() {
        if (featureCatalog != null) {
            if (!featureCatalog.isExpandable()) {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                return;
            }
            showUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
            if (getActivity() != null) {
                animateLayoutHeightChange(getView(MetaData.UI_COMPONENT.VIEW_DETAILS), getView(MetaData.UI_COMPONENT.VIEW_DETAILS).getHeight(),
                        (int) DisplayUtil.dpToPx(getActivity(), 10 + (featureCatalog.getColumnCount() * 21)));
            }
        }

    }

    /**
     * Binds the date and time view fields and sets the static labels. setThemeToUIComponents
     * colours these fields and setMetaData writes to them, so both need this to have run first.
     */
    private void setTextToLabels() {
        dateTitle = rootView.findViewById(R.id.date_title);
        dateTextView = rootView.findViewById(R.id.date_textview);
        timeTitle = rootView.findViewById(R.id.time_title);
        timeTextView = rootView.findViewById(R.id.time_textview);
        setText(MetaData.UI_COMPONENT.VIEW_SHOW_MORE, Translations.translate("label_details_show_more"));
        setText(MetaData.UI_COMPONENT.VIEW_SHOW_LESS, Translations.translate("label_details_show_less"));
        // Only movies and previews get a play label: resume when playback progress is above 0,
        // play otherwise.
        if (metaData.getType() == MediaItem.TYPE.MOVIE || metaData.getType() == MediaItem.TYPE.PREVIEW) {
            setText(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT,
                    metaData.getProgress() > 0 ? Translations.translate("label_details_resume") : Translations.translate("label_details_play"));

        }
    }

    /**
     * Colours the screen from two themes. The given theme sets the background, the share and
     * favourite tints, the play button and the spinner. getMetaTheme sets the titles, description,
     * date and time text, the countdown and the show more and show less controls. A null given
     * theme leaves everything as it was.
     */
    private void setThemeToUIComponents(Theme theme) {
        if (theme == null) {
            return;
        }
        tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE), theme.getBody().getAccent().getPrimaryColor().getCode());
        tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ICON_SHARE), theme.getBody().getAccent().getPrimaryColor().getCode());
        tintIcon(getView(MetaData.UI_COMPONENT.VIEW_SEASON_LIST_ICON), getMetaTheme().getBody().getAccent().getPrimaryColor().getCode());
        getView(MetaData.UI_COMPONENT.ROOT_VIEW).setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        // Title text color
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_TITLE)).setTextColor(
                ThemeEngine.getColor(getMetaTheme().getHeader().getText().getPrimaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SUBTITLE)).setTextColor(
                ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));

        // The play button gets a background built from the primary button's normal state and edge
        // radius, and its label gets that state's text colour.
        getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY).setBackground(ThemeDrawable.setBackground(theme.getCompositeStyle().getPrimaryButton().getNormal(),
                theme.getCompositeStyle().getPrimaryButton().getEdgeRadius()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT)).setTextColor(theme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        // A graphics id, when present, sets the play icon image; the tint below applies only if
        // the state has an image colour.
        if (theme.getCompositeStyle().getPrimaryButton().getNormal().getGraphics() != null) {
            GraphicsRepo.applyGraphicsImage((ImageView) getView(MetaData.UI_COMPONENT.VIEW_ICON_PLAY),
                    theme.getCompositeStyle().getPrimaryButton().getNormal().getGraphics().getId());
        }
        tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ICON_PLAY), theme.getCompositeStyle().getPrimaryButton().getNormal().getImage() != null ?
                theme.getCompositeStyle().getPrimaryButton().getNormal().getImage().getCode() : null);

        // Fills the stroke drawable's gradient layer with the background colour. When an activity
        // is attached, it also gets a 1.5 dp border in the header's tertiary text colour.
        LayerDrawable layerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.labeling_text_view_stroke);
        GradientDrawable shape = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        shape.setColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        if (getActivity() != null) {
            shape.setStroke((int) DisplayUtil.dpToPx(getActivity(), 1.5f), ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));
        }

        // SRC_IN keeps the spinner's shape and paints it in the accent's secondary colour.
        if (getView(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING) != null) {
            ((ProgressBar) getView(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING)).getIndeterminateDrawable().
                    setColorFilter(ThemeEngine.getColor(theme.getBody().getAccent().getSecondaryColor().getCode()),
                            PorterDuff.Mode.SRC_IN);
        }

        // The countdown's background is the gradient layer of the rounded corners drawable,
        // coloured like the meta theme's secondary button, with matching text colour.
        LayerDrawable prLayerDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.rounded_corners);
        GradientDrawable prShape = (GradientDrawable) prLayerDrawable.findDrawableByLayerId(R.id.gradientDrawble);
        prShape.setColor(ThemeEngine.getColor(getMetaTheme().getCompositeStyle().getSecondaryButton().getNormal().getBackgroundColor().getCode()));
        countDownTextView.setBackground(prShape);
        countDownTextView.setTextColor(ThemeEngine.getColor(getMetaTheme().getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));

        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SHOW_MORE)).setTextColor(getMetaTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_MORE_INFO)).setTextColor(getMetaTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
        ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SHOW_LESS)).setTextColor(getMetaTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor());

        // Each link of the chain is checked before use. The show more control gets a background
        // that fades from 0, fully transparent, at the top to the body background colour at the
        // bottom.
        if (theme.getBody() != null && theme.getBody().getBackground() != null && theme.getBody().getBackground().getPrimaryColor() != null) {
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0, ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode())});
            getView(MetaData.UI_COMPONENT.VIEW_SHOW_MORE).setBackground(gradient);
        }

        //setting time and date
        dateTitle.setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));
        dateTextView.setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));
        timeTitle.setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));
        timeTextView.setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));
    }

    /**
     * Shows the text in the view, or hides the view when the text is null or empty; a null view is
     * ignored. The countdown relies on the empty case to disappear.
     */
    private void setView(CustomTextView textView, String string) {
        if (textView != null) {
            if (!StringUtil.isEmpty(string)) {
                textView.setText(string);
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    private void setVisibilityForUIComponent(MetaData.UI_COMPONENT viewComponent, boolean visible) {
        if (visible) {
            showUIComponent(viewComponent);
        } else {
            hideUIComponent(viewComponent);
        }
    }

    /**
     * Applies catalog flags: the share icon follows isSelectable, and play is hidden for previews.
     * Without a catalog nothing changes.
     */
    private void showComponentAsPerContentFul() {
        if (featureCatalog != null) {
            setVisibilityForUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_SHARE, featureCatalog.isSelectable());
            // Hide in case of preview catalog
            if (metaData.getType() == MediaItem.TYPE.PREVIEW) {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY);
            }
        }
    }

    /**
     * Tints only when the view is an ImageView and a colour code is given. Such a view must be a
     * ThemableImageView, or the cast throws ClassCastException.
     */
    private void tintIcon(View imageView, String colorCode) {
        if (!(imageView instanceof ImageView)) {
            return;
        }
        if (colorCode != null) {
            ((ThemableImageView) imageView).setTint(ThemeEngine.getColor(colorCode));
        }
    }

    /**
     * Whatever the status, hides both the favourite spinner and the favourite icon.
     */
    @Override
    public void checkIsFavorite(boolean status) {
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING);
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
    }

    /**
     * Toggles enabled and clickable together without touching alpha, unlike disableControlView and
     * enableControlView. Missing views are skipped.
     */
    @Override
    public void enableUIComponent(MetaData.UI_COMPONENT ui_component, boolean enable) {
        if (getView(ui_component) != null) {
            if (enable) {
                getView(ui_component).setEnabled(true);
                getView(ui_component).setClickable(true);
            } else {
                getView(ui_component).setEnabled(false);
                getView(ui_component).setClickable(false);
            }
        }
    }

    /**
     * Maps a component to its view under rootView, with a fresh findViewById on each call. It
     * returns null before onCreateView has run and for any component without a case; the show,
     * hide and text helpers treat null as nothing to do. It overloads Fragment.getView() rather
     * than overriding it.
     */
    public View getView(MetaData.UI_COMPONENT ui_component) {
        if (rootView == null) {
            return null;
        }
        switch (ui_component) {
            case VIEW_CAST:
                return rootView.findViewById(R.id.cast_tv);
            case VIEW_CAST_ROOT_VIEW:
                return rootView.findViewById(R.id.cast_ll);
            case ROOT_VIEW:
                return rootView;
            case VIEW_DESCRIPTION:
                return rootView.findViewById(R.id.description_textView);
            case VIEW_TITLE:
                return rootView.findViewById(R.id.title_textView);
            case VIEW_SUBTITLE:
                return rootView.findViewById(R.id.subtitle_textView);
            case VIEW_ICON_SHARE:
                return rootView.findViewById(R.id.icon_share);
            case VIEW_ICON_FAVORITE:
                return rootView.findViewById(R.id.icon_favourites);
            case VIEW_ACTION_PLAY_TEXT:
                return rootView.findViewById(R.id.icon_play_text);
            case VIEW_ICON_PLAY:
                return rootView.findViewById(R.id.icon_play);
            case VIEW_ACTION_PLAY:
                return rootView.findViewById(R.id.action_play);
            case VIEW_AVAILABLE_TILL_LAYOUT:
                return rootView.findViewById(R.id.available_till_ll);
            case VIEW_AVAILABLE_TILL_TEXT:
                return rootView.findViewById(R.id.available_till_tv);
            case VIEW_DETAILS:
                return rootView.findViewById(R.id.details_layout);
            case VIEW_SHOW_MORE:
                return rootView.findViewById(R.id.show_more_text);
            case VIEW_SHOW_LESS:
                return rootView.findViewById(R.id.show_less_tv);
            case VIEW_FAVORITE_LOADING:
                return rootView.findViewById(R.id.favorite_progress);
            case VIEW_MORE_INFO:
                return rootView.findViewById(R.id.more_info);
            case VIEW_BUTTON_LAYOUT:
                return rootView.findViewById(R.id.button_layout);
        }
        return null;
    }

    @Override
    public void hideUIComponent(MetaData.UI_COMPONENT ui_component) {
        View view = getView(ui_component);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void onClick(String target, String label, String category) {

    }

    /**
     * The Handler is made here, before onCreateView, so the countdown runnable and onDestroy
     * always find it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countDownHandler = new Handler();
        if (getArguments() != null) {
            metaData = getArguments().getParcelable(SPORTS_METADATA);
            // rootView is normally still null here on first creation; onCreateView then hides the
            // root itself when the item is missing.
            if (metaData == null && rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Inflates the layout and prepares it. countDownTextView must be bound before theming, which
     * sets its background. With no item, the root is hidden and returned without labels, theme or
     * click handlers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        rootView = inflater.inflate(R.layout.fragment_sports_meta_data, container, false);
        shimmeringUtil = new ShimmeringUtil(rootView);
        featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
        countDownTextView = rootView.findViewById(R.id.countdown_textview);
        if (metaData == null) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
            return rootView;
        }
        // Must come before setThemeToUIComponents, which colours the date and time fields bound
        // here.
        setTextToLabels();
        setThemeToUIComponents(getTheme());
        // The shimmer runs until showShimmeringEffect(false) or onStop stops it.
        shimmeringUtil.starAnimation();
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON);
        setListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Drops any queued tick so the countdown stops with the fragment.
        countDownHandler.removeCallbacks(countDownRunnable);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDownloadAdded(DownloadManager downloadManager, DownloadItem downloadItem) {

    }

    @Override
    public void onDownloadAddingFailed(DownloadManager downloadManager, DownloadItem downloadItem) {

    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, DownloadItem downloadItem) {

    }

    @Override
    public void onDownloadError(DownloadManager downloadManager, DownloadItem downloadItem, @Nullable Throwable throwable, boolean isFinishDownloading) {
        DownloadStatusListener.super.onDownloadError(downloadManager, downloadItem, throwable, isFinishDownloading);
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, DownloadItem downloadItem) {

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // shimmeringUtil is set in onCreateView, so this assumes the view was created.
        shimmeringUtil.stopShimmerAnimation();
    }

    @Override
    public void onStreamDataRequired(DownloadManager downloadManager, DownloadItem downloadItem) {

    }

    @Override
    public void refreshFeatureCatalog() {
        // Only the catalog is re-read. Cached themes and views already shown keep their earlier
        // values until a later call reads the catalog again.
        featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
    }

    /**
     * Like checkIsFavorite, ignores the status and hides both the favourite spinner and the icon.
     */
    @Override
    public void setItemAsFavorite(boolean status) {
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING);
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
    }

    @Override
    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    /**
     * Fills the screen for an item. setSportsMetaData sets the title, subtitle, description and
     * favourite state, setMetaDataFromEpisode gets the episode data, and then the date and time
     * rows and the countdown follow. It needs onCreateView to have bound the date and time fields.
     */
    @Override
    public void setMetaData(MediaItem metaData) {
        setSportsMetaData(metaData);
        // Items with a playback episode, other than movies and previews, pass that episode on.
        // Movies, previews and items without one pass themselves, null included.
        if (metaData != null && metaData.getType() != MediaItem.TYPE.MOVIE &&
                metaData.getType() != MediaItem.TYPE.PREVIEW && metaData.getPlaybackEpisode() != null) {
            setMetaDataFromEpisode(metaData.getPlaybackEpisode());
        } else {
            setMetaDataFromEpisode(metaData);
        }
        // Non-sporting items use their own date text. Sporting events with a broadcast start above
        // 1 ms use it, formatted as yyyy-MM-dd in the default time zone. Otherwise no date row is
        // shown.
        if ((metaData != null) && !metaData.getType().equals(MediaItem.TYPE.SPORTING_EVENT)) {
            dateString = metaData.getDate();
        } else if (metaData != null && metaData.getBroadcastStartTime() != null && metaData.getBroadcastStartTime() > 1) {
            long yourmilliseconds = metaData.getBroadcastStartTime();
            Date resultdate = new Date(yourmilliseconds);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            dateString = sdf.format(resultdate);
        } else {
            dateString = null;
        }
        // Both labels come from the same dateString; for sporting events they show the start's
        // date and its clock time.
        if (!StringUtil.isEmpty(dateString)) {
            dateTitle.setText(Translations.translate("details_date"));
            timeTitle.setText("Time");
            dateTextView.setText(metaDataDateFormatting(dateString));
            timeTextView.setText(metaTimeFormatting(dateString));
            dateTitle.setVisibility(View.VISIBLE);
            dateTextView.setVisibility(View.VISIBLE);
            timeTitle.setVisibility(View.VISIBLE);
            timeTextView.setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.time_title_layout).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.date_title_layout).setVisibility(View.VISIBLE);
        } else {
            dateTitle.setVisibility(View.GONE);
            dateTextView.setVisibility(View.GONE);
            timeTitle.setVisibility(View.GONE);
            timeTextView.setVisibility(View.GONE);
            rootView.findViewById(R.id.time_title_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.date_title_layout).setVisibility(View.GONE);
        }
        // Uses the metaData field, which a null argument leaves at the previous item.
        setTimer();

    }

    @Override
    public void setMetadataFromMovies(MediaItem mIetMedia) {
        // The description text is set first, so the measurement in setShowMoreOrMoreInfo sees the
        // new text.
        setMetaData(mIetMedia);
        setShowMoreOrMoreInfo();
    }

    /**
     * Chooses how much description to show. Tablets with a catalog hide show more and show less
     * and size the description by line count. Phones compare the description's height in dp with
     * 21 dp per catalog column. With 4 columns, a 100 dp description passes the 84 dp threshold
     * and collapses to 94 dp with show more; a 60 dp one hides both controls.
     */
    @Override
    public void setShowMoreOrMoreInfo() {

        if (CreateApp.getInstance().isTablet()) {
            if (featureCatalog != null) {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                setDescriptionMaxLinesAndMoreInfoButton();
            }
            return;
        }
        // The flag makes onClick ignore show more, more info and show less taps until the decision
        // below is done.
        setLoading(true);
        if (featureCatalog != null) {
            int columnCount = featureCatalog.getColumnCount();
            TextView textView = ((TextView) getView(MetaData.UI_COMPONENT.VIEW_SHOW_MORE));
            if (textView != null && CreateApp.getInstance().isTablet()) {
                textView.setGravity(Gravity.START | Gravity.BOTTOM);
            }
            if (getHeightOfView(getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)) >= (columnCount * 21) && !CreateApp.getInstance().isTablet()) {
                setShowMore();
            } else {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                if (!CreateApp.getInstance().isTablet()) {
                    hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                } else {
                    showUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                }

            }

        }
        setLoading(false);
    }

    /**
     * Shows the item's basic fields. For types other than movies, the favourite icon is hidden,
     * and the spinner is shown if the catalog is scrollable. Title and subtitle show only when
     * non-empty. Sporting events get the subtitle as it is, while other types get the translated
     * prefix before it. The description shows whenever it is non-null, even if empty.
     */
    public void setSportsMetaData(MediaItem metaData) {
        // Runs before the field is assigned below, so its preview check reads the item held until
        // now.
        showComponentAsPerContentFul();
        if (metaData == null) {
            return;
        }
        this.metaData = metaData;

        if (metaData.getType() != MediaItem.TYPE.MOVIE) {
            if (featureCatalog != null && featureCatalog.isScrollable()) {
                showUIComponent(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
            } else {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
            }
        }

        if (!StringUtil.isEmpty(metaData.getTitle())) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_TITLE);
            setText(MetaData.UI_COMPONENT.VIEW_TITLE, metaData.getTitle());
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_TITLE);
        }

        if (!StringUtil.isEmpty(metaData.getSubTitle())) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_SUBTITLE);
            if (metaData.getType() == MediaItem.TYPE.SPORTING_EVENT) {
                setText(MetaData.UI_COMPONENT.VIEW_SUBTITLE, metaData.getSubTitle());
            } else {
                setText(MetaData.UI_COMPONENT.VIEW_SUBTITLE, Translations.translate("label_details_subtitle_prefix") + " " + metaData.getSubTitle());
            }
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_SUBTITLE);
        }
        if (getView(MetaData.UI_COMPONENT.VIEW_MORE_INFO) != null) {
            setText(MetaData.UI_COMPONENT.VIEW_MORE_INFO, Translations.translate("label_details_more_info"));
        }
        if (metaData.getDescription() != null) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
            setText(MetaData.UI_COMPONENT.VIEW_DESCRIPTION, metaData.getDescription());
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
        }

    }

    @Override
    public void setText(MetaData.UI_COMPONENT ui_component, String text) {
        View view = getView(ui_component);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    /**
     * Starts the countdown only for a broadcast start of 1 ms or more; a null or smaller start
     * hides the countdown text. metaData must be non-null.
     */
    public void setTimer() {
        if (metaData.getBroadcastStartTime() != null && metaData.getBroadcastStartTime() < 1) {
            setView(countDownTextView, "");
        } else if (metaData.getBroadcastStartTime() != null) {
            continuousCountdown();
        } else {
            setView(countDownTextView, "");
        }
    }

    /**
     * Only the false case acts, stopping and hiding the shimmer; true leaves it as it is. A null
     * argument throws on unboxing.
     */
    @Override
    public void showShimmeringEffect(Boolean isShowingShimmering) {
        if (!isShowingShimmering && shimmeringUtil != null) {
            shimmeringUtil.stopShimmerAnimation();
            shimmeringUtil.hide();
        }

    }

    @Override
    public void showUIComponent(MetaData.UI_COMPONENT ui_component) {
        View view = getView(ui_component);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Routes taps on tagged views to the listener. It ignores untagged views and any tap while no
     * listener is set. Show more, more info and show less are skipped while loading.
     */
    @Override
    public void onClick(View view) {
        if (view.getTag() == null || !(view.getTag() instanceof MetaData.UI_COMPONENT) || mediaActionListener == null) {
            return;
        }
        switch ((MetaData.UI_COMPONENT) view.getTag()) {
            case VIEW_SHOW_MORE:
            case VIEW_MORE_INFO:
                if (!isLoading()) {
                    onShowMoreClicked(view);
                }
                break;
            case VIEW_SHOW_LESS:
                if (!isLoading()) {
                    onShowLessClicked(view);
                }
                break;
            case VIEW_ACTION_PLAY:
                mediaActionListener.onPlayClicked();
                break;
            case VIEW_ICON_SHARE:
                mediaActionListener.onShareClicked();
                break;
            case VIEW_ICON_FAVORITE:
                if (metaData != null) {
                    // Greys and disables the icon before the request, so further taps on it do
                    // nothing.
                    disableControlView(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
                    mediaActionListener.onFavouriteClicked(metaData.getId(), metaData, !isFavorite);
                }
        }
    }
}
