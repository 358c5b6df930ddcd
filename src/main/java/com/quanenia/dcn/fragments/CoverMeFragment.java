/*
 * Collects an event coverage request (name, email, phone, event, place, date and description) and
 * posts it as a form to the API's cover_me_email endpoint. init registers the click listeners and
 * builds a date picker that writes the chosen day into the date field. Tapping send goes through
 * processCover for field and email checks, then cover for the place and date checks and the POST.
 * The place field is filled in onActivityResult by reverse-geocoding the "lat" and "lon" extras. A
 * successful response pops this fragment and shows the host's main_tr_more view again.
 */
package com.quanenia.dcn.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CoverMeFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.et_cover_name)
    EditText et_cover_name;
    @BindView(R.id.et_cover_email)
    EditText et_cover_email;
    @BindView(R.id.et_cover_event)
    EditText et_cover_event;
    @BindView(R.id.tv_cover_date)
    TextView tv_cover_date;
    @BindView(R.id.tv_cover_place)
    TextView tv_cover_place;
    @BindView(R.id.et_cover_phone)
    EditText et_cover_phone;
    @BindView(R.id.et_cover_description)
    EditText et_cover_description;
    @BindView(R.id.img_cover_send)
    ImageView img_cover_send;
    ProgressDialog pd;
    @BindView(R.id.lin_parent_cover)
    LinearLayout lin_parent_cover;
    /**
     * Formats picked dates as yyyy-MM-dd using the default locale.
     */
    SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    /**
     * Starts at the current date when the fragment is created, which seeds the picker's initial
     * day; each pick overwrites it.
     */
    Calendar dateSelected = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cover_me, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    /**
     * The date picker is built once here, so later opens reuse the same dialog instance.
     */
    void init() {
        img_cover_send.setOnClickListener(this);
        tv_cover_date.setOnClickListener(this);
        tv_cover_place.setOnClickListener(this);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
        datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, as Calendar expects, so a value of 0 is
                        // formatted as "-01-". Hours and minutes are set to zero.
                        dateSelected.set(year, monthOfYear, dayOfMonth, 0, 0);
                        String date = dateFormatter.format(dateSelected.getTime());
                        tv_cover_date.setText(date);
                    }

                }, dateSelected.get(Calendar.YEAR), dateSelected.get(Calendar.MONTH), dateSelected.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Proceeds only when Utils.checkTextFieldEmpty returns true for the form's parent layout. An
     * invalid email then marks the email field with an error instead of sending.
     */
    void processCover() {
        if (Utils.checkTextFieldEmpty(lin_parent_cover, getActivity())) {
            if (Utils.isEmailValid(et_cover_email.getText().toString())) {
                cover();
            } else {
                et_cover_email.setError(getResources().getString(R.string.plz_enter_valid_email));
            }
        }
    }

    void cover() {
        // Place and date are TextViews filled by the geocoder and the picker, so they are checked
        // here separately from the editable fields.
        if (tv_cover_place.length() < 1) {
            Utils.toastShort(getActivity(), getString(R.string.plz_enter) + " " + getString(R.string.place));
            return;
        }
        if (tv_cover_date.length() < 1) {
            Utils.toastShort(getActivity(), getString(R.string.plz_enter) + " " + getString(R.string.date));
            return;
        }

        // All eight values go in the POST form body, with the app id added.
        RequestParams params = new RequestParams();
        params.put("event", et_cover_event.getText().toString());
        params.put("place", tv_cover_place.getText().toString());
        params.put("date", tv_cover_date.getText().toString());
        params.put("email", et_cover_email.getText().toString());
        params.put("msg", et_cover_description.getText().toString());
        params.put("name", et_cover_name.getText().toString());
        params.put("mobile", et_cover_phone.getText().toString());
        params.put("app_id", Constants.APP_ID);

        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.API_BASE_URL + "api/cover_me_email";
        client.post(getActivity(), url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // The dialog appears when the request starts and is dismissed by whichever handler
                // finishes it.
                pd = ProgressDialog.show(getActivity(), "", getString(R.string.loading));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                Log.i("TAG", result);
                try {
                    // Navigates back, then re-shows the host's main_tr_more view. Any exception
                    // here is caught, so the dialog is still dismissed.
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                    getActivity().findViewById(R.id.main_tr_more).setVisibility(View.VISIBLE);
                    if (pd != null)
                        if (pd.isShowing())
                            pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null)
                        if (pd.isShowing())
                            pd.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable error) {
                Log.i("TAG", error.toString());
                if (pd != null)
                    if (pd.isShowing())
                        pd.dismiss();
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_cover_send:
                processCover();
                break;
            case R.id.tv_cover_date:
                datePickerDialog.show();
                break;
        }
    }

    /**
     * Handles only request code 111 with RESULT_OK; any other result leaves the place field
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                // Coordinates default to 0.0 when the extras are absent.
                double latitude = data.getDoubleExtra("lat", 0.0);
                double longitude = data.getDoubleExtra("lon", 0.0);
                try {
                    Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                    // Asks the geocoder for at most one address near the point.
                    List<Address> listAddresses = geocoder.getFromLocation(latitude, longitude, 1);
                    // An empty result list throws here, and the catch shows the "Address not
                    // found!" toast instead of setting a place.
                    String addressLine = listAddresses.get(0).getAddressLine(0);
                    String locality = listAddresses.get(0).getLocality();
                    String administrative_area = listAddresses.get(0).getAdminArea();
                    String country = listAddresses.get(0).getCountryName();
                    String postalCode = listAddresses.get(0).getPostalCode();
                    String feature_name = listAddresses.get(0).getFeatureName();
                    // Only the first address line is displayed, and its text size is reduced to 12
                    // to fit longer addresses.
                    tv_cover_place.setText(addressLine);
                    tv_cover_place.setTextSize(12.0f);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.toastShort(getActivity(), "Address not found!");
                }
            }
        }
    }
}
