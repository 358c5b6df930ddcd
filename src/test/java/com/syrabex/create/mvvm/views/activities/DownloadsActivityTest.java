package com.syrabex.create.mvvm.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.app.NotificationManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.quanenia.dcn.R;
import com.syrabex.create.custom.ErrorDialog;
import com.quanenia.dcn.Loops;
import com.syrabex.create.mvvm.helpers.DownloadHelper;
import com.syrabex.create.mvvm.util.MediaContentUtil;
import com.syrabex.downloadmanager.DownloadWorker;
import com.syrabex.downloadmanager.ExoInternalDownloadService;
import com.syrabex.downloadmanager.constants.Download;
import com.syrabex.downloadmanager.database.DownloadItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.server.StubServer;


/** The downloads list of a signed-in viewer, opened as the menu's downloads entry opens it (BaseActivity.onMyDownloads). */
@RunWith(RobolectricTestRunner.class)
public class DownloadsActivityTest {

    /** An account whose plan this test pays for. */
    private static final String PAYER = "rami@example.com";

    /** The list as BaseActivity.onMyDownloads opens it. */
    private static DownloadsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadsActivity.class);
        intent.putExtra("page_type", "1");
        return Syrabex.open(DownloadsActivity.class, intent);
    }

    private static View text(android.app.Activity screen, String part) {
        return text(screen.getWindow().getDecorView(), part);
    }

    private static View text(View root, String part) {
        return Syrabex.find(root, v -> v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(part));
    }

    /** The list row that shows this title. */
    private static View row(android.app.Activity list, String title) {
        View row = text(list, title);
        while (row.findViewById(R.id.button_layout) == null) row = (View) row.getParent();
        return row;
    }

    /** No text on the screen is a message key that the configuration lacks. */
    private static void assertNoKeys(android.app.Activity screen) {
        assertEquals(java.util.Collections.emptySet(), Syrabex.keys(screen.getWindow().getDecorView()));
    }

    @Test
    public void aListWithNoDownloadsShowsTheNoDownloadsError() throws ReflectiveOperationException {
        newProcess();
        Syrabex.signedInHome(Syrabex.EMAIL, Syrabex.PASSWORD);
        DownloadsActivity screen = open();
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(com.quanenia.dcn.R.id.recycler_view);
        assertTrue(Loops.until(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Runs the media download service from each intent the download manager sent it. */
    private void runStartedDownloadServices() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (!ExoInternalDownloadService.class.getName().equals(started.getComponent().getClassName())) continue;
            if (exo == null) exo = Robolectric.buildService(ExoInternalDownloadService.class, started).create();
            exo.withIntent(started).startCommand(0, ++serviceStarts);
        }
    }

    private ServiceController<ExoInternalDownloadService> exo;
    private int serviceStarts;

    /** The media download service and the download manager end with the test, as with their process. */
    @After
    public void endProcess() throws ReflectiveOperationException {
        if (exo != null) exo.destroy();
        newProcess();
    }


    private static Download.STATE state(String assetId) {
        DownloadItem item = DownloadHelper.getDownloadManger().getDownload(MediaContentUtil.Companion.getAccountId(), assetId);
        return item == null ? null : item.getCurrentDownloadState();
    }

    /**
     * The download manager, its helper and database, and the media download service's manager are process-wide:
     * they start again as in a new process, so they are built for this test's application and its
     * loopers (those of earlier tests are gone).
     */
    public static void newProcess() throws ReflectiveOperationException {
        clear(com.syrabex.downloadmanager.DownloadManager.class, "sDownloadManager", null);
        clear(com.syrabex.downloadmanager.DownloadManager.class, "hasStarted", false);
        clear(DownloadHelper.class, "sDownloadManger", null);
        clear(DownloadHelper.class, "sDownloadHelper", null);
        clear(com.syrabex.downloadmanager.database.DownloadItemDataBase.class, "INSTANCE", null);
        java.lang.reflect.Field helpers = androidx.media3.exoplayer.offline.DownloadService.class.getDeclaredField("downloadManagerHelpers");
        helpers.setAccessible(true);
        ((java.util.Map<?, ?>) helpers.get(null)).clear();
    }

    private static void clear(Class<?> owner, String name, Object value) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The drawable the image view shows, by its resource. */
    private static int drawn(android.widget.ImageView icon) {
        return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aTitlesPageShowsItsDownloadUnderWayThenDoneAndDoneWhenOpenedAgain() throws Exception {
        newProcess();
        // a paid viewer signs in from the menu and opens a title from home
        StubServer server = StubServer.start();
        assertTrue(server.pay(server.order("nadia@example.com", "plan-monthly")));
        HomeActivity home = Syrabex.signedInHome("nadia@example.com", "Nadia1234!");
        DetailsViewActivity night = (DetailsViewActivity) Syrabex.follow(Syrabex.tap(home, "Night Market"));
        android.widget.ImageView icon = night.findViewById(R.id.icon_downloads);
        assertTrue("the download icon offers the download", Loops.until(() -> Syrabex.onScreen(icon) && drawn(icon) == R.drawable.ic_download));

        // a finger on the icon: it shows the download under way until the download is done, then done
        Syrabex.touch(icon);
        assertTrue("under way", Loops.until(() -> Syrabex.onScreen(icon) && drawn(icon) == R.drawable.ic_downloading));
        assertTrue("done", Loops.until(() -> {
            runStartedDownloadServices();
            return state("2002") == Download.STATE.COMPLETED && Syrabex.onScreen(icon) && drawn(icon) == R.drawable.ic_download_complete;
        }));

        // back home, some seconds later (home takes one tap per two seconds), the page opened again shows it done
        Syrabex.back(night, home);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        DetailsViewActivity again = (DetailsViewActivity) Syrabex.follow(Syrabex.tap(home, "Night Market"));
        android.widget.ImageView shown = again.findViewById(R.id.icon_downloads);
        assertTrue("done on the page opened again", Loops.until(() -> Syrabex.onScreen(shown) && drawn(shown) == R.drawable.ic_download_complete));
    }

    @Test
    public void aDownloadStartedOnADetailsPageFinishesAndIsDeletedFromTheList() throws Exception {
        newProcess();
        HomeActivity home = Syrabex.signedInHome(PAYER, "Rami1234!");
        // with no paid plan, the menu's downloads entry says why, and its button closes it
        Syrabex.tapMenu(home, "Downloads");
        assertTrue(Loops.until(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog && ShadowDialog.getLatestDialog().isShowing()));
        ErrorDialog error = (ErrorDialog) ShadowDialog.getLatestDialog();
        assertNotNull(text(error.getWindow().getDecorView(), "Downloads come with a plan"));
        assertEquals("Error code: ACCESS_DOWNLOAD", ((TextView) error.findViewById(R.id.error_code_text_view)).getText().toString());
        error.findViewById(R.id.action_button).performClick();
        assertFalse(error.isShowing());
        Syrabex.tapMenu(home, "Home");

        // two titles downloaded from their details pages
        DetailsViewActivity night = (DetailsViewActivity) Syrabex.follow(Syrabex.tap(home, "Night Market"));
        assertTrue(Loops.until(() -> night.findViewById(R.id.icon_downloads) != null));
        night.findViewById(R.id.icon_downloads).performClick();
        // some seconds later (home takes one tap per two seconds) the viewer is back on home
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        DetailsViewActivity road = (DetailsViewActivity) Syrabex.follow(Syrabex.tap(home, "The Long Road"));
        assertTrue(Loops.until(() -> road.findViewById(R.id.icon_downloads) != null));
        road.findViewById(R.id.icon_downloads).performClick();
        boolean finished = Loops.until(() -> {
            runStartedDownloadServices();
            return state("2002") == Download.STATE.COMPLETED && state("2001") == Download.STATE.RECOVERABLE_ERROR;
        });
        // the free title is downloaded; the premium one, with no paid order, gets no stream and fails
        assertTrue("both downloads finish: " + state("2002") + ", " + state("2001"), finished);
        // the progress reporting was queued while they ran; its work posts the progress notification
        List<WorkInfo> progress = WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag("DOWNLOAD_WORKER_TAG").get();
        assertFalse(progress.isEmpty());
        WorkInfo request = progress.get(0);
        assertEquals(ListenableWorker.Result.success(), new DownloadWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(request.getId(),
                Data.EMPTY, request.getTags(), new WorkerParameters.RuntimeExtras(), 0, 0, Runnable::run, null, null, null, null)).doWork());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(DownloadWorker.NOTIFICATION_ID));

        // a downloaded title's download icon opens the list, which holds both
        road.findViewById(R.id.icon_downloads).performClick();
        Intent next = shadowOf(road).getNextStartedActivity();
        assertEquals(DownloadsActivity.class.getName(), next.getComponent().getClassName());
        DownloadsActivity list = Syrabex.open(DownloadsActivity.class, next);
        assertTrue(Loops.until(() -> text(list, "Night Market") != null && text(list, "The Long Road") != null));
        assertNotNull(text(list, "Not included in your plan."));
        assertNoKeys(list);

        // the viewer pays his plan; the failed download's button tries it again, and it completes
        StubServer server = StubServer.start();
        assertTrue(server.pay(server.order(PAYER, "plan-monthly")));
        row(list, "The Long Road").findViewById(R.id.button_layout).performClick();
        assertTrue(Loops.until(() -> {
            runStartedDownloadServices();
            return state("2001") == Download.STATE.COMPLETED;
        }));
        assertTrue(Loops.until(() -> text(row(list, "The Long Road"), "Expires in 30 days") != null));
        assertNoKeys(list);

        // edit, then the row's delete button
        list.findViewById(R.id.toolbar_edit).performClick();
        row(list, "Night Market").findViewById(R.id.button_layout).performClick();
        assertTrue(Loops.until(() -> text(list, "Night Market") == null));
        assertNotNull(text(list, "The Long Road"));
        assertNull(state("2002"));
    }
}
