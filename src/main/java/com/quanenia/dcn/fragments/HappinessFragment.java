/*
 * Shows a satisfaction-voting page inside a WebView, in one of three request modes chosen by
 * buttons. onCreateView inflates the layout and calls load with the current mode. Each button
 * calls load again with its own mode, and the switch reloads the current mode. load rewires the
 * toolbar and click handlers and builds a VotingRequest with a transaction or application block, a
 * header and an empty user. It then passes the request with the fixed provider and credentials to
 * VotingManager.
 */
package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.quanenia.dcn.R;
import com.syrabex.create.mvvm.views.views.happiness.Application;
import com.quanenia.dcn.ae.dsg.happiness.Header;
import com.quanenia.dcn.ae.dsg.happiness.Transaction;
import com.quanenia.dcn.ae.dsg.happiness.User;
import com.quanenia.dcn.ae.dsg.happiness.Utils;
import com.quanenia.dcn.ae.dsg.happiness.VotingManager;
import com.quanenia.dcn.ae.dsg.happiness.VotingRequest;

import java.util.Date;

public class HappinessFragment extends Fragment implements View.OnClickListener {

    private static final String SERVICE_PROVIDER = "DMI";
    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String SECRET = "YOUR_SECRET";
    /**
     * The root view, set in onCreateView and kept so onClick can pass it back into load.
     */
    View view;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonTransaction:
                load(TYPE.TRANSACTION, view);
                break;
            case R.id.buttonWithMicroApp:
                load(TYPE.WITH_MICROAPP, view);
                break;
            case R.id.buttonWithoutMicroApp:
                load(TYPE.WITHOUT_MICROAPP, view);
                break;
            // The switch has no mode of its own, so toggling it reloads the mode already shown. It
            // is the last case, so the missing break has no effect.
            case R.id.checkbox:
                load(currentType, view);
        }
    }

    enum TYPE {
        TRANSACTION, WITH_MICROAPP, WITHOUT_MICROAPP
    }

    private Switch checkbox;
    /**
     * Starts as TRANSACTION, and each load stores its mode here, so the switch always reloads the
     * most recently chosen mode.
     */
    private TYPE currentType = TYPE.TRANSACTION;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_happiness, container, false);
        load(currentType, view);
        return view;
    }

    private void load(TYPE type, View view) {
        // Each call finds the views again and sets the toolbar and listeners again. Setting a
        // click listener replaces the old one, so repeated loads do not stack handlers.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        view.findViewById(R.id.buttonTransaction).setOnClickListener(this);
        view.findViewById(R.id.buttonWithMicroApp).setOnClickListener(this);
        view.findViewById(R.id.buttonWithoutMicroApp).setOnClickListener(this);

        checkbox = view.findViewById(R.id.checkbox);
        checkbox.setOnClickListener(this);

        this.currentType = type;
        WebView webView = view.findViewById(R.id.webView);

        VotingRequest votingRequest = new VotingRequest();
        final User usr = new User();
        // TRANSACTION sends a transaction block whose id ends with the current time in
        // milliseconds, so each reload gets a different id. Both micro-app modes send an
        // application block instead.
        if (type == TYPE.TRANSACTION) {
            Transaction trx = new Transaction();
            trx.setGessEnabled("true");
            trx.setNotes("MobileSDK Vote");
            trx.setServiceDescription("Demo Transaction");
            trx.setChannel("SMARTAPP");
            trx.setServiceCode("2952");
            trx.setTransactionID("Happiness Vote " + new Date().getTime());
            votingRequest.setTransaction(trx);
        } else {
            Application objApp = new Application("DubaiNow", "http://mpay.qa.adeel.dubai.ae", "SMARTAPP", "ANDROID");
            objApp.setNotes("MobileSDK Vote");
            votingRequest.setApplication(objApp);
        }

        final String todayUtc = Utils.getUTCDate();

        Header objHeader = new Header();
        objHeader.setTimeStamp(todayUtc);

        objHeader.setServiceProvider(SERVICE_PROVIDER);

        objHeader.setThemeColor("#029cdf");
        // Micro-app fields in the header are the only difference between WITH_MICROAPP and
        // WITHOUT_MICROAPP.
        if (type == TYPE.WITH_MICROAPP) {
            objHeader.setMicroApp("RTA");
            objHeader.setMicroAppDisplay("Micro App");
        }
        votingRequest.setHeader(objHeader);
        votingRequest.setUser(usr);

        // The service URL is set on the VotingManager class before each load, so it applies to
        // this load and to any later one.
        VotingManager.
                setHappinessUrl("https://happinessmeterqa.dubai.gov.ae/HappinessMeter2/MobilePostDataService");

        checkbox.isChecked();
        // The page locale passed to VotingManager is fixed to Arabic.
        String localization = "ar";
        VotingManager.loadHappiness(webView, votingRequest, SECRET, SERVICE_PROVIDER, CLIENT_ID, localization);
    }
}
