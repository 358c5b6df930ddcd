/*
 * Lists the signed-in user's account options in a RecyclerView and forwards row taps to the host
 * activity through OnMyAccountFragmentInteractionListener, which onAttach requires. onCreateView
 * shows the progress indicator, loads the theme and the page title, then calls getAccountInfo,
 * which reads the saved account details from AppPreferences and has setRecyclerView build the rows
 * before the view is returned. Which rows appear depends on the identity provider, the revenue
 * feature keywords and the premium-access flag. recyclerViewListClicked tells rows apart by
 * comparing their translated badge or display texts, so the same translation keys must be used in
 * both places.
 */
package com.syrabex.create.mvvm.views.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.models.MenuItem2;
import com.syrabex.create.models.PageConfig2;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.adapters.MyAccountRecyclerViewAdapter;
import com.syrabex.create.mvvm.interfaces.RecyclerViewClickListener;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.views.base.BaseActivity;
import com.quanenia.dcn.R;

import java.util.ArrayList;

/**
 * A fragment representing a screen having a list of menu which can be selected .
 * Activities containing this fragment MUST implement the
 * {@link OnMyAccountFragmentInteractionListener} interface.
 */
public class MyAccountFragment extends BaseFragment implements RecyclerViewClickListener {
    /**
     * Set in onAttach and cleared in onDetach; recyclerViewListClicked calls it for each matched
     * row.
     */
    private OnMyAccountFragmentInteractionListener onMyAccountFragmentInteractionListener;
    private Theme pageTheme;
    /**
     * Filled by getAccountInfo with the stored user name, or "" when no account details are saved.
     */
    private String email = null;
    private Page page;
    private RecyclerView recyclerView;
    private PageConfig2 featureRevenue;

    public MyAccountFragment() {
        // Required empty public constructor
    }

    /**
     * Reads from preferences synchronously, so the progress shown in onCreateView is dismissed
     * before the view is returned.
     */
    private void getAccountInfo() {

        AccountDetailsResponse accountDetailsResponse = new AppPreferences().getAccountDetails();
        email = accountDetailsResponse != null ? accountDetailsResponse.getUserName() : "";
        dismissProgress();
        setRecyclerView();
    }

    /**
     * Lazily cached; a null result is not stored, so the lookup repeats on each call until it
     * returns a value.
     */
    private PageConfig2 getFeatureRevenue() {
        if (featureRevenue == null) {
            featureRevenue = ContentfulUtil.Companion.getFeatureRevenue();
        }
        return featureRevenue;
    }

    /**
     * Cached like getFeatureRevenue; the "myaccount" page is searched again on each call while the
     * result is null.
     */
    private Page getPage() {
        if (page == null) {
            page = CreateApp.getInstance().getConfigurationModel().getContentData().findPage("myaccount");
        }
        return page;
    }

    /**
     * Not cached: each call fetches the theme, and onCreateView stores it in pageTheme for the
     * adapter.
     */
    private Theme getTheme() {
        return ContentfulUtil.Companion.getFeatureUserManagement().getTheme();
    }

    public static MyAccountFragment newInstance() {
        MyAccountFragment fragment = new MyAccountFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Acts only when the context is a BaseActivity. A found page supplies title, logo flag,
     * title-visibility flag and alignment; otherwise the fixed title "Account" is used.
     */
    private void setPageTitle() {
        if (getContext() instanceof BaseActivity) {
            // getPage caches the found page, so the repeated calls here do only one search.
            if (getPage() != null) {
                ((BaseActivity) getContext()).setPageTitleAndAppLogo(getPage().getTitle(), getPage().isShowAppLogo(), getPage().isShowTitle(), getPage().getTitleAlignment());
            } else {
                ((BaseActivity) getContext()).setPageTitle("Account");
            }
        }
    }

    private void setRecyclerView() {
        // The first row is always present and shows the email as its identifier, with no display
        // name.
        MenuItem2 menuItem = new MenuItem2();
        ArrayList<MenuItem2> menuItems = new ArrayList<>();

        menuItem.setDisplayName(null);
        menuItem.setIdentifier(email);
        menuItem.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_account));
        menuItems.add(menuItem);

        // The password row is added only for the "mpx" or "cognito" provider, compared
        // case-insensitively.
        if (new AppPreferences().getIdentityProvider().equalsIgnoreCase("mpx") || new AppPreferences().getIdentityProvider().equalsIgnoreCase("cognito")) {
            MenuItem2 menuItemChangePass = new MenuItem2();
            menuItemChangePass.setDisplayName(Translations.translate("label_account_password"));
            menuItemChangePass.setIdentifier(Translations.translate("label_change_password_text"));
            menuItemChangePass.setBadgeText(Translations.translate("label_account_change"));
            menuItemChangePass.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_lock));
            menuItems.add(menuItemChangePass);
        }

        // Rows are added in a fixed order: account, password, subscription, purchase history, then
        // account deletion.
        if (getFeatureRevenue() != null && getFeatureRevenue().getKeywords().contains("svod")) {
            MenuItem2 subscription = new MenuItem2();
            subscription.setDisplayName(Translations.translate("label_account_subscription_page"));
            subscription.setIdentifier(null);
            subscription.setBadgeText(Translations.translate("label_account_subscription_page_view"));
            subscription.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.subscription_icon));
            menuItems.add(subscription);
        }

        // "svod" satisfies both checks, so keywords with only "svod" add both a subscription and a
        // history row, while only "tvod" adds just the history row.
        if (getFeatureRevenue() != null && (getFeatureRevenue().getKeywords().contains("tvod") || getFeatureRevenue().getKeywords().contains("svod"))) {
            MenuItem2 menuItemHistory = new MenuItem2();
            menuItemHistory.setDisplayName(Translations.translate("label_account_purchase_history"));
            menuItemHistory.setBadgeText(Translations.translate("label_account_view"));
            menuItemHistory.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_purchase));
            menuItems.add(menuItemHistory);
        }

        // Check for Account Deletion Feature
        if (ContentfulUtil.Companion.getFeatureUserManagement().getPremiumAccess()) {
            // Added last, so this row is always at the bottom when present.
            MenuItem2 accountDelete = new MenuItem2();
            accountDelete.setDisplayName(Translations.translate("label_account_delete_title"));
            accountDelete.setIdentifier(Translations.translate("label_account_delete_description"));
            accountDelete.setBadgeText(Translations.translate("label_account_delete_button"));
            accountDelete.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.ic_delete_account));
            menuItems.add(accountDelete);
        }


        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // pageTheme has to be set before this runs, which onCreateView does by calling getTheme
        // before getAccountInfo.
        MyAccountRecyclerViewAdapter adapter = new MyAccountRecyclerViewAdapter(menuItems, this, pageTheme);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        dismissProgress();
    }

    private void showProgress() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).showProgress();
        }
    }

    @Override
    public void dismissProgress() {
        super.dismissProgress();
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissProgress();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof OnMyAccountFragmentInteractionListener) {
            onMyAccountFragmentInteractionListener = (OnMyAccountFragmentInteractionListener) context;
        } else {
            // Fails fast on attach, so recyclerViewListClicked can call the listener without
            // checking the host type.
            throw new RuntimeException(context + " must implement OnMyAccountFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_my_account, container, false);
        // Order matters: recyclerView and pageTheme must be assigned before getAccountInfo builds
        // the list, and the progress shown here is dismissed inside that call.
        showProgress();
        recyclerView = rootView.findViewById(R.id.my_account_recyclerView);
        pageTheme = getTheme();
        setPageTitle();
        getAccountInfo();
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means the fragment holds no link to the activity once detached.
        onMyAccountFragmentInteractionListener = null;
    }

    @Override
    public void recyclerViewListClicked(MenuItem2 menuItem) {
        // Branches are tried in order and the first match wins; a row matching none of them, such
        // as the email row, does nothing.
        if (menuItem.getBadgeText().equalsIgnoreCase(Translations.translate("label_account_edit_profile"))) {
            onMyAccountFragmentInteractionListener.onEditProfileClick();
        } else if (menuItem.getBadgeText().equalsIgnoreCase(Translations.translate("label_account_change"))) {
            // The password row matches here through its badge text from "label_account_change".
            onMyAccountFragmentInteractionListener.onChangePasswordClick();
        } else if (menuItem.getDisplayName().equalsIgnoreCase(Translations.translate("label_account_purchase_history"))) {
            // The remaining rows are told apart by display name, because their badge texts are not
            // compared.
            onMyAccountFragmentInteractionListener.onPaymentHistoryClick();
        } else if (menuItem.getDisplayName().equalsIgnoreCase(Translations.translate("label_account_subscription_page"))) {
            // Checked after purchase history, so a row is routed by whichever of the two
            // translated names it carries.
            onMyAccountFragmentInteractionListener.onSubscriptionClick();
        } else if (menuItem.getDisplayName().equalsIgnoreCase(Translations.translate("label_account_delete_title"))) {
            // The deletion row matches on its "label_account_delete_title" display name.
            onMyAccountFragmentInteractionListener.onAccountDeleteClick();
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnMyAccountFragmentInteractionListener {
        void onEditProfileClick();

        void onChangePasswordClick();

        void onPaymentHistoryClick();

        void onAccountDeleteClick();

        void onSubscriptionClick();
    }
}
