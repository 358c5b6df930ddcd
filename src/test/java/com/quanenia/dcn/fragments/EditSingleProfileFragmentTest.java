package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.CustomObjects.UserProfile;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

/** The add-profile page: a name, an avatar from the picker, the language; saved to the account. */
@RunWith(RobolectricTestRunner.class)
public class EditSingleProfileFragmentTest {

    private static MainActivity openAddProfile() {
        Accounts.signUp("Huda");
        MainActivity activity = Accounts.open("HomeFragment");
        activity.replaceFragments(new EditSingleProfileFragment("0"));
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof EditSingleProfileFragment));
        return activity;
    }

    /** The account's profiles as the stand-in holds them. */
    private static JSONArray profiles(MainActivity activity) {
        JSONArray[] out = new JSONArray[1];
        SplashActivity.commonMethods.callProfile(activity, "", new globalCallable() {
            @Override
            public void returnString(String response) {
                try {
                    out[0] = new JSONObject(response).getJSONObject("data").getJSONArray("profiles");
                } catch (Exception e) {
                    out[0] = new JSONArray();
                }
            }

            @Override
            public void returnFail(Throwable error) {
                out[0] = new JSONArray();
            }

            @Override
            public void returnNoInternetAccess() {
            }
        });
        Loops.until(() -> out[0] != null);
        return out[0];
    }

    /** Taps the avatar (once the avatar list has arrived, the picker opens) and lays out the picker's grid. */
    private static RecyclerView openThePicker(MainActivity activity) {
        View avatar = activity.findViewById(R.id.profileCardView);
        assertTrue(Loops.until(avatar::hasOnClickListeners));
        avatar.performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof PickProfileCharacterFragment));
        RecyclerView characters = activity.findViewById(R.id.characters_recyclerview);
        characters.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        characters.layout(0, 0, 1080, 1920);
        return characters;
    }

    @Test
    public void addsAProfileWithTheAvatarPicked() throws Exception {
        MainActivity activity = openAddProfile();
        RecyclerView characters = openThePicker(activity);
        assertEquals(3, characters.getAdapter().getItemCount());
        characters.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof EditSingleProfileFragment));

        ((EditText) activity.findViewById(R.id.nameEditText)).setText("Sara");
        activity.findViewById(R.id.saveCardView).performClick();
        assertTrue(Loops.until(() -> activity.getString(R.string.profile_updated_successfully).equals(ShadowToast.getTextOfLatestToast())));
        JSONArray profiles = profiles(activity);
        assertEquals(2, profiles.length());
        assertEquals("Sara", profiles.getJSONObject(1).getString("firstname"));
        assertEquals("avatar-2", profiles.getJSONObject(1).getString("character_id"));
        // The language spinner starts on Arabic.
        assertEquals("ar", profiles.getJSONObject(1).getString("language"));
    }

    @Test
    public void aProfileWithoutANameIsNotSaved() throws Exception {
        MainActivity activity = openAddProfile();
        activity.findViewById(R.id.saveCardView).performClick();
        assertEquals(activity.getString(R.string.field_required),
                String.valueOf(((EditText) activity.findViewById(R.id.nameEditText)).getError()));
        // The button is ready again, and the account still has its one profile.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textViewSave).getVisibility());
        assertEquals(1, profiles(activity).length());
    }

    @Test
    public void thePickerMarksTheAvatarTheProfileHas() {
        Accounts.signUp("Huda");
        MainActivity activity = Accounts.open("HomeFragment");
        UserProfile profile = new UserProfile();
        profile.setId("p-edit");
        profile.setFirstname("Huda");
        profile.setChracter_id("avatar-3");
        activity.replaceFragments(new EditSingleProfileFragment(profile));
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof EditSingleProfileFragment));
        RecyclerView characters = openThePicker(activity);
        assertFalse(characters.findViewHolderForAdapterPosition(0).itemView.isSelected());
        assertTrue(characters.findViewHolderForAdapterPosition(2).itemView.isSelected());
    }

    /** A second profile, Omar, added to the account; the profiles kept as the sign-in keeps them; returns Omar's. */
    private static UserProfile secondProfile(MainActivity activity) throws Exception {
        boolean[] created = new boolean[1];
        SplashActivity.commonMethods.callCreateProfile(activity, "Omar", "avatar-1", "en", "0", new globalCallable() {
            @Override
            public void returnString(String response) {
                created[0] = true;
            }

            @Override
            public void returnFail(Throwable error) {
                created[0] = true;
            }

            @Override
            public void returnNoInternetAccess() {
            }
        });
        assertTrue(Loops.until(() -> created[0]));
        // The account's profiles as the sign-in keeps them (each with its own token).
        JSONObject data = new JSONObject().put("profiles", profiles(activity));
        return Utils.addProfilesIntoPreferences(data, activity).get(1);
    }

    @Test
    public void renamesAnotherProfileOfTheAccount() throws Exception {
        Accounts.signUp("Huda");
        MainActivity activity = Accounts.open("HomeFragment");
        UserProfile omar = secondProfile(activity);
        activity.replaceFragments(new EditSingleProfileFragment(omar));
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof EditSingleProfileFragment));
        EditText name = activity.findViewById(R.id.nameEditText);
        assertEquals("Omar", name.getText().toString());
        // A profile other than the main one offers its delete button.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deleteProfileCardView).getVisibility());

        name.setText("Omar Ali");
        activity.findViewById(R.id.saveCardView).performClick();
        assertTrue(Loops.until(() -> activity.getString(R.string.profile_updated_successfully).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Omar Ali", profiles(activity).getJSONObject(1).getString("firstname"));
        assertEquals("Omar Ali", Utils.getArrayListUserProfileList(activity).get(1).getFirstname());
    }

    @Test
    public void deletesAnotherProfileOfTheAccount() throws Exception {
        Accounts.signUp("Huda");
        MainActivity activity = Accounts.open("HomeFragment");
        UserProfile omar = secondProfile(activity);
        activity.replaceFragments(new EditSingleProfileFragment(omar));
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof EditSingleProfileFragment));

        activity.findViewById(R.id.deleteProfileCardView).performClick();
        android.app.AlertDialog confirm = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Loops.until(() -> activity.getString(R.string.success_delete_account).equals(ShadowToast.getTextOfLatestToast())));
        JSONArray left = profiles(activity);
        assertEquals(1, left.length());
        assertEquals("Huda", left.getJSONObject(0).getString("firstname"));
    }
}
