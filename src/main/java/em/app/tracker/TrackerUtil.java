package em.app.tracker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import em.app.log.EmLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TimeZone;

public class TrackerUtil {
	/**
	 * The (singleton) instance of the analytics util.
	 */
	private static TrackerUtil sInstance;

	/**
	 * Object to lock on when creating the singleton instance.
	 */
	private static Object sInstanceLock = new Object();

	/**
	 * The app external ID.
	 */
	private static String mAppId;
	/**
	 * The installer ID of the app (e.g. "com.android.vending").
	 */
	private static String mAppInstallerId;
	/**
	 * The app name.
	 */
	private static String mAppName;
	/**
	 * The app version.
	 */
	private static String mAppVersion;
	/**
	 * The app context.
	 */
	protected static Context context;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            The application context.
	 */
	private TrackerUtil(Context context) {
		// Every static getter reads this field, so initializeUtil must run before any of them.
		TrackerUtil.context = context;
		PackageManager pkgManager = context.getPackageManager();

		// Get the app package ID. Package names are unique.
		setAppId(context.getPackageName());

		// Get the app installer ID. Could be "empty" if the app was manually
		// installed.
		setAppInstallerId(pkgManager.getInstallerPackageName(getAppId()));

		// Get the rest of the app parameters from its manifest data.

		// Initialize the app name with its ID.
		String appName = getAppId();
		try {
			PackageInfo packInfo = pkgManager.getPackageInfo(
					context.getPackageName(), 0);
			if (packInfo != null) {
				appName = pkgManager.getApplicationLabel(
						packInfo.applicationInfo).toString();
				setAppName(appName);
				setAppVersion(packInfo.versionName);
			}
		} catch (PackageManager.NameNotFoundException e) {
			EmLog.error("Error retrieving package info: appName set to "
					+ appName);
			// The version is null when the package cannot be found.
			setAppVersion(null);
		}
		// Runs on both paths, so the name is never left unset.
		setAppName(appName);
	}

	private TrackerUtil() {

	}

	/**
	 * @return unique ID for Android device
	 */
	public static String getAndroidId() throws UnsupportedEncodingException {

		String android_id = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return URLEncoder.encode(android_id, "UTF-8");

	}

	/**
	 * @return Application Identifier
	 */
	public static String getAppId() {
		return mAppId;
	}

	/**
	 * @return store that app is installed from (Google Play Store, Samsung
	 *         Store, Amazon, etc)
	 */
	public static String getAppInstallerId() {
		return mAppInstallerId;
	}

	/**
	 * @return Application Name
	 */
	public static String getAppName() {
		return mAppName;
	}

	/**
	 * @return Application Version
	 */
	public static String getAppVersion() {
		return mAppVersion;
	}

	/*
	 * @return Device Information
	 */
	public static String getDeviceInfo() throws UnsupportedEncodingException {
		String info;

		// The whole bracketed string is encoded, so '[', ';' and '=' become percent escapes.
		info = "[OS_version=" + System.getProperty("os.version") + ";Release="
				+ Build.VERSION.RELEASE + ";" + "Device=" + Build.DEVICE
				+ ";Product=" + Build.PRODUCT + ";" + "Brand=" + Build.BRAND
				+ ";Hardware=" + Build.HARDWARE + ";" + "User=" + Build.USER
				+ ";Host=" + Build.HOST + "]";

		return URLEncoder.encode(info, "UTF-8");
	}

	/*
	 * @return Device default display
	 */
	public static Display getDisplay() {
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		return windowManager.getDefaultDisplay();
	}

	public static String getOrientation() throws UnsupportedEncodingException {
		/*
		 * SURFACE_ROTATION_0 0 0 SURFACE_ROTATION_180 2 180
		 * SURFACE_ROTATION_270 3 270 SURFACE_ROTATION_90 1 90
		 */
		int orientation = getDisplay().getRotation();
		return URLEncoder.encode(String.valueOf(orientation), "UTF-8");
	}

	/**
	 * @return publication URL built from the type, organization ID and
	 *         optional content ID
	 */
	public static String getPublicationURL(String type, String orgID, String articleID) throws UnsupportedEncodingException {
		String result = "http://appsdk.android." + type + "." + "a-" + orgID;
		if(articleID != null && !"".equals(articleID)) result += "/" + "content=" + articleID;
		return URLEncoder.encode(result, "UTF-8");
	}

	/**
	 * @return Time zone GMT offset difference
	 */
	public static String getTimeZone() throws UnsupportedEncodingException {
		// The raw offset is in milliseconds and ignores daylight saving; GMT+2 gives "7200000".
		int timeZoneOffset = TimeZone.getDefault().getRawOffset();
		return URLEncoder.encode(Integer.toString(timeZoneOffset), "UTF-8");
	}

	/**
	 * @return User Agent (Mobile/Tablet)
	 */
	public static String getUserAgent(String type) throws UnsupportedEncodingException {
		String userAgent = System.getProperty("http.agent");

		// A given type overrides device detection; any type not containing "Mobile", even an empty
		// one, counts as Tablet.
		if (type != null) {
			if (type.contains("Mobile")) {
				userAgent += " Mobile";
			} else {
				userAgent += " Tablet";
			}
		} else if (!isTablet()) {
			userAgent += " Mobile";
		} else {
			userAgent += " Tablet";
		}
		return URLEncoder.encode(userAgent, "UTF-8");
	}
	
	/**
	 * @return Visitor ID
	 */
	public static String getVisitorId() throws UnsupportedEncodingException {
		String android_id = getAndroidId();
		return URLEncoder.encode(android_id + "-xxxxxxxxxxxxxxx", "UTF-8");
	}

	public static String getsize() {
		String size = "";
		// Below API 13 this returns an empty string. Otherwise it returns an unencoded
		// "width;height" in pixels, such as "1080;1920".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {

			Point point = new Point();
			getDisplay().getSize(point);

			int width = point.x;
			int height = point.y;

			size = width + ";" + height;
		}
		return size;
	}

	/**
	 * Initialize the analytics util singleton instance.
	 * 
	 * @param context
	 *            The application context.
	 */
	public static void initializeUtil(Context context) {
		// Only the first call builds the instance; later calls ignore their context.
		synchronized (sInstanceLock) {
			if (sInstance == null) {
				sInstance = new TrackerUtil(context);
			}
		}
	}

	/*
	 * @return True if tablet, False if handset device
	 */
	public static boolean isTablet() throws UnsupportedEncodingException {
		// Large and extra-large screens both count as tablets.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/**
	 * Update the value of the app ID.
	 * 
	 * @param appId
	 *            The app id to use.
	 */
	public static void setAppId(String appId) {
		TrackerUtil.mAppId = appId;
	}

	/**
	 * Update the value of the app installer ID.
	 * 
	 * @param appInstallerId
	 *            The app installer id to use.
	 */
	public static void setAppInstallerId(String appInstallerId) {
		TrackerUtil.mAppInstallerId = appInstallerId;
	}

	/**
	 * Update the value of the app name.
	 * 
	 * @param appName
	 *            The app name to use.
	 */
	public static void setAppName(String appName) {
		TrackerUtil.mAppName = appName;
	}

	/**
	 * Update the value of the app version.
	 * 
	 * @param appVersion
	 *            The app version to use.
	 */
	public static void setAppVersion(String appVersion) {
		TrackerUtil.mAppVersion = appVersion;
	}

}
