/*
 * Screen where a user enters an email and asks the server to send a password-reset message.
 * onCreateView binds the email field and the button through Butter Knife and shows the activity's
 * back icon. It also wires the button to check for empty input and a network before calling
 * forgottPassword. forgottPassword shows a progress dialog and posts the email through Retrofit.
 * When the reply arrives, it turns the body back into JSON text and picks a success or error
 * dialog from it. onResume sends an analytics screen view off the main thread.
 */
package com.quanenia.dcn.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.AwaanApplication;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.webservice.RestClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgottPassword extends Fragment {

    @BindView(R.id.email)
    EditText email;

    @BindView(R.id.resetPassword)
    Button resetPassword;

    /**
     * The back icon belongs to the host activity's layout, not to this fragment, so it stays
     * visible after the fragment leaves unless the click handler hides it first.
     */
    RelativeLayout icBack;
    // Analytics tracker, obtained from the application in onResume
    private Tracker mTracker;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgott_password, container, false);
        ButterKnife.bind(this, view);

        // This needs the fragment to be attached, because getActivity() is used here without a
        // null check.
        icBack = getActivity().findViewById(R.id.icon_back);
        icBack.setVisibility(View.VISIBLE);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                icBack.setVisibility(View.GONE);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        resetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, so any non-empty text, even a single space, goes on
                // to the network check and the request.
                if (email.getText().toString().isEmpty()) {
                    Utils.showMessage(getActivity(), getString(R.string.login_empty_fields));
                } else if (!Utils.isNetworkAvailable(getActivity())) {
                    Utils.showMessage(getActivity(), getString(R.string.connection_error));
                } else {
                    forgottPassword();
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).selectedBottomNavigation(-1);
        Utils.checkLanguage(getActivity());
        // The tracker is set up and the screen hit sent on a background thread. The application
        // is read here first, so the thread does not need the fragment to stay attached.
        final AwaanApplication application = (AwaanApplication) getActivity().getApplication();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // mTracker is written only on this background thread and is not read anywhere else
                // in the class.
                mTracker = application.getDefaultTracker();

                mTracker.setScreenName("FORGOT PASSWORD SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

            }
        }).start();
    }

    private void forgottPassword() {
        // The network is checked again even though the button handler already did. If the
        // connection dropped in between, the else branch opens the no-connection activity.
        if (Utils.isNetworkAvailable(getActivity())) {

            final ProgressDialog pd = new ProgressDialog(getActivity(), Constants.DIALOG_TYPE);
            pd.setMessage(getString(R.string.loading));
            pd.show();

            // The email is sent exactly as typed, together with the fixed key and user id from
            // Constants. The response type is Object, so the body's shape is only looked at after
            // Gson re-serialises it.
            Call<Object> call = RestClient.getApiService().forgottPassword(email.getText().toString(), Constants.key, Constants.user_id);
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> call, Response<Object> response) {

                    // The reply can arrive after the user has left. Returning when the activity is
                    // gone or finishing stops dialogs from being built on it.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }

                    // Gson writes the parsed body back out as a JSON string. A null body becomes
                    // the text null, which does not contain "sent", so it leads to the error
                    // dialog.
                    String responseJson = new Gson().toJson(response.body());

                    Log.e("test", responseJson);

                    // Success is decided by substring: any reply whose JSON text includes "sent"
                    // anywhere, in a key or a value, counts as success. For example,
                    // {"status":"sent"} shows the confirmation dialog.
                    if (responseJson.contains("sent")) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                .setCancelable(false).setMessage("\u064a\u0631\u062c\u0649 \u0627\u0644\u062a\u062d\u0642\u0642 \u0645\u0646 \u0627\u0644\u0628\u0631\u064a\u062f \u0627\u0644\u0625\u0644\u0643\u062a\u0631\u0648\u0646\u064a \u0627\u0644\u062e\u0627\u0635 \u0628\u0643 \u0648\u0625\u0639\u0627\u062f\u0629 \u062a\u0639\u064a\u064a\u0646 \u0643\u0644\u0645\u0629 \u0627\u0644\u0645\u0631\u0648\u0631 \u0627\u0644\u062e\u0627\u0635\u0629 \u0628\u0643.")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Confirming starts MainActivity and finishes the current
                                        // one, so the user lands on a fresh main screen instead of
                                        // returning to this form.
                                        startActivity(new Intent(getActivity(), MainActivity.class));
                                        Utils.hidekeyboard(getActivity());
                                        getActivity().finish();

                                    }
                                });
                        builder.show();
                    } else {
                        // The OK button on the failure dialog only closes it, so the form stays in
                        // place for another try.
                        new AlertDialog.Builder(getActivity())
                                .setCancelable(false).setMessage("\u0644\u0642\u062f \u0623\u062f\u062e\u0644\u062a \u0628\u0631\u064a\u062f \u0625\u0644\u0643\u062a\u0631\u0648\u0646\u064a \u062e\u0627\u0637\u0626")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                }).show();
                    }
                }

                @Override
                public void onFailure(Call<Object> call, Throwable t) {
                    // On a transport failure only the progress dialog is closed, and no message is
                    // shown.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            });
            call.request();


        } else {
            Intent intent = new Intent();
            // The target activity is named by string, so the compiler does not check it, and a
            // rename only shows up when startActivity cannot resolve it.
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            // SINGLE_TOP reuses the activity instead of stacking a second copy if it is already at
            // the top of the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);

        }
    }
}
