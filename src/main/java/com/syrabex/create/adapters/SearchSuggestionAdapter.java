/*
 * Shows search suggestion rows for Asset items and narrows them by title through its Filter.
 * setAssets and clearAssets replace the full list. Once a filter publishes results, the filtered
 * flag stays true and getCount, getItem and getView read the filtered list instead. Each row's
 * layout and subtitle depend on whether the Contentful project type is "Sports", and its text
 * colours come from the theme passed in. Tapping a row hands its current Asset to the click
 * listener.
 */
package com.syrabex.create.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrabex.create.CreateApp;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.quanenia.dcn.R;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionAdapter extends BaseAdapter implements Filterable {

    private OnSuggestionItemClickListener listener;
    private LayoutInflater inflater;
    private List<Asset> assets;
    /**
     * Set true by the first published filter result; nothing in this class sets it back to false.
     */
    private boolean filtered = false;
    private List<Asset> filteredAssets;
    private final Theme theme;

    public SearchSuggestionAdapter(Theme theme, Context context, OnSuggestionItemClickListener clickListener) {
        this.inflater = LayoutInflater.from(context);
        assets = new ArrayList<>();
        filteredAssets = new ArrayList<>();
        this.listener = clickListener;
        this.theme = theme;
    }

    /**
     * Replaces only the full list; filteredAssets is untouched, so a filtered view keeps its rows.
     */
    public void clearAssets() {
        assets = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public Asset getItem(int index) {
        return filtered ? filteredAssets.get(index) : assets.get(index);
    }

    public void setAssets(List<Asset> assets) {
        // Copies the given list; a null argument makes the ArrayList constructor throw
        // NullPointerException.
        this.assets = new ArrayList<>(assets);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filtered ? filteredAssets.size() : assets.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused as it is, so the sports or entertainment layout is picked only
        // when a row is first inflated.
        LinearLayout layout = (LinearLayout) convertView;
        if (layout == null) {
            if ("Sports".equalsIgnoreCase(CreateApp.getInstance().getContentfulData().getProjectType())) {
                layout = (LinearLayout) inflater.inflate(R.layout.item_search_suggestion_sports, viewGroup, false);
            } else {
                layout = (LinearLayout) inflater.inflate(R.layout.item_search_suggestion_entertainment, viewGroup, false);
            }
        }

        TextView secondaryText = layout.findViewById(R.id.item_suggestion);
        TextView primaryText = layout.findViewById(R.id.item_suggestion_title);

        primaryText.setText(getItem(position).getTitle());

        // Cleared first because a recycled row may still hold an earlier asset's text.
        secondaryText.setText("");

        // Sports rows with a subtitle show it. Otherwise an asset with a search mode shows its
        // type label, then " • " when a type label exists, then the first genre translated. Genre
        // "Science Fiction" is looked up as "label_rating_tag_science_fiction". Anything else
        // hides the line.
        if (CreateApp.getInstance().getContentfulData().getProjectType() != null &&
                "Sports".equalsIgnoreCase(CreateApp.getInstance().getContentfulData().getProjectType()) &&
                getItem(position).getSubTitle() != null) {
            secondaryText.setText(getItem(position).getSubTitle());
            secondaryText.setVisibility(View.VISIBLE);
        } else if (getItem(position).getSearchMode() != null) {
            if (getItem(position).getType() != null) {
                secondaryText.setText(getSearchTypeLabel(getItem(position).getType()));
            }
            if (getItem(position).getGenres() != null && !getItem(position).getGenres().isEmpty()) {
                String genre = getItem(position).getGenres().get(0).toLowerCase();
                genre = genre.contains(" ") ? genre.replace(" ", "_") : genre;
                secondaryText.append((getSearchTypeLabel(getItem(position).getType()) != null ? " • " : "") + Translations.translate("label_rating_tag_" + genre));
            }
            secondaryText.setVisibility(View.VISIBLE);
        } else {
            secondaryText.setVisibility(View.GONE);
        }

        primaryText.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getPrimaryColor().getCode()));
        secondaryText.setTextColor(ThemeEngine.getColor(theme.getBody().getText().getSecondaryColor().getCode()));

        // The click handler looks up getItem(position) when tapped, so it reports whatever asset
        // the active list holds at that position then.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onSuggestionItemClicked(getItem(position));
            }
        });
        return layout;
    }

    /**
     * Translates "label_search_" plus the label. When the translation equals the key, ignoring
     * case, the raw label is returned instead, so "news" with no entry gives "news". A null label
     * returns the translation of the bare prefix.
     */
    public String getSearchLabel(String label) {
        if (label != null) {
            boolean matched = Translations.translate("label_search_" + label).equalsIgnoreCase("label_search_" + label);
            if (matched) {
                return label;
            } else {
                return Translations.translate("label_search_" + label);
            }
        }
        return Translations.translate("label_search_");
    }

    /**
     * Same lookup as getSearchLabel, with the "label_search_type_" prefix.
     */
    public String getSearchTypeLabel(String label) {
        if (label != null) {
            boolean matched = Translations.translate("label_search_type_" + label).equalsIgnoreCase("label_search_type_" + label);
            if (matched) {
                return label;
            } else {
                return Translations.translate("label_search_type_" + label);
            }
        }
        return Translations.translate("label_search_type_");
    }

    /**
     * Builds a new Filter on each call; matching is a case-insensitive substring test on each
     * asset's title, so "bat" matches "The Batman", and an empty query matches every asset.
     */
    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                List<Asset> filterList = new ArrayList<>();
                results.values = filterList;
                for (Asset asset : assets) {
                    if (asset.getTitle().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        filterList.add(asset);
                    }
                }
                results.count = filterList.size();
                return results;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Takes the list built in performFiltering and sets filtered, so getCount, getItem
                // and getView read it from now on.
                filteredAssets = (List<Asset>) filterResults.values;
                filtered = true;
                notifyDataSetChanged();
            }
        };
        return filter;
    }

    /**
     * Receives the Asset of a tapped suggestion row.
     */
    public interface OnSuggestionItemClickListener {
        void onSuggestionItemClicked(Asset asset);
    }
}
