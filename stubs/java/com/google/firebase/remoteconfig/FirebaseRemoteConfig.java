// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config is not served
// by the registry). The values are fetched over HTTP from the URL that the system property
// "firebase.remoteconfig.url" names, as JSON of the form {"entries": {"name": "value", ...}}. With no such
// setting, or when the request fails, the fetch task fails and the active values stay as they were.
// A fetch within the minimum interval of the last one reuses the fetched values.
package com.google.firebase.remoteconfig;

import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {

    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final String CONFIG_URL_PROPERTY = "firebase.remoteconfig.url";

    private static FirebaseRemoteConfig instance;

    private final Executor executor = Executors.newSingleThreadExecutor();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> fetched;
    private long fetchedAtMs;
    private Map<String, String> active = Collections.emptyMap();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Completes with true when newly fetched values became active, false when they were active already. */
    public Task<Boolean> fetchAndActivate() {
        return Tasks.call(executor, () -> {
            Map<String, String> values = fetchIfDue();
            synchronized (this) {
                if (values.equals(active)) {
                    return false;
                }
                active = values;
                return true;
            }
        });
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    private Map<String, String> fetchIfDue() throws Exception {
        long intervalMs;
        synchronized (this) {
            intervalMs = settings.getMinimumFetchIntervalInSeconds() * 1000;
            if (fetched != null && SystemClock.elapsedRealtime() - fetchedAtMs < intervalMs) {
                return fetched;
            }
        }
        String url = System.getProperty(CONFIG_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            throw new IOException("No remote config source: " + CONFIG_URL_PROPERTY + " is not set");
        }
        Map<String, String> values = parse(download(url));
        synchronized (this) {
            fetched = values;
            fetchedAtMs = SystemClock.elapsedRealtime();
        }
        return values;
    }

    private static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("Remote config fetch failed: HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static Map<String, String> parse(String body) throws Exception {
        JSONObject entries = new JSONObject(body).optJSONObject("entries");
        Map<String, String> values = new HashMap<>();
        if (entries != null) {
            for (Iterator<String> keys = entries.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, entries.getString(key));
            }
        }
        return values;
    }
}
