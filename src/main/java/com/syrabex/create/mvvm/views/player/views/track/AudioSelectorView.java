/*
 * Shows a themed popup listing the tracks of one TrackInfo as tappable text cells in table rows,
 * and reports the chosen track through a TrackSelectorCallBack. The layout is inflated at
 * construction, but nothing is bound or built until setTrackInfo. That method stores the tracks,
 * callback, current track text and context, then binds and styles the views, builds the cells and
 * wires the close button. setTheme and setVertical therefore only take effect when called before
 * setTrackInfo. A cell tap selects that cell, clears the others and sends its track and the track
 * type to the callback.
 */
package com.syrabex.create.mvvm.views.player.views.track;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.syrabex.create.custom.FontStyle;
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

public class AudioSelectorView extends FrameLayout {
    private LinearLayout subtitleLayout;
    private View selectorSeparator;
    private TrackInfo trackInfo;

    private CustomTextView title;
    private ThemableImageView close;
    private TableLayout tableLayout;
    private CustomTextView subtitlesLabel;
    private TableRow tableRow;
    private TrackSelectorCallBack trackSelectorCallback;
    private Theme pageTheme = null;
    private Boolean isVertical = false;
    /**
     * Context from setTrackInfo; populateTracks creates its rows and cells with this instead of
     * getContext(), so it must be stored first.
     */
    private Context context;
    private Boolean castSubtitle = false;
    private View subtitleSelectorHolder;
    private LinearLayout llView;
    /**
     * Text of the track to preselect; setTrackInfo uses "en" when no current track is given.
     */
    private String currentTrackText;
    /**
     * Stays true once a cell is preselected, so only the first track whose text matches
     * currentTrackText is highlighted.
     */
    private boolean isSelected = false;
    /**
     * Cells in the same order as the tracks in trackInfo, so index i of one matches index i of the
     * other.
     */
    private ArrayList<CustomTextView> tracksToShow;
    /**
     * Cells per table row; populateTracks drops it to 1 in vertical mode and setSpanCount restores
     * 5.
     */
    private int spanCount = 5;

    public AudioSelectorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioSelectorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns the theme from setTheme, or loads the static "default_page" theme on first use and
     * caches it.
     */
    private Theme getTheme() {
        if (pageTheme != null) {
            return pageTheme;
        } else {
            pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
        return pageTheme;
    }

    private void init() {
        inflate(getContext(), R.layout.view_subtitle_selector, this);
    }

    public void isCast(Boolean isCasting) {
    }

    /**
     * Builds one cell per track and starts a new TableRow whenever the index reaches spanCount
     * times the number of rows already filled. With spanCount 5 and 12 tracks, rows start at
     * indexes 5 and 10, giving rows of 5, 5 and 2. In vertical mode spanCount becomes 1 during the
     * first pass, so index 0 stays in the first row and every later index opens its own row.
     */
    private void populateTracks(TrackInfo trackInfo) {
        tracksToShow = new ArrayList<>();
        tableRow = new TableRow(context);
        tableRow.setGravity(Gravity.CENTER);
        TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(tableRowParams);

        for (int i = 0, j = 0; i < trackInfo.size(); i++) {
            if (i == (spanCount * (j + 1))) {
                tableRow = new TableRow(context);
                tableRow.setGravity(Gravity.CENTER);
                // Later rows fill the width in vertical mode and wrap their cells otherwise; the
                // first row always fills the width.
                if (isVertical) {
                    TableRow.LayoutParams vTableRowParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(vTableRowParams);
                } else {
                    TableRow.LayoutParams hTableRowParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tableRow.setLayoutParams(hTableRowParams);
                }
                j++;
            }
            CustomTextView customTextView = new CustomTextView(context);
            TableRow.LayoutParams params = new TableRow.LayoutParams();
            // Vertical cells get a fixed 230 by 35 dp size inside a vertical, full-width
            // container; horizontal cells wrap their text at 35 dp high.
            if (isVertical) {
                spanCount = 1;
                subtitleLayout.setOrientation(LinearLayout.VERTICAL);
                subtitleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params = new TableRow.LayoutParams((int) DisplayUtil.dpToPx(context, 230), (int) DisplayUtil.dpToPx(context, 35));
            } else {
                params = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DisplayUtil.dpToPx(context, 35));
            }
            params.setMargins((int) DisplayUtil.dpToPx(context, 10), (int) DisplayUtil.dpToPx(context, 10),
                    (int) DisplayUtil.dpToPx(context, 10), (int) DisplayUtil.dpToPx(context, 10));
            customTextView.setGravity(Gravity.CENTER);
            customTextView.setMinimumWidth((int) context.getResources().getDimension(R.dimen.player_track_selector_item_min_width));
            customTextView.setPadding((int) DisplayUtil.dpToPx(context, 5), (int) DisplayUtil.dpToPx(context, 5), (int) DisplayUtil.dpToPx(context, 5), (int) DisplayUtil.dpToPx(context, 5));
            customTextView.setLayoutParams(params);
            customTextView.setFont(FontStyle.GENERIC_FONT_MEDIUM);
            // A non-null but blank text shows the "audio_un" translation. Otherwise the prefixed
            // key is tried first, e.g. "audio_de" for text "de"; if that lookup returns the key
            // itself, ignoring case, the plain text is translated instead.
            if (trackInfo.get(i).getText() != null && "".equalsIgnoreCase(trackInfo.get(i).getText().trim())) {
                customTextView.setText(Translations.translate("audio_un"));
            } else {
                if (Translations.translate("audio_" + trackInfo.get(i).getText()).equalsIgnoreCase("audio_" + trackInfo.get(i).getText())) {
                    customTextView.setText(Translations.translate(trackInfo.get(i).getText()));
                } else {
                    customTextView.setText(Translations.translate("audio_" + trackInfo.get(i).getText()));
                }
            }
            customTextView.setTextColor(getTheme().getCompositeStyle().getSelectorStyle().getNormal().getTextColor());
            customTextView.setGravity(Gravity.CENTER);
            customTextView.setSelector(getTheme().getCompositeStyle().getSelectorStyle());
            // Tapping an unselected cell selects it, applies the selected text color and lets
            // updateOtherTracksToNotSelected clear the rest and notify the callback; tapping the
            // selected cell does nothing.
            customTextView.setOnClickListener(view -> {
                if (!customTextView.isSelected()) {
                    customTextView.setSelected(true);
                    customTextView.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getSelected().getTextColor().getCode()));
                    updateOtherTracksToNotSelected(customTextView);
                }
            });

            // Preselection compares texts case-sensitively and does not call the callback.
            if (currentTrackText != null && currentTrackText.equals(trackInfo.get(i).getText())) {
                if (!isSelected) {
                    customTextView.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getSelected().getTextColor().getCode()));
                    customTextView.setSelected(true);
                    isSelected = true;
                }
            }

            tracksToShow.add(customTextView);
            tableRow.addView(customTextView);
            // The current row is re-added after every cell; it is detached first because adding a
            // view that already has a parent throws.
            if (tableRow.getParent() != null) {
                ((ViewGroup) tableRow.getParent()).removeView(tableRow);
            }
            tableLayout.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Needs trackInfo and trackSelectorCallback, which setTrackInfo stores before calling this.
     */
    private void setListeners() {
        close.setOnClickListener(view -> trackSelectorCallback.onCloseClicked(trackInfo.getTrackType()));
    }

    public void setTheme(Theme pageTheme) {
        this.pageTheme = pageTheme;
    }

    /**
     * Binds the inflated views, themes the background, close icon and title, sets translated
     * labels, then builds the track cells.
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

    private void tintIcon(View view, String colorCode) {
        if (view instanceof ImageView) {
            ((ThemableImageView) view).setTint(ThemeEngine.getColor(colorCode));
        }
    }

    /**
     * Walks tracksToShow by index: other cells are deselected and get the normal text color, while
     * the tapped cell's index picks the track in trackInfo that is sent to the callback.
     */
    private void updateOtherTracksToNotSelected(CustomTextView customTextView) {
        for (int i = 0; i < tracksToShow.size(); i++) {
            if (tracksToShow.get(i) != customTextView) {
                tracksToShow.get(i).setSelected(false);
                tracksToShow.get(i).setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle().getSelectorStyle().getNormal().getTextColor().getCode()));
            } else {
                trackSelectorCallback.onTrackSelected(trackInfo.get(i), trackInfo.getTrackType());
            }
        }
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }


    public void setTrackInfo(TrackInfo trackInfo, TrackSelectorCallBack trackSelectorCallback, Track currentTrack, Context activity) {
        this.trackInfo = trackInfo;
        this.trackSelectorCallback = trackSelectorCallback;
        currentTrackText = (currentTrack == null) ? "en" : currentTrack.getText();
        context = activity;
        setViews();
        setListeners();
    }

    /**
     * The separator margin changes only once setTrackInfo has bound it; before that only the flag
     * is stored.
     */
    public void setIsChromeCast(Boolean isChromeCast) {
        castSubtitle = isChromeCast;
        if (selectorSeparator != null) {
            ViewGroup.MarginLayoutParams separatorLayoutParams = (ViewGroup.MarginLayoutParams) selectorSeparator.getLayoutParams();
            separatorLayoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.cast_subtitle_height_margin), 0, 0);
            selectorSeparator.requestLayout();
        }

    }

    public void setVertical(Boolean vertical) {
        isVertical = vertical;

    }

    public Boolean getVertical() {
        return isVertical;
    }

    /**
     * Resets to five cells per row and aligns the title to the start; title is bound by
     * setTrackInfo, so that must run first.
     */
    public void setSpanCount(PlayerSize.Mode mode) {
        spanCount = 5;
        title.setGravity(Gravity.START);
    }
}
