/*
 * Decides whether the app must show a maintenance notice or force an update, using the maintenance
 * settings that ContentfulUtil.Companion provides, and shows the matching error through an
 * ErrorUtil built in the constructor. Callers first ask hasMaintenanceOrUpdate and then call
 * showErrorDialog, which gives maintenance priority over the forced update. Both configuration
 * objects are cached in fields once a non-null value is fetched. showForceUpdateDialog stores the
 * store URL in forceUpdateUrl, and updateApp later opens it, so updateApp depends on that earlier
 * call having received a URL.
 */
package com.syrabex.create.mvvm.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.syrabex.create.Loggly.Loggly;
import com.syrabex.create.Loggly.LogglyEvent;
import com.syrabex.create.mvvm.interfaces.ErrorButtonClickListener;
import com.syrabex.create.mvvm.rest.models.contentful.BaseConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.rest.models.contentful.ErrorConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.MaintenanceConfiguration;
import com.syrabex.create.utils.Logger;

public class MaintenanceUtil {
    /**
     * Used to read the installed version code and to start the update intent.
     */
    private Context context;
    private Activity activity;
    private MaintenanceCallback maintenanceCallback;
    private View.OnClickListener errorCloseClickListener;
    private ErrorUtil errorUtil;

    public interface MaintenanceCallback {
        void onMaintenanceDialogShown();
    }

    private String forceUpdateUrl;
    private BaseConfiguration baseConfiguration;
    private MaintenanceConfiguration maintenanceConfiguration;

    /**
     * The close listener finishes the host activity, and ErrorUtil receives the same activity,
     * navigation bar and button listener to present its errors.
     */
    public MaintenanceUtil(MaintenanceCallback maintenanceCallback, Context context, Activity activity, View navigationBar, ErrorButtonClickListener buttonClickListener) {
        errorCloseClickListener = v -> activity.finish();
        this.context = context;
        this.activity = activity;
        this.maintenanceCallback = maintenanceCallback;
        this.errorUtil = new ErrorUtil(activity, navigationBar, buttonClickListener);
    }

    /**
     * Returns true only when the forced update is switched on and the installed version code is
     * below the minimum. For example, version 41 with a minimum of 42 gives true. A null or false
     * flag gives false, and so does a failed package lookup.
     */
    private boolean checkForUpdate(Boolean showForceUpdate, int minBuildNumber) {
        boolean showUpdate = false;
        if (showForceUpdate != null && showForceUpdate) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // The long version code is narrowed to int before the comparison.
                int versionCode = (int) packageInfo.getLongVersionCode();
                if (versionCode < minBuildNumber) {
                    showUpdate = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return showUpdate;
    }

    /**
     * Lazy fetch. Only a non-null result is kept, so a null configuration is asked for again on
     * the next call.
     */
    private BaseConfiguration getBaseConfiguration() {
        if (baseConfiguration != null) {
            return baseConfiguration;
        }
        ContentfulUtil.Companion contentfulUtil = ContentfulUtil.Companion;
        baseConfiguration = contentfulUtil.getBaseConfiguration();
        return baseConfiguration;
    }

    private MaintenanceConfiguration getMaintenanceConfiguration() {
        if (maintenanceConfiguration != null)
            return maintenanceConfiguration;

        // Relies on getBaseConfiguration having a value, and callers such as
        // hasMaintenanceOrUpdate check that first.
        maintenanceConfiguration = getBaseConfiguration().getMaintenanceConfig();
        return maintenanceConfiguration;
    }

    public boolean hasMaintenanceOrUpdate() {
        Boolean feed = false;
        // When there is no configuration, the method reports that nothing applies instead of
        // blocking the app.
        if (getBaseConfiguration() == null || getMaintenanceConfiguration() == null)
            return false;
        Boolean showMaintenanceFeed = getMaintenanceConfiguration().getShowMaintenanceMessage();
        if (Boolean.TRUE.equals(showMaintenanceFeed)) {
            return true;
        }
        // Maintenance takes priority. The forced-update flag and the build number are only
        // consulted when no maintenance message is active.
        feed = checkForUpdate(getMaintenanceConfiguration().getShowForceUpdate(), getMaintenanceConfiguration().getMinimumBuildNumber());
        return feed;
    }

    /**
     * The force-update branch does not recheck the build number, so callers are expected to gate
     * this on hasMaintenanceOrUpdate.
     */
    public void showErrorDialog() {
        if (Boolean.TRUE.equals(getMaintenanceConfiguration().getShowMaintenanceMessage())) {
            showMaintenanceDialog();
        } else if (Boolean.TRUE.equals(getMaintenanceConfiguration().getShowForceUpdate())) {
            showForceUpdateDialog(getMaintenanceConfiguration().getForceUpdateUrl(), getMaintenanceConfiguration().getForceUpdateMessage());
        }
    }

    /**
     * Notifies the callback before any error is shown. The liveness check only writes a log entry
     * and does not stop what follows.
     */
    private void showAndLockErrorDialog() {
        if (maintenanceCallback != null) {
            maintenanceCallback.onMaintenanceDialogShown();
        }
        if (activity.isDestroyed() || activity.isFinishing()) {
            Logger.e("activity isFinishing or destroyed");
        } else {
            Logger.e("activity is alive");
        }
    }

    private void showForceUpdateDialog(String url, String title) {
        showAndLockErrorDialog();
        String errorCode = ErrorCodes.APP_FORCE_UPDATE.getValue();
        // The event is logged and the error shown only when a title is present. The URL is still
        // stored even when there is no title.
        if (title != null) {
            LogglyEvent event = new LogglyEvent();
            event.setQuality("app_update");
            event.setState(Loggly.LogglyLevel.INFO);
            event.setRegion("General");
            event.setFallbackErrorCode(ErrorCodes.APP_FORCE_UPDATE);
            Loggly.logIfEnabled(event);
            errorUtil.showError(errorCode);
        }
        // A null URL keeps any URL stored by an earlier call.
        if (url != null) {
            forceUpdateUrl = url;
        }
    }

    private void showMaintenanceDialog() {
        showAndLockErrorDialog();
        String errorCode = ErrorCodes.APP_MAINTENANCE.getValue();
        LogglyEvent event = new LogglyEvent();
        ErrorConfiguration configuration = ContentfulUtil.Companion.getFeatureSupport().findErrorConfiguration(errorCode);
        String quality = "app_maintenance";
        // The event quality falls back to "app_maintenance" unless an error configuration with a
        // title exists for the maintenance code.
        if (configuration != null && configuration.getTitle() != null) {
            quality = configuration.getTitle();
        }
        event.setQuality(quality);
        event.setState(Loggly.LogglyLevel.INFO);
        event.setFallbackErrorCode(ErrorCodes.APP_MAINTENANCE);
        Loggly.logIfEnabled(event);
        errorUtil.showError(errorCode);
    }

    private View.OnClickListener updateClickListener(String errorCode) {
        return v -> updateApp();
    }

    /**
     * Opens forceUpdateUrl with ACTION_VIEW. If no activity can handle the intent, the call does
     * nothing.
     */
    public void updateApp() {
        try {
            Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(forceUpdateUrl));
            context.startActivity(updateIntent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
