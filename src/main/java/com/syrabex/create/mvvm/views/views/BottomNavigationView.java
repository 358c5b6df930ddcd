/*
 * Implements a themed bottom navigation bar that splits a menu list into bar items and an overflow
 * "more" panel, builds one inflated view per bar item, restyles items on selection and reports
 * clicks through a callback. Callers set the optional item limit and default position first, then
 * call setBottomNavigationItems, which splits the list, records the callback and runs setViews to
 * look up child views, build the bar, fill the overflow list and wire the happiness button. Taps
 * on bar items go to setItemAsSelected, which applies selected or normal styles to every item and
 * opens or closes the overflow panel. The title, bottomNavIcon and bottomNavSelectionLine fields
 * are scratch references reassigned for each item being styled.
 */
package com.syrabex.create.mvvm.views.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.interfaces.BottomNavigationCallback;
import com.syrabex.create.mvvm.rest.models.MenuProperties;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.DisplayUtil;
import com.syrabex.create.mvvm.util.bitmaps.GraphicsRepo;
import com.syrabex.create.mvvm.views.activities.ProfileSelectionActivity;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.mvvm.views.views.happiness.HappinessMeterDialog;
import com.syrabex.create.utils.ContentfulStaticUtil;
import com.syrabex.create.utils.Logger;
import com.syrabex.downloadmanager.utils.StringUtil;
import com.quanenia.dcn.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class BottomNavigationView extends FrameLayout {
    /**
     * Bar item whose identifier matches this, ignoring case, opens the overflow panel instead of
     * closing it.
     */
    private static final String BOTTOM_NAV_ITEM_MORE = "more";
    /**
     * Fallbacks used while the matching override fields below are still null.
     */
    private static final int DEFAULT_SELECTED_POSITION = 0;
    private static final int MAXIMUM_ITEMS_AT_BOTTOM_NAV = 5;
    private FloatingActionButton actionButton;
    private RelativeLayout blurView;
    private RelativeLayout bottomLayout;
    /**
     * Scratch reference: points at the icon of whichever item was styled last, not at a fixed
     * view.
     */
    private ThemableImageView bottomNavIcon;
    private View bottomNavSelectionLine;
    /**
     * Set by setBottomNavigationItems; every use is null-checked, so clicks are still restyled
     * without a callback.
     */
    private BottomNavigationCallback bottomNavigationCallback;
    /**
     * Index-aligned with items: position i here describes the view at position i there.
     */
    private List<MenuItem2> bottomNavigationItems;
    /**
     * Read only while the bar is built, so it must be set before setBottomNavigationItems to have
     * any effect.
     */
    private Integer defaultSelectedPosition;
    HappinessMeterDialog happinessMeterDialog;
    /**
     * Null until the bar is first built; populateNavigationItems rebuilds it only when null or
     * when refreshMenuItem is set.
     */
    private List<ViewGroup> items;
    private LinearLayout linearLayout;
    /**
     * Read during the split, so setMaxItemsAtBottomNav must come before setBottomNavigationItems.
     */
    private Integer maxItemsAtBottomNav;
    private LinearLayout moreContainer;
    CircleImageView moreNavIconProfileImageView;
    private RecyclerView moreRecyclerView;
    /**
     * Assigned only when the incoming list is longer than the bar limit.
     */
    private List<MenuItem2> navMoreItems;
    private View parentView;
    /**
     * Forces the next populateNavigationItems call to rebuild the bar; cleared there once the old
     * views are removed.
     */
    private boolean refreshMenuItem;

    private View selectedProfileLayout;
    private CustomTextView selectedProfileText;
    private CustomTextView selectedProfileTextDescription;
    private CardView selectionView;
    private CustomTextView title;

    /**
     * Tells the callback where a click came from: bar items report BOTTOM_MENU, overflow rows
     * SIDE_MENU, and bar items whose menu type name is "external" report EXTERNAL.
     */
    public enum MENU_TYPE {
        BOTTOM_MENU, SIDE_MENU, EXTERNAL
    }

    /**
     * Binds overflow rows; every row click reports SIDE_MENU with true as the last callback
     * argument.
     */
    public class MoreNavAdapter extends RecyclerView.Adapter<MoreNavViewHolder> {
        List<MenuItem2> navMoreItems;

        public MoreNavAdapter(List<MenuItem2> list) {
            navMoreItems = list;
        }

        @Override
        public int getItemCount() {
            return navMoreItems.size();
        }

        @Override
        public void onBindViewHolder(@NonNull MoreNavViewHolder moreNavViewHolder, int i) {
            // Every row is marked selected regardless of its position.
            moreNavViewHolder.itemView.setSelected(true);
            final List<MenuItem2> list = navMoreItems;
            if (list != null && !list.isEmpty()) {
                moreNavViewHolder.moreNavTitle.setText(navMoreItems.get(i).getDisplayName());
                // Rows whose item has no normal button style keep the layout's default text color
                // and icon visibility.
                if (navMoreItems.get(i).getButtonStyle() != null && navMoreItems.get(i).getButtonStyle().getNormal() != null) {
                    if (navMoreItems.get(i).getButtonStyle().getNormal().getTextColor() != null) {
                        moreNavViewHolder.moreNavTitle.setTextColor(navMoreItems.get(i).getButtonStyle().getNormal().getTextColor());
                    }
                    // The icon is shown only when the item has badge text and normal-state
                    // graphics; rows without badge text also get grey text, replacing the color
                    // set just above.
                    if (!StringUtil.isEmpty(navMoreItems.get(i).getBadgeText())) {
                        if (navMoreItems.get(i).getButtonStyle().getNormal().getGraphics() != null) {
                            moreNavViewHolder.moreNavIcon.setVisibility(View.VISIBLE);
                            GraphicsRepo.applyGraphicsImage(moreNavViewHolder.moreNavIcon, navMoreItems.get(i).getButtonStyle().getNormal().getGraphics().getId(), true);
                            // tintIcon skips tinting when the image code is null, so the loaded
                            // graphic keeps its own colors.
                            tintNavIcon(BottomNavigationView.this, moreNavViewHolder.moreNavIcon, navMoreItems.get(i).getButtonStyle().getNormal() != null && navMoreItems.get(i).getButtonStyle().getNormal().getImage() != null ?
                                    navMoreItems.get(i).getButtonStyle().getNormal().getImage().getCode() : null);
                        } else {
                            moreNavViewHolder.moreNavIcon.setVisibility(View.GONE);
                        }
                    } else {
                        moreNavViewHolder.moreNavIcon.setVisibility(View.GONE);
                        moreNavViewHolder.moreNavTitle.setTextColor(Color.parseColor("#C0C0C0"));
                    }
                }
                // The listener captures the bound position i and reports that item with SIDE_MENU.
                moreNavViewHolder.moreItem.setOnClickListener(view -> {
                    if (getNavigationCallback(BottomNavigationView.this) != null) {
                        getNavigationCallback(BottomNavigationView.this).onBottomNavigationItemClicked(navMoreItems.get(i), MENU_TYPE.SIDE_MENU, true);
                    }
                });
            }
        }

        @Override
        @NonNull
        public MoreNavViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false because the RecyclerView attaches the row itself; the parent
            // is passed only to resolve layout params.
            return new MoreNavViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_more_nav, viewGroup, false));
        }
    }

    public class MoreNavViewHolder extends RecyclerView.ViewHolder {
        ThemableImageView moreNavIcon;
        CustomTextView moreNavTitle;
        View moreItem, menuItemLayout;

        /**
         * Looks up the row's child views once, so binding does not repeat findViewById.
         */
        public MoreNavViewHolder(View view) {
            super(view);
            moreNavIcon = view.findViewById(R.id.more_nav_icon);
            moreNavTitle = view.findViewById(R.id.more_nav_title);
            moreItem = view.findViewById(R.id.more_item);
            menuItemLayout = view.findViewById(R.id.menu_item_layout);
        }
    }

    /**
     * Both constructors only inflate the layout; child views are looked up later in setViews.
     */
    public BottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomNavigationView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Static accessors let the inner adapter reach the outer view's callback and tint logic
     * through an explicit instance.
     */
    public static BottomNavigationCallback getNavigationCallback(BottomNavigationView bottomNavigationView) {
        return bottomNavigationView.bottomNavigationCallback;
    }

    public static void tintNavIcon(BottomNavigationView bottomNavigationView, View view, String colorCode) {
        bottomNavigationView.tintIcon(view, colorCode);
    }

    /**
     * A null override means setDefaultPosition was never called, so the first item is selected.
     */
    private int getDefaultSelectedPosition() {
        return this.defaultSelectedPosition != null ? this.defaultSelectedPosition : DEFAULT_SELECTED_POSITION;
    }

    /**
     * A null override means setMaxItemsAtBottomNav was never called, so the limit is five bar
     * slots.
     */
    private int getMaxItemsAtBottomNav() {
        return this.maxItemsAtBottomNav != null ? this.maxItemsAtBottomNav : MAXIMUM_ITEMS_AT_BOTTOM_NAV;
    }

    /**
     * Loads the selector layer list, takes its layer with the gradientDrawble id and sets that
     * layer's color, so the returned drawable is only the colored gradient, not the whole layer
     * list.
     */
    private GradientDrawable getThemedGradientForSelectionLine(String colorCode) {
        Drawable compoundDrawable = getResources().getDrawable(R.drawable.bk_bottom_nav_selector);
        GradientDrawable mGradientDrawable = (GradientDrawable) ((LayerDrawable) compoundDrawable).findDrawableByLayerId(R.id.gradientDrawble);
        mGradientDrawable.setColor(ThemeEngine.getColor(colorCode));
        return mGradientDrawable;
    }

    private void init() {
        // Attaches the inflated layout directly under this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_navigation, this);
    }

    /**
     * Fills the overflow panel: profile header, themed background, then a row list filtered by
     * login state.
     */
    private void populateMoreItems(final List<MenuItem2> list) {
        // The profile header appears only when a profile was selected and has a stored name;
        // otherwise it is hidden.
        if (new AppPreferences().isDidSelectProfile() && new AppPreferences().getProfileName() != null) {
            selectedProfileLayout.setVisibility(View.VISIBLE);
            // An empty stored avatar falls back to the first avatar of the profile management
            // feature.
            if(new AppPreferences().getProfileAvatar().isEmpty()){
                Glide.with(CreateApp.getInstance().getApplicationContext())
                        .load(ContentfulUtil.Companion.getFeatureProfileManagement().getAvatars().get(0))
                        .into(moreNavIconProfileImageView);
            }else {
                Glide.with(CreateApp.getInstance().getApplicationContext())
                        .load(new AppPreferences().getProfileAvatar())
                        .into(moreNavIconProfileImageView);
            }

            selectedProfileText.setText(new AppPreferences().getProfileName());
            selectedProfileTextDescription.setText(Translations.translate("label_profile_redirection_button"));

            // The card color is parsed straight from the selected stroke color code, while the
            // texts go through ThemeEngine.getColor with the normal text color.
            selectionView.setCardBackgroundColor(Color.parseColor(ContentfulUtil.Companion.getFeatureProfileManagement().getProfileListTheme().getCompositeStyle().getSelectorStyle().getSelected().getStrokeColor().getCode()));
            selectedProfileTextDescription.setTextColor(ThemeEngine.getColor(ContentfulUtil.Companion.getFeatureProfileManagement().getProfileListTheme().getCompositeStyle().getSelectorStyle().getNormal().getTextColor().getCode()));
            selectedProfileText.setTextColor(ThemeEngine.getColor(ContentfulUtil.Companion.getFeatureProfileManagement().getProfileListTheme().getCompositeStyle().getSelectorStyle().getNormal().getTextColor().getCode()));
        }else {
            selectedProfileLayout.setVisibility(View.GONE);
        }

        if (moreContainer != null) {
            // Panel background comes from the overflow theme, which falls back to the default page
            // theme when the menu properties have none.
            moreContainer.setBackgroundColor(ThemeEngine.getColor(getOverflowTheme().getBody().getBackground().getPrimaryColor().getCode()));
        }
        ArrayList<MenuItem2> visibleItems = new ArrayList<>();
        // Rows with the identifier "profile_list" or "logout" are kept only while logged in; all
        // other rows are always kept. For example, [home, logout] yields only [home] when logged
        // out.
        for (MenuItem2 menuItem : list) {
            if ("profile_list".equals(menuItem.getIdentifier()) || "logout".equals(menuItem.getIdentifier())) {
                if (CreateApp.isLoggedIn()) {
                    if("profile_list".equals(menuItem.getIdentifier())){
                        // The kept profile_list item has its subtitle overwritten with the stored
                        // avatar value, changing the shared item object.
                        menuItem.setSubtitle(new AppPreferences().getProfileAvatar());
                    }
                    visibleItems.add(menuItem);
                }
            } else {
                visibleItems.add(menuItem);
            }
        }
        // A new adapter per call rebinds all rows against the freshly filtered list.
        MoreNavAdapter moreNavAdapter = new MoreNavAdapter(visibleItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        moreRecyclerView.setLayoutManager(linearLayoutManager);
        moreRecyclerView.setAdapter(moreNavAdapter);
    }

    /**
     * Builds one view per bar item, styles it and adds it to both items and linearLayout in the
     * same order.
     */
    private void populateNavigationItems() {
        // Example: the first call has items null and builds; later calls with refreshMenuItem
        // false leave the existing views untouched.
        if (this.items == null || this.refreshMenuItem) {
            this.items = new ArrayList<>();
            LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
            if (this.linearLayout != null) {
                this.linearLayout.removeAllViews();
                this.linearLayout.setBackgroundColor(ThemeEngine.getColor(getBottomNavTheme().getBody().getBackground().getPrimaryColor().getCode()));
                // The refresh flag is cleared only here, so it stays set if linearLayout was not
                // found.
                this.refreshMenuItem = false;
            }
            for (int i = 0; i < this.bottomNavigationItems.size(); i++) {
                // Inflated with no parent, so the layout params are set explicitly below.
                ViewGroup itemView = (ViewGroup) layoutInflater.inflate(R.layout.item_bottom_navigation, null);
                this.title = itemView.findViewById(R.id.bottom_nav_title);
                this.bottomNavSelectionLine = itemView.findViewById(R.id.bottom_nav_selection_line);
                this.bottomNavIcon = itemView.findViewById(R.id.bottom_nav_icon);
                // Normal style is applied first, then replaced below by the selected or normal
                // style depending on the default position.
                if (this.bottomNavigationItems.get(i).getButtonStyle() != null) {
                    setItemProperties(this.bottomNavigationItems.get(i).getButtonStyle().getNormal(), this.bottomNavIcon, this.title, this.bottomNavSelectionLine);
                }
                this.title.setText(this.bottomNavigationItems.get(i).getDisplayName());
                // A freshly inflated view with no parent never has one here, so this removal does
                // not run in practice.
                if (itemView.getParent() != null) {
                    ((ViewGroup) itemView.getParent()).removeView(itemView);
                }
                // On phones, weight 1 gives every item an equal share of the width. On tablets
                // each item is a fixed 90dp wide and fills the height.
                if (!CreateApp.getInstance().isTablet()) {
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                } else {
                    itemView.setLayoutParams(new LinearLayout.LayoutParams((int) DisplayUtil.dpToPx(getContext(), 90.0f), LinearLayout.LayoutParams.MATCH_PARENT));
                }
                // Every bar tap goes through setItemAsSelected, which handles both restyling and
                // the callback.
                itemView.setOnClickListener(v -> BottomNavigationView.this.setItemAsSelected((ViewGroup) v));
                // The same header listener is set again on every pass of the loop.
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context, not an Activity.
                selectedProfileLayout.setOnClickListener(v -> {
                    Intent intent = new Intent(CreateApp.getInstance().getApplicationContext(), ProfileSelectionActivity.class);
                    intent.putExtra("IS_LAUNCHED_FROM_MORE_MENU", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CreateApp.getInstance().getApplicationContext().startActivity(intent);
                });
                // Only the item at the default position starts with the selected style and a
                // visible line; INVISIBLE on the others keeps their line space so item heights
                // stay equal.
                if (getDefaultSelectedPosition() == i) {
                    if (this.bottomNavigationItems.get(i).getButtonStyle() != null) {
                        setItemProperties(this.bottomNavigationItems.get(i).getButtonStyle().getSelected(), this.bottomNavIcon, this.title, this.bottomNavSelectionLine);
                    }
                    this.bottomNavSelectionLine.setVisibility(View.VISIBLE);
                } else {
                    if (this.bottomNavigationItems.get(i).getButtonStyle() != null) {
                        setItemProperties(this.bottomNavigationItems.get(i).getButtonStyle().getNormal(), this.bottomNavIcon, this.title, this.bottomNavSelectionLine);
                    }
                    this.bottomNavSelectionLine.setVisibility(View.INVISIBLE);
                }
                // Adding to items and linearLayout in the same order keeps view index i matched to
                // bottomNavigationItems index i.
                this.items.add(itemView);
                this.linearLayout.addView(itemView);
            }
        }
    }

    /**
     * First pass: external items, or profile_list items when a callback is set, are reported and
     * return at once without changing the highlighted item. Everything else falls through to the
     * second pass, which restyles all items.
     */
    private void setItemAsSelected(ViewGroup viewGroup) {
        if (this.items != null && !this.items.isEmpty()) {
            for (int i = 0; i < this.items.size(); i++) {
                if (this.items.get(i) == viewGroup) {
                    // A null menu type counts as not external; the comparison uses the enum
                    // constant's name, ignoring case.
                    if (bottomNavigationItems.get(i).getMenuType() == null || !bottomNavigationItems.get(i).getMenuType().name().equalsIgnoreCase("external")) {
                        if ("profile_list".equals(bottomNavigationItems.get(i).getKey())) {
                            if (bottomNavigationCallback != null) {
                                bottomNavigationCallback.onBottomNavigationItemClicked(this.bottomNavigationItems.get(i), MENU_TYPE.BOTTOM_MENU, false);
                                return;
                            }
                        }
                    } else if (this.bottomNavigationCallback != null) {
                        this.bottomNavigationCallback.onBottomNavigationItemClicked(this.bottomNavigationItems.get(i), MENU_TYPE.EXTERNAL, false);
                        return;
                    }
                }
            }
            // Second pass: the tapped view gets the selected style; every other item gets the
            // normal style and an invisible line.
            for (int index = 0; index < this.items.size(); index++) {
                ViewGroup itemView = this.items.get(index);
                this.bottomNavSelectionLine = itemView.findViewById(R.id.bottom_nav_selection_line);
                this.bottomNavIcon = itemView.findViewById(R.id.bottom_nav_icon);
                this.title = itemView.findViewById(R.id.bottom_nav_title);
                if (itemView == viewGroup) {
                    if (this.bottomNavigationItems.get(index).getButtonStyle() != null) {
                        setItemProperties(this.bottomNavigationItems.get(index).getButtonStyle().getSelected(), this.bottomNavIcon, this.title, this.bottomNavSelectionLine);
                    }
                    this.bottomNavSelectionLine.setVisibility(View.VISIBLE);
                    Logger.e("menu item id " + this.bottomNavigationItems.get(index).getIdentifier());
                    if (BOTTOM_NAV_ITEM_MORE.equalsIgnoreCase(this.bottomNavigationItems.get(index).getIdentifier())) {
                        // If the panel is already open it stays open and is not refilled, but the
                        // callback still fires below.
                        if (this.moreContainer.getVisibility() != View.VISIBLE) {
                            populateMoreItems(this.navMoreItems);
                            this.moreContainer.setVisibility(View.VISIBLE);
                            // The dimming view behind the panel uses the default component theme's
                            // tertiary background color.
                            this.blurView.setBackgroundColor(ThemeEngine.getColor(ThemeEngine.getInstance().getDefaultComponentTheme().getBody().getBackground().getTertiaryColor().getCode()));
                            this.blurView.setVisibility(View.VISIBLE);
                        }
                        if (this.bottomNavigationCallback != null) {
                            this.bottomNavigationCallback.onBottomNavigationItemClicked(this.bottomNavigationItems.get(index), MENU_TYPE.BOTTOM_MENU, true);
                        }
                    } else {
                        // On tablets with a parent view, leaving the overflow also clears the bar
                        // and panel backgrounds.
                        if (CreateApp.getInstance().isTablet() && this.parentView != null) {
                            this.bottomLayout.setBackgroundResource(android.R.color.transparent);
                            this.moreContainer.setBackground(null);
                        }
                        // Selecting any non-overflow item hides the panel and the dimming view
                        // before reporting the click with false.
                        this.blurView.setVisibility(View.GONE);
                        this.moreContainer.setVisibility(View.GONE);
                        if (this.bottomNavigationCallback != null) {
                            this.bottomNavigationCallback.onBottomNavigationItemClicked(this.bottomNavigationItems.get(index), MENU_TYPE.BOTTOM_MENU, false);
                        }
                    }
                } else {
                    if (this.bottomNavigationItems.get(index).getButtonStyle() != null) {
                        setItemProperties(this.bottomNavigationItems.get(index).getButtonStyle().getNormal(), this.bottomNavIcon, this.title, this.bottomNavSelectionLine);
                    }
                    this.bottomNavSelectionLine.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * A null state leaves the views as they are; a non-null state must carry text and stroke
     * colors, which are read without null checks.
     */
    private void setItemProperties(ButtonColor state, ThemableImageView navIcon, CustomTextView title, View bottomNavLine) {
        if (state != null) {
            title.setTextColor(ThemeEngine.getColor(state.getTextColor().getCode()));
            bottomNavLine.setBackground(getThemedGradientForSelectionLine(state.getStrokeColor().getCode()));
            if (state.getGraphics() != null) {
                // Without graphics the icon keeps its current image and only the tint is updated.
                GraphicsRepo.applyGraphicsImage(navIcon, state.getGraphics().getId());
            }
            String colorCode;
            if (state.getImage() != null) {
                colorCode = state.getImage().getCode();
            } else {
                colorCode = null;
            }
            tintIcon(navIcon, colorCode);
        }
    }

    /**
     * Looks up all child views on every call, then builds the bar and overflow list and wires the
     * happiness button.
     */
    private void setViews() {
        this.linearLayout = findViewById(R.id.bottom_navigation_ll);
        this.moreContainer = findViewById(R.id.more_container_nav);
        this.bottomLayout = findViewById(R.id.bottom_nav_layout);
        this.blurView = findViewById(R.id.blurView);
        this.actionButton = findViewById(R.id.happiness_button);
        selectedProfileText = findViewById(R.id.select_profile_name_text);
        selectedProfileTextDescription = findViewById(R.id.select_profile_description);
        selectedProfileLayout = findViewById(R.id.selected_profile_layout);
        // The overflow list is found inside moreContainer, so moreContainer must exist in the
        // layout.
        moreRecyclerView = this.moreContainer.findViewById(R.id.more_rv);
        selectionView = findViewById(R.id.selection_bg);
        moreNavIconProfileImageView = findViewById(R.id.more_nav_icon_profile_image);

        // Must run after the lookups above, because it uses linearLayout and
        // selectedProfileLayout.
        populateNavigationItems();

        // An empty or absent overflow list leaves the panel's rows as they were.
        if (this.navMoreItems != null && !this.navMoreItems.isEmpty()) {
            populateMoreItems(this.navMoreItems);
        }
        // The happiness button is shown only when the happiness_url string resource is not empty.
        if(getResources().getString(R.string.happiness_url).isEmpty()){
            actionButton.setVisibility(View.GONE);
        }else {
            actionButton.setVisibility(View.VISIBLE);
        }
        // Any dialog already shown with the same tag is dismissed first, so at most one is open.
        // Nothing happens when the context is not a FragmentActivity.
        actionButton.setOnClickListener(view -> {
            Context context = BottomNavigationView.this.getContext();
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag("HappinessMeterDialog");
                if (findFragmentByTag instanceof DialogFragment) {
                    ((DialogFragment) findFragmentByTag).dismissAllowingStateLoss();
                }
                happinessMeterDialog = new HappinessMeterDialog();
                happinessMeterDialog.show(supportFragmentManager, "HappinessMeterDialog");
            }
        });
    }

    /**
     * Splits the full menu so the bar holds limit minus one items plus the overflow item. Example
     * with the default limit 5 and 7 items: indices 0 to 3 go to the bar, 4 to 6 to the overflow,
     * then the overflow item is appended, giving 5 bar slots.
     */
    private void splitItemsForBottomNavAndMore(List<MenuItem2> totalMenuItems) {
        if (totalMenuItems.size() > getMaxItemsAtBottomNav()) {
            List<MenuItem2> moreItems = new ArrayList<>();
            List<MenuItem2> barItems = new ArrayList<>();
            for (int i = 0; i < totalMenuItems.size(); i++) {
                if (i < getMaxItemsAtBottomNav() - 1) {
                    barItems.add(totalMenuItems.get(i));
                } else {
                    moreItems.add(totalMenuItems.get(i));
                }
            }
            MenuProperties menuProperties;
            // The same source choice as getMenuProperties: the static values when a language list
            // is loaded, otherwise the app's Contentful data.
            if (ContentfulStaticUtil.getLanguageList() != null) {
                menuProperties = ContentfulStaticUtil.getMenuProperties();
            } else {
                menuProperties = CreateApp.getInstance().getContentfulData().getMenuProperties();
            }
            if (!(menuProperties == null || menuProperties.getOverflowItem() == null)) {
                barItems.add(menuProperties.getOverflowItem());
            }
            this.bottomNavigationItems = barItems;
            this.navMoreItems = moreItems;
            return;
        }
        // A list at or under the limit is used as the bar list itself, not a copy.
        this.bottomNavigationItems = totalMenuItems;
    }

    /**
     * Tints only ImageView instances with a non-null code; the cast assumes such views are
     * ThemableImageView.
     */
    private void tintIcon(View view, String colorCode) {
        if (view instanceof ImageView && colorCode != null) {
            ((ThemableImageView) view).setTint(ThemeEngine.getColor(colorCode));
        }
    }

    /**
     * Falls back to the default page theme when there are no menu properties or they carry no
     * theme.
     */
    public Theme getBottomNavTheme() {
        return getMenuProperties() != null && getMenuProperties().getTheme() != null ? getMenuProperties().getTheme() : ThemeEngine.getInstance().getDefaultPageTheme();
    }

    /**
     * Returns null only when no language list is loaded and the app has no Contentful data.
     */
    public MenuProperties getMenuProperties() {
        if (ContentfulStaticUtil.getLanguageList() != null) {
            return ContentfulStaticUtil.getMenuProperties();
        }
        if (CreateApp.getInstance().getContentfulData() == null) {
            return null;
        }
        return CreateApp.getInstance().getContentfulData().getMenuProperties();
    }

    public Theme getOverflowTheme() {
        return getMenuProperties() != null && getMenuProperties().getOverFlowTheme() != null ? getMenuProperties().getOverFlowTheme() : ThemeEngine.getInstance().getDefaultPageTheme();
    }

    /**
     * Returns the first bar item view, or null while the bar is empty.
     */
    public View getView() {
        if (this.linearLayout.getChildCount() > 0) {
            return this.linearLayout.getChildAt(0);
        }
        return null;
    }

    /**
     * Runs the full selection logic for the first item, callback included, whenever the new active
     * position is not the first.
     */
    public void onBackPressToHome(int newActivePos) {
        if (newActivePos != 0 && this.items != null) {
            setItemAsSelected(this.items.get(0));
        }
    }

    /**
     * Main entry point: splitting must come first, because setViews builds the bar from the split
     * lists.
     */
    public void setBottomNavigationItems(List<MenuItem2> menuItems, View view, BottomNavigationCallback bottomNavigationCallback, boolean refreshMenuItem) {
        splitItemsForBottomNavAndMore(menuItems);
        this.parentView = view;
        this.bottomNavigationCallback = bottomNavigationCallback;
        this.refreshMenuItem = refreshMenuItem;
        setViews();
    }

    public void setDefaultPosition(int defaultPosition) {
        this.defaultSelectedPosition = defaultPosition;
    }

    /**
     * Expects at least one bar item, since List.get(0) throws on an empty list.
     */
    public void setHomeAsSelected() {
        if (this.items != null) {
            setItemAsSelected(this.items.get(0));
        }
    }

    public void setMaxItemsAtBottomNav(int maxItems) {
        this.maxItemsAtBottomNav = maxItems;
    }

    /**
     * The index must be within the bar item count, or List.get throws IndexOutOfBoundsException.
     */
    public void setPageAsSelected(final int index) {
        if (this.items != null) {
            setItemAsSelected(this.items.get(index));
        }
    }
}
