/*
 * Backs a navigation menu list with MenuItem2 rows and keeps two lists. One holds every item given
 * to setItems; the other is the subset that drops items needing login. The filtered flag picks
 * which list getCount, getItem and getView read, so setFiltered switches the visible set without
 * replacing items. Row colours come from the menu's primary button style and theme, resolved in
 * the constructor from Contentful menu properties or a default page theme. Each
 * notifyDataSetChanged refreshes the language tag used for row names, and a selected position only
 * restyles rows when they are next drawn.
 */
package com.syrabex.create.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.custom.FontStyle;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.helpers.LanguageHelper;
import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.mvvm.rest.models.MenuProperties;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.presenters.MenuPresenter;
import com.syrabex.create.utils.ContentfulStaticUtil;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.quanenia.dcn.R;

import java.util.ArrayList;
import java.util.List;

public class NavigationMenuAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final MenuPresenter presenter;
    /**
     * Refreshed by notifyDataSetChanged, so row names follow the language current at the last
     * refresh.
     */
    private String language;
    /**
     * Only the items whose isLoginRequired is false; this list is shown when filtered is false.
     */
    private List<MenuItem2> items;
    /**
     * A copy of every item passed to setItems, login-required ones included; this list is shown
     * when filtered is true.
     */
    private List<MenuItem2> filteredItems;
    private boolean filtered = false;
    /**
     * Index into whichever list is active; 0 highlights the first row until another position is
     * set.
     */
    private int selectedPosition = 0;
    private final Context context;
    /**
     * Null when no menu properties exist, which makes getView skip the per-state background and
     * text colours.
     */
    private ButtonStyle buttonStyle;
    private Theme theme;

    public NavigationMenuAdapter(final Context context, final MenuPresenter presenter, boolean filtered) {
        this.inflater = LayoutInflater.from(context);
        // Menu properties come from ContentfulStaticUtil when its language list exists, otherwise
        // from the app's Contentful data. When both give null, buttonStyle stays null and theme is
        // the default page theme.
        MenuProperties menuProperties = ContentfulStaticUtil.getLanguageList() != null ? ContentfulStaticUtil.getMenuProperties() :
                CreateApp.getInstance().getContentfulData().getMenuProperties();
        // getMenuTheme resolves the menu properties again; when they exist but carry no theme, the
        // default page theme's primary button is used.
        if (menuProperties != null) {
            buttonStyle = getMenuTheme().getCompositeStyle().getPrimaryButton();
        }
        this.theme = getMenuTheme();
        this.language = LanguageHelper.getCurrentLanguageTag();
        this.presenter = presenter;
        // Both lists must exist before setFiltered runs, because getCount and getItem read them.
        this.filteredItems = new ArrayList<>();
        this.items = new ArrayList<>();
        this.context = context;
        setFiltered(filtered);
    }

    /**
     * Builds initials from the stored account's first and last names: names starting with A and B
     * give "AB", and a blank first name leaves just the last initial. Returns null, not an empty
     * string, when there is no account or both names are blank.
     */
    private String getUserInitials() {
        String initials = "";
        AppPreferences appPreferences = new AppPreferences();
        AccountDetailsResponse accountDetailsResponse = appPreferences.getAccountDetails();
        if (accountDetailsResponse != null) {
            String firstName = accountDetailsResponse.getFirstName();
            String lastName = accountDetailsResponse.getLastName();
            if (firstName != null && !firstName.trim().isEmpty()) {
                initials = String.valueOf(firstName.charAt(0));
            }
            if (lastName != null && !lastName.trim().isEmpty()) {
                initials += lastName.charAt(0);
            }
        }
        if (initials.isEmpty()) {
            return null;
        } else {
            return initials;
        }
    }

    /**
     * Uses the menu properties' own theme when there is one, else ThemeEngine's static
     * "default_page" theme.
     */
    private Theme getMenuTheme() {
        MenuProperties menuProperties = ContentfulStaticUtil.getLanguageList() != null ? ContentfulStaticUtil.getMenuProperties() :
                CreateApp.getInstance().getContentfulData().getMenuProperties();
        Theme defaultTheme;

        if (menuProperties != null && menuProperties.getTheme() != null) {
            defaultTheme = menuProperties.getTheme();
        } else {
            defaultTheme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
        return defaultTheme;
    }

    private void setTopSectionVisible(ViewHolder viewHolder, boolean isVisible) {
        if (isVisible) {
            viewHolder.topSectionLine.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden line takes no space in the row.
            viewHolder.topSectionLine.setVisibility(View.GONE);
        }
    }


    @Override
    public MenuItem2 getItem(int position) {
        // List.get throws IndexOutOfBoundsException for a position outside the active list.
        return filtered ? filteredItems.get(position) : items.get(position);
    }


    /**
     * Null clears both lists in place. Otherwise filteredItems gets every item and items keeps
     * those not needing login. Five items with two login-only ones show 5 rows when filtered and 3
     * otherwise.
     */
    public void setItems(List<MenuItem2> menuItems) {
        if (menuItems == null) {
            filteredItems.clear();
            items.clear();
            notifyDataSetChanged();
            return;
        }
        // Copied so later changes to the caller's list do not alter what the adapter shows.
        filteredItems = new ArrayList<>(menuItems);
        List<MenuItem2> temp = new ArrayList<>();
        for (MenuItem2 menuItem : filteredItems) {
            if (!menuItem.isLoginRequired()) {
                temp.add(menuItem);
            }
        }
        this.items = temp;
        notifyDataSetChanged();
    }

    public void setFiltered(boolean isFiltered) {
        filtered = isFiltered;
        notifyDataSetChanged();
    }

    /**
     * No notifyDataSetChanged here, so the highlight moves only at the next redraw.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public int getCount() {
        return filtered ? filteredItems.size() : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart by position only.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A newly inflated row gets a ViewHolder stored in its tag; a recycled row reads that
        // holder back instead of searching its views again.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.navigation_menu_row, viewGroup, false);
            viewHolder = ViewHolder.create(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MenuItem2 item = getItem(position);

        // Only a row whose identifier is "myaccount" in any case can show the initials badge.
        // Every other row hides it explicitly, because a recycled view may still have it visible.
        if ("myaccount".equalsIgnoreCase(item.getIdentifier())) {
            if (getUserInitials() != null) {
                viewHolder.profileView.setVisibility(View.VISIBLE);
                viewHolder.profileText.setText(getUserInitials());
            } else {
                viewHolder.profileView.setVisibility(View.GONE);
            }
        } else {
            viewHolder.profileView.setVisibility(View.GONE);
        }
        // Selected and unselected rows share the light typeface and differ in selected/activated
        // state. They also differ in button-style colours, applied only when the style defines
        // that state.
        if (selectedPosition == position) {
            viewHolder.titleText.setTypeface(presenter.getLightTypeface());
            viewHolder.titleContainer.setSelected(true);
            viewHolder.titleContainer.setActivated(true);
            if (buttonStyle != null && buttonStyle.getSelected() != null) {
                viewHolder.titleContainer.setBackgroundColor(ThemeEngine.getColor(buttonStyle.getSelected().getBackgroundColor().getCode()));
                viewHolder.titleText.setTextColor(buttonStyle.getSelected().getTextColor());
            }
        } else {
            viewHolder.titleText.setTypeface(presenter.getLightTypeface());
            viewHolder.titleContainer.setActivated(false);
            viewHolder.titleContainer.setSelected(false);
            if (buttonStyle != null && buttonStyle.getNormal() != null) {
                viewHolder.titleContainer.setBackgroundColor(ThemeEngine.getColor(buttonStyle.getNormal().getBackgroundColor().getCode()));
                viewHolder.titleText.setTextColor(buttonStyle.getNormal().getTextColor());
            }
        }

        // The text appearance is applied on every bind, so a recycled row drops the link style
        // left by an earlier badge row.
        viewHolder.titleText.setTextAppearance(R.style.menuItemTextSize);
        // A badge other than "primary" (in any case) recolours the title with the secondary
        // button's normal text colour and switches to the link text style.
        if (!StringUtil.isEmpty(item.getBadgeText()) && !item.getBadgeText().equalsIgnoreCase("primary")) {
            viewHolder.titleText.setTextColor(ThemeEngine.getColor(theme.getCompositeStyle().getSecondaryButton().getNormal().getTextColor().getCode()));
            viewHolder.titleText.setTextAppearance(R.style.menuItemLinkTextSize);
        }
        viewHolder.titleText.setFont(FontStyle.GENERIC_FONT_MEDIUM);
        viewHolder.titleText.setText(item.getLocalizedName(language));

        setTopSectionVisible(viewHolder, item.isVisible());
        ViewGroup.LayoutParams lp = convertView.getLayoutParams();
        // Falls back to match-parent width and wrap-content height when the row carries no layout
        // params.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }

        // Bottom-nav items stay in the adapter but collapse to a 1-pixel height with a hidden
        // root, so positions still match the lists; other rows get wrap-content height.
        convertView.setMinimumHeight(1);
        if (item.isBottomNavItem()) {
            lp.height = 1;
            viewHolder.rootView.setVisibility(View.GONE);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            viewHolder.rootView.setVisibility(View.VISIBLE);
        }

        convertView.setLayoutParams(lp);

        return viewHolder.rootView;
    }

    @Override
    public void notifyDataSetChanged() {
        // Re-reads the language before redrawing, so rows pick up a language change; setItems and
        // setFiltered both pass through here.
        this.language = LanguageHelper.getCurrentLanguageTag();
        super.notifyDataSetChanged();
    }

    /**
     * Caches a row's child views, looked up once per inflated row and kept in the row's tag.
     */
    public static class ViewHolder {
        final View rootView;
        final CustomTextView titleText;
        final View profileView;
        final CustomTextView profileText;
        final View topSectionLine;
        final View titleContainer;

        private ViewHolder(final View rootView,
                           final View profileView,
                           final CustomTextView profileText,
                           final TextView titleText,
                           final View topSectionLine,
                           final View titleContainer) {
            this.rootView = rootView;
            // Cast because getView calls setFont on it; the layout's menuTitleText view must be a
            // CustomTextView or this throws ClassCastException.
            this.titleText = (CustomTextView) titleText;
            this.profileView = profileView;
            this.profileText = profileText;
            this.topSectionLine = topSectionLine;
            this.titleContainer = titleContainer;
        }

        public static ViewHolder create(final View rootView) {
            final TextView titleText = rootView.findViewById(R.id.menuTitleText);
            final View profileView = rootView.findViewById(R.id.profile);
            final CustomTextView profileText = rootView.findViewById(R.id.profile_text);
            final View topSectionLine = rootView.findViewById(R.id.top_section_line);
            final View titleContainer = rootView.findViewById(R.id.menuTitleContainer);
            return new ViewHolder(
                    rootView,
                    profileView,
                    profileText,
                    titleText,
                    topSectionLine,
                    titleContainer
            );
        }
    }
}
