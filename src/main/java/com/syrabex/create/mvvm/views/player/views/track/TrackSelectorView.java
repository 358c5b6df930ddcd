/*
 * Builds a themed quality picker. setTrackInfo stores the track list, callback and current track
 * text, then finds the inflated views, styles a rounded container and fills a TableLayout with
 * single-line CustomTextViews in rows of spanCount items. Items whose text equals the current
 * track text start selected. Tapping an unselected item marks it, resets the others and reports
 * its track to the TrackSelectorCallBack, while the close icon or the root view reports a close
 * for the track type.
 */
package com.syrabex.create.mvvm.views.player.views.track;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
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
 * Child view fields are null until setTrackInfo runs, so setSpanCount must wait for it.
 */
public class TrackSelectorView extends FrameLayout {
    private TrackInfo trackInfo;
    private TableRow tableRow;
    private TableLayout tableLayout;
    private Context context;
    private int spanCount = 4;
    private ArrayList<CustomTextView> tracksToShow;
    private CustomTextView selectorTitle;
    private View trackSelectorHolder;
    private ThemableImageView close;
    private TrackSelectorCallBack trackSelectorCallBack;
    private GridLayoutManager gridLayoutManager;
    private PlayerSize.Mode playerSize;
    private Theme pageTheme = null;
    /**
     * Text that marks a track as preselected; defaults to Track.getKeyAuto() and is replaced on
     * each setTrackInfo.
     */
    private String currentTrackText = Track.getKeyAuto();
    private View rootView;
    private FrameLayout container;

    public TrackSelectorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TrackSelectorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Falls back to the static "default_page" theme once and caches it, so setTheme only changes
     * colours applied after it.
     */
    private Theme getTheme() {
        if (this.pageTheme != null) {
            return this.pageTheme;
        } else {
            return this.pageTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
    }


    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        layoutInflater.inflate(R.layout.view_quality_selector, this);
    }

    /**
     * Adds one view per track in trackInfo order, so indexes in tracksToShow and trackInfo line up
     * for updateOtherTracksToNotSelected.
     */
    private void populateTracks(TrackInfo trackInfo) {
        tracksToShow = new ArrayList<>();
        tableRow = new TableRow(context);
        tableRow.setGravity(Gravity.START);
        TableRow.LayoutParams rowLayoutParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tableRow.setLayoutParams(rowLayoutParams);

        int count = 0;
        for (int i = 0; i < trackInfo.size(); i++) {
            // start a new row once the current one holds spanCount items
            if (i == (spanCount * (count + 1))) {
                tableRow = new TableRow(context);
                tableRow.setGravity(Gravity.START);
                TableRow.LayoutParams rowLayoutParamss = new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tableRow.setLayoutParams(rowLayoutParamss);
                count++;
            }
            CustomTextView tv = new CustomTextView(context);
            TableRow.LayoutParams viewParams = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) DisplayUtil.dpToPx(context, 35));
            // The 20 dp gap goes on the left in right-to-left locales and on the right otherwise,
            // so it sits after each item in reading order.
            if (CreateApp.getInstance().isRtlLocale()) {
                viewParams.setMargins((int) DisplayUtil.dpToPx(context, 20),
                        (int) DisplayUtil.dpToPx(context, 5),
                        (int) DisplayUtil.dpToPx(context, 0),
                        (int) DisplayUtil.dpToPx(context, 5));
            } else {
                viewParams.setMargins((int) DisplayUtil.dpToPx(context, 0),
                        (int) DisplayUtil.dpToPx(context, 5),
                        (int) DisplayUtil.dpToPx(context, 20),
                        (int) DisplayUtil.dpToPx(context, 5));
            }
            tv.setGravity(Gravity.CENTER);
            tv.setIncludeFontPadding(false);
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setMinimumWidth((int) context.getResources().getDimension(R.dimen.player_track_selector_item_min_width));
            // Horizontal padding is 30 dp in the full-screen player, the default, and 20 dp
            // otherwise; the flag is read here, so it must be set before setTrackInfo.
            if (isFullScreenPlayer) {
                tv.setPadding((int) DisplayUtil.dpToPx(context, 30), (int) DisplayUtil.dpToPx(context, 5), (int) DisplayUtil.dpToPx(context, 30), (int) DisplayUtil.dpToPx(context, 5));
            } else {
                tv.setPadding((int) DisplayUtil.dpToPx(context, 20), (int) DisplayUtil.dpToPx(context, 5), (int) DisplayUtil.dpToPx(context, 20), (int) DisplayUtil.dpToPx(context, 5));
            }

            tv.setLayoutParams(viewParams);
            tv.setTypeface(TypefaceCache.INSTANCE.getTypeface(context, 1), Typeface.NORMAL);
            tv.setBackgroundColor(Color.WHITE);
            tv.setText(trackInfo.get(i).getText());
            tv.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle()
                    .getSelectorStyle()
                    .getNormal().getTextColor().getCode()));
            tv.setSelector(getTheme().getCompositeStyle().getSelectorStyle());
            // Every item whose text equals currentTrackText starts selected, with no first-match
            // limit; items with null text are skipped.
            if ((trackInfo.get(i).getText() != null) && trackInfo.get(i).getText().equals(currentTrackText)) {
                tv.setSelected(true);
                tv.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle()
                        .getSelectorStyle()
                        .getSelected().getTextColor().getCode()));
            }
            tv.setOnClickListener(view -> {
                if (!tv.isSelected()) {
                    tv.setSelected(true);
                    tv.setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle()
                            .getSelectorStyle()
                            .getSelected().getTextColor().getCode()));
                    updateOtherTracksToNotSelected(tv);
                }
            });
            tracksToShow.add(tv);
            tableRow.addView(tv);
            // The current row holds up to spanCount items, and Android rejects adding a view that
            // already has a parent, so the row is detached and appended again; as the newest row
            // it stays last.
            if (tableRow.getParent() != null) {
                ((ViewGroup) (tableRow.getParent())).removeView(tableRow);
            }
            tableLayout.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Set after the loop, so the title is filled even when trackInfo is empty.
        selectorTitle.setText(Translations.translate("player_quality_selector"));
        selectorTitle.setTextColor(getTheme().getHeader().getText().getPrimaryColor());
    }

    /**
     * Both the close icon and the root view report a close for the track type.
     */
    private void setListeners() {
        close.setOnClickListener(v -> trackSelectorCallBack.onCloseClicked(trackInfo.getTrackType()));
        rootView.setOnClickListener(v -> trackSelectorCallBack.onCloseClicked(trackInfo.getTrackType()));
    }

    private void setViews() {
        selectorTitle = findViewById(R.id.tracksTitle);
        close = findViewById(R.id.qualityClose);
        rootView = findViewById(R.id.rootView);
        trackSelectorHolder = findViewById(R.id.trackSelectorHolder);
        tableLayout = findViewById(R.id.tableLayout);
        // The outer holder is made transparent and the container gets the themed colour; the
        // GradientDrawable set next replaces that with the same colour plus rounded corners.
        trackSelectorHolder.setBackgroundColor(ThemeEngine.getColor("#00000000"));
        container = findViewById(R.id.framecontainer);
        container.setBackgroundColor(ThemeEngine.getColor(getTheme().getBody().getBackground().getPrimaryColor().getCode()));
        GradientDrawable d = new GradientDrawable();
        d.setColor(ThemeEngine.getColor(getTheme().getBody().getBackground().getPrimaryColor().getCode()));
        // GradientDrawable takes the radius in pixels, so 24 is not scaled by screen density.
        d.setCornerRadius(24);
        container.setBackground(d);
        tintIcon(close, getTheme().getHeader().getAccent().getPrimaryColor().getCode());
        populateTracks(trackInfo);

    }

    private Boolean isFullScreenPlayer = true;

    public void setIsFullScreenPlayer(Boolean fullScreenPlayer) {
        this.isFullScreenPlayer = fullScreenPlayer;
    }

    private void tintIcon(View v, String colorCode) {
        if (v instanceof ImageView) {
            ((ThemableImageView) v).setTint(ThemeEngine.getColor(colorCode));
        }
    }

    /**
     * Deselects and recolours every other item and, on reaching the tapped view, sends the track
     * at the same index to onTrackSelected.
     */
    private void updateOtherTracksToNotSelected(CustomTextView tv) {
        for (int p = 0; p < tracksToShow.size(); p++) {
            if (tracksToShow.get(p) != tv) {
                tracksToShow.get(p).setSelected(false);
                tracksToShow.get(p).setTextColor(ThemeEngine.getColor(getTheme().getCompositeStyle()
                        .getSelectorStyle()
                        .getNormal().getTextColor().getCode()));
            } else {
                trackSelectorCallBack.onTrackSelected(trackInfo.get(p), trackInfo.getTrackType());
            }

        }
    }

    public int getSpanCount() {
        return spanCount;
    }

    /**
     * Resets the count to 4 and aligns the title to its start edge; rows already built are not
     * redone.
     */
    public void setSpanCount() {
        spanCount = 4;
        selectorTitle.setGravity(Gravity.START);
    }

    public TrackInfo getTrackInfo() {
        return trackInfo;
    }

    /**
     * Stores the arguments, with a null selectedTrack stored as the auto key, then setViews fills
     * the table and setListeners wires the close taps; a second call adds another set of items to
     * the same TableLayout.
     */
    public void setTrackInfo(TrackInfo trackInfo, TrackSelectorCallBack trackSelectorCallBack, Track selectedTrack, Context context) {
        this.trackInfo = trackInfo;
        this.trackSelectorCallBack = trackSelectorCallBack;
        this.currentTrackText = selectedTrack == null ? Track.getKeyAuto() : selectedTrack.getText();
        this.context = context;
        setViews();
        setListeners();
    }


    public void setTheme(Theme theme) {
        this.pageTheme = theme;
    }
}
