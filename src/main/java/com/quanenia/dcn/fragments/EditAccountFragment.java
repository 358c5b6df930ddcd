/*
 * Shows and edits the user's account: name, email, mobile with a phone country code, birth date,
 * gender and country. onViewCreated finds the views, builds the date picker and fills the gender
 * and country spinners for the English or Arabic layout direction. onResume then fetches the
 * profile from the server and writes it into those views, so onViewCreated must have run first.
 * Tapping the send card posts the edited values back, and a "yes" success flag closes the screen
 * through the activity's back press. The country spinner and MainActivity.countrycodesList are
 * read by the same position.
 */
package com.quanenia.dcn.fragments;

import android.app.DatePickerDialog;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.google.android.material.card.MaterialCardView;
import com.hbb20.CountryCodePicker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class EditAccountFragment extends Fragment {

    ConstraintLayout constraint_account;
    EditText et_name, et_email, et_mobile;
    CountryCodePicker spinner_code;
    MaterialCardView send_material_card, cardview_signup_mobile;
    Spinner gender_spinner, country_spinner;
    TextView gender_textview, dob_textview;
    DatePickerDialog datePickerDialog;
    long oneHundredYears = -1040962560L;
    /**
     * Parallel to gendersEnglish: the same position means the same choice. Position 0 is a
     * placeholder, which updateProfile sends as an empty gender.
     */
    String[] gendersArabic = {"الجنس", "ذكر", "انثى"};
    String[] gendersEnglish = {"Gender", "Male", "Female"};

    public EditAccountFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored, and the fragment gets no arguments bundle.
     */
    public static EditAccountFragment newInstance(String param1, String param2) {
        EditAccountFragment fragment = new EditAccountFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_account, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        et_name = view.findViewById(R.id.et_name);
        et_email = view.findViewById(R.id.et_email);
        et_mobile = view.findViewById(R.id.et_mobile);
        spinner_code = view.findViewById(R.id.spinner_code);
        send_material_card = view.findViewById(R.id.send_material_card);
        cardview_signup_mobile = view.findViewById(R.id.cardview_signup_mobile);

        constraint_account = view.findViewById(R.id.constraint_account);
        constraint_account.setOnClickListener(v -> Utils.hideKeyboard(getActivity()));

        Utils.setFocusListeners(et_name, getContext());
        Utils.setFocusListeners(et_email, getContext());
        Utils.setFocusListeners(et_mobile, getContext());

        dob_textview = view.findViewById(R.id.dob_textview);
        gender_spinner = view.findViewById(R.id.gender_spinner);
        country_spinner = view.findViewById(R.id.country_spinner);

        // The dialog opens on 1 January 1922 (month 0 is January); getProfileData later moves it
        // to the stored birth date.
        datePickerDialog = new DatePickerDialog(getContext(), R.style.MySpinnerDatePickerStyle, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int yearSelected, int monthOfYear, int dayOfMonth) {

                String strMonth = "";
                String strDay = "";

                // DatePicker months are zero-based, so one is added before formatting. For 1990,
                // month 2, day 5 the text becomes 1990-03-05, the same yyyy-MM-dd form that
                // getProfileData parses back.
                monthOfYear += 1;

                if (monthOfYear < 10) {
                    strMonth = "0" + (monthOfYear);

                } else {
                    strMonth = "" + monthOfYear;
                }
                if (dayOfMonth < 10) {
                    strDay = "0" + dayOfMonth;

                } else {
                    strDay = "" + dayOfMonth;
                }

                dob_textview.setText(yearSelected+"-"+strMonth+"-"+strDay);
                datePickerDialog.dismiss();
            }
        }, 1922, 0, 1);

        // The dialog itself is the listener for both buttons, so Ok goes through the dialog's own
        // click handling, which reports the chosen date to onDateSet above.
        datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "Ok", datePickerDialog);
        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "Cancel", datePickerDialog);

        // no birth date in the future
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

        // The earliest selectable date is 1 January 1922, the same as the dialog's opening date.
        Calendar cal = Calendar.getInstance();
        cal.set(1922, 0, 1);
        datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());

        dob_textview.setOnClickListener(v -> datePickerDialog.show());
        send_material_card.setOnClickListener(v -> updateProfile());

        gender_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            }

            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ArrayAdapter arrayAdapter;
        ArrayAdapter countryAdapter;
        // English gets left-to-right direction, left-aligned fields and the English gender labels.
        // Any other stored language gets right-to-left direction with the Arabic labels. Both
        // branches show the same MainActivity.countriesList in the country spinner.
        if (Utils.getPref(Constants.PREF_LANG, getContext()).equals(Constants.PREF_EN)) {
            constraint_account.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            et_name.setGravity(Gravity.LEFT);
            et_email.setGravity(Gravity.LEFT);
            et_mobile.setGravity(Gravity.LEFT);
            arrayAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item_edit_profile, gendersEnglish);
            countryAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item_edit_profile, MainActivity.countriesList);
        } else {
            constraint_account.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            et_name.setGravity(Gravity.RIGHT);
            et_email.setGravity(Gravity.RIGHT);
            et_mobile.setGravity(Gravity.RIGHT);
            arrayAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item_edit_profile_ar, gendersArabic);
            countryAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item_edit_profile_ar, MainActivity.countriesList);

        }
        arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_edit_profile);
        gender_spinner.setAdapter(arrayAdapter);

        countryAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_edit_profile);
        country_spinner.setAdapter(countryAdapter);

    }


    private void updateProfile() {

        // Only the name is required. A blank or whitespace-only name shows an error on that field
        // and sends nothing.
        if (et_name.getText().toString().trim().length() < 1 ) {
            et_name.setError(getString(R.string.login_empty_fields));
            return;
        }

        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("phone_code", spinner_code.getSelectedCountryCode());

        // Position 0 sends an empty code. Any other position reads the code at the same index of
        // countrycodesList, so that list must line up with countriesList.
        if (country_spinner.getSelectedItemPosition() == 0) {
            params.put("country_code", "");
        } else {
            params.put("country_code", MainActivity.countrycodesList.get(country_spinner.getSelectedItemPosition()));
        }

        if (gender_spinner.getSelectedItemPosition() == 0) {
            params.put("gender", "");
        } else {
            // The English label is sent whatever the display language; for example, position 2
            // sends Female.
            params.put("gender", gendersEnglish[gender_spinner.getSelectedItemPosition()]);
        }

        // The birth date is added only when its trimmed text is longer than four characters.
        // Otherwise the parameter is left out of the request rather than sent empty.
        if (!(dob_textview.getText().toString().trim().length() > 4)) {
        } else {
            params.put("birthday_full", dob_textview.getText().toString());
        }

        params.put("mobile", et_mobile.getText().toString());
        params.put("firstname", et_name.getText().toString());
        // The email field's text is sent as both username and email.
        params.put("username", et_email.getText().toString());
        params.put("email", et_email.getText().toString());

        // The token is sent as a request parameter, not as an HTTP header.
        params.put("X-API-KEY", Constants.USER_TOKEN);

        final AsyncHttpClient client = new AsyncHttpClient();
        String urlStringWithParams = Constants.API_BASE_URL + "endpoint/auth/update_profile";
        Utils.log("updateProfile", urlStringWithParams);
        client.post(urlStringWithParams, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                try {
                    JSONObject json = new JSONObject(new String(response));
                    // Only a success value of yes, in any letter case, closes the screen. A
                    // missing success key or an unparsable body throws into the catch below, which
                    // leaves the user on the form with no message.
                    if (json.getString("success").equalsIgnoreCase("yes")) {
                        Utils.hideKeyboard(getActivity());
                        getActivity().onBackPressed();
                    } else {
                        Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Network and HTTP errors are ignored, so the form stays open without feedback.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            }

        });

    }
    @Override
    public void onResume() {
        // This runs on every resume, so returning to this screen reloads the server values and
        // replaces anything typed but not yet sent.
        getProfileData();

        super.onResume();
    }

    private void getProfileData() {

        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("X-API-KEY", Constants.USER_TOKEN);

        AsyncHttpClient client = new AsyncHttpClient();
        String urlStringWithParams = Constants.API_BASE_URL + "endpoint/auth/profile";

        client.get(urlStringWithParams, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                try {
                    JSONObject json = new JSONObject(new String(responseBody));
                    JSONObject data = json.getJSONObject("data");

                    et_name.setText(data.getString("firstname"));
                    et_email.setText(data.getString("email"));

                    // An empty mobile or 0 leaves the field as it is. When the number starts with
                    // the phone code, the code is cut off, because the picker shows it. For
                    // example, phone_code 44 with mobile 447700900123 shows 7700900123.
                    if (!data.getString("mobile").equalsIgnoreCase("") && !data.getString("mobile").equalsIgnoreCase("0")) {
                        if (data.getString("mobile").startsWith(data.getString("phone_code"))) {
                            et_mobile.setText(data.getString("mobile").substring(data.getString("phone_code").length()));
                        } else {
                            et_mobile.setText(data.getString("mobile"));
                        }
                    }

                    // phone_code must parse as an int. If it does not, the picker keeps its
                    // current country and birthday, gender and country below still load.
                    try {
                        spinner_code.setCountryForPhoneCode(Integer.parseInt(data.getString("phone_code")));
                    } catch (NumberFormatException ignored) {
                    }

                    // Empty, a single space or 0000-00-00 counts as no birth date and leaves both
                    // the label and the picker unchanged.
                    if (data.getString("birthday_full").equalsIgnoreCase("") || data.getString("birthday_full").equalsIgnoreCase(" ") || data.getString("birthday_full").equalsIgnoreCase("0000-00-00")) {
                    } else {
                        dob_textview.setText(data.getString("birthday_full"));

                        // The fixed offsets assume yyyy-MM-dd: 1990-03-05 gives year 1990, month 2
                        // after the zero-based shift, and day 5. A value in any other form throws,
                        // and the outer catch then skips gender and country as well.
                        int year = Integer.parseInt(data.getString("birthday_full").substring(0, 4));
                        int month = Integer.parseInt(data.getString("birthday_full").substring(5, 7)) - 1;
                        int day = Integer.parseInt(data.getString("birthday_full").substring(8));

                        datePickerDialog.updateDate(year,month,day);
                    }

                    // Gender is matched ignoring case. Any other value leaves the spinner where it
                    // was.
                    if (data.getString("gender").equalsIgnoreCase("male")) {
                        gender_spinner.setSelection(1);
                    } else if (data.getString("gender").equalsIgnoreCase("female")) {
                        gender_spinner.setSelection(2);
                    }

                    String country_code = data.getString("country_code");
                    // The loop has no break, so if a code appears twice the last position wins. No
                    // match leaves the current selection.
                    for (int i = 0; i < MainActivity.countrycodesList.size(); i++) {
                        if (country_code.equalsIgnoreCase(MainActivity.countrycodesList.get(i))) {
                            country_spinner.setSelection(i);
                        }
                    }

                } catch (Exception e) {
                    // Any JSON or parse error stops filling the remaining fields; fields already
                    // set keep their new values.
                    e.printStackTrace();
                }

            }

            // A failed request leaves the views as they were and shows no message.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {

            }

        });

    }
}
