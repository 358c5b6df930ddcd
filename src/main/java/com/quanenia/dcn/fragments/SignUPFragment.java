/*
 * Shows a registration form, checks it and creates an account through a Retrofit call.
 * onCreateView binds the views, fills the gender spinner, builds the birthday date picker and
 * wires both the register button and the host activity's back icon. A register tap runs
 * validateRegisterField. When every check passes, it calls register to enqueue the request and
 * then opens a progress dialog held in pd. The response callback closes that dialog and either
 * shows an error or saves the new user id and restarts MainActivity. onResume reapplies the
 * language setting and reports a screen view to analytics on a new thread.
 */
package com.quanenia.dcn.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bruce.pickerview.popwindow.DatePickerPopWin;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.AwaanApplication;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.data.Message;
import com.quanenia.dcn.data.User;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.webservice.RestClient;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUPFragment extends Fragment {
    private static final String TAG = "SearchFragment";
    @BindView(R.id.last_name)
    EditText lastname;
    @BindView(R.id.first_name)
    EditText firstname;
    @BindView(R.id.user_name)
    EditText username;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.city)
    EditText city;
    @BindView(R.id.country)
    EditText country;
    @BindView(R.id.gender)
    Spinner gender;
    @BindView(R.id.birth_day)
    TextView birth_day;
    @BindView(R.id.register)
    RelativeLayout register;
    @BindView(R.id.check_agreement)
    CheckBox check_agreement;
    /**
     * Dialog from the most recent showProgress(true) call, later dismissed by showProgress(false)
     * from the response or failure callback.
     */
    private ProgressDialog pd;
    /**
     * Back icon that lives in the host activity's layout, so it is looked up in onCreateView
     * rather than through the bindings.
     */
    RelativeLayout icBack;
    /**
     * Set in onResume on the main thread and then read by the analytics thread.
     */
    AwaanApplication application;
    /**
     * Built once per view in setBirthDayDate and reopened on every tap of birth_day.
     */
    private DatePickerPopWin pickerPopWin;
    /**
     * Written on the analytics thread started in onResume.
     */
    private Tracker mTracker;
    public SignUPFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_signup, container, false);

        // Binding has to come first, because setSpinnerGender and setBirthDayDate both use bound
        // views.
        ButterKnife.bind(this, view);
        setSpinnerGender();
        setBirthDayDate();

        // A tap only validates; the request itself starts from validateRegisterField once every
        // check passes.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateRegisterField();
            }
        });

        // The icon is shown while this form is up and hidden on its own tap before the back press,
        // so it does not stay visible after leaving.
        icBack = getActivity().findViewById(R.id.icon_back);
        icBack.setVisibility(View.VISIBLE);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                icBack.setVisibility(View.GONE);
                // getActivity() is null once the fragment is detached, and the back press is
                // skipped in that case.
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        return view;
    }

    /**
     * Gender labels from R.array.gender_array; the selected label is sent as text in register().
     */
    private String[] genderArray;

    /**
     * Attaches the labels with custom item and dropdown layouts. A spinner with items starts on
     * position 0, so the first label is sent when the user never changes it.
     */
    private void setSpinnerGender() {
        genderArray = getResources().getStringArray(R.array.gender_array);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                getActivity(), R.layout.layout_gender, genderArray);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        gender.setAdapter(spinnerArrayAdapter);

        gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                gender.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Builds the birthday picker, limited to the years 1930 through 2017 and opening on 1 January
     * 1990, and shows it when birth_day is tapped. A pick writes year, month and day joined by
     * dashes with no zero padding. For example, year 1990, month 3, day 5 becomes 1990-3-5, the
     * text that register() sends.
     */
    private void setBirthDayDate() {
        pickerPopWin = new DatePickerPopWin.Builder(getActivity(), new DatePickerPopWin.OnDatePickedListener() {
            @Override
            public void onDatePickCompleted(int year, int month, int day, String dateDesc) {
                birth_day.setText(year + "-" + month + "-" + day);
            }
        })
                .textConfirm(getString(R.string.ok)) //text of confirm button
                .textCancel(getString(R.string.cancel)) //text of cancel button
                .btnTextSize(16) // button text size
                .viewTextSize(25) // pick view text size
                .colorCancel(Color.parseColor("#02c7f9")) //color of cancel button
                .colorConfirm(Color.parseColor("#02c7f9"))//color of confirm button
                .minYear(1930) //min year in loop
                .maxYear(2017) // max year in loop
                .showDayMonthYear(true) // shows like dd mm yyyy
                .dateChose("1990-01-01") // date chose when init popwindow
                .build();

        birth_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard left open by an edited field is closed first, so it does not stay
                // over the picker popup.
                Utils.hidekeyboard(getActivity());
                pickerPopWin.showPopWin(getActivity());
            }
        });
    }


    /**
     * Checks run in a fixed order, and only the first failure is shown: the five required fields
     * (first name, last name, email, username, password), then the agreement box, then the
     * network, then the email format. Mobile, city, country and birthday may be empty. For
     * example, a full form with the box unticked shows msg_term_of_use even when the email is
     * malformed.
     */
    private void validateRegisterField() {
        if (!firstname.getText().toString().isEmpty() && !lastname.getText().toString().isEmpty() && !email.getText().toString().isEmpty() && !username.getText().toString().isEmpty() && !password.getText().toString().isEmpty()) {
            if (!check_agreement.isChecked()) {
                Utils.showMessage(getActivity(), getString(R.string.msg_term_of_use));
            } else if (!Utils.isNetworkAvailable(getActivity())) {
                Utils.showMessage(getActivity(), getString(R.string.connection_error));
            } else if (!Utils.isEmailValid(email.getText().toString())) {
                Utils.showMessage(getActivity(), getString(R.string.invalid_mail));

            } else {
                // register only enqueues the call, so the dialog opened next stays up while the
                // request runs and is closed by its callback.
                register();
                showProgress(true);
            }

        }else {
            Utils.showMessage(getActivity(),getString(R.string.register_empty_fields));
        }

    }

    /**
     * Passing true opens a new dialog with check_user_information and keeps it in pd. Passing
     * false closes pd only when it exists and is showing, so a repeated or early false does
     * nothing.
     */
    public void showProgress(boolean show) {
        if (show) {
            pd = new ProgressDialog(getActivity());
            pd.setMessage(getString(R.string.check_user_information));
            pd.show();
        } else {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();
            }
        }
    }

    /**
     * Sends every form field, the gender label and the birthday text, together with the shared
     * Constants.user_id and Constants.key. The network is checked again here; without it, no call
     * is made and NoInternetConnectionActivity is started by its explicit class name.
     */
    private void register() {

        if (Utils.isNetworkAvailable(getActivity())) {

            Call<Message> call = RestClient.getApiService().register(Constants.user_id, Constants.key, email.getText().toString(), password.getText().toString(), username.getText().toString(), firstname.getText().toString(), lastname.getText().toString(), mobile.getText().toString(), country.getText().toString(), city.getText().toString(), birth_day.getText().toString(), gender.getSelectedItem().toString());
            call.enqueue(new Callback<Message>() {
                @Override
                public void onResponse(Call<Message> call, Response<Message> response) {
                    // The reply can arrive after the user has left. This guard skips the dialog
                    // close, the messages and the navigation when the activity is gone or
                    // finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showProgress(false);
                        // Retrofit gives a null body for a non-2xx reply; in that case the dialog
                        // is closed and nothing is shown.
                        if (response.body() != null) {
                            List<User> userList = response.body().getUsers();


                            // A duplicate account is recognised only by an error text containing
                            // "exist". A body with no users shows a general error. Every other
                            // non-null body takes the success path and reads the id of the first
                            // returned user.
                            if (response.body().getError() != null && response.body().getError().contains("exist")) {
                                Utils.showMessage(getActivity(), getString(R.string.error_email_was_used));

                            } else if (userList == null || userList.isEmpty()) {
                                Utils.showMessage(getActivity(), getString(R.string.something_went_wrong));
                            } else {

                                Toast.makeText(getActivity(), R.string.success_register, Toast.LENGTH_SHORT).show();
                                // The new user's id is saved under PREFERENCE_USER_ID, and kept as the
                                // signed-in id, before MainActivity is restarted and this activity finishes.
                                Utils.setPref(Constants.PREFERENCE_USER_ID, userList.get(0).getId(), getActivity());
                                Constants.CHANNEL_USER_ID = userList.get(0).getId();
                                startActivity(new Intent(getActivity(), MainActivity.class));
                                getActivity().finish();
                            }

                        }

                    }


                }

                @Override
                public void onFailure(Call<Message> call, Throwable t) {
                    // Network or conversion failures only close the dialog; no message is shown.
                    showProgress(false);

                }
            });
            call.request();
        } else {
            Intent intent = new Intent();
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            // NEW_TASK allows the start outside an activity task, and SINGLE_TOP reuses that
            // screen if it is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
        }

    }


    /**
     * Runs on every return to this screen, so a screen view is sent on each resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Check in language and update
        Utils.checkLanguage(getActivity());

        // Send the screen view to analytics off the main thread
        application = (AwaanApplication) getActivity().getApplication();
        // The tracker lookup and the send happen on a fresh thread each time; the application
        // reference is read on the main thread beforehand.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mTracker = application.getDefaultTracker();
                String label = "SIGN UP SCREEN";
                mTracker.setScreenName(label);
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }).start();
    }

}
