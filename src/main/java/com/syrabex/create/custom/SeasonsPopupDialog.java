/*
 * Popup dialog that lists seasons in a vertical RecyclerView and reports the tapped season to a
 * callback. onCreate inflates the layout, loads the feature catalog and looks up the views. It
 * then sets the title, wires the close button to dismiss, and colors the close icon, title and
 * rounded container from the resolved theme. setSeasons builds the adapter and attaches it to the
 * list, so it needs the views from onCreate and must come after the dialog is shown;
 * setCurrentSeason forwards to that adapter. The adapter calls back onSeasonsSelected, which
 * passes non-null seasons on to the caller's callback.
 */
package com.syrabex.create.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.models.ScreenConfig;
import com.syrabex.create.mvvm.adapters.SeasonsAdapter;
import com.syrabex.create.mvvm.rest.models.Season;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.ThemableImageView;
import com.quanenia.dcn.R;

import java.util.ArrayList;

public class SeasonsPopupDialog extends Dialog implements SeasonsAdapter.SeasonsSelectedListener {
    private CustomTextView titleView;
    private ThemableImageView closeButton;
    private RecyclerView seasonsList;
    private ArrayList<Season> seasons;
    private SeasonsAdapter adapter;
    private View seasonsContainer;
    private LayerDrawable backgroundLayer;

    private Theme theme;
    private Context context;
    private String title;
    private ScreenConfig featureCatalog;
    private final SeasonSelectedCallback listener;

    public SeasonsPopupDialog(@NonNull Context context, String title, SeasonSelectedCallback selectedCallback) {
        super(context, R.style.popUpTheme);
        this.context = context;
        this.listener = selectedCallback;
        this.title = title;
    }

    /**
     * Prefers the cached theme, then the feature catalog's theme, which it caches. Last comes the
     * "default_page" static theme, which is fetched again on each call and never cached, so before
     * onCreate loads the catalog only the default can apply.
     */
    private Theme resolveTheme() {
        if (theme != null) {
            return theme;
        } else if (featureCatalog != null && featureCatalog.getTheme() != null) {
            return theme = featureCatalog.getTheme();
        }
        return ThemeEngine.getInstance().getStaticPageTheme("default_page");
    }

    private GradientDrawable createBackground() {
        // The drawable resource is expected to be a layer list holding a gradient layer under this
        // id; that layer's fill takes the body background's secondary color.
        backgroundLayer = (LayerDrawable) getContext().getResources().getDrawable(R.drawable.rounded_corners);

        GradientDrawable shape = (GradientDrawable) backgroundLayer.findDrawableByLayerId(R.id.gradientDrawble);

        shape.setColor(ThemeEngine.getColor(resolveTheme().getBody().getBackground().getSecondaryColor().getCode()));
        return shape;
    }

    private void loadFeatureCatalog() {
        featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
    }

    private void setupAdapter() {
        // The adapter is built once, with the theme resolved at that moment; later calls only
        // reattach it with a new layout manager.
        if (adapter == null) {
            adapter = new SeasonsAdapter(seasons, resolveTheme(), this, context);
        }

        seasonsList.setLayoutManager(new LinearLayoutManager(context));
        seasonsList.setAdapter(adapter);
    }

    private void bindTitle() {
        titleView.setText(title);
    }

    private void setupCloseButton() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private void applyTheme() {
        tintIcon(closeButton, resolveTheme().getHeader().getAccent().getSecondaryColor().getCode());

        if (titleView != null) {
            titleView.setTextColor(ThemeEngine.getColor(resolveTheme().getHeader().getText().getPrimaryColor().getCode()));
        }
        if (seasonsContainer != null)
            seasonsContainer.setBackground(createBackground());
    }

    private void findViews() {
        titleView = findViewById(R.id.popup_title);
        closeButton = findViewById(R.id.popup_close);
        seasonsList = findViewById(R.id.popup_seasons_rv);
        seasonsContainer = findViewById(R.id.seasons_popup);
    }

    private void tintIcon(View iconView, String paletteKey) {
        // A null view fails the instanceof test, so a missing close button is left untinted.
        if (iconView instanceof ImageView && paletteKey != null) {
            ((ThemableImageView) iconView).setTint(ThemeEngine.getColor(paletteKey));
        }
    }

    public void setSeasons(ArrayList<Season> seasons) {
        this.seasons = seasons;
        setupAdapter();
    }

    /**
     * Does nothing until setSeasons has created the adapter.
     */
    public void setCurrentSeason(String currentSeason) {
        if (adapter != null) {
            adapter.setCurrentSeason(currentSeason);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested after super.onCreate but before setContentView, which is the point by which
        // window features must be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_seasons_list);
        loadFeatureCatalog();
        findViews();
        bindTitle();
        setupCloseButton();
        applyTheme();
    }

    @Override
    public void onSeasonsSelected(Season season) {
        if (listener != null && season != null) {
            listener.onSeasonSelected(season);
        }
    }

    public interface SeasonSelectedCallback {
        void onSeasonSelected(Season season);
    }
}
