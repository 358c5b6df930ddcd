/*
 * Shows and edits the signed-in user's profile. onViewCreated binds the views and builds the date
 * picker and the language-dependent spinner adapters. onResume then hides the host's bars and
 * calls getProfileData, which fills the fields from the server; this order means the views exist
 * before the response arrives. Tapping the send card runs updateProfile, which checks the name,
 * locks the fields with disableAllFields, posts the values and unlocks the fields again if the
 * update does not succeed. Spinner positions map straight to gendersEnglish and
 * MainActivity.countrycodesList, and onPause restores the host's bars.
 */
package com.quanenia.dcn.fragments;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.icu.util.Calendar;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;
import com.hbb20.CountryCodePicker;

import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

import org.json.JSONObject;

public class EditProfileFragment extends Fragment {

    ProgressBar progress_profile;

    EditText editText_name, editText_email, editText_mobile;
    MaterialCardView send_material_card;
    TextView dob_textview, gender_textview;
    Spinner gender_spinner, country_spinner;
    CountryCodePicker spinner_code;
    DatePickerDialog datePickerDialog;
    ConstraintLayout constraint_account;

    /**
     * Arabic labels in the same order as gendersEnglish, so one spinner position means the same
     * gender in either language.
     */
    String[] gendersArabic = {
            "الجنس",
            "ذكر",
            "انثى",
    };

    /**
     * Used as the English spinner labels and, in every language, as the gender value sent by
     * updateProfile; position 0 is the heading and is never sent.
     */
    String[] gendersEnglish = {
            "Gender",
            "Male",
            "Female",
    };


    public EditProfileFragment() {
        // Required empty public constructor
    }

    /**
     * The flag is the enabled state: false locks the fields and true unlocks them. The email field
     * is left as it is. When locked, the date text gets a do-nothing listener so taps are
     * swallowed; unlocking reattaches the listener that opens the dialog, the same one set in
     * onViewCreated.
     */
    private void disableAllFields(boolean enable) {
        editText_name.setEnabled(enable);
        editText_mobile.setEnabled(enable);
        spinner_code.setEnabled(enable);
        gender_spinner.setEnabled(enable);
        country_spinner.setEnabled(enable);
        if (!enable) {
            dob_textview.setOnClickListener(v -> {
            });
        } else {
            dob_textview.setOnClickListener(v -> datePickerDialog.show());
        }
    }



    /**
     * Does nothing if commonMethods or the context is null. It runs on every resume, so values
     * typed but not yet sent are replaced by the server's values when the screen comes back.
     */
    private void getProfileData() {
        if (SplashActivity.commonMethods != null) {
            if(getContext()!=null) {
                SplashActivity.commonMethods.callProfile(getContext(), "no", new globalCallable() {
                    @Override
                    public void returnFail(Throwable throwable) {

                        throwable.printStackTrace();
                        // A failure whose message mentions Forbidden is handled as a lost session:
                        // stored params are cleared and the screen is left. Any other failure only
                        // shows a toast.
                        if (throwable.getMessage() != null && throwable.getMessage().contains("reason phrase: Forbidden")) {
                            Utils.removeAllParams(requireContext());
                            if(getActivity()!=null) {
                                Utils.hideKeyboard(getActivity());
                                getActivity().onBackPressed();
                            }
                        } else {
                            if(getActivity()!=null) {
                                Utils.hideKeyboard(getActivity());
                                Utils.toastLong(getActivity(), "" + getString(R.string.something_went_wrong));
                            }
                        }
                    }

                    @Override
                    public void returnNoInternetAccess(){
                        Utils.noInternetAccess(getActivity());
                    }
                    @Override
                    public void returnString(String response) {
                        try {
                            Utils.log("getProfileData", response);
                            JSONObject mainjsonObject = new JSONObject(response);
                            // Fields are filled only when "data" is a JSON object; otherwise only
                            // the INVALID_TOKEN error is acted on.
                            if (mainjsonObject.has("data") && (mainjsonObject.get("data") instanceof JSONObject)) {
                                JSONObject jsonObject = mainjsonObject.getJSONObject("data");
                                editText_name.setText(jsonObject.getString("firstname"));
                                editText_email.setText(jsonObject.getString("email"));
                                // An empty or "0" mobile leaves the field untouched. The unbraced
                                // inner if/else is this if's body: a number starting with
                                // phone_code loses that prefix, e.g. phone_code "20" and mobile
                                // "201001" gives "1001".
                                if (!jsonObject.getString("mobile").equalsIgnoreCase("") && !jsonObject.getString("mobile").equalsIgnoreCase("0"))
                                    if (jsonObject.getString("mobile").startsWith(jsonObject.getString("phone_code"))) {
                                        editText_mobile.setText(jsonObject.getString("mobile").substring(jsonObject.getString("phone_code").length()));
                                    } else {
                                        editText_mobile.setText(jsonObject.getString("mobile"));
                                    }

                                // The country code is set only when Utils.checkIfStringEmpty
                                // returns true. Non-numeric text makes parseInt throw, which goes
                                // to the catch below and logs the user out.
                                if (Utils.checkIfStringEmpty(jsonObject.getString("phone_code")))
                                    spinner_code.setCountryForPhoneCode(Integer.parseInt(jsonObject.getString("phone_code")));
                                // Expects yyyy-MM-dd. For "1990-07-15", substrings give year 1990,
                                // month 7 - 1 = 6 (the dialog counts months from 0) and day 15. An
                                // empty string, a single space or 0000-00-00 leaves the text and
                                // the dialog as they are.
                                if (!jsonObject.getString("birthday_full").equalsIgnoreCase("") && !jsonObject.getString("birthday_full").equalsIgnoreCase(" ") && !jsonObject.getString("birthday_full").equalsIgnoreCase("0000-00-00")) {
                                    dob_textview.setText(jsonObject.getString("birthday_full"));
                                    int year = Integer.parseInt(jsonObject.getString("birthday_full").substring(0, 4));
                                    int month = Integer.parseInt(jsonObject.getString("birthday_full").substring(5, 7)) - 1;
                                    int day = Integer.parseInt(jsonObject.getString("birthday_full").substring(8));
                                    datePickerDialog.updateDate(year, month, day);
                                }
                                // Positions 1 and 2 match the gender arrays; any other value keeps
                                // the current selection.
                                if (jsonObject.getString("gender").equalsIgnoreCase("male")) {
                                    gender_spinner.setSelection(1);
                                } else if (jsonObject.getString("gender").equalsIgnoreCase("female")) {
                                    gender_spinner.setSelection(2);
                                }

                                String countryCode = jsonObject.getString("country_code");
                                // The spinner shows MainActivity.countriesList, but the index is
                                // found in countrycodesList, so the two lists are read as
                                // parallel. The loop has no break, so the last match wins if codes
                                // repeat.
                                for (int j = 0; j < MainActivity.countrycodesList.size(); j++) {

                                    if (countryCode.equalsIgnoreCase(MainActivity.countrycodesList.get(j))) {
                                        country_spinner.setSelection(j);
                                    }
                                }
                            } else if (mainjsonObject.has("error") && mainjsonObject.getString("error").equalsIgnoreCase("INVALID_TOKEN")) {
                                // An INVALID_TOKEN error clears the stored params and leaves the
                                // screen, as a Forbidden failure does.
                                Utils.removeAllParams(requireContext());
                                if(getActivity()!=null) {
                                    Utils.hideKeyboard(getActivity());
                                    getActivity().onBackPressed();
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response, including a missing key or
                            // a bad number, logs the user out.
                            Utils.removeAllParamsAndLogOutUser(getContext());
                            e.printStackTrace();
                        }
                    }

                });
            }

        }
    }


    /**
     * Both parameters are ignored; the result is the same as the empty constructor.
     */
    public static EditProfileFragment newInstance(String param1, String param2) {
        EditProfileFragment fragment = new EditProfileFragment();

        return fragment;
    }

    /**
     * Spinner position 0 is the heading, so it sends an empty code or gender. Otherwise the
     * position is looked up, e.g. gender position 2 sends "Female" even when Arabic labels are
     * shown.
     */
    private void updateProfile() {
        String code = "";

        if (country_spinner.getSelectedItemPosition() != 0) {
            code = MainActivity.countrycodesList.get(country_spinner.getSelectedItemPosition());
        }
        String gender = "";
        if (gender_spinner.getSelectedItemPosition() != 0) {
            gender = gendersEnglish[gender_spinner.getSelectedItemPosition()];
        }



        String birthday_full = "";
        // Only text longer than four characters counts as a date; a picked date such as 1990-07-15
        // has ten.
        if (dob_textview.getText().toString().trim().length() > 4) {
            birthday_full = dob_textview.getText().toString();
        }

        // An empty or blank name shows an error on the field and sends nothing.
        if (editText_name.getText().toString().trim().length() < 1) {

            editText_name.setError("" + getString(R.string.please_enter_name));
            return;
        }




        // The progress bar is shown and the fields are locked before the call. The failure,
        // no-internet and unsuccessful paths hide the progress bar and unlock the fields; success
        // leaves the screen instead.
        progress_profile.setVisibility(View.VISIBLE);
        disableAllFields(false);
        // The email text is passed in two places and two empty strings are sent in between.
        SplashActivity.commonMethods.callUpdateProfile(getContext(),
                false, editText_email.getText().toString().trim(),
                editText_email.getText().toString().trim(),editText_name.getText().toString().trim(), "", "",
                editText_mobile.getText().toString().trim(),
                code,
                spinner_code.getSelectedCountryCode(),
                gender, birthday_full, new globalCallable() {
                    @Override
                    public void returnFail(Throwable throwable) {
                        progress_profile.setVisibility(View.GONE);
                        disableAllFields(true);
                    }

                    @Override
                    public void returnNoInternetAccess(){
                        progress_profile.setVisibility(View.GONE);
                        disableAllFields(true);
                        Utils.noInternetAccess(getActivity());
                    }
                    @Override
                    public void returnString(String response) {
                        try {
                            progress_profile.setVisibility(View.GONE);
                            JSONObject jsonObject = new JSONObject(response);
                            // Only "yes", in any case, counts as success; it hides the keyboard,
                            // shows a toast and goes back. Any other value unlocks the fields and
                            // shows a generic toast.
                            if (jsonObject.getString("success").equalsIgnoreCase("yes")) {
                                Utils.hideKeyboard(getActivity());
                                Toast.makeText(getContext(), "" + getString(R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();
                                getActivity().onBackPressed();
                            } else {
                                disableAllFields(true);
                                Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragView = inflater.inflate(R.layout.fragment_edit_profile, container, false);

        return fragView;
    }

    /**
     * Restores the bars hidden in onResume. The cast requires the host to be MainActivity.
     */
    @Override
    public void onPause() {

        ((MainActivity)getActivity()).showTopBar();
        ((MainActivity)getActivity()).showBottomNavigation();
        super.onPause();

    }

    /**
     * Hides the host's bars and reloads the profile on each resume.
     */
    @Override
    public void onResume() {
        ((MainActivity)getActivity()).hideTopBar();
        ((MainActivity)getActivity()).hideBottomNavigation();
        getProfileData();
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        editText_name = view.findViewById(R.id.et_name);
        editText_email = view.findViewById(R.id.et_email);
        editText_mobile = view.findViewById(R.id.et_mobile);
        progress_profile = view.findViewById(R.id.progress_profile);

        spinner_code = view.findViewById(R.id.spinner_code);
        send_material_card = view.findViewById(R.id.send_material_card);
        constraint_account = view.findViewById(R.id.constraint_account);


        // Gravity is set here from Utils.isEnglishLanguge and set again below from the stored
        // language preference.
        if (Utils.isEnglishLanguge(getContext())) {
            editText_name.setGravity(Gravity.LEFT);
            editText_email.setGravity(Gravity.LEFT);
            editText_mobile.setGravity(Gravity.LEFT);


        } else {

            editText_name.setGravity(Gravity.RIGHT);
            editText_email.setGravity(Gravity.RIGHT);
            editText_mobile.setGravity(Gravity.RIGHT);

        }

        constraint_account.setOnClickListener(v -> Utils.hideKeyboard(getActivity()));
        Utils.setFocusListeners(editText_name,getContext());
        Utils.setFocusListeners(editText_email,getContext());
        Utils.setFocusListeners(editText_mobile,getContext());



        dob_textview = view.findViewById(R.id.dob_textview);
        gender_spinner = view.findViewById(R.id.gender_spinner);
        country_spinner = view.findViewById(R.id.country_spinner);


        // The dialog starts on 1 January 1922 (month 0), and getProfileData later moves it to the
        // stored birthday. onDateSet pads the month and day to two digits, e.g. year 2001, month
        // index 2 and day 5 gives "2001-03-05". This is the layout that getProfileData parses with
        // substrings.
        datePickerDialog = new DatePickerDialog(getContext(), R.style.MySpinnerDatePickerStyle, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {


                int monthNumber = month + 1;

                String monthText;
                if (monthNumber < 10) {
                    monthText = "0" + monthNumber;
                } else {
                    monthText = monthNumber + "";
                }

                String dayText;
                if (dayOfMonth < 10) {
                    dayText = "0" + dayOfMonth;
                } else {
                    dayText = dayOfMonth + "";
                }
                dob_textview.setText(year + "-" + monthText + "-" + dayText);
                datePickerDialog.dismiss();
            }
        }, 1922, 0, 1);

        // The buttons are relabelled with localized strings and keep the dialog as their listener,
        // so the positive button still delivers the date to onDateSet.
        datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "" + getString(R.string.ok), datePickerDialog);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "" + getString(R.string.cancel), datePickerDialog);
        // Future dates cannot be picked. The minimum is set just below to 1 January 1922; only
        // year, month and date are changed, so it keeps the current time of day.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1922);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DATE, 1);
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());


        // This is the same behaviour that disableAllFields(true) restores after a lock.
        dob_textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                datePickerDialog.show();
            }
        });
        send_material_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                updateProfile();
            }
        });

        // Selection changes are not acted on; updateProfile reads the position only when sending.
        gender_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The stored language preference picks English labels with left-to-right layout, or Arabic
        // labels with right-to-left layout. Both use countriesList for the country spinner. If an
        // exception is thrown it is only printed, and the spinners may be left without adapters.
        try {

            ArrayAdapter codeAdapter = null;
            ArrayAdapter<String> countryCodeAdapter = null;
            if (Utils.getPref(com.quanenia.dcn.global.Constants.PREF_LANG, getContext()).equals(com.quanenia.dcn.global.Constants.PREF_EN)) {
                constraint_account.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

                editText_name.setGravity(Gravity.LEFT);
                editText_email.setGravity(Gravity.LEFT);
                editText_mobile.setGravity(Gravity.LEFT);
                codeAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_edit_profile, gendersEnglish);
                countryCodeAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item_edit_profile, MainActivity.countriesList );
                country_spinner.setLayoutDirection( View.LAYOUT_DIRECTION_LTR);
                gender_spinner.setLayoutDirection( View.LAYOUT_DIRECTION_LTR);


            } else {
                constraint_account.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

                editText_name.setGravity(Gravity.RIGHT);
                editText_email.setGravity(Gravity.RIGHT);
                editText_mobile.setGravity(Gravity.RIGHT);

                codeAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item_edit_profile_ar, gendersArabic);
                countryCodeAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item_edit_profile_ar, MainActivity.countriesList);
                country_spinner.setLayoutDirection( View.LAYOUT_DIRECTION_RTL);
                gender_spinner.setLayoutDirection( View.LAYOUT_DIRECTION_RTL);

            }
            // The same dropdown row layout is used in both languages.
            codeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_edit_profile);
            gender_spinner.setAdapter(codeAdapter);

            countryCodeAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_edit_profile);
            country_spinner.setAdapter(countryCodeAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
