/*
 * Turns menu interactions into navigation for the owning BaseActivity. onMenuItemClick checks the
 * position, moves the active mark through selectMenuItem, then routes by menu type, identifier,
 * slug and page type to an activity screen, the profile or login activity, the browser, or a page
 * found by key in openPageById. selectedPosition and the active flags on the configuration model's
 * menu items are the state that loadMenu, selectMenuItem and refreshMenu keep in step. Logout goes
 * through a confirmation dialog, and loadMenuPage fetches a page from the server while the
 * activity shows progress.
 */
package com.syrabex.create.presenters;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.ThemedPopupDialog;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.helpers.PerformanceTraces;
import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.activities.LoginActivity;
import com.syrabex.create.mvvm.views.activities.ProfileSelectionActivity;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.views.BottomNavigationView;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.utils.AppFonts;
import com.syrabex.create.views.base.BaseActivity;
import com.syrabex.create.views.base.MainFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuPresenter extends BasePresenter {

    private final BaseActivity activity;
    private final AppFonts appFonts;
    private final RestFunctions restFunctions;

    private ThemedPopupDialog logoutDialog;
    /**
     * Index of the item currently marked active; it starts at 0, matching loadMenu, which marks
     * the first item active.
     */
    private int selectedPosition = 0;

    public MenuPresenter(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        this.appFonts = new AppFonts(activity.getApplicationContext());
        this.restFunctions = new RestFunctions();
    }

    /**
     * Rejects negative positions and any position without a non-null entry in the content data's
     * menu list, also tolerating a missing model, content data or list.
     */
    private boolean isValidPosition(int position) {
        if (position < 0) {
            return false;
        }
        return getModel() != null && getModel().getContentData() != null &&
                getModel().getContentData().getMenuItems() != null &&
                getModel().getContentData().getMenuItems().size() > position &&
                getModel().getContentData().getMenuItems().get(position) != null;
    }

    /**
     * Finds the first item in the app's configuration model whose identifier equals pageId
     * ignoring case and hands its page to the activity. A null pageId, no match, or a match
     * without a page does nothing. Callers pass an item's key as pageId.
     */
    private void openPageById(int position, String pageId, boolean isDefaultPage) {
        List<MenuItem2> items = CreateApp.getInstance().getConfigurationModel().getContentItems();
        for (MenuItem2 item : items) {
            if (pageId != null && pageId.equalsIgnoreCase(item.getIdentifier())) {
                if (item.getPage() != null) {
                    activity.onPageData(item.getPage(), position, isDefaultPage);
                }
                break;
            }
        }
    }

    public void openProfileSelection() {
        // The intent is started from the application context, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK set.
        Intent intent = new Intent(CreateApp.getInstance().getApplicationContext(), ProfileSelectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CreateApp.getInstance().getApplicationContext().startActivity(intent);
    }

    private void showLogoutDialog() {
        // The positive button carries the cancel label and only closes the dialog; the negative
        // button carries the OK label and performs the logout.
        logoutDialog = new ThemedPopupDialog(activity, Boolean.TRUE, false)
                .setTitleText(Translations.translate("logout_popup_title"))
                .enableLogoutIcon()
                .setDescription(Translations.translate("logout_popup_description"))
                .setPositiveButton(Translations.translate("label_logout_cancel_button"), () -> dismissLogoutDialog())
                .setNegativeButton(Translations.translate("logout_popup_ok"), () -> confirmLogout());
        logoutDialog.enableRootDismiss();
        logoutDialog.show();
    }

    private void dismissLogoutDialog() {
        logoutDialog.dismiss();
    }

    /**
     * The activity's logout runs before the dialog is closed.
     */
    private void confirmLogout() {
        activity.onLogout();
        logoutDialog.dismiss();
    }

    /**
     * Marks only the first item active before passing the list to the activity; a null or empty
     * list leaves the menu untouched.
     */
    private void loadMenu() {
        List<MenuItem2> menuList = getModel().getContentItems();
        if (menuList != null && !menuList.isEmpty()) {
            menuList.get(0).setActive(true);
            activity.loadMenu(menuList);
        }
    }

    /**
     * Opens the URL stored as the playlist data of the page's first component in the device's
     * browser app. A missing component, playlist or link returns silently, as does a device where
     * no activity resolves the intent.
     */
    public void openExternalPage(Page page) {

        ArrayList<PageComponent> pageComponents = page.getPageComponents();
        if (pageComponents == null || pageComponents.isEmpty()) {
            return;
        }
        PageComponent pageComponent = pageComponents.get(0);
        if (pageComponent == null ||
                pageComponent.getPlaylist() == null ||
                pageComponent.getPlaylist().getData() == null) {
            return;
        }

        String link = pageComponent.getPlaylist().getData();

        if (link == null || link.isEmpty()) {
            return;
        }
        try {
            Intent browserIntent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            browserIntent.setData(Uri.parse(link));
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (browserIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(browserIntent);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Fetches the page for the item's key from the server. Invalid positions and items that
     * require login return without calling pageCallback. Progress is hidden after both success and
     * failure, but pageCallback runs only for successful responses, with a body that may be null.
     */
    public void loadMenuPage(int position, MainFragment.PageCallback pageCallback) {
        if (!isValidPosition(position)) {
            return;
        }
        MenuItem2 menuItem = (MenuItem2) getModel().getContentData().getMenuItems().get(position);
        if(menuItem.isLoginRequired()){
            return;
        }
        activity.showProgress(true);
        restFunctions.getPage(menuItem.getKey(), new Callback<Page>() {
            @Override
            public void onResponse(@NonNull Call<Page> call, @NonNull Response<Page> response) {
                if(response.isSuccessful()){
                    pageCallback.onPage(response.body());
                }
                getActivity(MenuPresenter.this).showProgress(false);
            }

            @Override
            public void onFailure(@NonNull Call<Page> call, @NonNull Throwable t) {
                getActivity(MenuPresenter.this).showProgress(false);
            }
        });
    }

    /**
     * Moves the active flag from the previous selection to position, clamping both to the last
     * index first: with 5 items, position 7 becomes 4.
     */
    public void selectMenuItem(int position) {
        if (selectedPosition >= getModel().getContentItems().size()) {
            selectedPosition = getModel().getContentItems().size() - 1;
        }
        if (position >= getModel().getContentItems().size()) {
            position = getModel().getContentItems().size() - 1;
        }
        getModel().getContentItems().get(selectedPosition).setActive(false);
        getModel().getContentItems().get(position).setActive(true);
        selectedPosition = position;
    }

    /**
     * Routes a menu click. isSelectedItemAgain set to true lets a click on the current item
     * navigate again; without it such a click only handles logout, profile and TV guide items.
     */
    public void onMenuItemClick(int position, MenuItem2 item, Boolean isSelectedItemAgain) {
        Log.e("Menu testing", "position: " + position + ", " + selectedPosition);
        if (!isValidPosition(position)) {
            return;
        }
        // && binds tighter than ||, so this branch runs for a null item or for a repeat click on
        // the selected position that is not flagged as intentional; bottom-menu repeats are
        // ignored entirely.
        if (position == selectedPosition && !isSelectedItemAgain || item == null) {
            if (item == null || BottomNavigationView.MENU_TYPE.BOTTOM_MENU == item.getMenuType()) {
                return;
            }

            String identifier = item.getIdentifier();
            if ("logout".equals(identifier)) {
                showLogoutDialog();
                return;
            }
            else if ("profile_list".equals(identifier)||"menu_profile".equals(identifier)) {
                openProfileSelection();
                return;
            } else if ("page_tv_guide".equals(identifier) || "Tv_guide".equals(identifier)) {
                activity.onMyTvGuide();
                return;
            }
            return;
        }
        Page page = item.getPage();
        String compName = item.getIdentifier();
        // Profile items leave the current highlight where it is.
        if(!"profile_list".equals(compName)) {
            selectMenuItem(position);
        }

        // Bottom-menu items: profile opens profile selection when an access token is stored and
        // the login activity otherwise; an external slug opens the browser or a default page
        // activity; anything else loads the page matched by the item's key.
        if (BottomNavigationView.MENU_TYPE.BOTTOM_MENU == item.getMenuType()) {
            if ("profile_list".equals(compName)) {
                AppPreferences appPreferences = new AppPreferences();
                if (appPreferences.getAccessToken() != null) {
                    openProfileSelection();
                } else {
                    Intent intent = new Intent(CreateApp.getInstance().getApplicationContext(), LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    CreateApp.getInstance().getApplicationContext().startActivity(intent);
                }
                return;
            }
            if (item.getSlug() != null && item.getSlug().equalsIgnoreCase("external")) {
                if (page != null) {
                    if ("external".equalsIgnoreCase(page.getType())) {
                        openExternalPage(page);
                        return;
                    } else {
                        activity.openDefaultPageActivity(page.getIdentifierExt());
                        return;
                    }
                }
                return;
            }

            openPageById(position, item.getKey(), false);

            return;
        } else {
            // Side-menu items are matched by identifier, then slug, then page type, and the first
            // match wins. Settings, favorites and search are skipped on television devices and
            // fall through to the later checks.
            if ("myaccount".equals(compName)) {
                activity.onMyAccount(position);
                return;
            }
            if (item.isWebview()) {
                activity.onCustomerCare(item.getFirstTagValue());
                return;
            }
            if ("profile_list".equals(compName)||"menu_profile".equals(compName)) {
                openProfileSelection();
                return;
            }
            if ("downloads".equals(compName)) {
                PerformanceTraces.INSTANCE.startListingPageLoad(compName);
                activity.onMyDownloads(position);
                return;
            }
            if ("appsetting".equals(compName)&&!CreateApp.getInstance().isTelevision()) {
                PerformanceTraces.INSTANCE.startStaticPageLoad(compName);
                activity.onAppSettings(item.getDisplayName(), position);
                return;
            }
            if ("favorites".equals(compName)&&!CreateApp.getInstance().isTelevision()) {
                PerformanceTraces.INSTANCE.startListingPageLoad(compName);
                activity.onMyFavourites();
                return;
            }
            if ("logout".equals(compName)) {
                showLogoutDialog();
                return;
            }
            if ("subscriptions".equals(compName)) {
                activity.onAddSubscription(position);
                return;
            }
            if("search".equals(compName) && !CreateApp.getInstance().isTelevision()){
                activity.onSearch(position);
                return;
            }
            // The player slug is tested before the TV guide and login identifiers, so a player
            // item with one of those identifiers still opens the player.
            if ("player".equals(item.getSlug())) {
                activity.openPlayerFromMenu(item);
                return;

            } else if ("page_tv_guide".equals(compName) || "Tv_guide".equals(compName)) {
                    activity.onMyTvGuide();
                    return;
            } else if ("login".equals(compName)) {
                activity.openLoginPopup();
                return;
            }
            if ("listing".equals(item.getSlug())) {
                PageComponent pageComponent = ContentfulUtil.Companion.getListingComponent(item.getIdentifier());
                NavigationHelper.openListing(activity, pageComponent);
                return;
            }
            if ("webview".equals(item.getSlug())) {
                PerformanceTraces.INSTANCE.startStaticPageLoad(item.getPage()!=null?item.getPage().getIdentifierExt():item.getDisplayName());
                NavigationHelper.openWebPage(activity, item.getPage());
                return;
            }
            // External pages open the browser on every device. Off television, a page type opens
            // the default page activity and other types open a listing built for the identifier;
            // television falls through to openPageById.
            if (page != null) {
                if ("external".equalsIgnoreCase(page.getType())) {
                    openExternalPage(page);
                    return;
                }
                if(!CreateApp.getInstance().isTelevision()){
                    if ("external".equalsIgnoreCase(page.getType())) {
                        openExternalPage(page);
                        return;
                    }else if ("page".equalsIgnoreCase(page.getType())) {
                        activity.openDefaultPageActivity(page.getIdentifierExt());
                        return;
                    }
                    PageComponent pageComponent = ContentfulUtil.Companion.getListingComponent(item.getIdentifier());
                    NavigationHelper.openListing(activity, pageComponent);
                    return;
                }
            }
            openPageById(position, item.getKey(), false);
        }
    }

    /**
     * Static accessor the Retrofit callbacks in loadMenuPage use to reach the activity.
     */
    public static BaseActivity getActivity(MenuPresenter menuPresenter) {
        return menuPresenter.activity;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public Typeface getLightTypeface() {
        return appFonts.getMontserrat_Light();
    }

    /**
     * Opens the page of the first content-data menu item, flagged to the activity as the default
     * page.
     */
    public void openDefaultPage() {
        if (isValidPosition(0)) {
            openPageById(0, ((MenuItem2) getModel().getContentData().getMenuItems().get(0)).getKey(), true);
        }
    }

    /**
     * Re-marks the first item active, then falls back to the default page when position is 0 or
     * past the end of the content-data menu list.
     */
    public void refreshMenu(int position) {
        loadMenu();
        if (position == 0 || position >= getModel().getContentData().getMenuItems().size()) {
            openDefaultPage();
        }
    }
}
