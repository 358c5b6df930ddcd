package com.syrabex.create.mvvm.helpers.analytics.mixpanel.models

/**
 * This class defines a bag of device properties for identifying users' devices in Mixpanel.
 * You only need to pass in the fields that are appropriate for your application.
 */
class DeviceInfo {

    /**
     * Null inputs leave a key absent rather than storing null, so every value in this map is
     * non-null. Setting the same key again overwrites the earlier value.
     */
    val deviceProperties = HashMap<String, Any>()

    /**
     * @param model the device manufacturer and model, in the form of manufacturer
     * + ", " + model, i.e. Motorola, Droid 2 or Apple, iPhone 3,1, exposed
     * by directly reading the MODEL and MANUFACTURER fields of android.os.Build
     */
    fun putDeviceModel(model: String?): DeviceInfo {
        if (model != null) {
            deviceProperties["device_model"] = model
        }

        // Returns this so the setters can be chained in one expression.
        return this
    }

    /**
     * @param packageName the installed package name of the application, i.e. com.brand.app
     */
    fun putAppPackageName(packageName: String?): DeviceInfo {
        if (packageName != null) {
            deviceProperties["package_name"] = packageName
        }

        return this
    }

    /**
     * @param versionCode the android:versionCode of your application, which is
     * usually determined by checking PackageManger.getPackageInfo("your.package.name", 0).versionCode
     */
    fun putAppVersionCode(versionCode: String?): DeviceInfo {
        if (versionCode != null) {
            deviceProperties["version_code"] = versionCode
        }

        return this
    }

    /**
     * @param osVersion the Android OS Version, exposed directly from Build.VERSION.RELEASE
     */
    fun putAndroidOsVersion(osVersion: String?): DeviceInfo {
        if (osVersion != null) {
            deviceProperties["device_platform_version"] = osVersion
        }

        return this
    }

    /**
     * @param isRooted whether the device is rooted
     */
    fun putIsRootedDevice(isRooted: Boolean): DeviceInfo {
        // Unlike the string setters, this always writes, so the key is present even when the value
        // is false.
        deviceProperties["rooted_device"] = isRooted

        return this
    }
}
