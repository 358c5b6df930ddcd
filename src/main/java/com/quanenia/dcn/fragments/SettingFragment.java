/*
 * Builds the settings screen as a single ListView of rows, then sends screen-view analytics each
 * time the fragment resumes. onCreateView inflates the layout, binds the list with Butter Knife
 * and hands the rows from getSettingListContent to a SettingAdapter. Tapping any row fades it out
 * and then removes it from that same list. Which rows appear depends on whether
 * Constants.PREFERENCE_USER_ID is non-empty and on a stored social-login flag. onResume checks the
 * language on the calling thread, then reports the screen to the analytics tracker and to
 * Utils.sendPermuitiveScreenName on a new background thread.
 */
package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.AwaanApplication;
import com.quanenia.dcn.adapter.SettingAdapter;
import com.quanenia.dcn.data.PermuitiveObject;
import com.quanenia.dcn.data.Video;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;

public class SettingFragment extends Fragment {
    /**
     * Null until ButterKnife.bind runs in onCreateView, so nothing may touch it before the view is
     * created.
     */
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Assigned on the background thread that onResume starts, not on the main thread.
     */
    AwaanApplication application;
    RelativeLayout icBack;

    private Tracker mTracker;
    ArrayList<String> list = new ArrayList<String>();


    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding has to happen before listview is used two lines later, or listview is still
        // null.
        ButterKnife.bind(this,rootView);

        // The adapter and the click listener share this one list instance, so removing from it
        // changes what the adapter shows.
        final ArrayList listContent = getSettingListContent();

        SettingAdapter adapter= new SettingAdapter(getContext(), R.layout.setting_cell_info, listContent);
        listview.setAdapter(adapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
                // The item is taken at tap time, because after the 2000 ms fade the position could
                // point at a different row.
                final Object item = parent.getItemAtPosition(position);
                // Fade the tapped row out, then drop it from the list
                view.animate().setDuration(2000).alpha(0)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // ArrayList.remove(Object) drops the first element equal to item;
                                // if nothing matches, the list is left unchanged.
                                listContent.remove(item);
                                // The ListView redraws only after this notification, so the row
                                // disappears only at the end of the fade.
                                adapter.notifyDataSetChanged();
                                // ListView reuses row views, so without resetting alpha a reused
                                // view would show its next item fully transparent.
                                view.setAlpha(1);
                            }
                        });
            }

        });

        return rootView;
    }


    /**
     * Rows are Video objects used as generic records: section headers carry the tag "cell_header",
     * and the other rows carry an image key set with setImg. With a non-empty user id and the
     * social flag false, this gives 12 rows: 6 account rows, then 5 application and support rows,
     * then Sign Out; the flag adds Change Password for 13. Without a user id there are 6 rows.
     */
    ArrayList getSettingListContent(){
        final ArrayList listContent = new ArrayList();

        // A non-empty user id is the only test for showing the account sections.
        if(Constants.PREFERENCE_USER_ID.length()>0){

            Video objHeader = new Video();
            objHeader.setTitleEn("ACCOUNT INFO");
            objHeader.setTitleAr("معلومات الحساب");
            objHeader.setTags("cell_header");
            listContent.add(objHeader);

            Video objName = new Video();
            // Both language titles use the stored user name, so this row reads the same in either
            // language.
            objName.setTitleEn(Utils.getPref(Constants.PREFERENCE_USER_NAME, getActivity()));
            objName.setTitleAr(Utils.getPref(Constants.PREFERENCE_USER_NAME, getActivity()));
            objName.setImg("profile_name");
            listContent.add(objName);

            Video objEmail = new Video();
            objEmail.setTitleEn("Email");
            objEmail.setTitleAr("البريد الإلكتروني");
            objEmail.setImg("email");
            listContent.add(objEmail);


            Video objPhone = new Video();
            objPhone.setTitleEn("Phone Number");
            objPhone.setTitleAr("رقم الهاتف");
            objPhone.setImg("telephone");
            listContent.add(objPhone);


            Video objSubscriptionHeader = new Video();
            objSubscriptionHeader.setTitleEn("ACCOUNT SETTINGS");
            objSubscriptionHeader.setTitleAr("إعدادات الحساب");
            objSubscriptionHeader.setTags("cell_header");
            listContent.add(objSubscriptionHeader);

            Video objSubscription = new Video();
            objSubscription.setTitleEn("Subscriptions");
            objSubscription.setTitleAr("الاشتراكات");
            objSubscription.setImg("subscription");
            listContent.add(objSubscription);


            // The Change Password row is added only when the PREF_SOCIAL_LOGIN boolean preference
            // is true.
            if(Utils.getBooleanPref(Constants.PREF_SOCIAL_LOGIN, getActivity())) {
                Video obj = new Video();
                obj.setTitleEn("Change Password");
                obj.setTitleAr("تغيير كلمة السر");
                obj.setImg("password");
                listContent.add(obj);
            }

        }

        new Video();

        Video objSettingHeader = new Video();
        objSettingHeader.setTitleEn("APPLICATION SETTINGS");
        objSettingHeader.setTitleAr("إعدادات التطبيق");
        objSettingHeader.setTags("cell_header");
        listContent.add(objSettingHeader);


        Video objLang = new Video();
        objLang.setTitleEn("Language");
        objLang.setTitleAr("اللغة");
        objLang.setImg("language");
        listContent.add(objLang);

        Video objVersion = new Video();
        objVersion.setTitleEn("Version");
        objVersion.setTitleAr("النسخة");
        objVersion.setImg("version");
        listContent.add(objVersion);

        Video objSupportHeader = new Video();
        objSupportHeader.setTitleEn("SUPPPORT");
        objSupportHeader.setTitleAr("طلب الدعم");
        objSupportHeader.setTags("cell_header");
        listContent.add(objSupportHeader);

        Video objClientEmail = new Video();
        objClientEmail.setTitleEn("ClientEmail");
        objClientEmail.setTitleAr("البريد الالكتروني عبر");
        objClientEmail.setImg("email");
        listContent.add(objClientEmail);


        // Same user-id test as above; it picks Sign Out or Log In as the last row, and both use
        // the "sign_out" image key.
        if(Constants.PREFERENCE_USER_ID.length()>0){
            Video objSingOut = new Video();
            objSingOut.setTitleEn("Sign Out");
            objSingOut.setTitleAr("تسجيل الخروج");
            objSingOut.setImg("sign_out");
            listContent.add(objSingOut);
        }else{
            Video objSingIn = new Video();
            objSingIn.setTitleEn("Log In");
            objSingIn.setTitleAr("دخول");
            objSingIn.setImg("sign_out");
            listContent.add(objSingIn);
        }

        return listContent;
    }

    /**
     * Maps a text length to two pixel sizes read from dimension resources, using length bands with
     * upper bounds of 50, 100, 150, 200, 250 and 300. For example, 120 falls in the under-150 band
     * and returns margin_110dp and margin_165dp. Zero has its own band, and any negative value
     * lands in the under-50 band. getDimension returns a float in pixels, and the cast truncates
     * it. getResources needs the fragment to be attached.
     */
    private int[] textsize(int textLength) {
        Log.e("textLength", "==>" + textLength + "");

        int textSize[] = new int[2];

        if(textLength == 0){
            textSize[0] = (int) getResources().getDimension(R.dimen.margin_80dp);
            textSize[1] = (int) getResources().getDimension(R.dimen.margin_100dp);
        }else if (textLength <50){
            textSize[0] = (int) getResources().getDimension(R.dimen.margin_80dp);
            textSize[1] = (int) getResources().getDimension(R.dimen.margin_120dp);
        }else if (textLength < 100){
            textSize[0] = (int) getResources().getDimension(R.dimen.margin_100dp);
            textSize[1] = (int) getResources().getDimension(R.dimen.margin_120dp);
        }else if (textLength < 150){
            textSize[0] = (int) getResources().getDimension(R.dimen.margin_110dp);
            textSize[1] = (int) getResources().getDimension(R.dimen.margin_165dp);
        }else if (textLength < 200){
            textSize[0] = (int) getResources().getDimension(R.dimen.margin_150dp);
            textSize[1] = (int) getResources().getDimension(R.dimen.margin_180dp);
        }else if (textLength < 250){
            textSize[0] = (int) getResources().getDimension(R.dimen.margin_180dp);
            textSize[1] = (int) getResources().getDimension(R.dimen.margin_200dp);
        }else if (textLength < 300){
            textSize[0] = (int) getResources().getDimension(R.dimen.margin_180dp);
            textSize[1] = (int) getResources().getDimension(R.dimen.margin_230dp);
        }else {
            textSize[0] = (int) getResources().getDimension(R.dimen.margin_200dp);
            textSize[1] = (int) getResources().getDimension(R.dimen.margin_250dp);
        }
        return textSize;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the main thread before the background work starts.
        Utils.checkLanguage(getActivity());

        // The activity is captured here on the main thread so the background thread never calls
        // getActivity itself.
        final FragmentActivity activity = getActivity();
        // A new thread is started on every resume, so each return to this screen sends one more
        // set of hits.
        new Thread(new Runnable() {
            @Override
            public void run() {
                application = (AwaanApplication)activity.getApplication();
                mTracker = application.getDefaultTracker();
                // The screen name has to be set before send, because the screen-view hit is built
                // from the tracker's current screen name.
                mTracker.setScreenName("Setting SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());


                // Country comes from the stored preference, while search term, age and gender are
                // sent as empty strings.
                PermuitiveObject permutive = new PermuitiveObject();
                permutive.setUrl(null);
                permutive.setType("Setting");
                permutive.setUrl("https://media.example");
                permutive.setSearchTerm("");
                permutive.setUserCountry(Utils.getPref(Constants.PREF_COUNTRY_NAME, activity));
                permutive.setUserAge("");
                permutive.setUserGender("");
                Utils.sendPermuitiveScreenName(activity, permutive);

            }
        }).start();
    }


}
