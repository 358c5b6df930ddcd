/*
 * Tracks whether the device is connected by combining a transport check with a server health
 * check, and reports changes to listeners. startMonitoring records the current type, reports the
 * initial state and registers for connectivity broadcasts. Each broadcast runs checkConnectivity,
 * which either marks the device offline at once or asks checkReachability to probe the server; the
 * result lands in the static connected flag and updateNetworkState reports any change. The
 * connection flags and the current and previous network types are static, so every instance and
 * static caller shares them, while listeners and the last seen type belong to each instance.
 * stopMonitoring clears the listeners and unregisters the receiver.
 */
package com.syrabex.create.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.syrabex.create.CreateApp;
import com.syrabex.create.rest.RestFunctions;
import com.syrabex.create.utils.Logger;

public class NetworkMonitor {

    /**
     * Application context, so the registered receiver does not keep an activity alive.
     */
    private final Context appContext;
    /**
     * Type seen on the previous update, used to fill previousNetworkType and to detect type
     * changes.
     */
    private NetworkType2 lastType;
    /**
     * Only while this is set does updateNetworkState report state changes, and the secondary
     * listener is notified only inside that same check.
     */
    private NetworkStateListener listener;


    private NetworkStateListener secondaryListener;
    private NetworkTypeCallback typeCallback;

    /**
     * On each connectivity broadcast it seeds the shared flags if they were never set, then starts
     * a full connectivity check.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getLastConnected() == null) {
                setInitialConnected(isNetworkAvailable());
            }
            checkConnectivity();
        }
    };

    /**
     * Only the application context is kept.
     */
    public NetworkMonitor(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public enum NetworkType2 {
        TYPE_WIFI, TYPE_MOBILE, TYPE_NOT_CONNECTED, TYPE_VPN
    }

    /**
     * Static fields shared by all instances. currentNetworkType and previousNetworkType change
     * only when a state change is reported.
     */
    private static NetworkType2 currentNetworkType;
    private static NetworkType2 previousNetworkType;
    private static boolean connected;
    /**
     * Null until first seeded. After that it holds the connected value seen at the end of the
     * previous updateNetworkState.
     */
    private static Boolean lastConnected;

    /**
     * Static entry point used by the reachability callbacks to run the instance update on this
     * monitor.
     */
    public static void refreshMonitor(NetworkMonitor monitor) {
        monitor.updateNetworkState();
    }

    public static Boolean getLastConnected() {
        return lastConnected;
    }

    public static void setConnected(boolean connected) {
        NetworkMonitor.connected = connected;
    }

    /**
     * Compares the connected flag with its value at the previous update and reports only
     * differences, then stores the current values for next time.
     */
    private void updateNetworkState() {
        // Seeding both flags to the same value first means the first update after a null state
        // reports no change.
        if (lastConnected == null) {
            setInitialConnected(isNetworkAvailable());
        }
        // lastConnected is non-null here and is unboxed for the comparison.
        if (listener != null && lastConnected != connected) {
            setPreviousNetworkType(lastType);
            setCurrentNetworkType(getLegacyNetworkType(appContext));
            // Since the two flags differ, !lastConnected equals the new connected value. false
            // marks the change as coming from monitoring, not from startMonitoring.
            listener.onNetworkStateChange(!lastConnected, false);
            if (secondaryListener != null) {
                secondaryListener.onNetworkStateChange(!lastConnected, false);
            }
        }
        // Independent of the state listener: fires whenever the legacy type differs from the one
        // stored at the last update.
        if (typeCallback != null && lastType != getLegacyNetworkType(appContext)) {
            typeCallback.onNetworkTypeChanged(getLegacyNetworkType(appContext));
        }
        // Stored last, so the next update compares against what this update saw.
        lastConnected = connected;
        lastType = getLegacyNetworkType(appContext);
    }

    /**
     * Without a usable transport it fails at once and skips the server check. Otherwise the
     * outcome of RestFunctions.checkHealth sets the shared connected flag before the caller's
     * callback runs. A null callback is allowed.
     */
    public static void checkReachability(ReachabilityCallback callback) {
        if (isNetworkAvailable()) {
            final RestFunctions restFunctions = new RestFunctions();
            // The result reaches the caller only through the callback, so connected is not yet
            // updated when this method returns.
            restFunctions.checkHealth(new ReachabilityCallback() {
                @Override
                public void onFailed() {
                    setConnected(false);
                    if (callback != null) {
                        callback.onFailed();
                    }
                }

                @Override
                public void onReachable() {
                    setConnected(true);
                    if (callback != null) {
                        callback.onReachable();
                    }
                }
            });
        } else {
            // Same effect as setConnected(false).
            connected = false;
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    /**
     * isConnected is the new state. isFromRequester is true only for the report made by
     * startMonitoring.
     */
    public interface NetworkStateListener {
        void onNetworkStateChange(boolean isConnected, boolean isFromRequester);
    }

    public interface NetworkTypeCallback {
        void onNetworkTypeChanged(NetworkType2 networkType);
    }

    public interface ReachabilityCallback {
        void onFailed();

        void onReachable();
    }

    /**
     * On Android 10 and later it reads the active network's transports, otherwise the legacy
     * NetworkInfo type. Any transport other than Wi-Fi or cellular, including Ethernet, gives
     * TYPE_NOT_CONNECTED.
     */
    @NonNull
    public static NetworkType2 getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Q is Android 10, API level 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (cm != null) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                if (capabilities == null) {
                    return NetworkType2.TYPE_NOT_CONNECTED;
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return NetworkType2.TYPE_WIFI;
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return NetworkType2.TYPE_MOBILE;
                }
            }
        } else if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni == null) {
                return NetworkType2.TYPE_NOT_CONNECTED;
            }
            Logger.e("active network type " + ni.getType() + " :- " + ni.getType() + " subtype " + ni.getSubtype() + " :- " + ni.getSubtypeName());
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType2.TYPE_WIFI;
            }
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkType2.TYPE_MOBILE;
            }
        }
        // Also reached when there is no ConnectivityManager.
        return NetworkType2.TYPE_NOT_CONNECTED;
    }

    /**
     * Uses the legacy NetworkInfo API on every API level, unlike getNetworkType. Only Wi-Fi and
     * mobile are told apart.
     */
    @NonNull
    private static NetworkType2 getLegacyNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = connectivityManager.getActiveNetworkInfo();
        if (ni != null) {
            if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkType2.TYPE_WIFI;
            }
            if (ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkType2.TYPE_MOBILE;
            }
        }
        return NetworkType2.TYPE_NOT_CONNECTED;
    }

    public static NetworkType2 getCurrentNetworkType() {
        return currentNetworkType;
    }

    public static NetworkType2 getPreviousNetworkType() {
        return previousNetworkType;
    }

    /**
     * Sets both flags to the same value, so the next updateNetworkState sees no change.
     */
    public static void setInitialConnected(boolean connected) {
        NetworkMonitor.connected = connected;
        lastConnected = connected;
    }

    /**
     * True only when a transport is present and the last reachability or state result was
     * positive.
     */
    public static boolean isConnected() {
        return isNetworkAvailable() && connected;
    }

    /**
     * Uses the application instance rather than a passed context. On Android 10 and later, Wi-Fi,
     * Ethernet and cellular count as available. Before that, only Wi-Fi and mobile do.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) CreateApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Q is Android 10, API level 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (connectivityManager != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (capabilities == null) {
                    return false;
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true;
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return true;
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true;
                }
            }
        } else if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Anything other than Wi-Fi counts, including no connection at all.
     */
    public static boolean isNotOnWifi(Context context) {
        return getNetworkType(context) != NetworkType2.TYPE_WIFI;
    }

    public static void setCurrentNetworkType(NetworkType2 networkType) {
        currentNetworkType = networkType;
    }

    public static void setPreviousNetworkType(NetworkType2 networkType) {
        previousNetworkType = networkType;
    }

    /**
     * Returns an empty string rather than null when there is no TelephonyManager or no operator
     * name.
     */
    public String getOperatorName() {
        String operatorName;
        TelephonyManager manager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            operatorName = manager.getNetworkOperatorName();
        } else {
            operatorName = null;
        }
        return operatorName != null ? operatorName : "";
    }

    /**
     * Without a transport it updates the state at once. Otherwise it waits for the server check,
     * and both outcomes refresh the state.
     */
    public void checkConnectivity() {
        if (!isNetworkAvailable()) {
            connected = false;
            updateNetworkState();
            return;
        }
        // Both callbacks do the same thing, because checkReachability has already set connected
        // before they run.
        checkReachability(new ReachabilityCallback() {
            @Override
            public void onFailed() {
                NetworkMonitor.refreshMonitor(NetworkMonitor.this);
            }

            @Override
            public void onReachable() {
                NetworkMonitor.refreshMonitor(NetworkMonitor.this);
            }
        });
    }

    public void setSecondaryListener(NetworkStateListener secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    /**
     * Reports the initial state to both listeners with isFromRequester true, then registers for
     * changes. The listener is reported to before any broadcast can arrive.
     */
    public void startMonitoring(NetworkStateListener listener) {
        // Seeding lastType first stops the first update from reporting a type change that did not
        // happen.
        lastType = getLegacyNetworkType(appContext);
        this.listener = listener;
        // The initial value comes from the transport check only, without a server probe.
        connected = isNetworkAvailable();
        if (this.listener != null) {
            this.listener.onNetworkStateChange(connected, true);
        }
        if (secondaryListener != null) {
            secondaryListener.onNetworkStateChange(connected, true);
        }
        // Registered on the application context, so stopMonitoring must be called to unregister
        // it.
        appContext.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Safe to call repeatedly or without startMonitoring, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered, and that is caught here.
     */
    public void stopMonitoring() {
        listener = null;
        secondaryListener = null;
        try {
            appContext.unregisterReceiver(connectivityReceiver);
        } catch (IllegalArgumentException ignore) {
        }
    }
}
