package com.quanenia.dcn.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanenia.dcn.Activities.VideoActivity;
import com.quanenia.dcn.Loops;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The film page, opened by name with the film's id and poster, as its related films open it. */
@RunWith(RobolectricTestRunner.class)
public class FilmDetailFragmentTest {

    private static MainActivity openFilm(String id) {
        MainActivity activity = Accounts.open("HomeFragment");
        Bundle film = new Bundle();
        film.putString("FilmId", id);
        film.putString("FilmPoster", "images/movie/" + id + ".png");
        Utils.pushFragment(activity, "FilmDetailFragment", R.id.main_fragment, false, film);
        assertTrue(Loops.until(() -> DcnApp.shown(activity) instanceof FilmDetailFragment));
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getMessage());
    }

    @Test
    public void showsTheFilmItsMakersAndRelatedVideosAndPlaysIt() {
        MainActivity activity = openFilm("2001");
        assertTrue(Loops.until(() -> text(activity, R.id.title_fragment_detail).equals("الطريق الطويل")));
        assertEquals("2022", text(activity, R.id.production_fragment_detail));
        assertEquals("Salem Nasser", text(activity, R.id.director_fragment_detail));
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.cast_layout_fragment_detail)).getChildCount());
        // Related: the first four videos of its genre (Desert Tales' episodes).
        LinearLayout related = activity.findViewById(R.id.related_layout_fragment_detail);
        assertEquals(4, related.getChildCount());

        activity.findViewById(R.id.img_play_fragment_detail).performClick();
        Intent player = Loops.nextStarted(activity);
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("2001", player.getStringExtra("video_id"));

        related.getChildAt(0).performClick();
        assertTrue(Loops.until(() -> text(activity, R.id.title_fragment_detail).equals("البئر")));
    }

    @Test
    public void aSignedInUserAddsTheFilmToFavouritesAndAGuestIsAskedToSignIn() {
        Constants.CHANNEL_USER_ID = "";
        MainActivity guest = openFilm("2002");
        assertTrue(Loops.until(() -> text(guest, R.id.title_fragment_detail).equals("سوق الليل")));
        guest.findViewById(R.id.img_fav_fragment_detail).performClick();
        assertEquals(guest.getString(R.string.please_login_first), latestMessage());

        Accounts.signUp("Laila");
        Utils.setPref(Constants.PREFERENCE_USER_ID, Constants.CHANNEL_USER_ID, guest);
        MainActivity activity = openFilm("2002");
        assertTrue(Loops.until(() -> text(activity, R.id.title_fragment_detail).equals("سوق الليل")));
        activity.findViewById(R.id.img_fav_fragment_detail).performClick();
        assertTrue(Loops.until(() -> activity.getString(R.string.favorite_show_added_to_list).equals(latestMessage())));

        // Opened again, the page knows the film is a favourite: the next tap removes it.
        MainActivity again = openFilm("2002");
        assertTrue(Loops.until(() -> text(again, R.id.title_fragment_detail).equals("سوق الليل")));
        assertTrue(Loops.until(() -> ((FilmDetailFragment) DcnApp.shown(again)).favoriteSelected));
        again.findViewById(R.id.img_fav_fragment_detail).performClick();
        assertTrue(Loops.until(() -> again.getString(R.string.favorite_show_removed_to_list).equals(latestMessage())));
    }

    @Test
    public void sharesTheFilmsShortLink() {
        MainActivity activity = openFilm("2001");
        assertTrue(Loops.until(() -> text(activity, R.id.title_fragment_detail).equals("الطريق الطويل")));
        activity.findViewById(R.id.img_share_fragment_detail).performClick();
        android.widget.PopupWindow share = org.robolectric.Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.whatsapp_share).performClick();

        Intent chooser = Loops.nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("الطريق الطويل\nhttps://www.media-portal.example/s/"));
    }
}
