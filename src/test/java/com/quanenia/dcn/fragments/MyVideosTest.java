package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The My Videos page of the more menu: the videos saved in the app's MyVideos folder. */
@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {

    private static File saved(String name, String title) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getDir(Constants.MY_VIDEOS, Context.MODE_PRIVATE), name + ".mp4");
        Files.write(file.toPath(), new byte[3 * 1024 * 1024]);
        // The title is kept under the file's name, as the download does.
        Utils.setPref(name, title, context);
        return file;
    }

    private static MainActivity openMyVideos() {
        Accounts.signUp("Dana");
        MainActivity activity = Accounts.open("HomeFragment");
        activity.findViewById(R.id.more_my_videos).performClick();
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof MyVideos));
        return activity;
    }

    @Test
    public void listsTheSavedVideosAndPlaysOne() throws Exception {
        File file = saved("episode1", "Sandstorm");
        MainActivity activity = openMyVideos();
        LinearLayout list = activity.findViewById(R.id.my_videos_list);
        assertTrue(Loops.until(() -> list.getChildCount() == 1));
        assertEquals("Sandstorm", ((TextView) list.getChildAt(0).findViewById(R.id.vv_title)).getText().toString());
        assertEquals("3 MB", ((TextView) list.getChildAt(0).findViewById(R.id.vv_tv)).getText().toString());

        list.getChildAt(0).findViewById(R.id.vv_img_rl).performClick();
        Intent player = Loops.nextStarted(activity);
        assertEquals(com.quanenia.dcn.activity.MyVideos.class.getName(), player.getComponent().getClassName());
        assertEquals(file.getPath(), player.getStringExtra("path"));
        assertEquals("Sandstorm", player.getStringExtra("title"));
    }

    @Test
    public void deletingAVideoRemovesItsFileAndItsRow() throws Exception {
        File file = saved("episode2", "The Well");
        MainActivity activity = openMyVideos();
        LinearLayout first = activity.findViewById(R.id.my_videos_list);
        assertTrue(Loops.until(() -> first.getChildCount() == 1));

        first.getChildAt(0).findViewById(R.id.vv_bt_del).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Loops.until(() -> !file.exists()));
        // The page is opened afresh on the list that is left.
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof MyVideos
                && ((LinearLayout) activity.findViewById(R.id.my_videos_list)).getChildCount() == 0
                && activity.findViewById(R.id.my_videos_list) != first));
    }

    @Test
    public void whileADownloadRunsOnlyItsPartFileIsLeftOut() throws Exception {
        // Files are named by the second their download started, as the video page names them.
        saved("1700000100", "Oasis");
        saved("1700000200", "Dunes");
        saved("1700000300", "Falcon");
        saved("1700000500", "Mirage");
        Utils.setBooleanPref(Constants.DOWNLOAD_IN_PROGRESS, true, RuntimeEnvironment.getApplication());
        MainActivity activity = openMyVideos();
        LinearLayout list = activity.findViewById(R.id.my_videos_list);
        assertTrue(Loops.until(() -> list.getChildCount() == 3));
        java.util.List<String> titles = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.vv_title)).getText().toString());
        // Newest first; the one still downloading is not listed.
        assertEquals(java.util.Arrays.asList("Falcon", "Dunes", "Oasis"), titles);
    }

    @Test
    public void aGuestIsAskedToSignInFirst() throws Exception {
        saved("episode3", "The Caravan");
        com.quanenia.dcn.global.Constants.CHANNEL_USER_ID = "";
        MainActivity activity = Accounts.open("HomeFragment");
        activity.findViewById(R.id.icon_menu).performClick();
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.my_videos).performClick();
        android.app.AlertDialog message = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.please_login_first), String.valueOf(org.robolectric.Shadows.shadowOf(message).getMessage()));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(DcnApp.shown(activity) instanceof HomeFragment);
    }
}
