package com.syrabex.create.mvvm.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syrabex.create.custom.CustomButton;
import com.syrabex.create.custom.CustomTextView;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.helpers.AccountInfoHelper;
import com.syrabex.create.mvvm.rest.models.mpx.login.Account;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.util.ErrorUtil;
import com.quanenia.dcn.R;

/**
 * The account's details: first name, last name and email, loaded from the platform. In edit mode
 * the names can be changed and saved; otherwise they are shown read-only.
 */
public class AccountInfoFragment extends BaseFragment implements AccountInfoHelper.AccountInfoLoadListener,
        AccountInfoHelper.AccountInfoSaveListener {
    private static final String ARG_IS_EDIT = "isEdit";
    private View rootView;
    private EditText firstName;
    private EditText lastName;
    private CustomTextView email;
    private CustomButton saveButton;
    private AccountInfoHelper accountInfoHelper;

    public static AccountInfoFragment newInstance(Boolean isEdit) {
        AccountInfoFragment fragment = new AccountInfoFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_EDIT, Boolean.TRUE.equals(isEdit));
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isEdit() {
        return getArguments() != null && getArguments().getBoolean(ARG_IS_EDIT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_info, container, false);
        firstName = rootView.findViewById(R.id.first_name_et);
        lastName = rootView.findViewById(R.id.last_name_et);
        email = rootView.findViewById(R.id.email_tv);
        saveButton = rootView.findViewById(R.id.save_bt);
        firstName.setHint(Translations.translate("label_account_info_first_name"));
        lastName.setHint(Translations.translate("label_account_info_last_name"));
        boolean edit = isEdit();
        firstName.setEnabled(edit);
        lastName.setEnabled(edit);
        saveButton.setVisibility(edit ? View.VISIBLE : View.GONE);
        saveButton.setOnClickListener(v -> save());
        accountInfoHelper = new AccountInfoHelper(requireContext());
        showProgress(null);
        accountInfoHelper.loadAccountInfo(this);
        return rootView;
    }

    private void save() {
        Account account = new Account();
        account.setName(firstName.getText().toString().trim());
        account.setSurname(lastName.getText().toString().trim());
        account.setEmail(email.getText().toString());
        showProgress(null);
        accountInfoHelper.saveAccountInfo(account, this);
    }

    @Override
    public void onMyAccountLoaded(AccountDetailsResponse myAccount) {
        dismissProgress();
        if (rootView == null) {
            return;
        }
        firstName.setText(myAccount.getFirstName());
        lastName.setText(myAccount.getLastName());
        email.setText(myAccount.getUserName());
    }

    @Override
    public void onAccountSaved() {
        dismissProgress();
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onError(Throwable t) {
        dismissProgress();
        if (getContext() != null && rootView != null) {
            new ErrorUtil(requireContext(), rootView).showError(ErrorCodes.API_ERROR.getValue());
        }
    }
}
