package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrabex.create.custom.ErrorDialog;
import com.syrabex.create.custom.ProfileSelectionView;
import com.quanenia.dcn.Loops;
import com.syrabex.create.helpers.ProgramInfo;
import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.downloadmanager.database.DownloadItem;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import app.media.MediaContent;

/** The downloads list of a signed-in viewer, opened as the menu's downloads entry opens it (BaseActivity.onMyDownloads). */
@RunWith(RobolectricTestRunner.class)
// the download manager and its database are process-wide singletons: the empty list runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DownloadsActivityTest {

    @Before
    public void setUp() {
        Syrabex.launch();
        Loops.nextStarted(Syrabex.signIn(Syrabex.EMAIL, Syrabex.PASSWORD));
        // the viewer picks a profile as the splash's profile selection offers it
        new AppPreferences().setDidSelectProfile(false);
        ProfileSelectionActivity selection = Syrabex.open(ProfileSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileSelectionActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        Loops.until(() -> text(selection, "Sam") != null);
        View tile = text(selection, "Sam");
        while (!(tile instanceof ProfileSelectionView)) tile = (View) tile.getParent();
        tile.performClick();
        Loops.nextStarted(selection);
        // as HomeActivity does once the viewer is in
        DownloadHelper.init(RuntimeEnvironment.getApplication());
        DownloadHelper.start();
    }

    private static DownloadsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadsActivity.class);
        intent.putExtra("page_type", "1");
        return Syrabex.open(DownloadsActivity.class, intent);
    }

    private static View text(android.app.Activity screen, String part) {
        return Syrabex.find(screen.getWindow().getDecorView(),
                v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(part));
    }

    @Test
    public void aListWithNoDownloadsShowsTheNoDownloadsError() {
        DownloadsActivity screen = open();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(com.quanenia.dcn.R.id.recycler_view);
        assertTrue(Loops.until(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aStoredDownloadIsListedByItsTitle() {
        // an episode download, built as DetailPageHelper builds it and handed to the download manager
        Asset asset = new Asset();
        asset.setUid("ep-harbour-1-2");
        asset.setTitle("Low Tide");
        asset.setSeriesTitle("Harbour Lights");
        asset.setSeasonNumber(1);
        asset.setEpisodeNumber(2);
        MediaItem media = new MediaItem("ep-harbour-1-2");
        media.setLegacyAsset(asset);
        media.setType(MediaItem.TYPE.EPISODE);
        DownloadItem item = new DownloadItem(MediaContentUtil.Companion.getAccountId(), media.getId());
        item.getProfileList().add(new ProgramInfo().getProfileId());
        item.setSupportedCountries(Collections.singletonList(new ProgramInfo().getLocation()));
        item.setMetadata(new Gson().toJson(new MediaContent(media)));
        // valid for the configured 720 hours, visible 168 hours after it expires
        item.setMaxValidity(System.currentTimeMillis() + 720 * 3_600_000L);
        item.setMaxExpiredValidity(168);
        DownloadHelper.getDownloadManger().addDownload(item);

        DownloadsActivity screen = open();
        // an episode is listed as its series, season and episode
        assertTrue(Loops.until(() -> text(screen, "Harbour Lights") != null));
    }
}
