package com.syrabex.create;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Test support: Retrofit answers on the main thread, as it does on a device.
 *
 * <p>Retrofit 2.9 picks its platform once, when its class retrofit2.Platform initialises, from the
 * system property java.vm.name: "Dalvik" gives the Android platform, whose callbacks run on the main
 * looper; any other name gives the plain JVM platform, whose callbacks run on OkHttp's threads. Under
 * Robolectric Retrofit's classes load inside the sandbox's class loader, and the application (whose
 * onCreate builds the first Retrofit) is created for each test. Robolectric calls this plugin in the
 * sandbox before it creates the application, so the platform class initialises here, once per
 * sandbox, while it sees the device's VM name; the property is set back at once.
 */
public final class RetrofitOnDevice implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, RetrofitOnDevice.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
