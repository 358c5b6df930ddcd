/*
 * Backs a dropdown list whose rows are single text views, styled one way for season and language
 * items and another way for any other item type. getView resolves a theme for each row, picks the
 * row text from the item type, then colours, sizes and pads the row according to whether its
 * position equals selectedPosition. Tapping a row goes through selectItem, which records the new
 * selection and hands the item from visibleItems to the optional listener.
 */
package com.syrabex.create.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.FontStyle;
import com.syrabex.create.models.ScreenConfig;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.models.Season;
import com.syrabex.create.mvvm.rest.models.contentful.Language;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

import java.util.ArrayList;

public class DropdownAdapter<T> extends BaseAdapter {

    private ArrayList<T> items = new ArrayList<>();
    private Context context;
    private OnItemClickListener<T> itemClickListener;
    /**
     * Read once when the adapter is created, and used as the theme fallback for season and
     * language rows when no "metaTheme" page is found.
     */
    ScreenConfig featureCatalog = ContentfulUtil.Companion.getFeatureCatalog();
    /**
     * As an int field this starts at 0, so the first row is drawn as selected until a click or
     * setSelectedPosition changes it.
     */
    private int selectedPosition;
    /**
     * Overwritten on every getView call, so it only holds the theme of the row bound most
     * recently.
     */
    private Theme theme;
    private ArrayList<T> visibleItems;

    /**
     * Copies the entries into items, but rows are read from the passed list itself, so later
     * changes to that list show up in getCount and getItem.
     */
    public DropdownAdapter(@NonNull Context context, ArrayList<T> visibleItems, OnItemClickListener<T> itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.items.addAll(visibleItems);
        this.visibleItems = visibleItems;
    }

    /**
     * Only updates selectedPosition and notifies the listener; nothing here asks the list to
     * redraw, so the new selection styling appears when rows are next bound.
     */
    private void selectItem(int position, View view) {
        selectedPosition = position;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(visibleItems.get(position), position);
        }

    }

    /**
     * Without a listener, a tap on a row only moves selectedPosition.
     */
    public DropdownAdapter(@NonNull Context context, ArrayList<T> visibleItems) {
        this.context = context;
        this.items = visibleItems;
        this.visibleItems = visibleItems;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public interface OnItemClickListener<ItemType> {
        void onItemClick(ItemType model, int position);

    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return visibleItems == null ? 0 : visibleItems.size();
    }

    @Override
    public T getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Only new rows get the regular font; a recycled row keeps its font and any layout params
        // from an earlier bind.
        if (convertView == null) {
            convertView = new CustomTextView(this.context);
            ((CustomTextView) convertView).setFont(FontStyle.GENERIC_FONT_REGULAR);
        }
        T t = getItem(position);
        boolean isSeason = t instanceof Season;
        // Rows that are neither seasons nor languages take the "appsetting" page theme; seasons
        // and languages prefer the "metaTheme" page and fall back to the feature catalog theme.
        if (!isSeason && !(t instanceof Language)) {
            theme = CreateApp.getInstance().getConfigurationModel().getContentData().findPage("appsetting").getTheme();
        } else {
            Page pageFromId = ThemeEngine.getInstance().getPageFromIdExt("metaTheme");
            if (pageFromId != null) {
                theme = pageFromId.getTheme();
            } else {
                theme = featureCatalog.getTheme();
            }
        }
        // Last fallback for every row type when the chosen source has no theme.
        if (theme == null) {
            theme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
        ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
        // Full-width params are only created for season and language rows, and only when the view
        // has none yet.
        if (layoutParams == null) {
            if (isSeason || t instanceof Language) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                convertView.setLayoutParams(layoutParams);
            }
        }

        String text;
        if (isSeason) {
            Season season = (Season) t;
            // For season number 3 this gives the translated season label, a space and "3".
            text = Translations.translate("label_details_season") + " " + season.getSeasonNumber();
        } else if (t instanceof Language) {
            Language language = (Language) t;
            text = language.getName();
        } else {
            // A null item shows as an empty row instead of the text "null".
            text = t == null ? "" : t.toString();
        }

        ((CustomTextView) convertView).setText(text);

        if (isSeason || t instanceof Language) {
            ((CustomTextView) convertView).setGravity(Gravity.CENTER);
            ((CustomTextView) convertView).setTextColor(ThemeEngine.getColor((position == selectedPosition) ? theme.getCompositeStyle().getSelectorStyle().getSelected().getTextColor().getCode() : theme.getCompositeStyle().getSelectorStyle().getNormal().getTextColor().getCode()));
            layoutParams = convertView.getLayoutParams();
            // The selected row is 18sp and bold, others 14sp; bold is applied on top of the row's
            // current typeface.
            if (position == selectedPosition) {
                ((CustomTextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                ((CustomTextView) convertView).setTypeface(((CustomTextView) convertView).getTypeface(), Typeface.BOLD);
            } else {
                ((CustomTextView) convertView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            convertView.setLayoutParams(layoutParams);

        } else {
            ((CustomTextView) convertView).setTextColor(position == selectedPosition ? Color.BLACK : Color.WHITE);
            // The background comes from the theme's dropdown style, selected or normal, while the
            // text colour set just above is fixed black for the selected row and white for the
            // others.
            convertView.setBackgroundColor(ThemeEngine.getColor((position == selectedPosition) ? theme.getCompositeStyle().getDropdownStyle().getSelected().getBackgroundColor().getCode() : theme.getCompositeStyle().getDropdownStyle().getNormal().getBackgroundColor().getCode()));

        }
        // 12dp left and right and 8dp top and bottom, converted with the application context.
        int padding = (int) DisplayUtil.dpToPx(CreateApp.getInstance().getApplicationContext(), 12);
        int top = (int) DisplayUtil.dpToPx(CreateApp.getInstance().getApplicationContext(), 8);
        convertView.setPadding(padding, top, padding, top);

        // A new listener is set on each bind, so a recycled view reports the position it is bound
        // to now, not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectItem(position, v);
            }
        });

        return convertView;
    }
}
