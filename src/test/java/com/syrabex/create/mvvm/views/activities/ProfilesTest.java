package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.syrabex.create.helpers.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Profiles: the selection lists what the platform holds for the account and picks one; a profile
 * created after the password check is listed from then on; one deleted through the editor is gone.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    private static final String EMAIL = "lina@example.com";
    private static final String PASSWORD = "Secret123!";

    @Before
    public void setUp() {
        Syrabex.launch();
    }

    /** Opens the selection as the splash does (SplashActivity.redirectToProfileSelection). */
    private static ProfileSelectionActivity selection() {
        new AppPreferences().setDidSelectProfile(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileSelectionActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return Syrabex.open(ProfileSelectionActivity.class, intent);
    }

    /** What the screen shows and what was asked, for a failed wait. */
    private static String seen(Activity screen) {
        StringBuilder b = new StringBuilder();
        Syrabex.find(screen.getWindow().getDecorView(), v -> {
            if (v.getId() == R.id.name_view) b.append(((TextView) v).getText()).append(", ");
            return false;
        });
        for (String r : stubs.server.StubServer.start().requests()) if (r.contains("profile")) b.append("\n").append(r);
        return b.toString();
    }

    private static View named(Activity screen, String name) {
        return Syrabex.find(screen.getWindow().getDecorView(),
                v -> v.getId() == R.id.name_view && v instanceof TextView && name.contentEquals(((TextView) v).getText()));
    }

    /** The profile tile (the selection's clickable view) whose name is this. */
    private static View tile(Activity screen, String name) {
        View v = named(screen, name);
        while (v != null && !(v instanceof com.syrabex.create.custom.ProfileSelectionView)) v = (View) v.getParent();
        return v;
    }

    /** Creates a profile as the create tile leads to it: name, create, the password check passed. */
    private static void create(String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateProfileActivity.class)
                .putExtra("isNewProfile", true);
        CreateProfileActivity screen = Syrabex.open(CreateProfileActivity.class, intent);
        ((TextInputLayout) screen.findViewById(R.id.name_edit_text)).getEditText().setText(name);
        screen.findViewById(R.id.create_profile_btn).performClick();
        Intent check = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(VerifyPasswordActivity.class.getName(), check.getComponent().getClassName());
        Shadows.shadowOf(screen).getNextStartedActivity();   // the same start, as the plain queue holds it
        Shadows.shadowOf(screen).receiveResult(check, Activity.RESULT_OK, new Intent());
        Intent next = Loops.nextStarted(screen);
        assertNotNull(next);
        assertEquals(ProfileSelectionActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theSelectionListsTheAccountsProfilesAndPicksOne() {
        Loops.nextStarted(Syrabex.signIn(Syrabex.EMAIL, Syrabex.PASSWORD));
        ProfileSelectionActivity screen = selection();
        assertTrue(seen(screen), Loops.until(() -> named(screen, "Sam") != null && named(screen, "Kids") != null));
        tile(screen, "Sam").performClick();
        Intent next = Loops.nextStarted(screen);
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("p1", new AppPreferences().getProfileId());
        assertEquals(Syrabex.EMAIL, new AppPreferences().getAccountDetails().getUserName());
    }

    @Test
    public void aCreatedProfileIsListedAndADeletedOneIsGone() {
        Loops.nextStarted(Syrabex.signIn(EMAIL, PASSWORD));
        create("Noor");
        ProfileSelectionActivity screen = selection();
        assertTrue(seen(screen), Loops.until(() -> named(screen, "Noor") != null && named(screen, "Lina") != null));

        // the editor opens from the selection's edit mode, with the profile the platform listed
        screen.findViewById(R.id.edit_profile_btn).performClick();
        tile(screen, "Noor").performClick();
        Intent edit = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(EditOrDeleteProfileActivity.class.getName(), edit.getComponent().getClassName());
        EditOrDeleteProfileActivity editor = Syrabex.open(EditOrDeleteProfileActivity.class, edit);
        editor.findViewById(R.id.delete_profile).performClick();
        Intent check = Shadows.shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(VerifyPasswordActivity.class.getName(), check.getComponent().getClassName());
        Shadows.shadowOf(editor).getNextStartedActivity();
        Shadows.shadowOf(editor).receiveResult(check, Activity.RESULT_OK, new Intent());
        Intent back = Loops.nextStarted(editor);
        assertNotNull(back);
        assertEquals(ProfileSelectionActivity.class.getName(), back.getComponent().getClassName());

        ProfileSelectionActivity after = selection();
        // Lina alone again: the selection picks her profile by itself
        Loops.until(() -> named(after, "Lina") != null || Shadows.shadowOf(after).peekNextStartedActivity() != null);
        assertNull(named(after, "Noor"));
    }

    /** From the launcher: home's menu offers a guest to sign in; the app opened again starts at the profiles. */
    private static ProfileSelectionActivity signedInSelection() {
        assertNotNull(Syrabex.signIn(Syrabex.home(Syrabex.start()), Syrabex.EMAIL, Syrabex.PASSWORD));
        Activity next = Syrabex.fromLauncher();
        assertEquals(ProfileSelectionActivity.class, next.getClass());
        ProfileSelectionActivity screen = (ProfileSelectionActivity) next;
        assertTrue(seen(screen), Loops.until(() -> named(screen, "Sam") != null));
        return screen;
    }

    @Test
    public void theCreateTileOpensTheFormWhoseCreateAsksForThePassword() {
        ProfileSelectionActivity screen = signedInSelection();
        View create = Syrabex.find(screen.getWindow().getDecorView(),
                v -> v instanceof com.syrabex.create.custom.ProfileSelectionView && ((com.syrabex.create.custom.ProfileSelectionView) v).isCreateProfileView);
        assertTrue(Syrabex.whole(create));
        assertEquals(java.util.Collections.emptySet(), Syrabex.keys(screen.getWindow().getDecorView()));
        Syrabex.touch(create);
        Activity form = Syrabex.follow(screen);
        assertEquals(CreateProfileActivity.class, form.getClass());
        // the name, create and cancel, each whole within the window; a name typed, a touch on create
        for (int id : new int[]{R.id.name_edit_text, R.id.create_profile_btn, R.id.cancel_btn}) {
            assertTrue(form.getResources().getResourceEntryName(id), Syrabex.whole(form.findViewById(id)));
        }
        assertEquals(java.util.Collections.emptySet(), Syrabex.keys(form.getWindow().getDecorView()));
        ((TextInputLayout) form.findViewById(R.id.name_edit_text)).getEditText().setText("Noor");
        Syrabex.touch(form.findViewById(R.id.create_profile_btn));
        assertEquals(VerifyPasswordActivity.class.getName(), Loops.nextStarted(form).getComponent().getClassName());
    }

    @Test
    public void renamingAProfileAsksForItsPinInTheFourBoxes() {
        ProfileSelectionActivity screen = signedInSelection();

        // edit mode, the profile's tile (each whole within the window, a touch on its middle), a new name,
        // save: its rating asks for a PIN first
        assertTrue(Syrabex.whole(screen.findViewById(R.id.edit_profile_btn)) && Syrabex.whole(tile(screen, "Sam")));
        Syrabex.touch(screen.findViewById(R.id.edit_profile_btn));
        Syrabex.touch(tile(screen, "Sam"));
        Activity editor = Syrabex.follow(screen);
        assertEquals(EditOrDeleteProfileActivity.class, editor.getClass());
        ((TextInputLayout) editor.findViewById(R.id.name_edit_text)).getEditText().setText("Samir");
        editor.findViewById(R.id.create_profile_btn).performClick();

        android.app.Dialog pin = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the PIN dialog is up", pin != null && pin.isShowing());
        assertEquals(java.util.Collections.emptySet(), Syrabex.keys(pin.getWindow().getDecorView()));
        android.widget.EditText first = pin.findViewById(R.id.input_1);
        first.setText("1");
        // typing in a box restyles it (the dialog recolours the box shapes as they fill)
        assertTrue(first.getBackground() instanceof android.graphics.drawable.GradientDrawable);
        assertNotNull(pin.findViewById(R.id.input_4));
        assertTrue(pin.isShowing());
    }

    @Test
    public void theKeyboardsDoneTakesNoPinShorterThanFourDigits() {
        ProfileSelectionActivity screen = signedInSelection();
        Syrabex.touch(screen.findViewById(R.id.edit_profile_btn));
        Syrabex.touch(tile(screen, "Sam"));
        Activity editor = Syrabex.follow(screen);
        editor.findViewById(R.id.create_profile_btn).performClick();
        android.app.Dialog pin = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue("the PIN dialog is up", pin != null && pin.isShowing());
        android.widget.EditText[] boxes = {pin.findViewById(R.id.input_1), pin.findViewById(R.id.input_2), pin.findViewById(R.id.input_3)};
        for (int i = 0; i < boxes.length; i++) boxes[i].setText(String.valueOf(i + 1));

        // three digits, then the keyboard's Done in the fourth box: the PIN is not taken, the digits stay
        ((android.widget.EditText) pin.findViewById(R.id.input_4)).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        for (int i = 0; i < boxes.length; i++) assertEquals(String.valueOf(i + 1), boxes[i].getText().toString());
        assertTrue(pin.isShowing());
    }
}
