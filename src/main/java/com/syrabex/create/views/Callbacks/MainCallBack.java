/*
 * Declares the events a main screen handles: page data arriving with its index or failing, a menu
 * list to load, menu destinations, logout, customer care with a phone number and opening a named
 * default page, on top of GuardedProgressCallback's methods.
 */
package com.syrabex.create.views.Callbacks;

import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.mvvm.views.models.view.Page;

import java.util.List;

public interface MainCallBack extends GuardedProgressCallback {
    void onPageData(Page page, int index, boolean toTop);
    void onPageDataFailed(Throwable failure);
    void loadMenu(List<MenuItem2> menu);
    void onMyAccount(int menuIndex);
    void onMyDownloads(int menuIndex);
    void onAddSubscription(int menuIndex);
    void onAppSettings(String titleString, int menuIndex);
    void onSearch(int menuIndex);
    void onLogout();
    void onCustomerCare(String phonenumber);
    void onMyFavourites();

    void onMyTvGuide();

    void openDefaultPageActivity(String pageName);
}
