/*
 * Lets the user view and set a four-digit parental PIN. The digits are typed into four
 * single-character boxes that are tied to a hidden main field through the Utils helpers wired in
 * onViewCreated. onResume raises the keyboard, focuses the main field and asks the server for the
 * current PIN, writing it into the main field when one exists. The continue button joins the four
 * boxes and sends the code only when exactly four characters were entered. Because onResume uses
 * mainEditText, it depends on onViewCreated having run first, which the fragment lifecycle
 * guarantees.
 */
package com.quanenia.dcn.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;

import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

import org.json.JSONObject;

public class ParentalCodeFragment extends Fragment {

    public ParentalCodeFragment() {
        // Required empty public constructor
    }

    /**
     * The four digit boxes plus mainEditText, which takes focus and keyboard input for them.
     */
    EditText firstEditText, secondEditText, thirdEditText, fourthEditText, mainEditText;

    MaterialCardView continue_button;

    /**
     * The parameters are not read; it returns a plain instance.
     */
    public static ParentalCodeFragment newInstance(String param1, String param2) {
        ParentalCodeFragment fragment = new ParentalCodeFragment();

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
        return inflater.inflate(R.layout.fragment_parental_code, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();




        ((MainActivity) getActivity()).setTop_bar_title("");
    }

    @Override
    public void onResume() {
        super.onResume();


        // SHOW_FORCED keeps the keyboard open so the user can start typing the PIN at once.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        mainEditText.requestFocus();
        // Putting the cursor at the end lets further input append after any digits already
        // present.
        mainEditText.setSelection(mainEditText.getText().length());


        ((MainActivity) getActivity()).setTop_bar_title(getString(R.string.parental_control));

        // commonMethods is a static set up elsewhere; without it no PIN is loaded and the fields
        // stay as they are.
        if (SplashActivity.commonMethods != null) {

            SplashActivity.commonMethods.callGetPinCode(new globalCallable() {
                @Override
                public void returnString(String response) {

                    try {
                        Utils.log("ParentalCode", response);
                        JSONObject responseData = new JSONObject(response);

                        // A PIN is present only when "data" is an object holding "pin_code"; that
                        // value goes into the main field, which feeds the four boxes.
                        if (responseData.has("data") && responseData.get("data") instanceof JSONObject) {

                            String pin_code = responseData.getJSONObject("data").getString("pin_code");

                            mainEditText.setText(pin_code);
                            mainEditText.requestFocus();
                            mainEditText.setSelection(mainEditText.getText().length());

                        } else if (responseData.has("error")) {
                            // PIN_NOT_SET means no PIN exists yet, which is normal on first use,
                            // so only other errors are shown to the user.
                            if (!responseData.getString("error").equalsIgnoreCase("PIN_NOT_SET")) {
                                Toast.makeText(requireContext(), "" + responseData.getString("error"), Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void returnFail(Throwable error) {
                }

                @Override
                public void returnNoInternetAccess() {

                }
            });
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        firstEditText = view.findViewById(R.id.firstEditText);
        secondEditText = view.findViewById(R.id.secondEditText);
        thirdEditText = view.findViewById(R.id.thirdEditText);
        fourthEditText = view.findViewById(R.id.fourthEditText);
        mainEditText = view.findViewById(R.id.mainEditText);
        continue_button = view.findViewById(R.id.continue_button);


        // These helpers tie the boxes together: each box hands focus to mainEditText when tapped,
        // and text in mainEditText is filled into the four boxes.
        Utils.makeEditTextWorkLikeEnteringOTP(firstEditText, secondEditText, thirdEditText, fourthEditText);
        Utils.onclickGiveFocusToAnotherEditText(firstEditText, mainEditText);
        Utils.onclickGiveFocusToAnotherEditText(secondEditText, mainEditText);
        Utils.onclickGiveFocusToAnotherEditText(thirdEditText, mainEditText);
        Utils.onclickGiveFocusToAnotherEditText(fourthEditText, mainEditText);
        Utils.fillOTPWhenITypeInEditText(mainEditText, firstEditText, secondEditText, thirdEditText, fourthEditText);


        continue_button.setOnClickListener(v -> {
            if (SplashActivity.commonMethods == null) return;
            String code = "";
            // Empty boxes add nothing, so the length shows how many digits were typed. Example:
            // "1", "2", "3" and an empty box give "123", length 3, and only the four-digit warning
            // appears.
            code = firstEditText.getText().toString() + secondEditText.getText().toString() + thirdEditText.getText().toString() + fourthEditText.getText().toString();
            if (code.length() == 4) {
                SplashActivity.commonMethods.callAssignPinCode(code, new globalCallable() {
                    @Override
                    public void returnString(String response) {
                        try {
                            Utils.log("ParentalCode", response);
                            JSONObject responseData = new JSONObject(response);

                            // Only a "success" value of "true" (any case) counts as saved; the
                            // screen then closes through the activity's back handling. Any other
                            // reply shows the incorrect-code message.
                            if (responseData.has("success") && responseData.getString("success").equalsIgnoreCase("true")) {
                                Toast.makeText(requireContext(), "" + getString(R.string.pin_code_was_saved_successfully), Toast.LENGTH_SHORT).show();
                                getActivity().onBackPressed();
                            } else {
                                Toast.makeText(getContext(), "" + getString(R.string.incorrect_pin_code), Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void returnFail(Throwable error) {
                        // Network failures are only printed; the user sees no message, and the
                        // same is true when there is no internet.
                        error.printStackTrace();

                    }
                    @Override
                    public void returnNoInternetAccess() {

                    }

                });
            } else {
                Toast.makeText(getContext(), "" + getString(R.string.enter_code_of_4_digits), Toast.LENGTH_SHORT).show();
            }

        });

    }
}
