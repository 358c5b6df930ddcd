/*
 * Sends a pin for authorization, either typed by hand or read from a QR code with the CodeScanner
 * library. Decoded QR text that contains a fixed smart-TV URL prefix has the part after it passed
 * to authorizePin, and so does the typed pin when the pin card is tapped. Any other text resets
 * the scanner UI and shows an error toast. authorizePin lets only one request run at a time
 * through the called flag, and it leaves the screen with a back press when the response has
 * success set to yes. The preview starts 200 ms after the view is created, restarts in onResume
 * when visible and permitted, and is released in onPause.
 */
package com.quanenia.dcn.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;

import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

import org.json.JSONObject;

public class QRFragment extends Fragment {

    EditText editText_pin;
    private CodeScanner mCodeScanner;
    CodeScannerView scannerView;
    MaterialCardView material_card_pin;
    TextView scan_again_textview;
    CardView qr_code_cardview;
    TextView text_pin;
    /**
     * True while a pin request is pending; each callback path that runs clears it.
     */
    boolean called;

    public QRFragment() {
        // Required empty public constructor
    }


    public static QRFragment newInstance(String param1, String param2) {
        QRFragment fragment = new QRFragment();
        return fragment;
    }

    /**
     * Returns true when camera permission is already granted. Otherwise it asks for the permission
     * with request code 1 and returns false, so this call does not start the preview; onResume
     * starts it once the permission is granted and the scanner is visible.
     */
    public boolean isStoragePermissionGranted() {
        if (getActivity().checkSelfPermission(Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_q_r, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        editText_pin = view.findViewById(R.id.editText_pin);
        scannerView = view.findViewById(R.id.scanner_view);
        material_card_pin = view.findViewById(R.id.material_card_pin);
        scan_again_textview = view.findViewById(R.id.scan_again_textview);
        qr_code_cardview = view.findViewById(R.id.qr_code_cardview);
        text_pin = view.findViewById(R.id.text_pin);

        mCodeScanner = new CodeScanner(getContext(), scannerView);
        // Handles each decoded QR code. UI changes are posted to the scanner view because the
        // callback may run off the main thread.
        mCodeScanner.setDecodeCallback(result -> {
            try {
                // Looper.prepare is only called once per thread; later scans reuse the existing looper.
                if (Looper.myLooper() == null)
                    Looper.prepare();// to be able to show toast in for an object that was not a Thread

                // The pin is the text after "smart-tv/": indexOf finds that segment, and + 9 skips
                // its nine characters.
                if (result.getText() != null && result.getText().contains("https://www.tvapp.example/smart-tv/")) {
                    String pin = result.getText().substring(result.getText().indexOf("smart-tv/") + 9);
                    authorizePin(pin);
                } else {
                    // An unrecognized code hides the scanner and offers a new scan.
                    scannerView.post(() -> {
                        scan_again_textview.setText(getString(R.string.scan_again));
                        scannerView.setVisibility(View.INVISIBLE);
                        if (getContext() != null)
                            Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                scannerView.post(() -> {
                    scan_again_textview.setText(getString(R.string.scan_again));
                    scannerView.setVisibility(View.INVISIBLE);
                    if (getContext() != null)
                        Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                });
            }

        });

        // Tapping the QR card while the scanner is hidden shows it again and starts the preview if
        // the camera is allowed.
        qr_code_cardview.setOnClickListener(view1 -> {
            try {
                if (scannerView.getVisibility() == View.INVISIBLE) {

                    scan_again_textview.setText(getString(R.string.stop_scanning));
                    scannerView.setVisibility(View.VISIBLE);
                    if (isStoragePermissionGranted())
                        mCodeScanner.startPreview();
                }
            } catch (Exception e) {
            }
        });

        // Tapping the visible scanner stops the preview and hides it.
        scannerView.setOnClickListener(view1 -> {
            try {
                if (scannerView.getVisibility() == View.VISIBLE) {
                    scan_again_textview.setText(getString(R.string.scan_again));
                    scannerView.setVisibility(View.INVISIBLE);
                    mCodeScanner.stopPreview();
                }
            } catch (Exception e) {
            }
        });


        editText_pin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the pin card only for non-blank input. The empty listener in the else
                // branch replaces the previous one, so a tap on a disabled card does nothing.
                if (s.toString().trim().length() > 0) {
                    text_pin.setBackgroundColor(getContext().getColor(R.color.primary_color));
                    text_pin.setTextColor(getContext().getColor(R.color.white));
                    material_card_pin.setOnClickListener(view -> {
                        authorizePin(editText_pin.getText().toString().trim());
                    });
                } else {
                    text_pin.setBackgroundColor(getContext().getColor(R.color.disabled_primary_color));
                    text_pin.setTextColor(getContext().getColor(R.color.gray_text));
                    material_card_pin.setOnClickListener(view -> {
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Starts the preview 200 ms after the view is created, once permission allows it.
        new Handler(Looper.getMainLooper()).postDelayed(()->{
            if (isStoragePermissionGranted())
                mCodeScanner.startPreview();
        },200);
    }

    @Override
    public void onResume() {



        super.onResume();
        // Restarts the preview only when the scanner is shown and the camera permission is
        // granted, because onPause released the camera.
        if (mCodeScanner != null && scannerView != null && scannerView.getVisibility() == View.VISIBLE
                && getContext() != null
                && getContext().checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
            mCodeScanner.startPreview();
    }

    @Override
    public void onPause() {

        // Frees the camera whenever the fragment pauses.
        if (mCodeScanner != null)
            mCodeScanner.releaseResources();
        super.onPause();
    }


    private void authorizePin(String Id) {

        // Drops a second pin while a request is pending, for example when the same code is decoded
        // twice in a row.
        if (called)
            return;

        called = true;


        if (SplashActivity.commonMethods == null || getContext() == null)
            return;

        SplashActivity.commonMethods.callAuthorizePin(getContext(), Id, new globalCallable() {
            @Override
            public void returnString(String response) {
                try {

                    called = false;

                    JSONObject jsonObject = new JSONObject(response);

                    // A missing success key or any value other than yes counts as failure: a toast
                    // is shown and the scanner is hidden for a new attempt.
                    if (!jsonObject.has("success") || !jsonObject.getString("success").equalsIgnoreCase("yes")) {
                        called = false;
                        if (getActivity() != null)
                            Toast.makeText(getActivity(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                        scan_again_textview.setText(getString(R.string.scan_again));
                        scannerView.setVisibility(View.INVISIBLE);
                        return;
                    }

                    if (getActivity() != null) {
                        Utils.hideKeyboard(getActivity());
                        // On success, hides the keyboard and leaves this screen through a back
                        // press.
                        getActivity().onBackPressed();
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                    called = false;
                    scan_again_textview.setText(getString(R.string.scan_again));
                    scannerView.setVisibility(View.INVISIBLE);
                    if (getActivity() != null)
                        Toast.makeText(getActivity(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void returnFail(Throwable error) {
                // Failure and no-internet only clear the guard, so the user can try again.
                called = false;
                error.printStackTrace();
            }

            @Override
            public void returnNoInternetAccess() {
                called = false;
            }
        });
    }

}
