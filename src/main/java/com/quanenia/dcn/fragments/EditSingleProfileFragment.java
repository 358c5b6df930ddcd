/*
 * Lets the user create a sub-profile or edit an existing one, with a name, an avatar, a language
 * and a kids flag. The form goes to the server through the static SplashActivity.commonMethods,
 * and each accepted change is copied into the profile list cached by Utils. The constructors put
 * their value in the arguments bundle, onCreate reads it back, and onViewCreated binds the views
 * and calls init, which fills the form, picks which controls show, fetches the edited profile's
 * token, loads the avatar list and wires the save and delete buttons. Saving creates a profile
 * when profile_id is null or "-1" and updates it otherwise; with the kids flag on, the code first
 * asks the server for the PIN and only goes on once a PIN exists, and a PIN_NOT_SET reply opens a
 * popup to set one. getProfileToken puts the edited profile's token on commonMethods, and onStop
 * puts back the token saved in preferences. The fields are shared state between init and the
 * nested callbacks that finish after it returns.
 */
package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.CustomObjects.UserProfile;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps all form state in package-private fields because the anonymous callbacks below read and
 * write them long after init has returned. The class does not override onSaveInstanceState. After
 * recreation, only kids and profile come back, through the arguments bundle read in onCreate; the
 * picked avatar, the token and both lists start over.
 */
public class EditSingleProfileFragment extends Fragment {
    /**
     * Null in add mode. When it is set, init copies its id, type, first name, language, character
     * id and kids flag into the string fields below, and onResume uses its id to choose between
     * the edit and add titles.
     */
    UserProfile profile;
    ImageView profileImageView;
    /**
     * init shows or hides deleteProfileCardView, together with kidsLinearLayout below, according
     * to whether the profile is new, primary or another existing one. profileCardView opens the
     * avatar picker, but only after the avatar list reply has been parsed and its click listener
     * set.
     */
    MaterialCardView deleteProfileCardView, saveCardView, profileCardView;
    /**
     * kids is held as the text "1" or "0" and always compared with equalsIgnoreCase. character_id
     * starts as the profile's avatar id and is overwritten by a picker result. selectedCharacter
     * and selectedImage hold the avatar id and icon path that are sent and cached on save.
     * profile_id and profile_type stay null in add mode, and init and the save handler use that to
     * choose their branch.
     */
    String character_id, language, kids, profile_id, profile_type, profileName, selectedCharacter = "", profileToken, selectedImage;
    EditText nameEditText;
    /**
     * charactersList is rebuilt from the avatar list reply and handed to
     * PickProfileCharacterFragment. profileArrayList is the cached profile list. It is loaded in
     * init before any token lookup or save, edited in place after a successful save, and written
     * back with Utils.saveArrayListUserProfileList.
     */
    ArrayList<UserProfile> charactersList, profileArrayList;
    Spinner language_spinner;
    /**
     * The order is fixed by the code that reads it. The save handler maps spinner position 0 to
     * "ar" and any other position to "en", and init selects position 1 when the stored language is
     * "en". Swapping these two entries would swap the language sent to the server.
     */
    String languages [] = {"العربية", "English"};
    LinearLayout kidsLinearLayout;
    SwitchMaterial switchMaterial;
    /**
     * progressBarSave and textViewSave below are switched together. While a request is running,
     * the bar shows and the label is gone; the save handler ignores clicks until some callback
     * makes the label visible again.
     */
    ProgressBar progressBarSave;
    TextView textViewSave;
    /**
     * Set in onViewCreated only when the kids argument is "1". The two kids create branches read
     * it after a successful create and, when it is true, replace the screen with ProfilesFragment
     * right after going back.
     */
    boolean redirectToManageProfiles;

    /**
     * The system uses this constructor when it recreates a fragment. Values passed to the other
     * constructors are kept in the arguments bundle too, and onCreate reads them back.
     */
    public EditSingleProfileFragment() {}
    /**
     * Opens the screen in add mode with the kids value preset. The value is also put in the
     * arguments bundle under "kids" so it survives recreation. onViewCreated turns "1" into a
     * checked switch and arms the redirect to ProfilesFragment.
     */
    public EditSingleProfileFragment(String kids) {
        this.kids = kids;
        Bundle args = new Bundle();
        args.putString("kids", kids);
        setArguments(args);
    }
    /**
     * Opens the screen to edit an existing profile. putSerializable accepts only a Serializable,
     * so UserProfile must implement it. onCreate reads the object back under "profile", so a
     * recreated fragment gets the profile from the bundle.
     */
    public EditSingleProfileFragment(UserProfile profile) {
        this.profile = profile;
        Bundle args = new Bundle();
        args.putSerializable("profile", profile);
        setArguments(args);
    }

    /**
     * Puts the edited profile's token on SplashActivity.commonMethods. It takes the token from the
     * cached list when a matching entry has one and asks the server otherwise. It needs profile_id
     * and profileArrayList already set, which init does before calling it. onStop writes the
     * stored token back, so the swap is undone when the fragment stops.
     */
    private void getProfileToken() {
        // Without a context the server cannot be asked, so nothing changes and commonMethods keeps
        // whatever token it already holds.
        if (getContext() == null) return;
        boolean callToken = true;
        // Ids are matched ignoring case, so an entry "B" matches profile_id "b". callToken turns
        // false once a matching entry has a token that Utils.checkIfStringEmpty returns true for,
        // and if several entries pass, the last one's token is kept. Example: with entries A and B
        // and profile_id "b", only B is looked at; if its token fails the check, callToken stays
        // true and the server is asked.
        for (int i = 0; i < profileArrayList.size(); i++) {
            if (profileArrayList.get(i).getId().equalsIgnoreCase(profile_id) && Utils.checkIfStringEmpty(profileArrayList.get(i).getProfile_token())) {
                callToken = false;
                profileToken = profileArrayList.get(i).getProfile_token();
                SplashActivity.commonMethods.setProfileToken(profileToken);
            }
        }
        if (callToken) {
            // Reached only when no cached entry had a usable token. The reply handler expects a
            // JSON object whose "data" object carries "token". If either key is absent,
            // getJSONObject or getString throws, the catch prints it, and commonMethods keeps its
            // previous token.
            SplashActivity.commonMethods.callProfileToken(getContext(), profile_id, new globalCallable() {
                @Override
                public void returnString(String obj) {
                    try {
                        JSONObject jsonObject = new JSONObject(obj).getJSONObject("data");
                        profileToken = jsonObject.getString("token");
                        SplashActivity.commonMethods.setProfileToken(profileToken);
                        // Every cached entry with the matching id gets the new token, and the list
                        // is saved. The next visit to this profile then finds the token in the
                        // cache and skips the request.
                        for (int j = 0; j < profileArrayList.size(); j++) {
                            if (profileArrayList.get(j).getId().equalsIgnoreCase(profile_id)) {
                                profileArrayList.get(j).setProfile_token(profileToken);
                            }
                        }
                        Utils.saveArrayListUserProfileList(getContext(), profileArrayList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failed or offline token request is ignored: no message is shown and the token
                // on commonMethods is left as it was.
                @Override
                public void returnFail(Throwable obj) {
                }

                @Override
                public void returnNoInternetAccess() {
                }
            });
        }
    }

    /**
     * Fills the form and attaches every listener on this screen. It runs from onViewCreated after
     * all views are bound, because nearly every step touches them. The cached list is loaded
     * before getProfileToken is called, because that method reads it.
     */
    private void init() {
        // In edit mode every form value comes from the profile. In add mode these fields keep what
        // onCreate gave them, so kids may still hold the constructor argument.
        if (profile != null) {
            character_id = profile.getChracter_id();
            language = profile.getLanguage();
            profile_id = profile.getId();
            profile_type = profile.getProfile_type();
            profileName = profile.getFirstname();
            // The profile's boolean flag is turned into the "1"/"0" text the rest of the class
            // compares against. Setting the switch here overrides any preset that onViewCreated
            // applied from the kids argument.
            if (profile.isKids()) {
                kids = "1";
            } else {
                kids = "0";
            }
            switchMaterial.setChecked(kids.equalsIgnoreCase("1"));
        }

        // The steps below need a context for the adapter, the preferences and the cached list. A
        // detached fragment stops here with only the profile values copied and no listeners
        // attached.
        if (getContext() == null) return;
        // spinner_item_profile_language lays out the closed spinner, and the drop-down resource
        // set below lays out the open list. Both show the two entries of languages in their fixed
        // order.
        final ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.spinner_item_profile_language, languages);
        // The app language is read from preferences under Constants.PREF_LANG. When it equals
        // Constants.PREF_EN the spinner lays out left to right, otherwise right to left. equals is
        // called on the returned value, so the preference lookup must not return null.
        if (Utils.getPref(Constants.PREF_LANG, getContext()).equals(Constants.PREF_EN)) {
            language_spinner.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            language_spinner.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item_edit_profile);
        // In add mode profileName is null, so the name field keeps whatever the layout gives it.
        if (profileName != null) {
            this.nameEditText.setText(profileName);
        }

        // The selection is posted instead of applied at once. It then runs on a later pass of the
        // main loop, after setAdapter below has given the spinner its items. A stored "en" ends on
        // position 1; any other value leaves the adapter's default position 0.
        if (Utils.checkIfStringEmpty(language) && language.equalsIgnoreCase("en")) {
            language_spinner.post(() -> language_spinner.setSelection(1));
        }

        language_spinner.setAdapter(adapter);

        // Read fresh on every init. The token and save code edit this list in place and save it
        // back, so the stored list stays current for the next screen.
        profileArrayList = Utils.getArrayListUserProfileList(getContext());
        // && binds tighter than ||, so this reads as (new profile and empty cache) or primary
        // profile. Example: adding the very first profile, or editing a "primary" one, hides both
        // the delete button and the kids toggle. Adding while cached profiles exist takes the next
        // branch. Editing any other profile falls to the last branch.
        if ((profile_id == null || profile_type == null) && profileArrayList.size() == 0 || profile_type != null && profile_type.equalsIgnoreCase("primary")) {
            deleteProfileCardView.setVisibility(View.GONE);
            kidsLinearLayout.setVisibility(View.GONE);

            // Of the cases in this branch, only the primary profile has an id to fetch a token
            // for; a brand-new profile does not.
            if (profile_type != null && profile_type.equalsIgnoreCase("primary")) {
                getProfileToken();
            }
        } else if (profileArrayList.size() > 0 && (profile_id == null || profile_type == null)) {
            kidsLinearLayout.setVisibility(View.VISIBLE);
            deleteProfileCardView.setVisibility(View.GONE);
        } else {
            // Editing a non-primary profile leaves the delete button and the kids toggle as the
            // layout defines them, and fetches that profile's token before any save.
            getProfileToken();
        }

        // Registered on the activity's fragment manager with this view's lifecycle owner, so the
        // listener is removed when the view is destroyed. The result bundle carries "id" and
        // "image". The key check inside repeats the key the listener was registered for.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("send_avatar", getViewLifecycleOwner(), (requestKey, result) -> {
            try {
                if (requestKey.equalsIgnoreCase("send_avatar")) {
                    // character_id is overwritten along with selectedCharacter. If init runs again
                    // on this fragment instance, the avatar list lookup below then matches the
                    // picked avatar instead of the profile's original one.
                    character_id = result.getString("id");
                    selectedCharacter = result.getString("id");
                    selectedImage = result.getString("image");
                    if (getContext() == null) return;
                    // The picture URL is Constants.analyticsURL followed by the icon path from the
                    // result. The result can arrive after the fragment lost its context, hence the
                    // check just above.
                    Glide.with(getContext()).load(Constants.analyticsURL+selectedImage).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(profileImageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // A new list on every init, so a repeated run does not add the avatars twice.
        charactersList = new ArrayList<>();
        if (getContext() == null) return;
        // The avatar list is requested only when commonMethods exists. Without it, the avatar card
        // never gets its click listener.
        if (SplashActivity.commonMethods != null && getContext() != null) {
            // The reply is a JSON array of avatar objects with id, fullname, fullname_en and icon.
            // optString returns an empty string for an absent key, so an incomplete item still
            // becomes an entry. Each entry is a UserProfile that carries only those avatar values.
            SplashActivity.commonMethods.callListCastByType(getContext(), "avatar", new globalCallable() {
                @Override
                public void returnString(String obj) {
                    try {
                        JSONArray charactersListJson = new JSONArray(obj);
                        for (int i = 0; i < charactersListJson.length(); i++) {
                            JSONObject object = charactersListJson.getJSONObject(i);
                            UserProfile characterItem = new UserProfile();
                            characterItem.setChracter_id(object.optString("id"));
                            characterItem.setName_arabic(object.optString("fullname"));
                            characterItem.setName_english(object.optString("fullname_en"));
                            characterItem.setCharacter_icon(object.optString("icon"));

                            // The item whose id equals character_id, ignoring case, becomes the
                            // selection. Its id and icon go to selectedCharacter and
                            // selectedImage, and its icon replaces the default picture. When no
                            // item matches, both keep their previous values.
                            if (character_id != null && character_id.equalsIgnoreCase(object.optString("id"))) {
                                selectedCharacter = object.optString("id");
                                selectedImage = object.optString("icon");
                                if (getContext() != null) {
                                    Glide.with(getContext()).load(Constants.analyticsURL + selectedImage).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(profileImageView);
                                }
                            }

                            charactersList.add(characterItem);
                        }

                        // Set only after the list is parsed. Until the reply arrives, or after a
                        // failed or offline request, tapping the avatar card does nothing here.
                        profileCardView.setOnClickListener(view -> {
                            if (selectedCharacter != null) {
                                // Marks the entries whose id matches selectedCharacter and clears
                                // the flag on all others, so the list passed to the picker carries
                                // the current choice. With selectedCharacter null, the old flags
                                // are kept.
                                for (int h = 0; h < charactersList.size(); h++) {
                                    charactersList.get(h).setSelected(selectedCharacter.equalsIgnoreCase(charactersList.get(h).getChracter_id()));
                                }
                            }

                            ((MainActivity) requireActivity()).replaceFragments(new PickProfileCharacterFragment(charactersList, selectedCharacter));
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void returnFail(Throwable obj) {
                }

                @Override
                public void returnNoInternetAccess() {
                }
            });
        }

        // Reads the form, then chooses between create and update and between the plain path and
        // the PIN path. The reply callbacks give the button back. Nothing is written to the cache
        // until the server answers with success.
        saveCardView.setOnClickListener(view -> {
            // A hidden label means a request is still running, so extra taps are ignored until a
            // callback shows the label again.
            if (textViewSave.getVisibility() == View.VISIBLE) {
                progressBarSave.setVisibility(View.VISIBLE);
                textViewSave.setVisibility(View.GONE);

                // When Utils.checkEditTextNotEmpty rejects the name, the button is restored at
                // once and no request is sent.
                if (!Utils.checkEditTextNotEmpty(nameEditText, getContext())) {
                    progressBarSave.setVisibility(View.GONE);
                    textViewSave.setVisibility(View.VISIBLE);
                    return;
                }

                // The switch is read at click time and overwrites kids, so the flag sent is what
                // the user sees, not the constructor argument or the profile value.
                if (switchMaterial.isChecked()) {
                    kids = "1";
                } else {
                    kids = "0";
                }

                String lang;
                // Position 0 is the first entry of languages and maps to "ar"; any other position
                // maps to "en".
                if (language_spinner.getSelectedItemPosition() == 0) {
                    lang = "ar";
                } else {
                    lang = "en";
                }

                // A null id or the value "-1" takes the create path. Every other id takes the
                // update path further down.
                if (profile_id == null || profile_id.equalsIgnoreCase("-1")) {
                    // A kids profile is created only after the server reports a PIN, because the
                    // reply handler below creates the profile only when "data" is a JSON object.
                    if (kids.equalsIgnoreCase("1")) {
                        // With no commonMethods, the button is restored and nothing is sent.
                        if (SplashActivity.commonMethods == null) {
                            progressBarSave.setVisibility(View.GONE);
                            textViewSave.setVisibility(View.VISIBLE);
                            return;
                        }
                        // As the checks below read the reply, a "data" object means a PIN is set,
                        // and otherwise an "error" text says why not.
                        SplashActivity.commonMethods.callGetPinCode(new globalCallable() {
                            @Override
                            public void returnString(String obj) {
                                try {
                                    JSONObject jsonObject = new JSONObject(obj);
                                    // With a PIN in place, the profile is created at once. The
                                    // request carries the trimmed name, the avatar id as text, the
                                    // chosen language and the kids flag.
                                    if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONObject) {
                                        if (SplashActivity.commonMethods == null) return;
                                        if (getContext() == null) return;
                                        SplashActivity.commonMethods.callCreateProfile(getContext(), nameEditText.getText().toString().trim(), selectedCharacter + "", lang, kids, new globalCallable() {
                                            @Override
                                            public void returnString(String object) {
                                                try {
                                                    // The button is restored before parsing, so a
                                                    // malformed reply still frees it. The catch below
                                                    // only adds a message.
                                                    progressBarSave.setVisibility(View.GONE);
                                                    textViewSave.setVisibility(View.VISIBLE);
                                                    Utils.log("CreateProfile", object);
                                                    JSONObject jsonObject = new JSONObject(object);

                                                    // Success is the text "yes" under "success",
                                                    // compared ignoring case. A reply without that key
                                                    // falls through to the error checks.
                                                    if (jsonObject.has("success") && jsonObject.getString("success").equalsIgnoreCase("yes")) {
                                                        Toast.makeText(getContext(), "" + getString(R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();

                                                        // Only cached entries whose id equals profile_id are
                                                        // changed. The name is stored trimmed, the same as
                                                        // the text sent to the server.
                                                        for (int j = 0; j < profileArrayList.size(); j++) {
                                                            if (profileArrayList.get(j).getId().equalsIgnoreCase(profile_id)) {
                                                                profileArrayList.get(j).setKids(kids.equalsIgnoreCase("1"));
                                                                profileArrayList.get(j).setLanguage(lang);
                                                                profileArrayList.get(j).setFirstname(nameEditText.getText().toString().trim());
                                                                //If user doesnot update the avatar
                                                                if (selectedCharacter != null) {
                                                                    profileArrayList.get(j).setChracter_id(selectedCharacter);
                                                                }
                                                                if (selectedImage != null) {
                                                                    profileArrayList.get(j).setCharacter_icon(selectedImage);
                                                                }
                                                            }
                                                        }

                                                        // The edited list is written back so other code that
                                                        // reads the cache sees the new name, language and
                                                        // avatar.
                                                        Utils.saveArrayListUserProfileList(getContext(), profileArrayList);

                                                        // The active sub-profile's id is stored under
                                                        // Parameters.user_sub_profile_id, and that entry
                                                        // decides the app language. If the saved profile is
                                                        // the active one, the language just chosen takes
                                                        // effect through Utils.setLanguage.
                                                        for (int j = 0; j < profileArrayList.size(); j++) {
                                                            if (profileArrayList.get(j).getId().equalsIgnoreCase(Utils.getPref(Parameters.user_sub_profile_id, getContext()))) {
                                                                Utils.setLanguage(getContext(), profileArrayList.get(j).getLanguage());
                                                            }
                                                        }

                                                        // The screen is left first. When
                                                        // redirectToManageProfiles is set, ProfilesFragment
                                                        // then replaces whatever is shown.
                                                        if (getActivity() != null) {
                                                            getActivity().onBackPressed();
                                                        }

                                                        if (redirectToManageProfiles) {
                                                            ((MainActivity) getActivity()).replaceFragments(new ProfilesFragment());
                                                        }
                                                    } else if (jsonObject.has("error") && jsonObject.getString("error").equalsIgnoreCase("MAX_PROFILES_COUNT_REACHED")) {
                                                        // MAX_PROFILES_COUNT_REACHED gets its own message
                                                        // and closes the screen. Any other reply shows the
                                                        // generic error and keeps the form open for another
                                                        // try.
                                                        Toast.makeText(getContext(), "" + getString(R.string.maximum_profiles_reached), Toast.LENGTH_SHORT).show();
                                                        getActivity().onBackPressed();
                                                    } else {
                                                        Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    // A parse failure ends here. The button was already
                                                    // restored at the top of the try, and the context
                                                    // check avoids calling getString without a context.
                                                    e.printStackTrace();
                                                    if (getContext() == null) return;
                                                    Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void returnFail(Throwable obj) {
                                                // A failed request restores the button before the
                                                // context check, so the form is usable again even
                                                // when no message can be shown.
                                                progressBarSave.setVisibility(View.GONE);
                                                textViewSave.setVisibility(View.VISIBLE);
                                                if (getContext() == null) return;
                                                Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void returnNoInternetAccess() {
                                                // Without internet access the button comes back, but
                                                // no message is shown here.
                                                progressBarSave.setVisibility(View.GONE);
                                                textViewSave.setVisibility(View.VISIBLE);
                                            }
                                        });
                                    } else {
                                        // getString throws when "error" is absent. That lands in
                                        // the catch at the end, which logs and restores the
                                        // button.
                                        if (jsonObject.getString("error").equalsIgnoreCase("PIN_NOT_SET")) {
                                            // The button comes back after 300 ms, because the PIN
                                            // popup branch does not restore it until continue is
                                            // pressed.
                                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                                progressBarSave.setVisibility(View.GONE);
                                                textViewSave.setVisibility(View.VISIBLE);
                                            }, 300);
                                            if (getContext() == null) return;
                                            // The popup asks the user to choose a PIN.
                                            // continuePressed receives the typed code and the four
                                            // digit fields; forgotPressed is left empty.
                                            Utils.enterKidsModePinPopup(getContext(), false, "", new Utils.pinProfileCallback() {
                                                @Override
                                                public void continuePressed(String pin, EditText digit1, EditText digit2, EditText digit3, EditText digit4) {
                                                    // The button comes back as soon as continue is
                                                    // pressed, before any request, so the PIN assignment
                                                    // and the create that follows run with the label
                                                    // visible.
                                                    progressBarSave.setVisibility(View.GONE);
                                                    textViewSave.setVisibility(View.VISIBLE);
                                                    // Only a code of exactly four characters is sent.
                                                    // Any other length shows the enter_code_of_4_digits
                                                    // message and sends nothing.
                                                    if (pin.length() == 4) {
                                                        // Unlike the profile requests, PIN assignment
                                                        // reports success as the text "true" under
                                                        // "success". Only then is the profile created.
                                                        SplashActivity.commonMethods.callAssignPinCode(pin, new globalCallable() {
                                                            @Override
                                                            public void returnString(String obj) {
                                                                try {
                                                                    JSONObject jsonObject = new JSONObject(obj);
                                                                    if (jsonObject.has("success") && jsonObject.getString("success").equalsIgnoreCase("true")) {
                                                                        Toast.makeText(getContext(), R.string.pin_code_was_saved_successfully, Toast.LENGTH_SHORT).show();
                                                                        // The same create request as the direct kids path,
                                                                        // sent now that the PIN has been assigned.
                                                                        SplashActivity.commonMethods.callCreateProfile(getContext(), nameEditText.getText().toString().trim(), selectedCharacter + "", lang, kids, new globalCallable() {
                                                                            @Override
                                                                            public void returnString(String object) {
                                                                                try {
                                                                                    progressBarSave.setVisibility(View.GONE);
                                                                                    textViewSave.setVisibility(View.VISIBLE);
                                                                                    Utils.log("CreateProfile", object);
                                                                                    JSONObject jsonObject = new JSONObject(object);

                                                                                    // Unlike the direct kids path, this branch copies
                                                                                    // both avatar fields without a null check, so a null
                                                                                    // choice overwrites the cached avatar values.
                                                                                    if (jsonObject.has("success") && jsonObject.getString("success").equalsIgnoreCase("yes")) {
                                                                                        Toast.makeText(getContext(), "" + getString(R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();

                                                                                        for (int j = 0; j < profileArrayList.size(); j++) {
                                                                                            if (profileArrayList.get(j).getId().equalsIgnoreCase(profile_id)) {
                                                                                                profileArrayList.get(j).setKids(kids.equalsIgnoreCase("1"));
                                                                                                profileArrayList.get(j).setLanguage(lang);
                                                                                                profileArrayList.get(j).setFirstname(nameEditText.getText().toString().trim());
                                                                                                profileArrayList.get(j).setChracter_id(selectedCharacter);
                                                                                                profileArrayList.get(j).setCharacter_icon(selectedImage);
                                                                                            }
                                                                                        }

                                                                                        Utils.saveArrayListUserProfileList(getContext(), profileArrayList);

                                                                                        for (int j = 0; j < profileArrayList.size(); j++) {
                                                                                            if (profileArrayList.get(j).getId().equalsIgnoreCase(Utils.getPref(Parameters.user_sub_profile_id, getContext()))) {
                                                                                                Utils.setLanguage(getContext(), profileArrayList.get(j).getLanguage());
                                                                                            }
                                                                                        }

                                                                                        // After the screen is left, a kids profile that was
                                                                                        // started from the kids argument goes on to
                                                                                        // ProfilesFragment.
                                                                                        requireActivity().onBackPressed();

                                                                                        if (redirectToManageProfiles) {
                                                                                            ((MainActivity) getActivity()).replaceFragments(new ProfilesFragment());
                                                                                        }
                                                                                    } else if (jsonObject.has("error")) {
                                                                                        // Any reply with an "error" key is reported here as
                                                                                        // an incorrect PIN code, whatever its text.
                                                                                        Toast.makeText(getContext(), "" + getString(R.string.incorrect_pin_code), Toast.LENGTH_SHORT).show();
                                                                                    } else {
                                                                                        Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                } catch (Exception e) {
                                                                                    e.printStackTrace();
                                                                                    Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void returnFail(Throwable obj) {
                                                                                progressBarSave.setVisibility(View.GONE);
                                                                                textViewSave.setVisibility(View.VISIBLE);
                                                                                Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                                            }

                                                                            @Override
                                                                            public void returnNoInternetAccess() {
                                                                                progressBarSave.setVisibility(View.GONE);
                                                                                textViewSave.setVisibility(View.VISIBLE);
                                                                            }
                                                                        });
                                                                    } else {
                                                                        // A rejected assignment shows the server's "error"
                                                                        // text as it is. If that key is absent, getString
                                                                        // throws and the catch below only prints it.
                                                                        Toast.makeText(getContext(), "" + jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                            // A failed or offline PIN assignment shows nothing.
                                                            // The button was already restored when continue was
                                                            // pressed.
                                                            @Override
                                                            public void returnFail(Throwable obj) {
                                                            }

                                                            @Override
                                                            public void returnNoInternetAccess() {
                                                            }
                                                        });
                                                    } else {
                                                        Toast.makeText(getContext(), "" + getString(R.string.enter_code_of_4_digits), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void forgotPressed(String email) {
                                                }
                                            });
                                        } else if (jsonObject.has("error") && !jsonObject.getString("error").equalsIgnoreCase("PIN_NOT_SET")) {
                                            // Any error other than PIN_NOT_SET restores the button
                                            // and shows the server's text.
                                            progressBarSave.setVisibility(View.GONE);
                                            textViewSave.setVisibility(View.VISIBLE);
                                            Toast.makeText(getContext(), "" + jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    // An unparseable reply, or one with neither a "data" object
                                    // nor an "error" key, ends here and frees the button.
                                    e.printStackTrace();
                                    progressBarSave.setVisibility(View.GONE);
                                    textViewSave.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void returnFail(Throwable obj) {
                                // A failed or offline PIN check frees the button without a
                                // message.
                                progressBarSave.setVisibility(View.GONE);
                                textViewSave.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void returnNoInternetAccess() {
                                progressBarSave.setVisibility(View.GONE);
                                textViewSave.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        // A profile without the kids flag needs no PIN, so it is created directly.
                        SplashActivity.commonMethods.callCreateProfile(getContext(), nameEditText.getText().toString().trim(), selectedCharacter + "", lang, kids, new globalCallable() {
                            @Override
                            public void returnString(String object) {
                                try {
                                    progressBarSave.setVisibility(View.GONE);
                                    textViewSave.setVisibility(View.VISIBLE);
                                    Utils.log("CreateProfile", object);
                                    JSONObject jsonObject = new JSONObject(object);

                                    if (jsonObject.has("success") && jsonObject.getString("success").equalsIgnoreCase("yes")) {
                                        Toast.makeText(getContext(), "" + getString(R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();

                                        for (int j = 0; j < profileArrayList.size(); j++) {
                                            if (profileArrayList.get(j).getId().equalsIgnoreCase(profile_id)) {
                                                profileArrayList.get(j).setKids(kids.equalsIgnoreCase("1"));
                                                profileArrayList.get(j).setLanguage(lang);
                                                profileArrayList.get(j).setFirstname(nameEditText.getText().toString().trim());
                                                // Both avatar fields are copied without a null
                                                // check, so a null choice overwrites the cached
                                                // avatar values.
                                                profileArrayList.get(j).setChracter_id(selectedCharacter);
                                                profileArrayList.get(j).setCharacter_icon(selectedImage);
                                            }
                                        }

                                        Utils.saveArrayListUserProfileList(getContext(), profileArrayList);

                                        for (int j = 0; j < profileArrayList.size(); j++) {
                                            if (profileArrayList.get(j).getId().equalsIgnoreCase(Utils.getPref(Parameters.user_sub_profile_id, getContext()))) {
                                                Utils.setLanguage(getContext(), profileArrayList.get(j).getLanguage());
                                            }
                                        }

                                        // Unlike the kids create branches, this path does not read
                                        // redirectToManageProfiles; it only goes back.
                                        if (getActivity() != null) {
                                            getActivity().onBackPressed();
                                        }
                                    } else if (jsonObject.has("error")) {
                                        // The server's "error" text is shown as it is.
                                        Toast.makeText(getContext(), "" + jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (getContext() == null) return;
                                        Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    if (getContext() == null) return;
                                    Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void returnFail(Throwable obj) {
                                progressBarSave.setVisibility(View.GONE);
                                textViewSave.setVisibility(View.VISIBLE);
                                if (getContext() == null) return;
                                Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void returnNoInternetAccess() {
                                progressBarSave.setVisibility(View.GONE);
                                textViewSave.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } else {
                    // Turning a profile into a kids profile goes through the same PIN check as
                    // creating one.
                    if (kids.equalsIgnoreCase("1")) {
                        SplashActivity.commonMethods.callGetPinCode(new globalCallable() {
                            @Override
                            public void returnString(String obj) {
                                try {
                                    JSONObject jsonObject = new JSONObject(obj);
                                    if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONObject) {
                                        // The request carries the untrimmed name and no profile
                                        // id. Before it, the only per-profile state this class
                                        // gives commonMethods is the token that getProfileToken
                                        // set during init. The cache update below stores the
                                        // trimmed name.
                                        SplashActivity.commonMethods.callUpdateSubProfile(getContext(), nameEditText.getText().toString(), selectedCharacter + "", lang, kids, new globalCallable() {
                                            @Override
                                            public void returnString(String response) {
                                                try {
                                                    progressBarSave.setVisibility(View.GONE);
                                                    textViewSave.setVisibility(View.VISIBLE);
                                                    Utils.log("CreateProfile", response);
                                                    JSONObject jsonObj = new JSONObject(response);
                                                    if (jsonObj.has("success") && jsonObj.getString("success").equalsIgnoreCase("yes")) {
                                                        // In the update paths, only this branch gives haptic
                                                        // feedback on success.
                                                        Utils.hapticFeedback(getContext(), true);
                                                        // A one-element array is used because the anonymous
                                                        // callbacks below may capture only effectively final
                                                        // locals. The loop puts the matching cached entry
                                                        // into it; if none matches, it keeps a fresh
                                                        // UserProfile.
                                                        final UserProfile[] userProfile = {new UserProfile()};
                                                        Toast.makeText(getContext(), "" + getString(R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();
                                                        for (int j = 0; j < profileArrayList.size(); j++) {
                                                            if (profileArrayList.get(j).getId().equalsIgnoreCase(profile_id)) {
                                                                // userProfile[0] is the cached object itself. The
                                                                // setters that follow therefore also change what is
                                                                // later passed to Utils.loginWithNewProfile.
                                                                userProfile[0] = profileArrayList.get(j);
                                                                profileArrayList.get(j).setKids(kids.equalsIgnoreCase("1"));
                                                                profileArrayList.get(j).setLanguage(lang);
                                                                profileArrayList.get(j).setFirstname(nameEditText.getText().toString().trim());
                                                                profileArrayList.get(j).setChracter_id(selectedCharacter);
                                                                profileArrayList.get(j).setCharacter_icon(selectedImage);
                                                            }
                                                        }

                                                        Utils.saveArrayListUserProfileList(getContext(), profileArrayList);

                                                        for (int j = 0; j < profileArrayList.size(); j++) {
                                                            if (profileArrayList.get(j).getId().equalsIgnoreCase(Utils.getPref(Parameters.user_sub_profile_id, getContext()))) {
                                                                Utils.setLanguage(getContext(), profileArrayList.get(j).getLanguage());
                                                            }
                                                        }

                                                        // If the edited profile is the active one, its new
                                                        // values are passed to Utils.loginWithNewProfile.
                                                        // Because it is a kids profile, the server is asked
                                                        // again whether a PIN exists. Any other profile just
                                                        // closes the screen.
                                                        if (userProfile[0].getId().equalsIgnoreCase(Utils.getPref(Parameters.user_sub_profile_id, getContext()))) {
                                                            SplashActivity.commonMethods.callGetPinCode(new globalCallable() {
                                                                @Override
                                                                public void returnString(String obj) {
                                                                    try {
                                                                        JSONObject jsonObject = new JSONObject(obj);
                                                                        if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONObject) {
                                                                            // A "data" object means a PIN exists, so the updated
                                                                            // profile goes straight to
                                                                            // Utils.loginWithNewProfile.
                                                                            Utils.loginWithNewProfile(getContext(), userProfile[0], false);
                                                                        } else {
                                                                            if (jsonObject.has("error") && jsonObject.getString("error").equalsIgnoreCase("PIN_NOT_SET")) {
                                                                                // Without a PIN, the popup asks for one. Once the
                                                                                // server accepts it with "true", the same login call
                                                                                // runs.
                                                                                Utils.enterKidsModePinPopup(getContext(), false, "", new Utils.pinProfileCallback() {
                                                                                    @Override
                                                                                    public void continuePressed(String pin, EditText digit1, EditText digit2, EditText digit3, EditText digit4) {
                                                                                        // A code that is not four characters long is ignored
                                                                                        // here with no message, unlike the popup in the
                                                                                        // earlier PIN_NOT_SET branches.
                                                                                        if (pin.length() == 4) {
                                                                                            SplashActivity.commonMethods.callAssignPinCode(pin, new globalCallable() {
                                                                                                @Override
                                                                                                public void returnString(String obj) {
                                                                                                    try {
                                                                                                        JSONObject jsonObject = new JSONObject(obj);
                                                                                                        if (jsonObject.has("success") && jsonObject.getString("success").equalsIgnoreCase("true")) {
                                                                                                            Toast.makeText(getContext(), R.string.pin_code_was_saved_successfully, Toast.LENGTH_SHORT).show();
                                                                                                            Utils.loginWithNewProfile(getContext(), userProfile[0], false);
                                                                                                        } else {
                                                                                                            // Any reply other than a "true" success is reported
                                                                                                            // as an incorrect PIN code.
                                                                                                            Toast.makeText(getContext(), "" + getString(R.string.incorrect_pin_code), Toast.LENGTH_SHORT).show();
                                                                                                        }
                                                                                                    } catch (Exception e) {
                                                                                                        e.printStackTrace();
                                                                                                    }
                                                                                                }

                                                                                                @Override
                                                                                                public void returnFail(Throwable obj) {
                                                                                                }

                                                                                                @Override
                                                                                                public void returnNoInternetAccess() {
                                                                                                }
                                                                                            });
                                                                                        }
                                                                                    }

                                                                                    @Override
                                                                                    public void forgotPressed(String email) {
                                                                                    }
                                                                                });
                                                                            }
                                                                        }
                                                                    } catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }

                                                                @Override
                                                                public void returnFail(Throwable obj) {
                                                                    // A failed second PIN check is only printed, and the
                                                                    // screen stays as it is.
                                                                    obj.printStackTrace();
                                                                }

                                                                @Override
                                                                public void returnNoInternetAccess() {
                                                                }
                                                            });
                                                        } else {
                                                            // The edited profile is not the active one, so
                                                            // nothing is passed to the login and the screen
                                                            // simply closes.
                                                            requireActivity().onBackPressed();
                                                        }
                                                    } else if (jsonObj.has("error")) {
                                                        // The server's "error" text is shown as it is.
                                                        Toast.makeText(getContext(), "" + jsonObj.getString("error"), Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    // A parse failure shows the generic message. The
                                                    // button was already restored at the top of the try.
                                                    Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                    e.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void returnFail(Throwable obj) {
                                                // A failed update frees the button and shows the
                                                // generic message.
                                                progressBarSave.setVisibility(View.GONE);
                                                textViewSave.setVisibility(View.VISIBLE);
                                                Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void returnNoInternetAccess() {
                                            }
                                        });
                                    } else {
                                        // PIN_NOT_SET opens the PIN setup popup, and any other
                                        // error is shown in the branch below. A reply without
                                        // "error" throws here and ends in this handler's catch.
                                        if (jsonObject.getString("error").equalsIgnoreCase("PIN_NOT_SET")) {
                                            // As in the create path, the label is brought back
                                            // after 300 ms.
                                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                                progressBarSave.setVisibility(View.GONE);
                                                textViewSave.setVisibility(View.VISIBLE);
                                            }, 300);
                                            // Same popup as in the create path; on a "true" reply
                                            // to the assignment, the update below is sent.
                                            Utils.enterKidsModePinPopup(getContext(), false, "", new Utils.pinProfileCallback() {
                                                @Override
                                                public void continuePressed(String pin, EditText digit1, EditText digit2, EditText digit3, EditText digit4) {
                                                    // The button returns as soon as continue is pressed,
                                                    // before the PIN request.
                                                    progressBarSave.setVisibility(View.GONE);
                                                    textViewSave.setVisibility(View.VISIBLE);
                                                    if (pin.length() == 4) {
                                                        // Only a four-character code is sent. Any other
                                                        // length shows the enter_code_of_4_digits message.
                                                        SplashActivity.commonMethods.callAssignPinCode(pin, new globalCallable() {
                                                            @Override
                                                            public void returnString(String obj) {
                                                                try {
                                                                    JSONObject jsonObject = new JSONObject(obj);
                                                                    if (jsonObject.has("success") && jsonObject.getString("success").equalsIgnoreCase("true")) {
                                                                        Toast.makeText(getContext(), R.string.pin_code_was_saved_successfully, Toast.LENGTH_SHORT).show();
                                                                        // With the PIN saved, the update is sent with the
                                                                        // same values as in the direct kids update branch.
                                                                        SplashActivity.commonMethods.callUpdateSubProfile(getContext(), nameEditText.getText().toString(), selectedCharacter + "", lang, kids, new globalCallable() {
                                                                            @Override
                                                                            public void returnString(String response) {
                                                                                try {
                                                                                    progressBarSave.setVisibility(View.GONE);
                                                                                    textViewSave.setVisibility(View.VISIBLE);
                                                                                    Utils.log("CreateProfile", response);
                                                                                    JSONObject jsonObj = new JSONObject(response);
                                                                                    if (jsonObj.has("success") && jsonObj.getString("success").equalsIgnoreCase("yes")) {
                                                                                        // Single-element array for the same capture reason
                                                                                        // as in the direct kids update; it is filled with
                                                                                        // the cached entry that the setters then change.
                                                                                        final UserProfile[] userProfile = {new UserProfile()};
                                                                                        Toast.makeText(getContext(), "" + getString(R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();
                                                                                        for (int j = 0; j < profileArrayList.size(); j++) {
                                                                                            if (profileArrayList.get(j).getId().equalsIgnoreCase(profile_id)) {
                                                                                                userProfile[0] = profileArrayList.get(j);
                                                                                                profileArrayList.get(j).setKids(kids.equalsIgnoreCase("1"));
                                                                                                profileArrayList.get(j).setLanguage(lang);
                                                                                                profileArrayList.get(j).setFirstname(nameEditText.getText().toString().trim());
                                                                                                profileArrayList.get(j).setChracter_id(selectedCharacter);
                                                                                                profileArrayList.get(j).setCharacter_icon(selectedImage);
                                                                                            }
                                                                                        }

                                                                                        Utils.saveArrayListUserProfileList(getContext(), profileArrayList);

                                                                                        for (int j = 0; j < profileArrayList.size(); j++) {
                                                                                            if (profileArrayList.get(j).getId().equalsIgnoreCase(Utils.getPref(Parameters.user_sub_profile_id, getContext()))) {
                                                                                                Utils.setLanguage(getContext(), profileArrayList.get(j).getLanguage());
                                                                                            }
                                                                                        }

                                                                                        // For the active profile, the PIN is checked once
                                                                                        // more before Utils.loginWithNewProfile gets the
                                                                                        // updated entry. The nested calls follow the same
                                                                                        // structure as in the direct kids update branch.
                                                                                        if (userProfile[0].getId().equalsIgnoreCase(Utils.getPref(Parameters.user_sub_profile_id, getContext()))) {
                                                                                            SplashActivity.commonMethods.callGetPinCode(new globalCallable() {
                                                                                                @Override
                                                                                                public void returnString(String obj) {
                                                                                                    try {
                                                                                                        JSONObject jsonObject = new JSONObject(obj);
                                                                                                        if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONObject) {
                                                                                                            Utils.loginWithNewProfile(getContext(), userProfile[0], false);
                                                                                                        } else {
                                                                                                            if (jsonObject.has("error") && jsonObject.getString("error").equalsIgnoreCase("PIN_NOT_SET")) {
                                                                                                                Utils.enterKidsModePinPopup(getContext(), false, "", new Utils.pinProfileCallback() {
                                                                                                                    @Override
                                                                                                                    public void continuePressed(String pin, EditText digit1, EditText digit2, EditText digit3, EditText digit4) {
                                                                                                                        // A code of any other length is ignored without a
                                                                                                                        // message.
                                                                                                                        if (pin.length() == 4) {
                                                                                                                            SplashActivity.commonMethods.callAssignPinCode(pin, new globalCallable() {
                                                                                                                                @Override
                                                                                                                                public void returnString(String obj) {
                                                                                                                                    try {
                                                                                                                                        JSONObject jsonObject = new JSONObject(obj);
                                                                                                                                        if (jsonObject.has("success") && jsonObject.getString("success").equalsIgnoreCase("true")) {
                                                                                                                                            Toast.makeText(getContext(), R.string.pin_code_was_saved_successfully, Toast.LENGTH_SHORT).show();
                                                                                                                                            Utils.loginWithNewProfile(getContext(), userProfile[0], false);
                                                                                                                                        } else {
                                                                                                                                            // Any reply other than a "true" success is shown as
                                                                                                                                            // an incorrect PIN code.
                                                                                                                                            Toast.makeText(getContext(), "" + getString(R.string.incorrect_pin_code), Toast.LENGTH_SHORT).show();
                                                                                                                                        }
                                                                                                                                    } catch (Exception e) {
                                                                                                                                        e.printStackTrace();
                                                                                                                                    }
                                                                                                                                }

                                                                                                                                @Override
                                                                                                                                public void returnFail(Throwable obj) {
                                                                                                                                }

                                                                                                                                @Override
                                                                                                                                public void returnNoInternetAccess() {
                                                                                                                                }
                                                                                                                            });
                                                                                                                        }
                                                                                                                    }

                                                                                                                    @Override
                                                                                                                    public void forgotPressed(String email) {
                                                                                                                    }
                                                                                                                });
                                                                                                            }
                                                                                                        }
                                                                                                    } catch (Exception e) {
                                                                                                        e.printStackTrace();
                                                                                                    }
                                                                                                }

                                                                                                @Override
                                                                                                public void returnFail(Throwable obj) {
                                                                                                    // A failed PIN check is only printed.
                                                                                                    obj.printStackTrace();
                                                                                                }

                                                                                                @Override
                                                                                                public void returnNoInternetAccess() {
                                                                                                }
                                                                                            });
                                                                                        } else {
                                                                                            // A profile that is not active just closes the
                                                                                            // screen.
                                                                                            requireActivity().onBackPressed();
                                                                                        }
                                                                                    } else if (jsonObj.has("error")) {
                                                                                        // The server's "error" text is shown as it is.
                                                                                        Toast.makeText(getContext(), "" + jsonObj.getString("error"), Toast.LENGTH_SHORT).show();
                                                                                    } else {
                                                                                        Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                } catch (Exception e) {
                                                                                    Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }

                                                                            @Override
                                                                            public void returnFail(Throwable obj) {
                                                                                progressBarSave.setVisibility(View.GONE);
                                                                                textViewSave.setVisibility(View.VISIBLE);
                                                                                Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                                            }

                                                                            @Override
                                                                            public void returnNoInternetAccess() {
                                                                            }
                                                                        });
                                                                    } else {
                                                                        // A rejected PIN assignment shows the server's
                                                                        // "error" text.
                                                                        Toast.makeText(getContext(), "" + jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                                                                    }
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }

                                                            @Override
                                                            public void returnFail(Throwable obj) {
                                                            }

                                                            @Override
                                                            public void returnNoInternetAccess() {
                                                            }
                                                        });
                                                    } else {
                                                        Toast.makeText(getContext(), "" + getString(R.string.enter_code_of_4_digits), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                                @Override
                                                public void forgotPressed(String email) {
                                                }
                                            });
                                        } else if (jsonObject.has("error") && !jsonObject.getString("error").equalsIgnoreCase("PIN_NOT_SET")) {
                                            // Any error other than PIN_NOT_SET restores the button
                                            // and shows the server's text.
                                            progressBarSave.setVisibility(View.GONE);
                                            textViewSave.setVisibility(View.VISIBLE);
                                            Toast.makeText(getContext(), "" + jsonObject.getString("error"), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } catch (Exception e) {
                                    // A parse failure in the PIN check is printed; nothing on
                                    // screen changes here.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void returnFail(Throwable obj) {
                                // A failed PIN check restores the button and, when a context is
                                // available, shows the generic message.
                                progressBarSave.setVisibility(View.GONE);
                                textViewSave.setVisibility(View.VISIBLE);
                                if (getContext() == null) return;
                                Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void returnNoInternetAccess() {
                                progressBarSave.setVisibility(View.GONE);
                                textViewSave.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        // A profile without the kids flag is updated directly, with no PIN check.
                        // The request again carries the untrimmed name.
                        SplashActivity.commonMethods.callUpdateSubProfile(getContext(), nameEditText.getText().toString(), selectedCharacter + "", lang, kids, new globalCallable() {
                            @Override
                            public void returnString(String response) {
                                try {
                                    progressBarSave.setVisibility(View.GONE);
                                    textViewSave.setVisibility(View.VISIBLE);
                                    Utils.log("CreateProfile", response);
                                    JSONObject jsonObj = new JSONObject(response);
                                    if (jsonObj.has("success") && jsonObj.getString("success").equalsIgnoreCase("yes")) {
                                        // Single-element array, filled with the cached entry so
                                        // the login below sees the updated values.
                                        final UserProfile[] userProfile = {new UserProfile()};
                                        Toast.makeText(getContext(), "" + getString(R.string.profile_updated_successfully), Toast.LENGTH_SHORT).show();
                                        for (int j = 0; j < profileArrayList.size(); j++) {
                                            if (profileArrayList.get(j).getId().equalsIgnoreCase(profile_id)) {
                                                userProfile[0] = profileArrayList.get(j);
                                                profileArrayList.get(j).setKids(kids.equalsIgnoreCase("1"));
                                                profileArrayList.get(j).setLanguage(lang);
                                                profileArrayList.get(j).setFirstname(nameEditText.getText().toString().trim());
                                                profileArrayList.get(j).setChracter_id(selectedCharacter);
                                                profileArrayList.get(j).setCharacter_icon(selectedImage);
                                            }
                                        }

                                        Utils.saveArrayListUserProfileList(getContext(), profileArrayList);

                                        for (int j = 0; j < profileArrayList.size(); j++) {
                                            if (profileArrayList.get(j).getId().equalsIgnoreCase(Utils.getPref(Parameters.user_sub_profile_id, getContext()))) {
                                                Utils.setLanguage(getContext(), profileArrayList.get(j).getLanguage());
                                            }
                                        }

                                        // For the active profile, the updated entry goes to
                                        // Utils.loginWithNewProfile. A kids profile first needs a
                                        // PIN on the server; any other profile goes straight to
                                        // the login.
                                        if (userProfile[0].getId().equalsIgnoreCase(Utils.getPref(Parameters.user_sub_profile_id, getContext()))) {
                                            if (kids.equalsIgnoreCase("1")) {
                                                SplashActivity.commonMethods.callGetPinCode(new globalCallable() {
                                                    @Override
                                                    public void returnString(String obj) {
                                                        try {
                                                            JSONObject jsonObject = new JSONObject(obj);
                                                            // A "data" object means a PIN exists, so the login
                                                            // runs at once.
                                                            if (jsonObject.has("data") && jsonObject.get("data") instanceof JSONObject) {
                                                                Utils.loginWithNewProfile(getContext(), userProfile[0], false);
                                                            } else {
                                                                if (jsonObject.has("error") && jsonObject.getString("error").equalsIgnoreCase("PIN_NOT_SET")) {
                                                                    // Without a PIN, the popup asks for one, and the
                                                                    // login runs after the server accepts it with
                                                                    // "true".
                                                                    Utils.enterKidsModePinPopup(getContext(), false, "", new Utils.pinProfileCallback() {
                                                                        @Override
                                                                        public void continuePressed(String pin, EditText digit1, EditText digit2, EditText digit3, EditText digit4) {
                                                                            // A code of any other length is ignored without a
                                                                            // message.
                                                                            if (pin.length() == 4) {
                                                                                SplashActivity.commonMethods.callAssignPinCode(pin, new globalCallable() {
                                                                                    @Override
                                                                                    public void returnString(String obj) {
                                                                                        try {
                                                                                            JSONObject jsonObject = new JSONObject(obj);
                                                                                            if (jsonObject.has("success") && jsonObject.getString("success").equalsIgnoreCase("true")) {
                                                                                                Toast.makeText(getContext(), R.string.pin_code_was_saved_successfully, Toast.LENGTH_SHORT).show();
                                                                                                Utils.loginWithNewProfile(getContext(), userProfile[0], false);
                                                                                            } else {
                                                                                                // Any reply other than a "true" success is shown as
                                                                                                // an incorrect PIN code.
                                                                                                Toast.makeText(getContext(), "" + getString(R.string.incorrect_pin_code), Toast.LENGTH_SHORT).show();
                                                                                            }
                                                                                        } catch (Exception e) {
                                                                                            e.printStackTrace();
                                                                                        }
                                                                                    }

                                                                                    @Override
                                                                                    public void returnFail(Throwable obj) {
                                                                                    }

                                                                                    @Override
                                                                                    public void returnNoInternetAccess() {
                                                                                    }
                                                                                });
                                                                            }
                                                                        }

                                                                        @Override
                                                                        public void forgotPressed(String email) {
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void returnFail(Throwable obj) {
                                                        // A failed PIN check is only printed, and the screen
                                                        // stays open.
                                                        obj.printStackTrace();
                                                    }

                                                    @Override
                                                    public void returnNoInternetAccess() {
                                                    }
                                                });
                                            } else {
                                                // A non-kids active profile needs no PIN, so the
                                                // login runs right away.
                                                Utils.loginWithNewProfile(getContext(), userProfile[0], false);
                                            }
                                        } else {
                                            // A profile that is not active just closes the screen.
                                            requireActivity().onBackPressed();
                                        }
                                    } else if (jsonObj.has("error")) {
                                        // The server's "error" text is shown as it is.
                                        Toast.makeText(getContext(), "" + jsonObj.getString("error"), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    // A parse failure shows the generic message; the button was
                                    // already restored at the top of the try.
                                    Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void returnFail(Throwable obj) {
                                // A failed update frees the button and shows the generic message.
                                progressBarSave.setVisibility(View.GONE);
                                textViewSave.setVisibility(View.VISIBLE);
                                Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void returnNoInternetAccess() {
                                // Without internet access the button comes back, with no message.
                                progressBarSave.setVisibility(View.GONE);
                                textViewSave.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }
            }
        });

        // Delete asks for confirmation through Utils.deleteProfilePopup. The request is sent only
        // from continuePressed, and closePressed does nothing.
        deleteProfileCardView.setOnClickListener(view -> {
            Utils.deleteProfilePopup(getContext(), new Utils.deleteProfileCallback() {
                @Override
                public void continuePressed() {
                    // The profile_id copied in init names the profile to delete. The extra "yes"
                    // argument is passed as it is.
                    SplashActivity.commonMethods.callDeleteSubProfile(getContext(), profile_id, "yes", new globalCallable() {
                        @Override
                        public void returnString(String obj) {
                            try {
                                JSONObject json = new JSONObject(obj);

                                // On success, feedback is given and the screen closes, but only
                                // while the fragment still has an activity.
                                if (json.has("success") && json.getString("success").equalsIgnoreCase("yes")) {
                                    if (getActivity() != null) {
                                        Utils.hapticFeedback(getActivity(), true);
                                        Toast.makeText(getActivity(), "" + getString(R.string.success_delete_account), Toast.LENGTH_SHORT).show();
                                        getActivity().onBackPressed();
                                    }
                                } else if (json.has("error")) {
                                    // The server's "error" text is shown as it is; a reply with
                                    // neither key gets the generic message.
                                    Toast.makeText(getContext(), "" + json.getString("error"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A failed or offline delete shows nothing and leaves the screen open.
                        @Override
                        public void returnFail(Throwable obj) {
                        }

                        @Override
                        public void returnNoInternetAccess() {
                        }
                    });
                }

                @Override
                public void closePressed() {
                }
            });
        });
    }

    /**
     * Builds the fragment with no arguments, so onCreate leaves kids and profile null and the
     * screen opens in add mode with no kids preset.
     */
    public static EditSingleProfileFragment newInstance(String param1, String param2) {
        EditSingleProfileFragment fragment = new EditSingleProfileFragment();
        return fragment;
    }

    /**
     * Restores the constructor values from the arguments bundle. This runs on recreation as well
     * as on first creation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A bundle made by one constructor holds only one of the two keys. getString and
            // getSerializable return null for the absent one, so that field becomes null here even
            // if the constructor set it.
            kids = getArguments().getString("kids");
            profile = (UserProfile) getArguments().getSerializable("profile");
        }
    }

    /**
     * Only inflates the layout; the views are looked up and wired in onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_single_profile, container, false);
    }

    /**
     * Clears the title in the host's top bar whenever the screen leaves the foreground; onResume
     * sets it again. The cast ties this fragment to MainActivity as its host.
     */
    @Override
    public void onPause() {
        super.onPause();
        ((MainActivity) requireActivity()).setTop_bar_title("");
    }

    /**
     * Every time the screen returns, this sets the edit or add title depending on whether a
     * profile with an id was given, shows the back button and hides the bottom navigation.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (profile != null && profile.getId() != null) {
            ((MainActivity) requireActivity()).setTop_bar_title(getString(R.string.edit_profile));
        } else {
            ((MainActivity) requireActivity()).setTop_bar_title(getString(R.string.add_profile));
        }

        ((MainActivity) requireActivity()).setTopbarBackButton(true);
        ((MainActivity) requireActivity()).hideBottomNavigation();
    }

    /**
     * Undoes getProfileToken by putting the token saved under Parameters.user_sub_profile_token
     * back on the shared commonMethods. Requests sent after this screen stops then use that token
     * instead of the edited profile's.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getContext() == null) return;
        SplashActivity.commonMethods.setProfileToken(Utils.getPref(Parameters.user_sub_profile_token, getContext()));
    }

    /**
     * All views are bound before init runs, because init reads and wires them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        profileImageView = view.findViewById(R.id.profileImageView);
        deleteProfileCardView = view.findViewById(R.id.deleteProfileCardView);
        saveCardView = view.findViewById(R.id.saveCardView);
        nameEditText = view.findViewById(R.id.nameEditText);
        profileCardView = view.findViewById(R.id.profileCardView);
        language_spinner = view.findViewById(R.id.language_spinner);
        kidsLinearLayout = view.findViewById(R.id.kidsLinearLayout);
        switchMaterial = view.findViewById(R.id.switchMaterial);
        progressBarSave = view.findViewById(R.id.progressBarSave);
        textViewSave = view.findViewById(R.id.textViewSave);

        // A fresh instance has no selectedImage, so the default avatar shows until the avatar list
        // or the picker sets one. An instance that already holds a chosen image skips this load.
        if (selectedImage == null) {
            Glide.with(getContext()).load(Constants.avatar_default_image_url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(profileImageView);
        }

        // A kids argument of "1" checks the switch and arms the redirect to ProfilesFragment after
        // a kids profile is created. init still sets the switch again from a given profile.
        if (Utils.checkIfStringEmpty(kids) && kids.equalsIgnoreCase("1")) {
            switchMaterial.setChecked(true);
            redirectToManageProfiles = true;
        }

        // Any exception from init is printed, and the steps after the failing one do not run, so
        // listeners attached later in init, such as save and delete, may be left unset.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
