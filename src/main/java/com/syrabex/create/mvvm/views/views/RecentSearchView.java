/*
 * Shows a themed list of recent searches with a translated heading and a clear-all button, inside
 * a FrameLayout that inflates its own layout. Nothing is wired up until setRecentSearch is called.
 * That call stores the list, theme, context and outer callback, then looks up the child views,
 * sets text and colours, attaches the clear listener and builds the adapter. The inner adapter
 * binds each item's key as a title and its type and genre as a subtitle. It reports taps back to
 * this view, which forwards them to the outer callback. Clearing empties the shared list in place,
 * then notifies both the adapter and the callback.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.database.searchdatabase.RecentSearchItem;
import com.syrabex.create.mvvm.interfaces.RecentSearchCallback;
import com.syrabex.create.mvvm.interfaces.RecentSearchItemCallback;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.quanenia.dcn.R;

import java.util.List;

public class RecentSearchView extends FrameLayout implements RecentSearchItemCallback {
    private Context context;
    private Theme pageTheme;
    private RecyclerView recentSearchRv;
    private RecentSearchAdapter recentSearchAdapter;
    private CustomTextView clearRecentSearch, recentSearchLabel;
    /**
     * This is the same list object the adapter holds, so clearing it here also empties the
     * adapter's data.
     */
    private List<RecentSearchItem> recentSearches;
    private View rootView;
    /**
     * May be null; every use is guarded, so without it, taps and clears only update the list.
     */
    private RecentSearchCallback recentSearchCallback;

    public RecentSearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecentSearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only inflates the layout; the child views are looked up later in setViews, so their fields
     * stay null until setRecentSearch runs.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_recent_search, this);
    }

    private void setViews() {
        recentSearchLabel = findViewById(R.id.recent_search_label);
        clearRecentSearch = findViewById(R.id.recent_search_clear);
        recentSearchRv = findViewById(R.id.recent_search_rv);
        rootView = findViewById(R.id.recent_search_root_view);
    }

    private void setText() {
        recentSearchLabel.setText(Translations.translate("search_recent_search"));
        clearRecentSearch.setText(Translations.translate("search_clear_all"));
    }

    /**
     * With a null theme nothing is recoloured and the layout's own colours stay. The context field
     * must already be set, because the button background is built from it.
     */
    private void setTheme() {
        if (pageTheme != null) {
            rootView.setBackgroundColor(ThemeEngine.getColor(pageTheme.getBody().getBackground().getPrimaryColor().getCode()));
            recentSearchLabel.setTextColor(ThemeEngine.getColor(pageTheme.getBody().getText().getSecondaryColor().getCode()));
            clearRecentSearch.setBackground(getThemedGradient(context));
            clearRecentSearch.setTextColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getTextColor().getCode()));
        }

    }

    private void setListeners() {
        clearRecentSearch.setOnClickListener(v -> {
            clearAllRecentSearches();
        });
    }

    private void setAdapter() {
        recentSearchAdapter = new RecentSearchAdapter(recentSearches, pageTheme, context, this);
        recentSearchRv.setLayoutManager(new LinearLayoutManager(context));
        recentSearchRv.setAdapter(recentSearchAdapter);
    }

    /**
     * Clears the caller's list in place rather than replacing it, which is why
     * notifyDataSetChanged alone is enough to empty the shown rows.
     */
    private void clearAllRecentSearches() {
        recentSearches.clear();
        recentSearchAdapter.notifyDataSetChanged();
        if (recentSearchCallback != null) {
            recentSearchCallback.onClearRecentSearch();
        }
    }

    /**
     * Loads the rounded-corner layer list and recolours its gradient layer with the primary button
     * background colour. Only that layer is returned, so the button gets that one layer rather
     * than the whole layer list.
     */
    private GradientDrawable getThemedGradient(Context context) {
        LayerDrawable mainLayer = (LayerDrawable) context.getResources().getDrawable(R.drawable.clear_all_rounded_corners);
        GradientDrawable gradientDrawble = (GradientDrawable) mainLayer.findDrawableByLayerId(R.id.gradientDrawble);
        gradientDrawble.setColor(ThemeEngine.getColor(pageTheme.getCompositeStyle().getPrimaryButton().getNormal().getBackgroundColor().getCode()));
        return gradientDrawble;
    }

    /**
     * Reached from the adapter's row click listener; forwards the tapped item to the outer
     * callback when one was given.
     */
    @Override
    public void onItemSelected(RecentSearchItem recentItem) {
        if (recentSearchCallback != null) {
            recentSearchCallback.onRecentSearchItemClicked(recentItem);
        }
    }

    /**
     * Must be called before the view is usable. The fields are assigned first because setTheme
     * reads pageTheme and context, and setAdapter reads the list. setViews runs before the other
     * steps because they all use the views it finds. Calling this again rebinds everything and
     * builds a fresh adapter.
     */
    public void setRecentSearch(List<RecentSearchItem> recentSearches, Theme pageTheme, Context context, RecentSearchCallback recentSearchCallback) {
        this.context = context;
        this.recentSearchCallback = recentSearchCallback;
        this.recentSearches = recentSearches;
        this.pageTheme = pageTheme;
        setViews();
        setText();
        setTheme();
        setListeners();
        setAdapter();
    }

    /**
     * This adapter will populate all the data of recent search
     */
    public class RecentSearchAdapter extends RecyclerView.Adapter<RecentSearchViewHolder> {
        private List<RecentSearchItem> searchList;
        private Theme theme;
        private RecentSearchItemCallback callback;
        private Context context;

        /**
         * Keeps the given list by reference, so changes the outer view makes to it show up after a
         * notify.
         */
        public RecentSearchAdapter(List<RecentSearchItem> searchList, Theme theme, Context context, RecentSearchItemCallback callback) {
            this.searchList = searchList;
            this.theme = theme;
            this.callback = callback;
            this.context = context;

        }

        @Override
        public int getItemCount() {
            return searchList.size();
        }

        /**
         * Maps a type to its translated label using the key "label_type_" plus the type. If the
         * translation equals that key, ignoring case, the raw type is returned instead: for type
         * "movie", a result of "label_type_movie" yields "movie". A null type translates the bare
         * prefix key.
         */
        public String setType(String type) {
            if (type != null) {
                if (Translations.translate("label_type_" + type).equalsIgnoreCase("label_type_" + type)) {
                    return type;
                }
                return Translations.translate("label_type_" + type);
            }
            return Translations.translate("label_type_");
        }

        @Override
        public void onBindViewHolder(@NonNull RecentSearchViewHolder holder, int position) {
            holder.recentItemTitle.setText(searchList.get(position).getSearchKey());
            // The subtitle text is set to the type label when the item has a type, and cleared
            // otherwise; the genre is then appended after it.
            if (searchList.get(position).getType() != null) {
                holder.recentItemSubTitle.setText(setType(searchList.get(position).getType()));
            } else {
                holder.recentItemSubTitle.setText("");
            }
            // A non-empty genre is appended after the subtitle text, translated through the same
            // label lookup as the type.
            if (!searchList.get(position).getGenre().isEmpty()) {
                holder.recentItemSubTitle.append(String.format("%s%s", setType(searchList.get(position).getType()) != null ? " \u2022 " : "", setType(searchList.get(position).getGenre())));
            }

            // Without a theme, both lines fall back to the white colour resource.
            if (theme != null) {
                holder.recentItemTitle.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
                holder.recentItemSubTitle.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));
            } else {
                holder.recentItemTitle.setTextColor(getResources().getColor(R.color.white));
                holder.recentItemSubTitle.setTextColor(getResources().getColor(R.color.white));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the tap to the callback given to the adapter, which is the enclosing
                    // view.
                    callback.onItemSelected(searchList.get(position));
                }
            });
        }

        @NonNull
        @Override
        public RecentSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView attaches item views
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_search, parent, false);
            return new RecentSearchViewHolder(view);
        }
    }

    /**
     * View Holder for recent search item
     */
    public class RecentSearchViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder so that bind calls reuse them instead of searching the row
         * each time.
         */
        private CustomTextView recentItemTitle, recentItemSubTitle;

        public RecentSearchViewHolder(View itemView) {
            super(itemView);
            recentItemTitle = itemView.findViewById(R.id.recent_item_title);
            recentItemSubTitle = itemView.findViewById(R.id.recent_item_subtitle);
        }
    }
}
