/*
 * Hosts the account area: a MyAccountFragment menu whose callbacks swap fragments into a single
 * holder, plus an account-deletion flow driven by ErrorUtil dialogs. Deletion runs in a fixed
 * order: onAccountDeleteClick shows a prompt, and its secondary button shows progress and calls
 * the delete API. A response with a body triggers a logout, and only a successful logout shows the
 * success dialog, whose primary button restarts at HomeActivity. onCreate must run before any
 * callback, because errorUtil, rootView and theme are assigned there and the helpers read them
 * without null checks (except theme).
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.CreateApp;
import com.syrabex.create.custom.ErrorDialog;
import com.syrabex.create.custom.ErrorView;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.AppLogoutUtil;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.syrabex.create.mvvm.util.MessageUtils;
import com.syrabex.create.mvvm.views.fragments.AccountInfoFragment;
import com.syrabex.create.mvvm.views.fragments.ChangePasswordFragment;
import com.syrabex.create.mvvm.views.fragments.MyAccountFragment;
import com.syrabex.create.mvvm.views.fragments.PurchaseHistoryFragment;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.syrabex.create.utils.Logger;
import com.syrabex.create.views.base.BaseActivity;
import com.quanenia.dcn.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyAccountActivity
    extends BaseActivity
    implements MyAccountFragment.OnMyAccountFragmentInteractionListener, ChangePasswordFragment.OnChangePasswordFragmentInteractionListener {
  /**
   * Back-stack names and fragment tags; setFragment uses the tag both to skip duplicates and to
   * name the back-stack entry.
   */
  private static final String PURCHASE_HISTORY = "purchase_history";
  private static final String ACCOUNTS_INFO = "accounts_info";
  private View rootView;
  private View errorToast;
  private Fragment changePasswordFragment;
  private Toolbar toolbar;
  private Theme theme;
  /**
   * Stays null until initDeleteDialogs runs in onCreate, so every deletion callback depends on
   * onCreate having finished.
   */
  private ErrorUtil errorUtil = null;

  /**
   * Static accessor that the anonymous callbacks use to reach the current errorUtil through
   * MyAccountActivity.this.
   */
  public static ErrorUtil getErrorUtil(MyAccountActivity context) {
    return context.errorUtil;
  }

  private Theme getPageTheme() {
    return ContentfulUtil.Companion.getFeatureUserManagement().getTheme();
  }

  private void populateAccountInfoFragment() {
    setFragment(AccountInfoFragment.newInstance(true), ACCOUNTS_INFO);
  }

  private void populatePurchaseHistoryFragment() {
    setFragment(new PurchaseHistoryFragment(), PURCHASE_HISTORY);
  }

  @Override
  public void openDrawer() {
    // Not used in this activity.
  }

  /**
   * Reads the theme field, so it has to run after setThemes; otherwise the toolbar keeps its
   * default styling.
   */
  private void setActionBarProperties() {
    // sets the toolbar properties.
    setBackButtonEnabled(true);
    setSearchEnabled(false);

    if (theme != null) {
      setUpToolBar(toolbar, theme);
    }
    setToolBarLogo(CreateApp.getInstance().isTablet());
  }

  private void setFragment(Fragment fragment, String tag) {
    // Method used to set actual content in the content layout.
    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    // A fragment already held under this tag is left as it is, so a second tap on the same menu
    // item stacks no duplicate. For example, tapping edit profile twice keeps one accounts_info
    // entry.
    if (fragmentManager.findFragmentByTag(tag) == null) {
      fragmentTransaction.addToBackStack(tag);
      fragmentTransaction.replace(R.id.account_activity_fragment_holder, fragment, tag);
      // commitAllowingStateLoss lets a menu tap that arrives after onSaveInstanceState still
      // commit instead of throwing IllegalStateException.
      fragmentTransaction.commitAllowingStateLoss();
    }
  }

  private void setThemes() {
    // sets the themes to views if specified in contentful otherwise defaults from android.
    theme = getPageTheme();
    // With no theme, the layout's own background stays in place.
    if (theme != null) {
      rootView.setBackgroundColor(
          ThemeEngine.getColor(
              theme.getBody().getBackground().getPrimaryColor().getCode()
          )
      );
    }
  }


  @Override
  public void backPressed() {

    FragmentManager fm = getSupportFragmentManager();
    // The root my_account fragment is itself on the back stack, so a count of 1 means only the
    // menu is showing. For example, menu plus accounts_info gives 2 and pops back to the menu,
    // while the menu alone gives 1 and finishes the activity.
    if (fm.getBackStackEntryCount() > 1) {
      fm.popBackStack();
    } else {
      finish();
    }
  }

  /**
   * Runs only from the prompt's secondary button, after showProgress, so every branch below has to
   * call dismissProgress.
   */
  public void callAccountDeleteApi() {
    MyAccountActivity context = this;
    MpxApi.getInstance(this).deleteAccount(new Callback<ResponseBody>() {
      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        // A response with no body, whatever its status, counts as a failure and skips logout.
        if (response.body() != null) {
          // logout only runs when the response has a body.
          AppLogoutUtil logoutUtil = new AppLogoutUtil(false, context, new AppLogoutUtil.LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
              // Closes the prompt before showing the success dialog, so only one dialog is
              // visible.
              getErrorUtil(MyAccountActivity.this).dismiss();
              dismissProgress();
              getErrorUtil(MyAccountActivity.this).showError(ErrorCodes.DELETE_ACCOUNT_SUCCESS.getValue());
              ErrorView errorView = getErrorUtil(MyAccountActivity.this).getErrorView();

              // Whichever of the inline view or the dialog ErrorUtil used gets its description
              // patched. The {accountDeletePeriod} placeholder is replaced with the
              // user-management menu index, turned into a string.
              if (errorView != null) {
                String descriptionPrevious = errorView.getDialogDescription();
                if (descriptionPrevious != null) {
                  String accountDeletePeriod = String.valueOf(
                      ContentfulUtil.Companion.getFeatureUserManagement().getMenuIndex());
                  String descriptionUpdated = descriptionPrevious.replace("{accountDeletePeriod}", accountDeletePeriod);

                  errorView.setDialogDescription(descriptionUpdated);
                }

              } else {
                ErrorDialog errorDialog = getErrorUtil(MyAccountActivity.this).getErrorDialog();
                if (errorDialog != null) {
                  String descriptionPrevious = errorDialog.getDialogDescription();
                  if (descriptionPrevious != null) {
                    String accountDeletePeriod = String.valueOf(
                        ContentfulUtil.Companion.getFeatureUserManagement().getMenuIndex());
                    String descriptionUpdated = descriptionPrevious.replace("{accountDeletePeriod}", accountDeletePeriod);
                    errorDialog.setDialogDescription(descriptionUpdated);
                  }
                }
              }
            }

            @Override
            public void onLogoutFailed() {
              // Both failure routes, logout failure and a bodyless response, end the same way:
              // progress hidden and the DELETE_ACCOUNT_FAILED message shown.
              dismissProgress();
              getErrorUtil(MyAccountActivity.this).showError(
                  ErrorCodes.DELETE_ACCOUNT_FAILED.getValue()
              );
            }
          });
          logoutUtil.performLogout();
        } else {
          dismissProgress();
          getErrorUtil(MyAccountActivity.this).showError(ErrorCodes.DELETE_ACCOUNT_FAILED.getValue());
        }


      }

      @Override
      public void onFailure(Call<ResponseBody> call, Throwable t) {
        dismissProgress();
        getErrorUtil(MyAccountActivity.this).showError(ErrorCodes.DELETE_ACCOUNT_FAILED.getValue());
      }
    });
  }

  public void goToHome() {
    Intent intent = new Intent(MyAccountActivity.this, HomeActivity.class);
    // CLEAR_TASK with NEW_TASK empties the task, so after deletion Back cannot return to this
    // account screen.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    startActivity(intent);
  }

  /**
   * rootView must already be assigned, because ErrorUtil receives it here.
   */
  public void initDeleteDialogs() {
    errorUtil = new ErrorUtil(this, rootView, new ErrorButtonClickListener() {
      @Override
      public void onPrimaryOuterClickListener(String errorCode) {
        // Only the success dialog's primary button does anything; primary clicks on other codes
        // are ignored.
        if (errorCode.equals(ErrorCodes.DELETE_ACCOUNT_SUCCESS.getValue())) {
          goToHome();
        }
      }

      @Override
      public void onSecondaryOuterClickListener(String errorCode) {
        // The secondary button of the deletion prompt is the confirm action.
        if (errorCode.equals(ErrorCodes.DELETE_ACCOUNT_PROMPT.getValue())) {
          showProgress();
          callAccountDeleteApi();
        }
      }
    });
  }

  /**
   * Relies on errorUtil having been built in onCreate.
   */
  @Override
  public void onAccountDeleteClick() {
    //Show Prompt
    errorUtil.showError(ErrorCodes.DELETE_ACCOUNT_PROMPT.getValue());
  }

  @Override
  public void onBackPressed() {
    FragmentManager fm = getSupportFragmentManager();
    // Same logic as backPressed, so the toolbar back button and the system back key behave alike.
    if (fm.getBackStackEntryCount() > 1) {
      fm.popBackStack();
    } else {
      finish();
    }
  }

  @Override
  public void onChangePasswordClick() {
    // Reuses the single ChangePasswordFragment instance created in onCreate, rather than creating
    // a new one per tap.
    setFragment(changePasswordFragment, "change_password");
  }

  // When the password has been updated.
  @Override
  public void onChangePasswordSuccess() {
    // The success toast goes into the errorToast view inside rootView.
    MessageUtils.Companion.showToast(Translations.translate("label_password_updated_description"), errorToast, this, true, MessageUtils.ToastType.SUCCESS);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_account);

    rootView = findViewById(R.id.rootView_accountActivity);
    // Runs before setThemes and after rootView is found, because ErrorUtil needs the view.
    initDeleteDialogs();
    // Must come before setActionBarProperties, which reads the theme this sets.
    setThemes();
    errorToast = rootView.findViewById(R.id.errorToast);
    // get views from xml
    toolbar = findViewById(R.id.main_toolbar);

    // get fragment objects
    Fragment myAccountFragment = new MyAccountFragment();
    changePasswordFragment = new ChangePasswordFragment();

    // The toolbar is assigned just above, so setUpToolBar gets a real view.
    setActionBarProperties();
    // The menu becomes the first back-stack entry, which is why the back handlers compare against
    // 1.
    setFragment(myAccountFragment, "my_account");
  }


  @Override
  public void onEditProfileClick() {
    populateAccountInfoFragment();
  }


  @Override
  public void onPaymentHistoryClick() {
    // Logged at error level even though it only records a tap.
    Logger.e("click event onPaymentHistoryClick");
    populatePurchaseHistoryFragment();
  }

  @Override
  public void onSubscriptionClick() {
    //go to subscriptions activity
    startActivity(new Intent(MyAccountActivity.this, SubscriptionActivity.class));
  }

}
