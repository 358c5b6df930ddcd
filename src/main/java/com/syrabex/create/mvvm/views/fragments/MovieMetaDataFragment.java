/*
 * Shows the detail metadata of one media item and its action buttons: title, subtitle, badges,
 * genre, cast and director links, studio, availability, season selector, description, and play,
 * trailer, favourite, share and download. The item arrives through the arguments Bundle and is
 * replaced when the host calls setMetaData or setMetadataFromMovies. Every on-screen element is
 * addressed by a UI_COMPONENT value that getView resolves against rootView, and all show, hide and
 * setText calls go through that lookup, so they do nothing before onCreateView has inflated the
 * layout. Which fields appear depends on section lists and flags in a feature catalog, and colours
 * come from two Theme objects. Download state is read from the download manager, with this
 * fragment registered as its listener between showShimmeringEffect(false) or onResume and onPause.
 * Clicks are dispatched by the enum tag stored on each view and forwarded to the
 * MediaActionListener.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.ClickableTextSpan;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.MediaSpanBuilder;
import com.syrabex.create.models.ScreenConfig2;
import com.syrabex.create.models.ScreenConfig;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.helpers.SearchHelper;
import com.syrabex.create.mvvm.rest.models.Season;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Trailer;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.EpochTimeUtil;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.util.ShimmeringUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.views.activities.CountDownState;
import com.syrabex.create.mvvm.views.activities.DownloadsActivity;
import com.syrabex.create.mvvm.views.activities.ListingActivity;
import com.syrabex.create.mvvm.views.activities.MediaActionListener;
import com.syrabex.create.mvvm.views.models.MetaData;
import com.syrabex.create.mvvm.views.models.MetaData.UI_COMPONENT;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeDrawable;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.create.utils.Logger;
import com.syrabex.downloadmanager.DownloadManager;
import com.syrabex.downloadmanager.constants.Download.STATE;
import com.syrabex.downloadmanager.database.DownloadItem;
import com.syrabex.downloadmanager.interfaces.DownloadStatusListener;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.quanenia.dcn.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MovieMetaDataFragment extends BaseMetaDataFragment implements View.OnClickListener, ClickableTextSpan.OnSpanClickListener, DownloadStatusListener {
    /**
     * Bundle key under which newInstance stores the MediaItem parcelable and onCreate reads it
     * back.
     */
    private static final String ARG_METADATA = "meta_data";

    /**
     * The listener passed to newInstance, per instance. It is not in the arguments Bundle, so a
     * fragment rebuilt from its arguments has none.
     */
    private MediaActionListener mediaActionListener;

    /**
     * Inflated layout. getView returns null while this is null, which makes every show, hide,
     * enable and setText call a silent no-op.
     */
    private View rootView;
    /**
     * Created over rootView in onCreateView and started there. showShimmeringEffect(false) and
     * onStop stop it.
     */
    private ShimmeringUtil shimmeringUtil;
    /**
     * Feature catalog config. Its tag, genre and category lists decide field visibility. Its flags
     * drive expandable details (isExpandable), favourites (isScrollable), download (isCollapsed)
     * and trailers (isLoading). It is loaded in onCreateView and refreshFeatureCatalog, and lazily
     * in checkFieldsVisibility.
     */
    private ScreenConfig featureCatalog;
    /**
     * Download configuration, read in onCreate and refreshFeatureCatalog. The download controls
     * appear only when it is non-null, and a download click does nothing without it.
     */
    private ScreenConfig2 featureDownload;
    /**
     * Cached in onCreateView instead of being looked up through getView. setTextToLabels and
     * setThemeToUIComponents use them directly, so they must be assigned before either runs.
     */
    private CustomTextView studioLabel, studio;
    /**
     * Shown or hidden directly by setMetaDataFromEpisode, using the cached reference instead of
     * the VIEW_STUDIO_ROOT_VIEW lookup.
     */
    private View studioLayout;

    /**
     * Favourite state last applied by setItemAsFavorite, provided the icon view existed. A
     * favourite click sends its negation as the requested new state.
     */
    private boolean isFavorite = false;
    /**
     * True while the phone branch of setShowMoreOrMoreInfo measures the details block. While it is
     * set, show-more and show-less taps are ignored.
     */
    private boolean isLoading;
    /**
     * Section key the catalog lists must contain for the studio row to be shown.
     */
    private String studioFieldName = "studio";
    /**
     * Filled by setMetaData. For most items it is the item's date. For sporting events it is the
     * broadcast start formatted as yyyy-MM-dd. Otherwise it is null.
     */
    private String dateString;
    /**
     * Current item. It is read from the arguments in onCreate and replaced by
     * setMetaDataFromSeries and setMetaDataFromSeason. Many methods dereference it directly, so
     * they expect it to be set.
     */
    private MediaItem metaData;
    /**
     * Lazily cached by getMetaTheme and getTheme. The first supplies text colours, the second
     * backgrounds, icons and buttons.
     */
    private Theme metaTheme, theme;
    /**
     * Trailers supplied by setSeasonTrailer. The trailer button uses them when the item is neither
     * MOVIE nor PREVIEW.
     */
    private List<Trailer> seasonTrailerObj;

    /**
     * Animates the view's height over 400 ms. Each frame writes the animated int straight into the
     * current layout params and requests layout, so the parent reflows as it shrinks or grows. For
     * example, going from 300 px to 52 px shrinks the view smoothly.
     */
    private void animateLayoutHeightChange(View expandableView, int startHeight, int endHeight) {

        ViewGroup.LayoutParams layoutParams = expandableView.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(startHeight, endHeight);
        animator.addUpdateListener(valueAnimator -> {
            int animatedValue = (int) valueAnimator.getAnimatedValue();
            expandableView.getLayoutParams().height = animatedValue;
            expandableView.requestLayout();
        });
        animator.setDuration(400);
        animator.start();
        // Runs right after start(). It reassigns the params object captured on entry, the same one
        // the frame updates mutate through getLayoutParams().
        expandableView.setLayoutParams(layoutParams);
    }

    /**
     * Static accessor that the anonymous global-layout listener uses through
     * MovieMetaDataFragment.this to read the current item's type.
     */
    public static MediaItem getMetaData(MovieMetaDataFragment movieMetaDataFragment) {
        return movieMetaDataFragment.metaData;
    }

    /**
     * Chooses a catalog list by item type and returns true only when that list is non-empty and
     * contains the section name. EPISODE and SERIES use tags, SPORTING_EVENT and CHANNEL use
     * genres, and everything else uses categories. A null or empty list therefore hides every
     * field that asks. For example, a movie whose categories are title and year gets false for
     * "duration".
     */
    private boolean checkFieldsVisibility(String detailPageSection) {

        // Covers calls made before onCreateView or refreshFeatureCatalog has loaded the catalog.
        if (featureCatalog == null) {
            featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
        }

        List<String> displayPageSections = null;
        if ((metaData.getType() != null && metaData.getType().equals(MediaItem.TYPE.EPISODE)) || metaData.getType().equals(MediaItem.TYPE.SERIES)) {
            displayPageSections = featureCatalog.getTags();
        } else if ((metaData.getType() != null && metaData.getType().equals(MediaItem.TYPE.SPORTING_EVENT)) || metaData.getType().equals(MediaItem.TYPE.CHANNEL)) {
            displayPageSections = featureCatalog.getGenres();
        } else {
            displayPageSections = featureCatalog.getCategories();
        }

        boolean displaySection = false;
        if (displayPageSections != null && displayPageSections.size() > 0) {
            displaySection = displayPageSections.contains(detailPageSection);
        }
        return displaySection;
    }

    /**
     * Greys the control to 35% alpha and disables it. onClick uses this on the favourite icon
     * until setItemAsFavorite re-enables it.
     */
    private void disableControlView(MetaData.UI_COMPONENT UI_component) {
        View view = getView(UI_component);
        if (view != null) {
            view.setAlpha(0.35f);
            view.setEnabled(false);
        }
    }

    /**
     * Restores full opacity and enables the view again. It is the counterpart of
     * disableControlView.
     */
    private void enableControlView(MetaData.UI_COMPONENT UI_component) {
        View view = getView(UI_component);
        if (view != null) {
            view.setAlpha(1f);
            view.setEnabled(true);
        }
    }

    /**
     * Appends a translated ordinal suffix to the day number. 11, 12 and 13 take the "th" key.
     * Other days go by their last digit: 1 gives "st", 2 gives "nd", 3 gives "rd", and anything
     * else gives "th". For example, 22 gives "nd", 12 gives "th" and 21 gives "st".
     */
    private String getDate(int day) {
        String daySuffix = "";
        switch (day) {
            case 11:
            case 12:
            case 13:
                daySuffix = day + Translations.translate("details_date_th");
                break;
            default:

                switch (day % 10) {
                    case 1:
                        daySuffix = day + Translations.translate("details_date_st");
                        break;
                    case 2:
                        daySuffix = day + Translations.translate("details_date_nd");
                        break;
                    case 3:
                        daySuffix = day + Translations.translate("details_date_rd");
                        break;
                    default:
                        daySuffix = day + Translations.translate("details_date_th");
                        break;
                }

        }
        return daySuffix;
    }

    /**
     * Returns the view's natural height in dp, or 0 when the view or the activity is missing.
     */
    private float getHeightOfView(View view) {
        float totalViewHeight = 0;
        if (view != null && getActivity() != null) {

            // Both arguments evaluate to an UNSPECIFIED spec of size 0, so the view reports its
            // unconstrained height rather than its laid-out one.
            view.measure(0, View.MeasureSpec.UNSPECIFIED);

            int measuredHeight = view.getMeasuredHeight();
            totalViewHeight = DisplayUtil.pxToDp(getActivity(), measuredHeight);
        }
        return totalViewHeight;
    }

    /**
     * Returns the cached theme if present. Otherwise, with a catalog loaded, it stores and returns
     * the catalog's getTheme(), even if that is null. The static "default_page" theme is used only
     * when there is no catalog, and that fallback is not cached.
     */
    private Theme getMetaTheme() {
        if (metaTheme != null) {
            return metaTheme;
        } else if (featureCatalog != null) {
            metaTheme = featureCatalog.getTheme();
            return metaTheme;
        }

        return ThemeEngine.getInstance().getStaticPageTheme("default_page");

    }

    /**
     * Linear search for the first non-null season whose number matches. It returns null when the
     * list is null or nothing matches.
     */
    private String getSeasonDescription(int seasonNumber, List<Season> seasons) {
        if (seasons != null) {
            for (Season season : seasons) {
                if (season != null && season.getSeasonNumber() == seasonNumber) {
                    return season.getSeasonDescription();
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getMetaTheme but with the catalog's dark theme, falling back to the
     * "page_media_details" static theme.
     */
    private Theme getTheme() {
        if (theme != null) {
            return theme;
        } else if (featureCatalog != null) {
            theme = featureCatalog.getDarkTheme();
            return theme;
        }

        return ThemeEngine.getInstance().getStaticPageTheme("page_media_details");
    }

    /**
     * On tablets it hides seven detail rows. Because setMetaDataFromEpisode calls it last, it
     * overrides whatever visibility that method has just set.
     */
    private void hideMetaDataForTablet() {
        if (CreateApp.getInstance().isTablet()) {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_COUNTRY_LAYOUT);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT_LAYOUT);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_GENRE_ROOT_VIEW);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_CAST_ROOT_VIEW);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DIRECTOR_ROOT_VIEW);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_STUDIO_ROOT_VIEW);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_AVAILABLE_TILL_LAYOUT);
        }
    }

    /**
     * Builds a search page component for the tapped tag and value and opens ListingActivity with
     * it under "KEY_PAGE_COMPONENT".
     */
    private void loadListing(String tag, String content) {
        SearchHelper searchHelper = new SearchHelper(getContext());
        PageComponent component = searchHelper.getSearchComponent(content, tag, false);
        Intent intent = new Intent(getContext(), ListingActivity.class);
        intent.putExtra("KEY_PAGE_COMPONENT", component);
        startActivity(intent);
    }

    /**
     * Parses the API date with the translated pattern in the default zone, then shifts it with
     * EpochTimeUtil. Non-sport items get the ordinal day, a space and "MMMM, yyyy". Sporting
     * events ignore the parsed date and format the broadcast start with "MMMM yyyy", without a
     * comma. The result is empty for empty input, an unparseable string, or a sporting event
     * without a start time.
     */
    private String metaDataDateFormatting(String playbackDate) {
        String formattedDate = "";
        DateFormat targetFormat = new SimpleDateFormat(Translations.translate("details_api_date_format"), Locale.ENGLISH);
        targetFormat.setTimeZone(TimeZone.getDefault());

        try {
            if (!StringUtil.isEmpty(playbackDate)) {
                Date parsedDate = EpochTimeUtil.getCurrentTimeZoneDate(targetFormat.parse(playbackDate));
                DateFormat monthFormatFullWithYear = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH);
                DateFormat monthFormatFull = new SimpleDateFormat("MMMM, yyyy", Locale.ENGLISH);
                DateFormat dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
                DateFormat timeFormat = new SimpleDateFormat("h:mma", Locale.ENGLISH);

                // Reads metaData's type, so metaData has to be set before this is called.
                if (!metaData.getType().equals(MediaItem.TYPE.SPORTING_EVENT)) {
                    formattedDate = getDate(Integer.parseInt(dayFormat.format(parsedDate))) + " " + monthFormatFull.format(parsedDate);
                } else {
                    if (metaData.getBroadcastStartTime() != null) {
                        Date broadcastStartTimeFocusedDate = new Date(metaData.getBroadcastStartTime());
                        broadcastStartTimeFocusedDate = EpochTimeUtil.getCurrentTimeZoneDate(broadcastStartTimeFocusedDate);
                        formattedDate = getDate(Integer.parseInt(dayFormat.format(broadcastStartTimeFocusedDate))) + " " + monthFormatFullWithYear.format(broadcastStartTimeFocusedDate);
                    }
                }
            }
        } catch (ParseException e) {
            // A parse failure is only logged. The method then returns the empty string it started
            // with.
            Logger.e(e);
        }
        return formattedDate;
    }

    /**
     * Follows the same parsing path as metaDataDateFormatting. Non-sport items still get the
     * ordinal date, while sporting events get only the broadcast start time in "h:mma", for
     * example "7:30PM".
     */
    private String metaTimeFormatting(String playbackDate) {
        String formattedDate = "";
        DateFormat targetFormat = new SimpleDateFormat(Translations.translate("details_api_date_format"), Locale.ENGLISH);
        targetFormat.setTimeZone(TimeZone.getDefault());

        try {
            if (!StringUtil.isEmpty(playbackDate)) {
                Date parsedDate = EpochTimeUtil.getCurrentTimeZoneDate(targetFormat.parse(playbackDate));

                DateFormat monthFormatFull = new SimpleDateFormat("MMMM, yyyy", Locale.ENGLISH);
                DateFormat dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
                DateFormat timeFormat = new SimpleDateFormat("h:mma", Locale.ENGLISH);

                if (!metaData.getType().equals(MediaItem.TYPE.SPORTING_EVENT)) {
                    formattedDate = getDate(Integer.parseInt(dayFormat.format(parsedDate))) + " " + monthFormatFull.format(parsedDate);
                } else {
                    if (metaData.getBroadcastStartTime() != null) {
                        Date broadcastStartTimeFocusedDate = new Date(metaData.getBroadcastStartTime());
                        broadcastStartTimeFocusedDate = EpochTimeUtil.getCurrentTimeZoneDate(broadcastStartTimeFocusedDate);
                        formattedDate = timeFormat.format(broadcastStartTimeFocusedDate);
                    }
                }

            }
            // The normal exit. The later return is reached only after a ParseException.
            return formattedDate;
        } catch (ParseException e) {
            Logger.e(e);
        }
        return formattedDate;
    }

    /**
     * The item travels in the arguments Bundle and is read back in onCreate. The listener goes
     * into the instance's field.
     */
    public static MovieMetaDataFragment newInstance(MediaItem metaData,
                                                    MediaActionListener audioPlayer, CountDownState countdownListener) {
        MovieMetaDataFragment fragment = new MovieMetaDataFragment();
        Bundle args = new Bundle();
        fragment.mediaActionListener = audioPlayer;
        args.putParcelable(ARG_METADATA, metaData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Hides the tapped show-less control and returns the details block to its collapsed height
     * through setShowMore.
     */
    private void onShowLessClicked(View view) {
        view.setVisibility(View.GONE);
        setShowMore();
    }

    /**
     * mediaActionListener is non-null here because onClick returns early without it. On tablets
     * the full metadata opens as a popup and the tapped view stays visible. On phones the block
     * expands in place.
     */
    private void onShowMoreClicked(View view) {

        if (CreateApp.getInstance().isTablet()) {
            mediaActionListener.showMetaDataPopUpOnTablet();
        } else {
            view.setVisibility(View.GONE);
            setShowLess();
        }
    }

    /**
     * Stores the enum as the view's tag. onClick dispatches on that tag, so a view registered any
     * other way is ignored. Components missing from the layout are skipped.
     */
    private void setClickListener(MetaData.UI_COMPONENT view) {
        View appView = getView(view);
        if (appView != null) {
            appView.setTag(view);
            appView.setOnClickListener(this);
        }
    }

    /**
     * Registers a layout listener on the description that sizes it on tablets once layout is done.
     * The available height is the root height minus the block above the season selector, and it is
     * divided by the description's line height. This is reached only from the tablet branch of
     * setShowMoreOrMoreInfo.
     */
    private void setDescriptionMaxLinesAndMoreInfoButton() {
        getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION).getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (CreateApp.getInstance().isTablet()) {
                            //setMaxLines of the description text view depending on available space.
                            int packageViewAvailableHeight = getView(MetaData.UI_COMPONENT.ROOT_VIEW).getHeight() - getView(MetaData.UI_COMPONENT.VIEW_UPTO_SEASON_SELECTOR)
                                    .getHeight();
                            int lineHeight = ((CustomTextView) getView(UI_COMPONENT.VIEW_DESCRIPTION)).getLineHeight();
                            // Integer division. For example, a root of 600 px with 420 px above
                            // leaves 180 px, and with a 30 px line that gives 6 lines: a sporting
                            // event gets 6 and other items get 4. Exactly 1 gives setMaxLines(0),
                            // and 0 or less leaves the limit unchanged.
                            int availableLines = packageViewAvailableHeight / lineHeight;
                            if (availableLines >= 1) {
                                if (availableLines > 1) {
                                    if (getMetaData(MovieMetaDataFragment.this).getType().equals(MediaItem.TYPE.SPORTING_EVENT)) {
                                        ((CustomTextView) getView(UI_COMPONENT.VIEW_DESCRIPTION)).setMaxLines(availableLines);
                                    } else
                                        ((CustomTextView) getView(UI_COMPONENT.VIEW_DESCRIPTION)).setMaxLines(availableLines - 2);

                                }
                                else
                                    ((CustomTextView) getView(UI_COMPONENT.VIEW_DESCRIPTION)).setMaxLines(availableLines - 1);
                            }
                            // The more-info link is shown on tablets even when the line count left
                            // the description untouched.
                            showUIComponent(UI_COMPONENT.VIEW_MORE_INFO);
                            // Unregistering makes this run once. Without it the max lines would be
                            // recomputed on every later layout pass.
                            getView(UI_COMPONENT.VIEW_DESCRIPTION).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * Called once from onCreateView when an item is present. These are the only views onClick
     * reacts to.
     */
    private void setListeners() {
        setClickListener(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
        setClickListener(UI_COMPONENT.VIEW_SHOW_MORE_LAYOUT);
        setClickListener(UI_COMPONENT.VIEW_MORE_INFO);

        setClickListener(UI_COMPONENT.VIEW_SHOW_LESS);
        setClickListener(UI_COMPONENT.VIEW_ACTION_PLAY);
        setClickListener(UI_COMPONENT.VIEW_ICON_SHARE);
        setClickListener(UI_COMPONENT.VIEW_ICON_DOWNLOAD);
        setClickListener(UI_COMPONENT.VIEW_ICON_FAVORITE);
        setClickListener(UI_COMPONENT.VIEW_DIRECTOR);
        setClickListener(UI_COMPONENT.VIEW_SEASON);
        setClickListener(UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER);
    }

    /**
     * Expands the details block to WRAP_CONTENT and swaps both show-more controls for the
     * show-less one.
     */
    private void setShowLess() {

        ViewGroup.LayoutParams layoutParams = getView(MetaData.UI_COMPONENT.VIEW_DETAILS).getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getView(MetaData.UI_COMPONENT.VIEW_DETAILS).setLayoutParams(layoutParams);
        hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
        hideUIComponent(UI_COMPONENT.VIEW_SHOW_MORE_LAYOUT);
        showUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
    }

    /**
     * Does nothing without a catalog. When the catalog is not expandable, both toggles are hidden
     * and the height stays as it is. Otherwise the show-more controls return and the details block
     * animates to 10 dp plus 21 dp per catalog column. For example, 3 columns give 73 dp,
     * converted to pixels.
     */
    private void setShowMore() {

        if (featureCatalog != null) {
            if (!featureCatalog.isExpandable()) {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);

            } else {
                showUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                showUIComponent(UI_COMPONENT.VIEW_SHOW_MORE_LAYOUT);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                if (getActivity() != null)
                    animateLayoutHeightChange(getView(MetaData.UI_COMPONENT.VIEW_DETAILS), getView(MetaData.UI_COMPONENT.VIEW_DETAILS).getHeight(), (int) DisplayUtil.dpToPx(getActivity(), 10 + (21 * featureCatalog.getColumnCount())));
            }
        }
    }

    /**
     * Fills the static labels from translations. The studio label is set both through getView and
     * through the cached studioLabel field.
     */
    private void setTextToLabels() {
        setText(UI_COMPONENT.VIEW_CAST_LABEL, Translations.translate("label_details_cast"));
        setText(UI_COMPONENT.VIEW_COUNTRY_LABEL, Translations.translate("label_details_country"));
        setText(UI_COMPONENT.VIEW_AVAILABLE_TILL_LABEL, Translations.translate("label_details_available_for"));
        setText(UI_COMPONENT.VIEW_DIRECTOR_LABEL, Translations.translate("label_details_director"));
        setText(UI_COMPONENT.VIEW_STUDIO_LABEL, Translations.translate("label_details_studio"));
        setText(UI_COMPONENT.VIEW_EPISODE_LABEL, Translations.translate("label_details_episodes"));
        setText(UI_COMPONENT.VIEW_GENRE_LABEL, Translations.translate("label_details_genre"));
        setText(UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER_TEXT, Translations.translate("label_details_play_trailer"));
        studioLabel.setText(Translations.translate("label_details_studio"));
        setText(UI_COMPONENT.VIEW_SHOW_MORE, Translations.translate("label_details_show_more"));
        setText(UI_COMPONENT.VIEW_SHOW_LESS, Translations.translate("label_details_show_less"));
        setText(UI_COMPONENT.VIEW_SUBTITLE_AVAILABLE, Translations.translate("label_details_cc"));

        // Only MOVIE and PREVIEW items change the play text. It reads "resume" when playback
        // progress is above 0 and "play" otherwise.
        if (metaData.getType() == MediaItem.TYPE.MOVIE || metaData.getType() == MediaItem.TYPE.PREVIEW) {
            setText(UI_COMPONENT.VIEW_ACTION_PLAY_TEXT, metaData.getProgress() > 0 ? Translations.translate("label_details_resume") : Translations.translate("label_details_play"));
        }
    }

    /**
     * Applies two themes. theme1, which onCreateView passes from getTheme(), colours the
     * background, icons, buttons and badge fill. getMetaTheme() supplies most text colours.
     * Nothing is styled when theme1 is null.
     */
    private void setThemeToUIComponents(Theme theme1) {
        if (theme1 != null) {
            // Download, favourite and share icons all take the body accent primary colour.
            tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD), theme1.getBody().getAccent().getPrimaryColor().getCode());
            tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE), theme1.getBody().getAccent().getPrimaryColor().getCode());
            tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ICON_SHARE), theme1.getBody().getAccent().getPrimaryColor().getCode());
            tintIcon(getView(MetaData.UI_COMPONENT.VIEW_SEASON_LIST_ICON), getMetaTheme().getBody().getAccent().getPrimaryColor().getCode());

            // The page background primary colour is also reused below as the badge fill and as the
            // end colour of the show-more fade.
            getView(MetaData.UI_COMPONENT.ROOT_VIEW).setBackgroundColor(ThemeEngine.getColor(theme1.getBody().getBackground().getPrimaryColor().getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_TITLE)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getPrimaryColor().getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SUBTITLE)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));

            // The play button's background is built from the primary button's normal style and
            // edge radius. The graphic is applied only when the style has one, and the icon is
            // tinted only when the style has an image colour.
            getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY).setBackground(ThemeDrawable.setBackground(theme1.getCompositeStyle().getPrimaryButton().getNormal(), theme1.getCompositeStyle().getPrimaryButton().getEdgeRadius()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TEXT)).setTextColor(theme1.getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
            if (theme1.getCompositeStyle().getPrimaryButton().getNormal().getGraphics() != null) {
                GraphicsRepo.applyGraphicsImage((ImageView) getView(UI_COMPONENT.VIEW_ICON_PLAY), theme1.getCompositeStyle().getPrimaryButton().getNormal().getGraphics().getId());
            }
            tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ICON_PLAY), theme1.getCompositeStyle().getPrimaryButton().getNormal().getImage() != null ? theme1.getCompositeStyle().getPrimaryButton().getNormal().getImage().getCode() : null);

            // Styles the trailer button from the secondary button style in the same way.
            getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER).setBackground(ThemeDrawable.setBackground(theme1.getCompositeStyle().getSecondaryButton().getNormal(), theme1.getCompositeStyle().getSecondaryButton().getEdgeRadius()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER_TEXT)).setTextColor(theme1.getCompositeStyle().getSecondaryButton().getNormal().getTextColor());
            if (theme1.getCompositeStyle().getSecondaryButton().getNormal().getGraphics() != null) {
                GraphicsRepo.applyGraphicsImage((ImageView) getView(UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER_ICON), theme1.getCompositeStyle().getSecondaryButton().getNormal().getGraphics().getId());
            }
            tintIcon(getView(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER), theme1.getCompositeStyle().getSecondaryButton().getNormal().getImage() != null ? theme1.getCompositeStyle().getPrimaryButton().getNormal().getImage().getCode() : null);

            // Badge outline: the fill matches the page background and the stroke is 1.5 dp in the
            // header tertiary text colour. The same GradientDrawable instance is then given to the
            // rating, subtitle and quality badges.
            LayerDrawable layerDrawableForStroke = (LayerDrawable) getResources().getDrawable(R.drawable.labeling_text_view_stroke);
            final GradientDrawable shapeDrawableForStroke = (GradientDrawable) layerDrawableForStroke
                    .findDrawableByLayerId(R.id.gradientDrawble);
            shapeDrawableForStroke.setColor(ThemeEngine.getColor(theme1.getBody().getBackground().getPrimaryColor()
                    .getCode()));
            // The stroke width needs the activity to convert dp to pixels, so it is not applied
            // while detached.
            if (getActivity() != null)
                shapeDrawableForStroke.setStroke((int) DisplayUtil.dpToPx(getActivity(), 1.5f), ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));

            // Tints the favourite spinner with the accent secondary colour using SRC_IN, which
            // keeps its shape and replaces its colour.
            if (getView(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING) != null) {
                ((ProgressBar) getView(MetaData.UI_COMPONENT.VIEW_FAVORITE_LOADING)).getIndeterminateDrawable().setColorFilter(ThemeEngine.getColor(theme1.getBody().getAccent().getSecondaryColor()
                        .getCode()), PorterDuff.Mode.SRC_IN);
            }

            LayerDrawable gradientDrawableForView = (LayerDrawable) getResources().getDrawable(R
                    .drawable.rounded_corners);
            final GradientDrawable shapeDrawableForView = (GradientDrawable) gradientDrawableForView
                    .findDrawableByLayerId(R.id.gradientDrawble);
            shapeDrawableForView.setColor(ThemeEngine.getColor(getMetaTheme().getBody().getBackground().getTertiaryColor().getCode()));

            getView(MetaData.UI_COMPONENT.VIEW_RATING_LABEL).setBackground(shapeDrawableForStroke);
            getView(MetaData.UI_COMPONENT.VIEW_SUBTITLE_AVAILABLE).setBackground(shapeDrawableForStroke);
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SUBTITLE_AVAILABLE)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));
            getView(MetaData.UI_COMPONENT.VIEW_VIDEO_QUALITY).setBackground(shapeDrawableForStroke);
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_VIDEO_QUALITY)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText().getTertiaryColor().getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SEASON_NUMBER)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getPrimaryColor().getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DESCRIPTION)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_EPISODE_LABEL)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getSecondaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getTertiaryColor()
                    .getCode()));

            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_YEAR_PRODUCTION_TEXT_VIEW)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader()
                    .getText()
                    .getTertiaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_YEAR_OF_PRODUCTION_DOT)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader()
                    .getText()
                    .getTertiaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DURATION)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText()
                    .getTertiaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DURATION_DOT)).setTextColor(ThemeEngine.getColor(getMetaTheme().getHeader().getText()
                    .getTertiaryColor()
                    .getCode()));

            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_COUNTRY_LABEL)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getSecondaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_COUNTRY)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getTertiaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_AVAILABLE_TILL_LABEL)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getSecondaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_AVAILABLE_TILL_TEXT)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getTertiaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_GENRE_LABEL)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getSecondaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_GENRE)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getTertiaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_CAST_LABEL)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getSecondaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_CAST)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText()
                    .getTertiaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DIRECTOR_LABEL)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody()
                    .getText()
                    .getSecondaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_STUDIO_LABEL)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody()
                    .getText()
                    .getSecondaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_DIRECTOR)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody()
                    .getText()
                    .getTertiaryColor()
                    .getCode()));
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_STUDIO)).setTextColor(ThemeEngine.getColor(getMetaTheme().getBody()
                    .getText()
                    .getTertiaryColor()
                    .getCode()));

            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SHOW_MORE)).setTextColor(getMetaTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_MORE_INFO)).setTextColor(getMetaTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor());
            ((CustomTextView) getView(MetaData.UI_COMPONENT.VIEW_SHOW_LESS)).setTextColor(getMetaTheme().getCompositeStyle().getPrimaryButton().getNormal().getTextColor());

            // The studio row is coloured through its cached fields, using the same secondary and
            // tertiary scheme as the other label and value rows.
            studioLabel.setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getSecondaryColor().getCode()));
            studio.setTextColor(ThemeEngine.getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()));

            // The guard protects the lookups inside. The gradient runs from transparent (0) at the
            // top to the page background at the bottom, behind the show-more control, so collapsed
            // text fades into the page. The control itself gets the solid background.
            if (theme1.getBody() != null && theme1.getBody().getBackground() != null && theme1.getBody().getBackground().getPrimaryColor() != null) {
                GradientDrawable viewMoreGradient = new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{0,
                                ThemeEngine.getColor(theme1.getBody().getBackground().getPrimaryColor().getCode())});
                getView(MetaData.UI_COMPONENT.VIEW_SHOW_MORE_VIEW).setBackground(viewMoreGradient);
                getView(MetaData.UI_COMPONENT.VIEW_SHOW_MORE).setBackgroundColor(ThemeEngine.getColor(theme1.getBody().getBackground().getPrimaryColor()
                        .getCode()));
            }
        }
    }

    /**
     * Maps true to VISIBLE and false to GONE through the usual getView lookup.
     */
    private void setVisibilityForUIComponent(MetaData.UI_COMPONENT UI_component, boolean showORaHide) {
        if (showORaHide) {
            showUIComponent(UI_component);
        } else {
            hideUIComponent(UI_component);
        }
    }

    /**
     * Without a catalog nothing changes. Play follows isVisible and share follows isSelectable.
     */
    private void showComponentAsPerContentFul() {
        if (featureCatalog != null) {
            setVisibilityForUIComponent(UI_COMPONENT.VIEW_ACTION_PLAY, featureCatalog.isVisible());
            setVisibilityForUIComponent(UI_COMPONENT.VIEW_ICON_SHARE, featureCatalog.isSelectable());

            // This reads the metaData field, which setMetaDataFromSeries assigns only after
            // calling this method. The PREVIEW check therefore applies to the item stored before
            // that call. PREVIEW items get no play button.
            if (metaData.getType() == MediaItem.TYPE.PREVIEW) {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY);
            }
        }
    }

    /**
     * Opens the season popup through the listener. Without a listener it does nothing.
     */
    private void showSeasonsList() {
        if (mediaActionListener != null) {
            mediaActionListener.showseasonPopUp();
        }
    }

    /**
     * Skips non-image views and null colour codes, so a missing theme colour leaves the drawable's
     * own colours.
     */
    private void tintIcon(View icon, String colorCode) {
        if (icon instanceof ImageView && colorCode != null) {
            ((ThemableImageView) icon).setTint(ThemeEngine.getColor(colorCode));
        }
    }

    /**
     * Looks up the stored download for the current account and item id. With no account or no
     * record the state is NONE. It then maps the state to an icon and decides which of the icon,
     * percentage text and progress layout are shown. The state is returned so onClick can decide
     * between starting a download and opening the downloads screen.
     */
    public STATE checkIsDownloaded() {
        MediaContentUtil.Companion mediaContentUtil = MediaContentUtil.Companion;
        String accountId = mediaContentUtil.getAccountId();
        DownloadItem downloadItem = null;
        if (accountId != null) {
            downloadItem = DownloadHelper.getDownloadManger().getDownload(mediaContentUtil.getAccountId(), metaData.getId());
        }
        STATE state = STATE.NONE;

        if (downloadItem != null) {
            state = downloadItem.getCurrentDownloadState();
        }

        ThemableImageView iconDownload = (ThemableImageView) getView(MetaData.UI_COMPONENT.VIEW_ICON_DOWNLOAD);

        // Stops any running rotation first, so leaving a preparing or downloading state also stops
        // the spin.
        iconDownload.clearAnimation();

        Animation animation = AnimationUtils.loadAnimation(CreateApp.getInstance().getApplicationContext(), R.anim.rotate);
        // fillAfter keeps the view at the end of the rotate animation instead of snapping back.
        animation.setFillAfter(true);

        switch (state) {
            case NONE:
            case ERROR:
            case RECOVERABLE_ERROR:
            case EXPIRED_PENDING_CLEANUP:
            case EXPIRED:
            case SYSTEM_PAUSED:
            case DATA_RESTRICTED:
                iconDownload.setImageResource(R.drawable.ic_download);
                showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT);
                hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                break;
            case QUEUE:
                iconDownload.setImageResource(R.drawable.ic_downloading);
                showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT);
                hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                break;
            case PREPARING:
            case PREPARING_COMPLETE:
                iconDownload.setImageResource(R.drawable.ic_downloading);
                showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT);
                hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                iconDownload.startAnimation(animation);
                break;
            // For example, DOWNLOADING at progress 42 shows "42%" beside a spinning downloading
            // icon.
            case DOWNLOADING:
                iconDownload.setImageResource(R.drawable.ic_downloading);
                if (downloadItem != null) {
                    setText(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT, downloadItem.getProgress() + "%");
                }
                showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT);
                hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                iconDownload.startAnimation(animation);
                break;
            case USER_PAUSED:
                iconDownload.setImageResource(R.drawable.ic_controller_pause);
                if (downloadItem != null) {
                    setText(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT, downloadItem.getProgress() + "%");
                }
                showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT);
                hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                break;
            case COMPLETED:
                iconDownload.setImageResource(R.drawable.ic_download_complete);
                showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT);
                hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                break;
            // Transitional states hide the icon and show the progress layout until a later
            // callback reports a settled state.
            case PAUSING:
            case RESUMING:
            case REMOVING:
            case STOPPING:
                hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_TEXT);
                showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                break;
            default:
                break;
        }
        return state;

    }

    /**
     * When favourites are enabled (isScrollable) and a user is logged in, the spinner is shown but
     * setItemAsFavorite immediately hides it again and shows the icon in the given state.
     * Otherwise both are hidden and the stored state is not updated.
     */
    @Override
    public void checkIsFavorite(boolean isFavorite) {
        if (featureCatalog != null && featureCatalog.isScrollable() && CreateApp.isLoggedIn()) {
            showUIComponent(UI_COMPONENT.VIEW_FAVORITE_LOADING);
            hideUIComponent(UI_COMPONENT.VIEW_ICON_FAVORITE);
            setItemAsFavorite(isFavorite);
        } else {
            hideUIComponent(UI_COMPONENT.VIEW_FAVORITE_LOADING);
            hideUIComponent(UI_COMPONENT.VIEW_ICON_FAVORITE);
        }
    }

    /**
     * Despite its name, isLoading true enables the view and false disables it.
     * setMetaDataFromSeason passes false to make a single-season selector non-interactive.
     */
    @Override
    public void enableUIComponent(MetaData.UI_COMPONENT UI_component, boolean isLoading) {
        View view = getView(UI_component);
        if (view != null) {
            if (isLoading) {
                getView(UI_component).setEnabled(true);
                getView(UI_component).setClickable(true);
            } else {
                getView(UI_component).setEnabled(false);
                getView(UI_component).setClickable(false);
            }
        }
    }

    /**
     * Resolves each component to its view id under rootView. ROOT_VIEW returns rootView itself and
     * unmapped values return null. There is no caching, so each call searches the view tree again.
     */
    public View getView(MetaData.UI_COMPONENT UI_component) {
        if (rootView == null) {
            return null;
        }
        switch (UI_component) {
            case VIEW_SHOW_MORE:
                return rootView.findViewById(R.id.show_more_text);
            case VIEW_MORE_INFO:
                return rootView.findViewById(R.id.more_info);
            case VIEW_SHOW_MORE_LAYOUT:
                return rootView.findViewById(R.id.show_more_text_layout);
            case VIEW_SHOW_LESS:
                return rootView.findViewById(R.id.show_less_tv);
            case VIEW_SEASON:
                return rootView.findViewById(R.id.season_number_ll);
            case VIEW_ACTION_PLAY:
                return rootView.findViewById(R.id.action_play);
            case VIEW_ICON_SHARE:
                return rootView.findViewById(R.id.icon_share);
            case VIEW_ICON_DOWNLOAD:
                return rootView.findViewById(R.id.icon_downloads);
            case VIEW_ICON_FAVORITE:
                return rootView.findViewById(R.id.icon_favourites);
            case VIEW_ACTION_PLAY_TRAILER:
                return rootView.findViewById(R.id.play_button_trailer);
            case ROOT_VIEW:
                return rootView;
            case VIEW_CAST:
                return rootView.findViewById(R.id.cast_tv);
            case VIEW_UPTO_SEASON_SELECTOR:
                return rootView.findViewById(R.id.meta_data_upto_season_selector);
            case VIEW_CAST_ROOT_VIEW:
                return rootView.findViewById(R.id.cast_ll);
            case VIEW_GENRE_ROOT_VIEW:
                return rootView.findViewById(R.id.genre_ll);
            case VIEW_TITLE:
                return rootView.findViewById(R.id.title_textView);
            case VIEW_DURATION:
                return rootView.findViewById(R.id.duration);
            case VIEW_DURATION_DOT:
                return rootView.findViewById(R.id.dot_after_duration);
            case VIEW_COUNTRY:
                return rootView.findViewById(R.id.country_textView);
            case VIEW_RATING_LABEL_LAYOUT:
                return rootView.findViewById(R.id.rating_labeling_layout);
            case VIEW_DURATION_LABEL_LAYOUT:
                return rootView.findViewById(R.id.duration_labeling_layout);
            case VIEW_BUTTON_LAYOUT:
                return rootView.findViewById(R.id.button_layout);
            case VIEW_COUNTRY_LAYOUT:
                return rootView.findViewById(R.id.country_layout);
            case VIEW_DETAILS:
                return rootView.findViewById(R.id.details_layout);
            case VIEW_DIRECTOR:
                return rootView.findViewById(R.id.director_tv);
            case VIEW_DIRECTOR_ROOT_VIEW:
                return rootView.findViewById(R.id.director_ll);
            case VIEW_SUBTITLE:
                return rootView.findViewById(R.id.subtitle_textView);
            case VIEW_SHOW_MORE_VIEW:
                return rootView.findViewById(R.id.show_more_text_view);
            case VIEW_ACTION_PLAY_TRAILER_ICON:
                return rootView.findViewById(R.id.play_button_trailer_icon);
            case VIEW_ACTION_PLAY_TRAILER_TEXT:
                return rootView.findViewById(R.id.play_button_trailer_text);
            case VIEW_ACTION_PLAY_TEXT:
                return rootView.findViewById(R.id.icon_play_text);
            case VIEW_ICON_PLAY:
                return rootView.findViewById(R.id.icon_play);
            case VIEW_RATING_LABEL:
                return rootView.findViewById(R.id.minimum_age_label_tv);
            case VIEW_SUBTITLE_AVAILABLE:
                return rootView.findViewById(R.id.sub_title_availability_label_tv);
            case VIEW_VIDEO_QUALITY:
                return rootView.findViewById(R.id.quality_label_tv);
            case VIEW_DESCRIPTION:
                return rootView.findViewById(R.id.description_textView);
            case VIEW_EPISODE_COUNT:
                return rootView.findViewById(R.id.episode_count_textView);
            case VIEW_EPISODE_COUNT_LAYOUT:
                return rootView.findViewById(R.id.episode_count_layout);
            case VIEW_YEAR_PRODUCTION_TEXT_VIEW:
                return rootView.findViewById(R.id.year_of_production_textView);
            case VIEW_YEAR_OF_PRODUCTION_DOT:
                return rootView.findViewById(R.id.dot_after_year);
            case VIEW_SEASON_NUMBER:
                return rootView.findViewById(R.id.season_number_title);
            case VIEW_SEASON_LIST_ICON:
                return rootView.findViewById(R.id.season_list_icon);
            case VIEW_AVAILABLE_TILL_LAYOUT:
                return rootView.findViewById(R.id.available_till_ll);
            case VIEW_AVAILABLE_TILL_TEXT:
                return rootView.findViewById(R.id.available_till_tv);
            case VIEW_ICON_DOWNLOAD_PROGRESS_TEXT:
                return rootView.findViewById(R.id.showProgress);
            case VIEW_ICON_DOWNLOAD_LAYOUT:
                return rootView.findViewById(R.id.icon_downloads_layout);
            case VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT:
                return rootView.findViewById(R.id.downloads_show_progress);
            case VIEW_FAVORITE_LOADING:
                return rootView.findViewById(R.id.favorite_progress);
            case VIEW_GENRE:
                return rootView.findViewById(R.id.genre_tv);
            case VIEW_EPISODE_LABEL:
                return rootView.findViewById(R.id.episode_label);
            case VIEW_COUNTRY_LABEL:
                return rootView.findViewById(R.id.country_label);
            case VIEW_AVAILABLE_TILL_LABEL:
                return rootView.findViewById(R.id.available_for_label);
            case VIEW_GENRE_LABEL:
                return rootView.findViewById(R.id.genre_label);
            case VIEW_CAST_LABEL:
                return rootView.findViewById(R.id.cast_label);
            case VIEW_DIRECTOR_LABEL:
                return rootView.findViewById(R.id.director_label);
            case VIEW_STUDIO_LABEL:
                return rootView.findViewById(R.id.studio_label);
            case VIEW_STUDIO:
                return rootView.findViewById(R.id.studio_tv);
            case VIEW_STUDIO_ROOT_VIEW:
                return rootView.findViewById(R.id.studio_ll);
            case VIEW_DOWNLOAD_FRAME_LAYOUT:
                return rootView.findViewById(R.id.download_frame_layout);
            default:
                return null;
        }
    }

    /**
     * GONE, not INVISIBLE, so a hidden row also releases its space.
     */
    @Override
    public void hideUIComponent(MetaData.UI_COMPONENT UI_component) {
        View view = getView(UI_component);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * Ignores taps on views without an enum tag, and ignores all taps when no listener is set, for
     * example in a fragment rebuilt from its arguments.
     */
    @Override
    public void onClick(View view) {
        if (view.getTag() == null || !(view.getTag() instanceof MetaData.UI_COMPONENT) || mediaActionListener == null) {
            return;
        }

        MetaData.UI_COMPONENT UI_component = (MetaData.UI_COMPONENT) view.getTag();
        switch (UI_component) {
            case VIEW_ACTION_PLAY:
                mediaActionListener.onPlayClicked();
                break;
            case VIEW_ICON_FAVORITE:
                if (metaData != null) {
                    // The icon stays disabled until the host answers through setItemAsFavorite,
                    // which prevents a second request during the first one.
                    disableControlView(UI_COMPONENT.VIEW_ICON_FAVORITE);
                    mediaActionListener.onFavouriteClicked(metaData.getId(), metaData, !isFavorite);
                }
                break;
            case VIEW_SHOW_LESS:
                if (!isLoading()) {
                    onShowLessClicked(view);
                }
                break;
            case VIEW_ICON_DOWNLOAD:

                // checkIsDownloaded also refreshes the icon before the branch. NONE shows the
                // progress layout at once and asks the host to start the download. Every other
                // state, including errors and completed, opens the downloads screen.
                if (featureDownload != null) {

                    if (checkIsDownloaded() == STATE.NONE) {
                        showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
                        hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                        mediaActionListener.onDownloadClicked();
                    } else {
                        startActivity(new Intent(getContext(), DownloadsActivity.class));
                    }
                }
                break;
            case VIEW_ICON_SHARE:
                mediaActionListener.onShareClicked();
                break;
            // MOVIE items pass their own trailers. PREVIEW items wrap their media URL as a single
            // trailer stream. Other types use the trailers from setSeasonTrailer, and nothing
            // happens if none were given.
            case VIEW_ACTION_PLAY_TRAILER:
                if (metaData != null) {
                    if (metaData.getType() == MediaItem.TYPE.MOVIE) {
                        mediaActionListener.onPlayTrailerClicked(metaData.getTrailers());
                    } else if (metaData.getType() == MediaItem.TYPE.PREVIEW) {
                        Trailer trailer = new Trailer();
                        trailer.setStreams(metaData.getMediaUrl());
                        List<Trailer> trailers = new ArrayList<>();
                        trailers.add(trailer);
                        mediaActionListener.onPlayTrailerClicked(trailers);
                    } else if (seasonTrailerObj != null) {
                        mediaActionListener.onPlayTrailerClicked(seasonTrailerObj);
                    }
                }
                break;
            case VIEW_SEASON:
                showSeasonsList();
                break;
            // All three show-more controls share this handler, which is skipped while the phone
            // layout check is running.
            case VIEW_SHOW_MORE_LAYOUT:
            case VIEW_MORE_INFO:
            case VIEW_SHOW_MORE:
                if (!isLoading()) {
                    onShowMoreClicked(view);
                }
                break;
            default:
                break;
        }
    }

    /**
     * In the fragment lifecycle onCreate runs before onCreateView, so rootView is normally still
     * null here. For a null item the hiding is done in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        featureDownload = ContentfulUtil.Companion.getDownloadConfiguration();
        if (getArguments() != null) {
            metaData = getArguments().getParcelable(ARG_METADATA);
            if (metaData == null && rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_movie_meta_data, container, false);
        shimmeringUtil = new ShimmeringUtil(rootView);
        // The catalog is re-read each time the view is created, so visibility decisions follow the
        // latest config.
        featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
        studioLayout = rootView.findViewById(R.id.studio_ll);
        studio = rootView.findViewById(R.id.studio_tv);
        studioLabel = rootView.findViewById(R.id.studio_label);
        new Handler();
        // For a null item the whole view is hidden, and labels, theme and click listeners are
        // skipped.
        if (metaData == null) {
            if (rootView != null) {
                rootView.setVisibility(View.GONE);
            }
        } else {
            setTextToLabels();
            setThemeToUIComponents(getTheme());
            // The shimmer runs until the host calls showShimmeringEffect(false).
            shimmeringUtil.starAnimation();
            // The season selector starts hidden. setMetaDataFromSeason shows it only when the item
            // has seasons.
            hideUIComponent(UI_COMPONENT.VIEW_SEASON);
            setListeners();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Every download callback except onDownloadError re-reads the state and redraws the download
     * icon.
     */
    @Override
    public void onDownloadAdded(DownloadManager downloadManager, DownloadItem downloadItem) {
        checkIsDownloaded();
    }

    @Override
    public void onDownloadAddingFailed(DownloadManager downloadManager, DownloadItem downloadItem) {
        checkIsDownloaded();
    }

    @Override
    public void onDownloadChanged(DownloadManager downloadManager, DownloadItem downloadItem) {
        checkIsDownloaded();
    }

    @Override
    public void onDownloadError(DownloadManager downloadManager, DownloadItem downloadItem, @Nullable Throwable throwable, boolean canRetry) {
        // Error reports defer to the interface's default handling, so the icon does not change
        // here.
        DownloadStatusListener.super.onDownloadError(downloadManager, downloadItem, throwable, canRetry);
    }

    @Override
    public void onDownloadRemoved(DownloadManager downloadManager, DownloadItem downloadItem) {
        checkIsDownloaded();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registrations in onResume and showShimmeringEffect, so download updates
        // stop while the fragment is paused.
        DownloadHelper.getDownloadManger().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers only after loading has finished. Before that, showShimmeringEffect(false)
        // does the registration.
        if (metaData != null && metaData.isDownloadable() && shimmeringUtil != null && !shimmeringUtil.isShowing()) {
            DownloadHelper.getDownloadManger().addListener(this);
            checkIsDownloaded();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        shimmeringUtil.stopShimmerAnimation();
    }

    @Override
    public void onStreamDataRequired(DownloadManager downloadManager, DownloadItem downloadItem) {
        checkIsDownloaded();
    }

    /**
     * Reloads both configs, then shows the download controls only for an item whose string type is
     * "movie", when the catalog is collapsed, the item is downloadable and a user id exists. It
     * ends by refreshing the icon state.
     */
    @Override
    public void refreshFeatureCatalog() {
        featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
        featureDownload = ContentfulUtil.Companion.getDownloadConfiguration();
        if (featureDownload != null && metaData.getStringType().equalsIgnoreCase("movie") && featureCatalog != null && featureCatalog.isCollapsed() && metaData.isDownloadable() && MediaContentUtil.Companion.getUserId() != null) {
            showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD);
            showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
            showUIComponent(UI_COMPONENT.VIEW_DOWNLOAD_FRAME_LAYOUT);
        } else {
            hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD);
            hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
            hideUIComponent(UI_COMPONENT.VIEW_DOWNLOAD_FRAME_LAYOUT);
        }
        checkIsDownloaded();
    }

    /**
     * Called by the host after a favourite request. It re-enables the icon disabled in onClick,
     * then sets the filled or outline drawable. isFavorite is updated only when the icon view
     * exists.
     */
    @Override
    public void setItemAsFavorite(boolean isFavorite) {
        if (featureCatalog != null && featureCatalog.isScrollable() && CreateApp.isLoggedIn()) {
            hideUIComponent(UI_COMPONENT.VIEW_FAVORITE_LOADING);
            showUIComponent(UI_COMPONENT.VIEW_ICON_FAVORITE);
        } else {
            hideUIComponent(UI_COMPONENT.VIEW_FAVORITE_LOADING);
            hideUIComponent(UI_COMPONENT.VIEW_ICON_FAVORITE);
        }
        enableControlView(UI_COMPONENT.VIEW_ICON_FAVORITE);
        ThemableImageView view = (ThemableImageView) getView(MetaData.UI_COMPONENT.VIEW_ICON_FAVORITE);
        if (view != null) {
            view.setImageResource(isFavorite ? R.drawable.ic_favorite : R.drawable.ic_unfavourite);
            this.isFavorite = isFavorite;
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * Fills the header (title, buttons) first, then the season and description, which also store
     * the item, then the badge and detail rows. For series-like items with a playback episode,
     * those rows come from the episode. For example, a series whose playback episode is set shows
     * that episode's year and rating.
     */
    @Override
    public void setMetaData(MediaItem mediaItem) {
        setMetaDataFromSeries(mediaItem);
        setMetaDataFromSeason(mediaItem);

        if (mediaItem != null && mediaItem.getType() != MediaItem.TYPE.MOVIE && mediaItem.getType() != MediaItem.TYPE.PREVIEW && mediaItem.getPlaybackEpisode() != null) {
            setMetaDataFromEpisode(mediaItem.getPlaybackEpisode());
        } else {
            setMetaDataFromEpisode(mediaItem);
        }

        if (mediaItem != null && !mediaItem.getType().equals(MediaItem.TYPE.SPORTING_EVENT)) {
            dateString = mediaItem.getDate();
        } else if (mediaItem != null && mediaItem.getBroadcastStartTime() != null && mediaItem.getBroadcastStartTime() > 1) {
            long startTime = mediaItem.getBroadcastStartTime();
            Date date = new Date(startTime);
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            dateString = formatter.format(date);
        } else {
            // Reached for a null item as well, so dateString is cleared.
            dateString = null;
        }
    }

    /**
     * Each row appears only when the item has a value and checkFieldsVisibility allows its
     * section. isAnyMetaShown collects the badge row (duration, year, rating, captions, quality)
     * so the row is hidden when none of them is shown.
     */
    @Override
    public void setMetaDataFromEpisode(MediaItem mediaItem) {
        boolean isAnyMetaShown = false;

        MovementMethod movementMethod = LinkMovementMethod.getInstance();

        if (mediaItem == null) {
            return;
        }

        // Duration is shown only for MOVIE and PREVIEW with a non-zero display duration. It counts
        // toward isAnyMetaShown even if its formatted text later turns out empty and the row is
        // hidden.
        if (mediaItem.getDisplayDuration() != 0L && (mediaItem.getType() == MediaItem.TYPE.MOVIE || mediaItem.getType() == MediaItem.TYPE.PREVIEW) && checkFieldsVisibility("duration")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION);
            showUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION_LABEL_LAYOUT);
            hideUIComponent(UI_COMPONENT.VIEW_DURATION_DOT);
            isAnyMetaShown = true;
            if (!EpochTimeUtil.getHourMinuteFormatFromEpochTime(mediaItem.getDisplayDuration()).isEmpty()) {
                setText(MetaData.UI_COMPONENT.VIEW_DURATION, EpochTimeUtil.getHourMinuteFormatFromEpochTime(mediaItem.getDisplayDuration()).trim());
            } else {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION);
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION_LABEL_LAYOUT);
            }
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION_LABEL_LAYOUT);
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DURATION_DOT);
        }

        // Release year also rejects the literal string "null".
        if (!StringUtil.isEmpty(mediaItem.getReleaseYear()) && !mediaItem.getReleaseYear().equals("null") && checkFieldsVisibility("year")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_YEAR_PRODUCTION_TEXT_VIEW);
            hideUIComponent(UI_COMPONENT.VIEW_YEAR_OF_PRODUCTION_DOT);
            setText(MetaData.UI_COMPONENT.VIEW_YEAR_PRODUCTION_TEXT_VIEW, mediaItem.getReleaseYear());
            isAnyMetaShown = true;
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_YEAR_PRODUCTION_TEXT_VIEW);
            hideUIComponent(UI_COMPONENT.VIEW_DURATION_DOT);
            hideUIComponent(UI_COMPONENT.VIEW_YEAR_OF_PRODUCTION_DOT);
        }
        if (!StringUtil.isEmpty(mediaItem.getParentalControl()) && checkFieldsVisibility("parentalRating")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_RATING_LABEL);
            setText(MetaData.UI_COMPONENT.VIEW_RATING_LABEL, mediaItem.getParentalControl());
            isAnyMetaShown = true;
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_RATING_LABEL);
        }
        if (mediaItem.isCcAvailable() && checkFieldsVisibility("closedCaptionAvailability")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_SUBTITLE_AVAILABLE);
            isAnyMetaShown = true;
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_SUBTITLE_AVAILABLE);
        }
        if (!StringUtil.isEmpty(mediaItem.getMaxQualityAvailable()) && checkFieldsVisibility("qualityIndicator")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_VIDEO_QUALITY);
            setText(MetaData.UI_COMPONENT.VIEW_VIDEO_QUALITY, mediaItem.getMaxQualityAvailable());
            isAnyMetaShown = true;
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_VIDEO_QUALITY);
        }
        if (!isAnyMetaShown) {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_RATING_LABEL_LAYOUT);
        } else {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_RATING_LABEL_LAYOUT);
        }
        if (mediaItem.getCountries() != null && !mediaItem.getCountries().isEmpty() && checkFieldsVisibility("countries")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_COUNTRY_LAYOUT);
            StringBuilder countries = null;
            // Joins countries with " ," between entries. For example, FR and DE give "FR ,DE".
            for (String string : mediaItem.getCountries()) {
                if (countries == null) {
                    countries = new StringBuilder(string);
                } else {
                    countries.append(" ,");
                    countries.append(string);
                }
            }
            setText(MetaData.UI_COMPONENT.VIEW_COUNTRY, countries.toString());
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_COUNTRY_LAYOUT);
        }
        // A count of 0 hides the episode row.
        if (mediaItem.getEpisodeCount() != 0 && checkFieldsVisibility("episodeCount")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT_LAYOUT);
            setText(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT, String.valueOf(mediaItem.getEpisodeCount()));
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_EPISODE_COUNT_LAYOUT);
        }
        // Requires a non-empty first genre. The span builder gets this fragment as its click
        // listener, so taps arrive in onClick(String, String, String).
        if (mediaItem.getGenre() != null && mediaItem.getGenre().size() > 0 && !StringUtil.isEmpty(mediaItem.getGenre().get(0)) && checkFieldsVisibility("genre")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_GENRE_ROOT_VIEW);

            SpannableStringBuilder genreText = new MediaSpanBuilder().buildGenresText(mediaItem, this, ThemeEngine
                    .getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()), null, null);
            View view = getView(UI_COMPONENT.VIEW_GENRE);
            if (view instanceof TextView && genreText != null) {
                ((CustomTextView) view).setText(genreText);
                ((CustomTextView) view).setMovementMethod(movementMethod);
            }
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_GENRE_ROOT_VIEW);
        }
        if (mediaItem.getCast() != null && mediaItem.getCast().size() > 0 && checkFieldsVisibility("actor")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_CAST_ROOT_VIEW);
            SpannableStringBuilder castText = new MediaSpanBuilder().buildCastText(mediaItem, this, ThemeEngine
                    .getColor(getMetaTheme().getBody().getText().getTertiaryColor().getCode()), null);

            View view = getView(UI_COMPONENT.VIEW_CAST);
            if (view instanceof TextView && castText != null) {
                ((CustomTextView) view).setText(castText);
                ((CustomTextView) view).setMovementMethod(movementMethod);
            }
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_CAST_ROOT_VIEW);
        }
        if (mediaItem.getDirectors() != null && mediaItem.getDirectors().size() > 0 && checkFieldsVisibility("director")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_DIRECTOR_ROOT_VIEW);
            SpannableStringBuilder directorText = new MediaSpanBuilder()
                    .buildDirectorsText(mediaItem, this, ThemeEngine.getColor(getMetaTheme()
                            .getBody()
                            .getText()
                            .getTertiaryColor()
                            .getCode()), null);
            View view = getView(UI_COMPONENT.VIEW_DIRECTOR);
            if (view instanceof TextView && directorText != null) {
                ((CustomTextView) view).setText(directorText);
                ((CustomTextView) view).setMovementMethod(movementMethod);
            }

        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DIRECTOR_ROOT_VIEW);
        }
        String studioField = null;
        // Studios join with " ," like countries. The first entry must be non-null for the row to
        // appear.
        if (mediaItem.getStudios() != null && mediaItem.getStudios().size() != 0 && mediaItem.getStudios()
                .get(0) != null && checkFieldsVisibility(studioFieldName)) {
            studioLayout.setVisibility(View.VISIBLE);

            for (String studios : mediaItem.getStudios()) {
                if (studioField != null) {
                    studioField = studioField + " ," + studios;
                } else {
                    studioField = studios;
                }
            }

            if (studioField != null) {
                studio.setText(studioField);
            }

        } else {
            studioLayout.setVisibility(View.GONE);
        }

        // Shown only for 1 to 45 days. For example, 30 shows "30" followed by the translated word
        // for days.
        if (mediaItem.getAvailableDays() > 0 && mediaItem.getAvailableDays() <= 45 && checkFieldsVisibility("availability")) {
            showUIComponent(MetaData.UI_COMPONENT.VIEW_AVAILABLE_TILL_LAYOUT);
            setText(MetaData.UI_COMPONENT.VIEW_AVAILABLE_TILL_TEXT, mediaItem.getAvailableDays() + " " + Translations
                    .translate("details_days"));
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_AVAILABLE_TILL_LAYOUT);
        }

        // Runs last so the tablet rule wins over the visibility set above.
        hideMetaDataForTablet();
    }

    /**
     * Stores the item. The season selector appears when the playback episode has a season number
     * and the item has seasons. With exactly one season it stays visible, but it is not clickable
     * and has no list icon.
     */
    @Override
    public void setMetaDataFromSeason(MediaItem mediaItem) {
        if (mediaItem == null) {
            return;
        }

        metaData = mediaItem;
        if (metaData.getPlaybackEpisode() != null) {
            if (metaData.getPlaybackEpisode().getSeasonNumber() != null && metaData.getSeasons().size() > 0) {
                showUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON);
                showUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON_NUMBER);
                if (metaData.getSeasons().size() == 1) {
                    enableUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON, false);
                    hideUIComponent(UI_COMPONENT.VIEW_SEASON_LIST_ICON);
                } else {
                    enableUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON, true);
                    showUIComponent(UI_COMPONENT.VIEW_SEASON_LIST_ICON);
                }
                setText(MetaData.UI_COMPONENT.VIEW_SEASON_NUMBER, Translations.translate("label_details_season") + " " + metaData.getPlaybackEpisode()
                        .getSeasonNumber());
            } else {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SEASON);
            }
        }
        if (!StringUtil.isEmpty(metaData.getDescription()) && checkFieldsVisibility("description")) {
            // Movies, previews, sporting events and channels show their own description. Other
            // types show the description of the season the playback episode belongs to, and hide
            // the row when there is none.
            if (metaData.getType() == MediaItem.TYPE.MOVIE || metaData.getType() == MediaItem.TYPE.PREVIEW || metaData.getType() == MediaItem.TYPE.SPORTING_EVENT || metaData.getType() == MediaItem.TYPE.CHANNEL) {
                if (metaData.getDescription() != null) {
                    showUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
                    setText(MetaData.UI_COMPONENT.VIEW_DESCRIPTION, metaData.getDescription());
                } else {
                    hideUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
                }
            } else if (metaData.getPlaybackEpisode() != null && !StringUtil.isEmpty(getSeasonDescription(metaData
                    .getPlaybackEpisode().getSeasonNumber(), metaData.getSeasons()))) {
                showUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
                setText(MetaData.UI_COMPONENT.VIEW_DESCRIPTION, getSeasonDescription(metaData.getPlaybackEpisode()
                        .getSeasonNumber(), metaData.getSeasons()));
            } else {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
            }
        } else {
            hideUIComponent(MetaData.UI_COMPONENT.VIEW_DESCRIPTION);
        }
    }

    /**
     * Runs showComponentAsPerContentFul before storing the new item. It then decides favourite,
     * trailer, title, subtitle and more-info text for the header.
     */
    @Override
    public void setMetaDataFromSeries(MediaItem mediaItem) {
        showComponentAsPerContentFul();

        if (mediaItem != null) {
            metaData = mediaItem;
            // Non-movie items with favourites enabled show the spinner until checkIsFavorite or
            // setItemAsFavorite reports the state.
            if (mediaItem.getType() != MediaItem.TYPE.MOVIE) {
                if (featureCatalog != null && featureCatalog.isScrollable()) {
                    showUIComponent(UI_COMPONENT.VIEW_FAVORITE_LOADING);
                    hideUIComponent(UI_COMPONENT.VIEW_ICON_FAVORITE);
                } else {
                    hideUIComponent(UI_COMPONENT.VIEW_FAVORITE_LOADING);
                    hideUIComponent(UI_COMPONENT.VIEW_ICON_FAVORITE);
                }
            }
            // The trailer button shows when the item has trailers and the catalog's isLoading flag
            // is set. Otherwise only PREVIEW items show it. For example, a movie with trailers
            // hides it when that flag is false.
            if ((mediaItem.getTrailers() == null || mediaItem.getTrailers().isEmpty()) || (featureCatalog == null || !featureCatalog.isLoading())) {
                if (mediaItem.getType() != MediaItem.TYPE.PREVIEW) {
                    hideUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER);
                } else {
                    showUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER);
                }
            } else {
                showUIComponent(MetaData.UI_COMPONENT.VIEW_ACTION_PLAY_TRAILER);
            }

            if (!StringUtil.isEmpty(mediaItem.getTitle()) && checkFieldsVisibility("title")) {
                showUIComponent(MetaData.UI_COMPONENT.VIEW_TITLE);
                setText(MetaData.UI_COMPONENT.VIEW_TITLE, mediaItem.getTitle());
            } else {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_TITLE);
            }
            if (!StringUtil.isEmpty(mediaItem.getSubTitle()) && checkFieldsVisibility("subTitle")) {
                showUIComponent(MetaData.UI_COMPONENT.VIEW_SUBTITLE);
                // Sporting-event subtitles are shown as they are. Other subtitles get the
                // translated prefix and a space.
                if (mediaItem.getType() == MediaItem.TYPE.SPORTING_EVENT) {
                    setText(MetaData.UI_COMPONENT.VIEW_SUBTITLE, mediaItem.getSubTitle());
                } else {
                    setText(MetaData.UI_COMPONENT.VIEW_SUBTITLE, Translations.translate("label_details_subtitle_prefix") + " " + mediaItem.getSubTitle());
                }
            } else {
                hideUIComponent(MetaData.UI_COMPONENT.VIEW_SUBTITLE);
            }

            if (getView(UI_COMPONENT.VIEW_MORE_INFO) != null)
                setText(UI_COMPONENT.VIEW_MORE_INFO, Translations.translate("label_details_more_info"));
        }
    }

    /**
     * Fills all metadata first, because the show-more decision measures the resulting details
     * height.
     */
    @Override
    public void setMetadataFromMovies(MediaItem movieResponse) {
        setMetaData(movieResponse);
        setShowMoreOrMoreInfo();
    }

    @Override
    public void setSeasonTrailer(List<Trailer> streamList) {
        seasonTrailerObj = streamList;
    }

    /**
     * On tablets with a catalog, it hides the toggles and leaves sizing to the layout listener. On
     * phones, isLoading blocks toggle taps while the details block is measured. Any exception
     * thrown inside is swallowed.
     */
    @Override
    public void setShowMoreOrMoreInfo() {
        try {
            if (CreateApp.getInstance().isTablet()) {
                if (featureCatalog != null) {
                    hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                    hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                    hideUIComponent(UI_COMPONENT.VIEW_SHOW_MORE_LAYOUT);
                    setDescriptionMaxLinesAndMoreInfoButton();
                    return;
                }
            } else {
                setLoading(true);
                if (featureCatalog != null) {
                    int frameHeight = featureCatalog.getColumnCount();

                    TextView btnShowMore = (TextView) getView(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                    if (btnShowMore != null && CreateApp.getInstance().isTablet()) {
                        btnShowMore.setGravity(Gravity.START | Gravity.BOTTOM); //left & bottom
                    }

                    // Details shorter than 12 dp per catalog column count as fitting and get no
                    // toggles. For example, 5 columns give a 60 dp threshold, so a 40 dp block
                    // shows none. A block not yet laid out reports height 0 and counts as fitting.
                    if ((DisplayUtil.pxToDp(getActivity(), getView(UI_COMPONENT.VIEW_DETAILS).getHeight()) < frameHeight * 12) || CreateApp.getInstance().isTablet()) {
                        hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_LESS);
                        if (!CreateApp.getInstance().isTablet()) {
                            hideUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                            hideUIComponent(UI_COMPONENT.VIEW_SHOW_MORE_LAYOUT);
                        } else {
                            showUIComponent(MetaData.UI_COMPONENT.VIEW_SHOW_MORE);
                            showUIComponent(UI_COMPONENT.VIEW_SHOW_MORE_LAYOUT);
                        }
                    } else {
                        // Taller content collapses through setShowMore, with its animation and
                        // show-more control.
                        setShowMore();
                    }

                }
                setLoading(false);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Ignores components that are missing or are not TextViews.
     */
    @Override
    public void setText(MetaData.UI_COMPONENT UI_component, String data) {
        View view = getView(UI_component);
        if (view instanceof TextView) {
            ((TextView) view).setText(data);
        }
    }

    @Override
    public void showShimmeringEffect(Boolean showShimmer) {
        // Hides the button row for live events once loading ends, and for channels in every case.
        // For other items it shows the row once loading ends.
        if ((!showShimmer && metaData.getStringType().equalsIgnoreCase("liveEvent")) || metaData.getStringType().equalsIgnoreCase("channel")) {
            getView(MetaData.UI_COMPONENT.VIEW_BUTTON_LAYOUT).setVisibility(View.GONE);
        } else if (!showShimmer)
            getView(MetaData.UI_COMPONENT.VIEW_BUTTON_LAYOUT).setVisibility(View.VISIBLE);

        // First download visibility pass. It does not check the user id, unlike the pass after
        // loading.
        if (featureDownload != null && metaData.getStringType().equalsIgnoreCase("movie") && featureCatalog != null && featureCatalog.isCollapsed() && metaData.isDownloadable()) {
            showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD);
            showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
            showUIComponent(UI_COMPONENT.VIEW_DOWNLOAD_FRAME_LAYOUT);
        } else {
            hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD);
            hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
            hideUIComponent(UI_COMPONENT.VIEW_DOWNLOAD_FRAME_LAYOUT);
        }

        // When loading ends, the shimmer stops and hides. Downloadable items register for download
        // updates, refresh the icon, then re-evaluate visibility, now also requiring a user id.
        if (!showShimmer && shimmeringUtil != null) {
            shimmeringUtil.stopShimmerAnimation();
            shimmeringUtil.hide();
            if (metaData.isDownloadable()) {
                DownloadHelper.getDownloadManger().addListener(this);
                checkIsDownloaded();
                if (featureDownload != null && metaData.getStringType().equalsIgnoreCase("movie") && featureCatalog != null && featureCatalog.isCollapsed() && metaData.isDownloadable() && MediaContentUtil.Companion.getUserId() != null) {
                    showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD);
                    showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                    showUIComponent(UI_COMPONENT.VIEW_DOWNLOAD_FRAME_LAYOUT);
                } else {
                    hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD);
                    hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
                    hideUIComponent(UI_COMPONENT.VIEW_DOWNLOAD_FRAME_LAYOUT);
                }
            }
        }
    }

    @Override
    public void showUIComponent(MetaData.UI_COMPONENT UI_component) {
        View view = getView(UI_component);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverts the optimistic progress layout from onClick back to the plain download icon.
     */
    @Override
    public void stopDownloading() {
        hideUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_PROGRESS_LAYOUT);
        showUIComponent(UI_COMPONENT.VIEW_ICON_DOWNLOAD_LAYOUT);
    }

    /**
     * Receives clicks from the genre, cast and director spans built in setMetaDataFromEpisode. The
     * event name selects the listing tag and key is the search value, so a genre tap opens a genre
     * listing for that genre.
     */
    @Override
    public void onClick(String analyticsEventName, String key, String value) {
        if ("genres_title_desc".equalsIgnoreCase(analyticsEventName)) {
            loadListing("genre", key);
        }
        if ("actors_score_desc".equalsIgnoreCase(analyticsEventName)) {
            loadListing("cast", key);
        }

        if ("directors_score_desc".equalsIgnoreCase(analyticsEventName)) {
            loadListing("director", key);
        }
    }
}
