/*
 * Shows a themed pop-up with the details of one media item, optionally overlaid with the data of a
 * season. onCreate inflates the layout, binds every view, sets the translated labels, colours the
 * views from the theme and wires the close icon. After that, showMediaDetails fills each section
 * and shows or hides it. Each section is gated by the item's data and by isFeatureEnabled, which
 * looks up a key in the feature catalog. Genre, cast and director entries become clickable spans,
 * and a tap reaches onClick, which opens a search listing screen.
 */
package com.syrabex.create.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.syrabex.create.models.ScreenConfig;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.helpers.SearchHelper;
import com.syrabex.create.mvvm.rest.models.Season;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.EpochTimeUtil;
import com.syrabex.create.mvvm.views.activities.ListingActivity;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.quanenia.dcn.R;

import java.util.List;

public class EpisodeInfoDialog extends Dialog implements ClickableTextSpan.OnSpanClickListener {

    /**
     * Each field stays null until bindViews runs in onCreate, so nothing below that touches them
     * can run before the dialog has been created.
     */
    private CustomTextView titleTv, durationTv, dotAfterDuration, yearOfRelease, dotAfterYear, episodeLabel, minimumAgeLabel, qualityLabel, subTitleAvailabilityLabel,
            episodeCountTv, descriptionTv, countryTv, countryLabel, availableTillTv, availableTillLabel, seriesTitleTablet,
            genreTv, genreLabel, castTv, castLabel, directorTv, directorLabel, studioTv, studioLabel;
    private LinearLayout episodeDetailsLayout;
    private ThemableImageView infoCloseIcon;
    private View informationView, episodeCountLayout, countryLayout, availableTillLayout, genreLayout, castLayout, directorLayout, studioLayout;

    private Context context;
    /**
     * These are feature keys that isFeatureEnabled looks for in the catalog list chosen for the
     * item's type. A metadata section is shown only when its key is present in that list.
     */
    private String countriesKey = "countries";
    private String actorKey = "actor";
    private String genreKey = "genre";
    private String directorKey = "director";
    private String studioKey = "studio";
    private String durationKey = "duration";
    private String yearKey = "year";
    private String parentalRatingKey = "parentalRating";
    private String availabilityKey = "availability";
    private String closedCaptionAvailabilityKey = "closedCaptionAvailability";
    /**
     * The catalog is loaded in onCreate and again lazily in isFeatureEnabled, so lookups work even
     * if they run first. resolveTheme also reads its theme from here.
     */
    private ScreenConfig featureCatalog;
    /**
     * The first theme read from featureCatalog is cached here and reused for every colour lookup.
     */
    private Theme cachedTheme;
    private View ratingLabelingLayout, durationLabelingLayout;

    /**
     * The dialog is styled with popUpTheme, and its window gets the pop-up animation straight
     * away. showMediaDetails sets the same animation again.
     */
    public EpisodeInfoDialog(@NonNull Context context) {
        super(context, R.style.popUpTheme);
        this.context = context;
        if(getWindow() != null){
            getWindow().setWindowAnimations(R.style.PopUpDialogAnimation);
        }
    }

    /**
     * Picks a list from the catalog by item type: tags for EPISODE or SERIES, genres for
     * SPORTING_EVENT or CHANNEL, and categories for any other type, including a null type. It then
     * checks whether the key is in that list, using an exact, case-sensitive List.contains. For
     * example, a MOVIE item asking for "duration" is enabled only if the categories list contains
     * "duration". A null or empty list disables every feature.
     */
    private boolean isFeatureEnabled(String featureKey, MediaItem item) {
        if (featureCatalog == null)
            featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
        List<String> tags = null;
        if (item.getType() != null && (item.getType().equals(MediaItem.TYPE.EPISODE) || item.getType().equals(MediaItem.TYPE.SERIES))) {
            tags = featureCatalog.getTags();
        } else if (item.getType() != null && (item.getType().equals(MediaItem.TYPE.SPORTING_EVENT) || item.getType().equals(MediaItem.TYPE.CHANNEL))) {
            tags = featureCatalog.getGenres();
        } else {
            tags = featureCatalog.getCategories();
        }
        if (tags != null && tags.size() > 0) {
            return tags.contains(featureKey);
        } else
            return false;
    }

    /**
     * Returns the cached theme if there is one, or else caches and returns the catalog's theme. If
     * the catalog is null, it falls back to the static "page_media_details" theme without caching
     * it, so that path asks ThemeEngine again on every call.
     */
    private Theme resolveTheme() {
        if (cachedTheme != null)
            return cachedTheme;
        else if (featureCatalog != null)
            cachedTheme = featureCatalog.getTheme();
        else {
            return ThemeEngine.getInstance().getStaticPageTheme("page_media_details");
        }
        return cachedTheme;
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * SearchHelper builds a search PageComponent for the query, and it is passed to
     * ListingActivity under the "KEY_PAGE_COMPONENT" extra. The activity is started from the
     * Context given to the constructor, not from getContext().
     */
    private void openSearchListing(String title, String query) {
        PageComponent component = new SearchHelper(getContext()).getSearchComponent(query, title, false);
        Intent searchListing = new Intent(getContext(), ListingActivity.class);
        searchListing.putExtra("KEY_PAGE_COMPONENT", component);
        context.startActivity(searchListing);
    }
    @Override
    public void onClick(String spanString, String query, String spanType) {
        if ("genres_title_desc".equalsIgnoreCase(spanString)) {
            openSearchListing("genre", query);
        }

        if ("actors_score_desc".equalsIgnoreCase(spanString)) {
            openSearchListing("cast", query);
        }

        if ("directors_score_desc".equalsIgnoreCase(spanString)) {
            openSearchListing("director", query);
        }
    }

    /**
     * The icon may be absent from the layout, and findViewById then returns null, so the listener
     * is set only when the icon was found.
     */
    private void setupCloseButton() {
        if (infoCloseIcon != null) {
            infoCloseIcon.setOnClickListener(this::onCloseClicked);
        }
    }

    /**
     * Label text comes from Translations by key, and these views are assumed to exist in the
     * layout because they are not null-checked.
     */
    private void setLabelTexts() {
        castLabel.setText(Translations.translate("label_details_cast"));
        genreLabel.setText(Translations.translate("label_details_genre"));
        episodeLabel.setText(Translations.translate("label_details_episodes"));
        countryLabel.setText(Translations.translate("label_details_country"));
        availableTillLabel.setText(Translations.translate("label_details_available_for"));
        directorLabel.setText(Translations.translate("label_details_director"));
        studioLabel.setText(Translations.translate("label_details_studio"));

    }

    /**
     * Only TextView instances are recoloured. A null view also fails the instanceof check, so
     * views missing from the layout are skipped silently.
     */
    private void tintTextView(View view, int colorCode){
        if (view instanceof TextView)
            ((TextView) view).setTextColor(colorCode);
    }

    /**
     * The whole body runs only if informationView was bound. Header text uses the theme's header
     * colours: primary for the title, secondary for the series line and tertiary for the metadata.
     * Body labels use body secondary and their values use body tertiary, and the close icon uses
     * the body accent.
     */
    private void applyThemeColors() {
        if (informationView != null) {
            // The gradientDrawble layer of the rounded_corners layer list is filled with the
            // body's secondary background colour. Its stroke width is 0, so the stroke colour has
            // no visible effect.
            GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) context.getResources().getDrawable(R.drawable.rounded_corners)).findDrawableByLayerId(R.id.gradientDrawble);
            gradientDrawable.setColor(ThemeEngine.getColor(resolveTheme().getBody().getBackground().getSecondaryColor().getCode()));
            gradientDrawable.setStroke(0, ThemeEngine.getColor(resolveTheme().getHeader().getText().getTertiaryColor().getCode()));
            informationView.setBackground(gradientDrawable);

            //Header
            tintTextView(seriesTitleTablet, ThemeEngine.getColor(resolveTheme().getHeader().getText().getSecondaryColor().getCode()));
            tintTextView(titleTv, ThemeEngine.getColor(resolveTheme().getHeader().getText().getPrimaryColor().getCode()));
            tintTextView(durationTv, ThemeEngine.getColor(resolveTheme().getHeader().getText().getTertiaryColor().getCode()));
            tintTextView(dotAfterDuration, ThemeEngine.getColor(resolveTheme().getHeader().getText().getTertiaryColor().getCode()));
            tintTextView(yearOfRelease, ThemeEngine.getColor(resolveTheme().getHeader().getText().getTertiaryColor().getCode()));


            // The age badge ends up with ageLabelBg, set further down, which replaces this plain
            // background colour.
            minimumAgeLabel.setBackgroundColor(ThemeEngine.getColor(resolveTheme().getHeader().getText().getTertiaryColor().getCode()));
            // The badge text uses the body background colour while the badge is filled with the
            // header tertiary colour, which gives an inverted look against the outlined badges.
            tintTextView(minimumAgeLabel, ThemeEngine.getColor(resolveTheme().getBody().getBackground().getSecondaryColor().getCode()));
            // Stroke textViews
            GradientDrawable strokeLabelBg = (GradientDrawable) ((LayerDrawable) context.getResources().getDrawable(R.drawable.labeling_text_view_stroke)).findDrawableByLayerId(R.id.gradientDrawble);
            strokeLabelBg.setColor(ThemeEngine.getColor(resolveTheme().getBody().getBackground().getSecondaryColor().getCode()));
            // The outline is 1.5 dp, converted to pixels for the current display density, and
            // drawn in the header tertiary colour.
            strokeLabelBg.setStroke((int) DisplayUtil.dpToPx(context, 1.5f), ThemeEngine.getColor(resolveTheme().getHeader().getText().getTertiaryColor().getCode()));
            // This copy is made from the constant state and mutated so that its fill can change
            // without recolouring strokeLabelBg, which the subtitle and quality badges share.
            GradientDrawable ageLabelBg = (GradientDrawable) strokeLabelBg.getConstantState().newDrawable().mutate();
            ageLabelBg.setColor(ThemeEngine.getColor(resolveTheme().getHeader().getText().getTertiaryColor().getCode()));
            minimumAgeLabel.setBackground(ageLabelBg);

            subTitleAvailabilityLabel.setBackground(strokeLabelBg);
            tintTextView(subTitleAvailabilityLabel, ThemeEngine.getColor(resolveTheme().getHeader().getText().getTertiaryColor().getCode()));

            qualityLabel.setBackground(strokeLabelBg);
            tintTextView(qualityLabel, ThemeEngine.getColor(resolveTheme().getHeader().getText().getTertiaryColor().getCode()));
            tintTextView(dotAfterYear, ThemeEngine.getColor(resolveTheme().getHeader().getText().getTertiaryColor().getCode()));
            //Body
            tintTextView(descriptionTv, ThemeEngine.getColor(resolveTheme().getBody().getText().getTertiaryColor().getCode()));

            tintTextView(countryTv, ThemeEngine.getColor(resolveTheme().getBody().getText().getTertiaryColor().getCode()));
            tintTextView(countryLabel, ThemeEngine.getColor(resolveTheme().getBody().getText().getSecondaryColor().getCode()));

            tintTextView(availableTillTv, ThemeEngine.getColor(resolveTheme().getBody().getText().getTertiaryColor().getCode()));
            tintTextView(availableTillLabel, ThemeEngine.getColor(resolveTheme().getBody().getText().getSecondaryColor().getCode()));

            tintTextView(genreTv, ThemeEngine.getColor(resolveTheme().getBody().getText().getTertiaryColor().getCode()));
            tintTextView(genreLabel, ThemeEngine.getColor(resolveTheme().getBody().getText().getSecondaryColor().getCode()));

            tintTextView(castTv, ThemeEngine.getColor(resolveTheme().getBody().getText().getTertiaryColor().getCode()));
            tintTextView(castLabel, ThemeEngine.getColor(resolveTheme().getBody().getText().getSecondaryColor().getCode()));

            tintTextView(episodeLabel, ThemeEngine.getColor(resolveTheme().getBody().getText().getSecondaryColor().getCode()));
            tintTextView(episodeCountTv, ThemeEngine.getColor(resolveTheme().getBody().getText().getTertiaryColor().getCode()));

            tintTextView(directorTv, ThemeEngine.getColor(resolveTheme().getBody().getText().getTertiaryColor().getCode()));
            tintTextView(studioTv, ThemeEngine.getColor(resolveTheme().getBody().getText().getTertiaryColor().getCode()));
            tintTextView(directorLabel, ThemeEngine.getColor(resolveTheme().getBody().getText().getSecondaryColor().getCode()));
            tintTextView(studioLabel, ThemeEngine.getColor(resolveTheme().getBody().getText().getSecondaryColor().getCode()));

            if (infoCloseIcon != null)
                infoCloseIcon.setTint(ThemeEngine.getColor(resolveTheme().getBody().getAccent().getPrimaryColor().getCode()));

        }
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated
     * dialog_episode_info layout. Any id missing from that layout leaves its field null.
     */
    private void bindViews() {
        informationView = findViewById(R.id.information_view);


        titleTv = findViewById(R.id.title_textView);
        episodeLabel = findViewById(R.id.episode_label);
        episodeCountTv = findViewById(R.id.episode_count_textView);
        episodeCountLayout = findViewById(R.id.episode_count_layout);
        durationTv = findViewById(R.id.duration);
        ratingLabelingLayout=findViewById(R.id.rating_labeling_layout);
        durationLabelingLayout=findViewById(R.id.duration_labeling_layout);
        dotAfterDuration = findViewById(R.id.dot_after_duration);
        dotAfterYear = findViewById(R.id.dot_after_year);
        yearOfRelease = findViewById(R.id.year_of_release);
        minimumAgeLabel = findViewById(R.id.minimum_age_label_tv);
        subTitleAvailabilityLabel = findViewById(R.id.sub_title_availability_label_tv);
        qualityLabel = findViewById(R.id.quality_label_tv);
        descriptionTv = findViewById(R.id.description_textView);

        countryTv = findViewById(R.id.country_textView);
        countryLabel = findViewById(R.id.country_label);
        countryLayout = findViewById(R.id.country_layout);

        availableTillTv = findViewById(R.id.available_till_tv);
        availableTillLabel = findViewById(R.id.available_till_label);
        availableTillLayout = findViewById(R.id.available_till_ll);

        genreTv = findViewById(R.id.genre_tv);
        genreLabel = findViewById(R.id.genre_label);
        genreLayout = findViewById(R.id.genre_ll);

        castTv = findViewById(R.id.cast_tv);
        castLabel = findViewById(R.id.cast_label);
        castLayout = findViewById(R.id.cast_ll);

        directorTv = findViewById(R.id.director_tv);
        directorLabel = findViewById(R.id.director_label);
        directorLayout = findViewById(R.id.director_ll);

        studioTv = findViewById(R.id.studio_tv);
        studioLabel = findViewById(R.id.studio_label);
        studioLayout = findViewById(R.id.studio_ll);


        infoCloseIcon = findViewById(R.id.info_close_icon);
        episodeDetailsLayout = findViewById(R.id.episodeDetailsLayout);
        seriesTitleTablet = findViewById(R.id.series_title_tablet);

    }


    /**
     * If called before onCreate has run, informationView is still null and the method returns
     * without changing any view. The season argument, when given, overwrites fields on the passed
     * MediaItem itself, so the caller's object changes too.
     */
    public void showMediaDetails(MediaItem mediaItem, Season seasons) {
        if (seasons != null) {
            mediaItem.setGenre(seasons.getGenres());
            mediaItem.setCast(seasons.getCast());
            // Only the first parental-control entry is used, and its rating fills both
            // parentalControl and contentRating. An empty or missing list clears both, which hides
            // the age badge below.
            if (seasons.getParentalControl() != null && seasons.getParentalControl().size() > 0) {
                mediaItem.setParentalControl(seasons.getParentalControl().get(0).getRating());
                mediaItem.setContentRating(seasons.getParentalControl().get(0).getRating());
            } else {
                mediaItem.setParentalControl(null);
                mediaItem.setContentRating(null);
            }
            // The release year is turned into a string, or into an empty string when it is null,
            // so the year check below treats it as absent.
            mediaItem.setReleaseYear(seasons.getReleaseYear() != null ? seasons.getReleaseYear().toString() : "");
            mediaItem.setDescription(seasons.getSeasonDescription());
            mediaItem.setEpisodeCount(seasons.getNumberOfEpisodes());
            mediaItem.setSeasonNumber(seasons.getSeasonNumber());
            mediaItem.setAvailableDays(seasons.getAvailableDays());
            mediaItem.setAvailableTill(seasons.getAvailableTill());
            mediaItem.setCountries(seasons.getCountries());
            mediaItem.setDirectors(seasons.getDirector());
            mediaItem.setStudios(seasons.getStudio());
        }
        if (mediaItem == null) {
            return;
        }
        if (informationView == null) {
            return;
        }
        List<String> studios;
        // For a non-series item the series line is built as series title, season and episode, each
        // part after the first led by " • ". For example, series "X", season 2 and episode "5"
        // give "X • <season label> 2 • <episode label> 5". When the series title is null the line
        // is hidden, even if season or episode text was appended.
        if (mediaItem.getType() != MediaItem.TYPE.SERIES) {
            StringBuilder textTitle = new StringBuilder();
            if (mediaItem.getSeriesTitle() == null) {
                seriesTitleTablet.setVisibility(View.GONE);
            } else {
                seriesTitleTablet.setVisibility(View.VISIBLE);
                textTitle.append(mediaItem.getSeriesTitle());
            }
            if (mediaItem.getSeasonNumber() == null) {

            } else {
                textTitle.append(" • ").append(Translations.translate("label_details_season")).append(" ").append(mediaItem.getSeasonNumber());
            }
            if (!StringUtil.isEmpty(mediaItem.getEpisodeNumber())) {
                textTitle.append(" • ").append(Translations.translate("label_details_episode")).append(" ").append(mediaItem.getEpisodeNumber());
            }
            seriesTitleTablet.setText(textTitle);

            if (!StringUtil.isEmpty(mediaItem.getTitle())) {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(mediaItem.getTitle());
            } else {
                titleTv.setVisibility(View.GONE);
            }


        } else {
            // For a series, the upper line carries the item's own title and titleTv shows the
            // season. When the season number is null, titleTv keeps whatever visibility and text
            // it already had.
            if (!StringUtil.isEmpty(mediaItem.getTitle())) {
                seriesTitleTablet.setVisibility(View.VISIBLE);
                seriesTitleTablet.setText(mediaItem.getTitle());
            } else {
                seriesTitleTablet.setVisibility(View.GONE);
            }

            if (mediaItem.getSeasonNumber() == null) {

            } else {
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(new StringBuilder().append(Translations.translate("label_details_season")).append(" ").append(mediaItem.getSeasonNumber()));
            }
        }

        // A duration of 0 hides the duration badge, its dot and its layout. Otherwise
        // EpochTimeUtil formats the duration as hours and minutes, and the result is trimmed.
        if (mediaItem.getDisplayDuration() != 0
                && isFeatureEnabled(durationKey, mediaItem)) {
            durationTv.setVisibility(View.VISIBLE);
            durationLabelingLayout.setVisibility(View.VISIBLE);
            ratingLabelingLayout.setVisibility(View.VISIBLE);
            dotAfterDuration.setVisibility(View.VISIBLE);
            durationTv.setText(EpochTimeUtil.getHourMinuteFormatFromEpochTime(mediaItem.getDisplayDuration()).trim());
        }else{
            durationTv.setVisibility(View.GONE);
            dotAfterDuration.setVisibility(View.GONE);
            durationLabelingLayout.setVisibility(View.GONE);
        }

        // The literal string "null" is treated as no year, just like an empty string. dotAfterYear
        // is hidden in both branches.
        if (!StringUtil.isEmpty(mediaItem.getReleaseYear())
                && !mediaItem.getReleaseYear().equalsIgnoreCase("null")
                && isFeatureEnabled(yearKey, mediaItem)) {
            yearOfRelease.setVisibility(View.VISIBLE);
            ratingLabelingLayout.setVisibility(View.VISIBLE);
            dotAfterYear.setVisibility(View.GONE);
            yearOfRelease.setText(mediaItem.getReleaseYear());
        }else{
            yearOfRelease.setVisibility(View.GONE);
            dotAfterYear.setVisibility(View.GONE);
        }

        // ratingLabelingLayout is made visible by each badge that is shown, and nothing in this
        // method sets it back to GONE.
        if (!StringUtil.isEmpty(mediaItem.getContentRating())
                && isFeatureEnabled(parentalRatingKey, mediaItem)) {
            minimumAgeLabel.setVisibility(View.VISIBLE);
            ratingLabelingLayout.setVisibility(View.VISIBLE);
            minimumAgeLabel.setText(mediaItem.getContentRating());
        }else{
            minimumAgeLabel.setVisibility(View.GONE);
        }

        if (mediaItem.isCcAvailable()
                && isFeatureEnabled(closedCaptionAvailabilityKey, mediaItem)) {
            subTitleAvailabilityLabel.setVisibility(View.VISIBLE);
            ratingLabelingLayout.setVisibility(View.VISIBLE);
            subTitleAvailabilityLabel.setText(Translations.translate("label_details_cc"));
        }else{
            subTitleAvailabilityLabel.setVisibility(View.GONE);
        }

        // Whatever this sets first, the quality label's final visibility is decided by the check
        // just below.
        qualityLabel.setVisibility(View.VISIBLE);
        ratingLabelingLayout.setVisibility(View.VISIBLE);
        // The quality label shows the item's highest quality, and only when "qualityIndicator"
        // is enabled.
        if (!StringUtil.isEmpty(mediaItem.getMaxQualityAvailable()) && isFeatureEnabled("qualityIndicator", mediaItem)) {
            qualityLabel.setVisibility(View.VISIBLE);
            ratingLabelingLayout.setVisibility(View.VISIBLE);
            qualityLabel.setText(mediaItem.getMaxQualityAvailable());
        }else{
            qualityLabel.setVisibility(View.GONE);
        }

        // The episode count appears only for SERIES items with a non-zero count, and the type
        // check is an identity comparison on the enum constant.
        if (mediaItem.getEpisodeCount() != 0 && mediaItem.getType() == MediaItem.TYPE.SERIES) {
            episodeCountLayout.setVisibility(View.VISIBLE);
            episodeCountTv.setText(String.valueOf(mediaItem.getEpisodeCount()));
        } else {
            episodeCountLayout.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(mediaItem.getDescription()) && isFeatureEnabled("description", mediaItem)) {
            descriptionTv.setVisibility(View.VISIBLE);
            descriptionTv.setText(mediaItem.getDescription());
        } else{
            descriptionTv.setVisibility(View.GONE);
        }

        String countriesStr = null;
        // Only the first entry is checked for null. The countries are joined with " ," between
        // them, so ["DE", "FR"] becomes "DE ,FR".
        if (mediaItem.getCountries() != null && mediaItem.getCountries().size() != 0 && mediaItem.getCountries().get(0) != null && isFeatureEnabled(countriesKey, mediaItem)) {
            countryLayout.setVisibility(View.VISIBLE);
            for (String country : mediaItem.getCountries()) {
                if (countriesStr == null) {
                    countriesStr = country;
                } else {
                    countriesStr += " ," + country;
                }
            }
            if (countriesStr != null) {
                countryTv.setText(countriesStr);
            }
        } else {
            countryLayout.setVisibility(View.GONE);
        }

        // Availability is shown only for 1 to 45 days inclusive. For example, 30 gives "30 <days
        // label>", while 0 or 46 hides the row.
        if (mediaItem.getAvailableDays() > 0 && mediaItem.getAvailableDays() <= 45
                && isFeatureEnabled(availabilityKey, mediaItem)) {
            availableTillLayout.setVisibility(View.VISIBLE);
            availableTillTv.setText(mediaItem.getAvailableDays() + " " + Translations.translate("details_days"));
        } else {
            availableTillLayout.setVisibility(View.GONE);
        }

        // The genre row needs a non-empty first genre. MediaSpanBuilder turns the genres into
        // clickable spans coloured with body tertiary, and this dialog is their click listener.
        // LinkMovementMethod is needed for a TextView to pass taps on to its ClickableSpans.
        if (mediaItem.getGenre() != null
                && mediaItem.getGenre().size() > 0
                && !StringUtil.isEmpty(mediaItem.getGenre().get(0))
                && isFeatureEnabled(genreKey, mediaItem)) {
            MovementMethod movementMethod = LinkMovementMethod.getInstance();
            genreLayout.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = new MediaSpanBuilder()
                    .buildGenresText(mediaItem, this, ThemeEngine.getColor(resolveTheme().getBody().getText().getTertiaryColor().getCode()), null, null);
            if (genreTv != null && spannableStringBuilder != null) {
                genreTv.setText(spannableStringBuilder);
                genreTv.setMovementMethod(movementMethod);
            }
            genreTv.setText(spannableStringBuilder);
        } else {
            genreLayout.setVisibility(View.GONE);
        }

        // Cast needs only a non-empty list. Its spans report clicks to onClick, which looks for
        // the "actors_score_desc" identifier.
        if (mediaItem.getCast() != null
                && mediaItem.getCast().size() > 0
                && isFeatureEnabled(actorKey, mediaItem)) {
            MovementMethod movementMethod = LinkMovementMethod.getInstance();
            castLayout.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = new MediaSpanBuilder()
                    .buildCastText(mediaItem, this, ThemeEngine.getColor(resolveTheme().getBody().getText().getTertiaryColor().getCode()), null);

            if (castTv != null && spannableStringBuilder != null) {
                castTv.setText(spannableStringBuilder);
                castTv.setMovementMethod(movementMethod);
            }

            castTv.setText(spannableStringBuilder);
            // The cast text colour is set directly as well as through the spans, so any text
            // outside a span also takes the body tertiary colour.
            castTv.setTextColor(ThemeEngine.getColor(resolveTheme().getBody().getText().getTertiaryColor().getCode()));
        } else {
            castLayout.setVisibility(View.GONE);
        }

        // Director spans are built the same way as cast spans, and their clicks match
        // "directors_score_desc" in onClick.
        if (mediaItem.getDirectors() != null
                && mediaItem.getDirectors().size() > 0
                && isFeatureEnabled(directorKey, mediaItem)) {
            MovementMethod movementMethod = LinkMovementMethod.getInstance();

            directorLayout.setVisibility(View.VISIBLE);

            SpannableStringBuilder spannableStringBuilder = new MediaSpanBuilder()
                    .buildDirectorsText(mediaItem, this, ThemeEngine.getColor(resolveTheme().getBody().getText().getTertiaryColor().getCode()), null);

            if (directorTv != null && spannableStringBuilder != null) {
                directorTv.setText(spannableStringBuilder);
                directorTv.setMovementMethod(movementMethod);
            }

            directorTv.setText(spannableStringBuilder);
        } else {
            directorLayout.setVisibility(View.GONE);
        }

        String studiosString = null;
        // Studios are joined the same way as countries, by carrying the running string into the
        // loop variable. For example, ["A", "B", "C"] gives "A", then "A ,B", then "A ,B ,C".
        if (mediaItem.getStudios() != null && mediaItem.getStudios().size() != 0 && mediaItem.getStudios().get(0) != null && isFeatureEnabled(studioKey, mediaItem)) {
            studioLayout.setVisibility(View.VISIBLE);
            studios = mediaItem.getStudios();
            for (String studio : studios) {
                if (studiosString != null) {
                    studio = studiosString + " ," + studio;
                }
                studiosString = studio;
            }
            if (studiosString != null) {
                studioTv.setText(studiosString);
            }
        } else {
            studioLayout.setVisibility(View.GONE);
        }

        // Movies and previews hide the episode details block. This method never sets that block
        // back to VISIBLE.
        if(mediaItem.getType() != null && (mediaItem.getType().equals(MediaItem.TYPE.MOVIE)||mediaItem.getType().equals(MediaItem.TYPE.PREVIEW))){
             episodeDetailsLayout.setVisibility(View.GONE);
        }
        if(getWindow() != null){
            getWindow().setWindowAnimations(R.style.PopUpDialogAnimation);
        }
    }



    /**
     * The order matters: setContentView must come before bindViews, and bindViews before the
     * label, theme and close-button steps that use the bound views. The feature catalog is loaded
     * before applyThemeColors so that resolveTheme can cache the catalog's theme rather than
     * falling back to the static one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window.FEATURE_NO_TITLE must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_episode_info);
        featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
        bindViews();
        setLabelTexts();
        applyThemeColors();
        setupCloseButton();
    }


}
