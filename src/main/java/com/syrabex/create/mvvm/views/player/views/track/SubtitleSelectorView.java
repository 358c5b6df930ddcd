/*
 * Builds a themed subtitle picker. setTrackInfo stores the track list and callback, finds the
 * inflated child views, colours them from the page theme and fills a TableLayout with one
 * CustomTextView per track. Tracks go in rows of spanCount items, or one per row in vertical mode.
 * The item matching the saved player subtitle or the off label starts selected. Tapping an
 * unselected item marks it, clears the rest and reports its track to the TrackSelectorCallBack,
 * while the close icon reports a close for the track type.
 */
package com.syrabex.create.mvvm.views.player.views.track;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.helpers.TypefaceCache;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.interfaces.TrackSelectorCallBack;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.views.player.models.PlayerSize;
import com.syrabex.create.mvvm.views.player.models.track.Track;
import com.syrabex.create.mvvm.views.player.models.track.TrackInfo;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.quanenia.dcn.R;

import java.util.ArrayList;

/**
 * Child view fields stay null until setTrackInfo runs, so setSpanCount must not be called before
 * it.
 */
public class SubtitleSelectorView extends FrameLayout {
    private TrackInfo trackInfo;
    private TableRow tableRow;
    private TableLayout tableLayout;
    private Context context;
    /**
     * Items per table row; populateTracks drops it to 1 on the first item when isVertical is true,
     * and only setSpanCount sets it back.
     */
    private int spanCount = 5;
    private ArrayList<CustomTextView> tracksToShow;
    private CustomTextView title;
    private View subtitleSelectorHolder;
    private ThemableImageView close;
    private TrackSelectorCallBack trackSelectorCallback;
    private Theme pageTheme = null;
    private String currentTrackText;
    private Boolean isVertical = false;
    private Boolean castSubtitle = false;
    private View selectorSeparator;
    private LinearLayout llView;
    private CustomTextView subtitlesLabel;
    private LinearLayout subtitleLayout;
    /**
     * Set once an item is preselected, so only the first match gets the selected state; nothing in
     * this class resets it, so a second setTrackInfo on the same view preselects nothing.
     */
    private boolean isSelected = false;

    public SubtitleSelectorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubtitleSelectorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Falls back to the static "default_page" theme once and caches it; setTheme replaces the
     * cached value, but views already coloured keep their colours.
     */
    private Theme getTheme() {
        if (this.pageTheme != null) {
            return this.pageTheme;
        } else {
            return this.pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
    }


    /**
     * Inflates with this view as parent, so the findViewById calls in setViews search its
     * children.
     */
    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.view_subtitle_selector, this);

    }


    /**
     * Adds exactly one view per track in trackInfo order, so index i in tracksToShow matches index
     * i in trackInfo, which updateOtherTracksToNotSelected relies on.
     */
    private void populateTracks(TrackInfo trackInfo) {
        tracksToShow = new ArrayList<>();
        tableRow = new TableRow(context);
        tableRow.setGravity(Gravity.CENTER);
        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(rowLayoutParams);

        int count = 0;
        for (int i = 0; i < trackInfo.size(); i++) {
            // start a new row once the current one holds spanCount items
            if (i == (spanCount * (count + 1))) {
                tableRow = new TableRow(context);
                tableRow.setGravity(Gravity.CENTER);
                if (isVertical) {
                    TableRow.LayoutParams rowLayoutParamss = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(rowLayoutParamss);
                } else {
                    TableRow.LayoutParams rowLayoutParamss = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(rowLayoutParamss);
                }
                count++;
            }
            CustomTextView tv = new CustomTextView(context);
            TableRow.LayoutParams view_params = new TableRow.LayoutParams();
            if (isVertical) {
                // Set on the first item after the i = 0 row check, so from i = 1 the check fires
                // on every index and each track gets its own row; items also get a fixed 230 by 35
                // dp size in a full-width vertical layout.
                spanCount = 1;
                subtitleLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                subtitleLayout.setLayoutParams(linearParams);

                view_params = new TableRow.LayoutParams((int) DisplayUtil.dpToPx(context, 230), (int) DisplayUtil.dpToPx(context, 35));
            } else {
                view_params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DisplayUtil.dpToPx(context, 35));
            }
            view_params.setMargins((int) DisplayUtil.dpToPx(context, 10), (int) DisplayUtil.dpToPx(context, 10), (int) DisplayUtil.dpToPx(context, 10), (int) DisplayUtil.dpToPx(context, 10));
            tv.setGravity(Gravity.CENTER);
            tv.setMinimumWidth((int) context.getResources()
                    .getDimension(R.dimen.player_track_selector_item_min_width));
            tv.setPadding((int) DisplayUtil.dpToPx(context, 5), (int) DisplayUtil.dpToPx(context, 5), (int) DisplayUtil.dpToPx(context, 5), (int) DisplayUtil.dpToPx(context, 5));
            tv.setLayoutParams(view_params);
            tv.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 6), Typeface.NORMAL);
            // Blank text shows the translated "subtitle_un" label; otherwise "subtitle_" plus the
            // text is translated, and if that comes back equal to the key ignoring case, the raw
            // text is translated instead.
            if (trackInfo.get(i).getText() != null && "".equalsIgnoreCase(trackInfo.get(i).getText().trim())) {
                tv.setText(Translations.translate("subtitle_un"));
            } else {
                if (Translations.translate("subtitle_" + trackInfo.get(i).getText()).equalsIgnoreCase("subtitle_" + trackInfo.get(i).getText()))
                    tv.setText(Translations.translate(trackInfo.get(i).getText()));
                else
                    tv.setText(Translations.translate("subtitle_" + trackInfo.get(i).getText()));
            }
            tv.setTextColor(getTheme().getCompositeStyle()
                    .getSelectorStyle()
                    .getNormal().getTextColor());
            tv.setGravity(Gravity.CENTER);
            tv.setSelector(getTheme().getCompositeStyle().getSelectorStyle());

            // Preselects the track whose text matches the stored player subtitle, ignoring case;
            // the isSelected check limits this to the first match.
            if (new AppPreferences().getPlayerCurrentSubtitle().equalsIgnoreCase(trackInfo.get(i).getText()) && !isSelected) {
                tv.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle()
                        .getSelectorStyle()
                        .getSelected().getTextColor().getCode()));
                tv.setSelected(true);
                isSelected = true;
            }
            // A tap on an already selected item does nothing, so the callback fires only when the
            // selection changes.
            tv.setOnClickListener(view -> {
                if (!tv.isSelected()) {
                    tv.setSelected(true);
                    tv.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle()
                            .getSelectorStyle()
                            .getSelected().getTextColor().getCode()));
                    updateOtherTracksToNotSelected(tv);
                }
            });

            // Also preselects the track whose text equals the translated off label, unless an
            // earlier item already took the selection.
            if (Translations.translate(Translations.translate("label_player_off")).equals(trackInfo.get(i).getText()) && !isSelected) {
                tv.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle()
                        .getSelectorStyle()
                        .getSelected().getTextColor().getCode()));
                tv.setSelected(true);
                isSelected = true;
            }

            tracksToShow.add(tv);
            tableRow.addView(tv);
            // The current row is reused for several items, and Android rejects adding a view that
            // already has a parent, so the row is detached and appended again; as the newest row
            // it stays last, keeping row order.
            if (tableRow.getParent() != null) {
                ((ViewGroup) (tableRow.getParent())).removeView(tableRow);
            }
            tableLayout.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void setListeners() {
        close.setOnClickListener(v -> {
            trackSelectorCallback.onCloseClicked(trackInfo.getTrackType());
        });
    }

    public void isCast(Boolean isCast) {
    }

    /**
     * Stores the flag and, once setViews has found the separator, pushes it down by the
     * cast_subtitle_height_margin dimension; before setTrackInfo only the flag is stored.
     */
    public void setIsChromeCast(Boolean castSuble) {
        castSubtitle = castSuble;
        if (selectorSeparator != null) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) selectorSeparator.getLayoutParams();
            params.setMargins(0, (int) getResources().getDimension(R.dimen.cast_subtitle_height_margin), 0, 0);

            selectorSeparator.requestLayout();
        }

    }

    /**
     * Needs trackInfo and context already set, since populateTracks at the end reads both.
     */
    private void setViews() {
        title = findViewById(R.id.selector_title);
        selectorSeparator = findViewById(R.id.selector_separator);
        close = findViewById(R.id.selector_close);
        tableLayout = findViewById(R.id.selector_table_layout);
        subtitlesLabel = findViewById(R.id.subtitles_label);
        subtitleSelectorHolder = findViewById(R.id.subtitleSelectorHolder);
        llView = findViewById(R.id.ll_view);
        subtitleLayout = findViewById(R.id.subtitle_layout);
        subtitleSelectorHolder.setBackgroundColor(ThemeEngine.getColor(getTheme().getBody().getBackground().getPrimaryColor().getCode()));
        tintIcon(close, getTheme().getHeader().getAccent().getPrimaryColor().getCode());
        title.setText(Translations.translate("label_player_language_options"));
        subtitlesLabel.setText(Translations.translate("label_player_subtitles"));
        title.setTextColor(getTheme().getHeader().getText().getPrimaryColor());
        populateTracks(trackInfo);
    }

    private void tintIcon(View v, String colorCode) {
        if (v instanceof ImageView) {
            ((ThemableImageView) v).setTint(ThemeEngine.getColor(colorCode));
        }
    }

    /**
     * Deselects every other item and gives it the normal text colour; on reaching the tapped view,
     * sends the track at the same index to onTrackSelected.
     */
    private void updateOtherTracksToNotSelected(CustomTextView tv) {
        for (int p = 0; p < tracksToShow.size(); p++) {
            if (tracksToShow.get(p) != tv) {
                tracksToShow.get(p).setSelected(false);
                tracksToShow.get(p).setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle()
                        .getSelectorStyle()
                        .getNormal().getTextColor().getCode()));
            } else {
                trackSelectorCallback.onTrackSelected(trackInfo.get(p), trackInfo.getTrackType());
            }

        }
    }

    /**
     * Resets the count to 5 for every mode and aligns the title to its start edge; rows already
     * built are not redone.
     */
    public void setSpanCount(PlayerSize.Mode mode) {
        spanCount = 5;
        title.setGravity(Gravity.START);
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    /**
     * Builds the whole selector: stores the arguments, with a null selectedTrack stored as
     * Track.KEY_SUBTITLE_OFF, then setViews fills the table and setListeners wires the close icon.
     */
    public void setTrackInfo(TrackInfo trackInfo, TrackSelectorCallBack trackSelectorCallback, Track selectedTrack, Context context) {
        this.trackInfo = trackInfo;
        this.trackSelectorCallback = trackSelectorCallback;
        this.currentTrackText = selectedTrack == null ? Track.KEY_SUBTITLE_OFF : selectedTrack.getText();
        this.context = context;
        setViews();
        setListeners();
    }


    public void setTheme(Theme theme) {
        this.pageTheme = theme;
    }

    public Boolean getVertical() {
        return isVertical;
    }

    /**
     * Read only by populateTracks, so it must be set before setTrackInfo to change the layout.
     */
    public void setVertical(Boolean vertical) {
        isVertical = vertical;
    }
    
}
