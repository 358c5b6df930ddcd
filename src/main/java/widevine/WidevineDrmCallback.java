/*
 * ExoPlayer MediaDrmCallback that fetches Widevine licenses and handles device provisioning. A key
 * request Base64-encodes the DRM challenge, wraps it with the release pid in a
 * LicenseRequestEnvelope, sends it to the license URL through RestFunctions.requestWidevineLicense
 * and Base64-decodes the returned license. A provision request goes instead through executePost,
 * using the HttpDataSource factory and the stored headers.
 */
package widevine;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSourceInputStream;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.MediaDrmCallback;

import com.syrabex.create.rest.RestFunctions;
import com.google.common.io.ByteStreams;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@SuppressLint("UnsafeOptInUsageError")
public class WidevineDrmCallback implements MediaDrmCallback {

    private final String licenseUrl;
    private final String releasePid;
    private final HttpDataSource.Factory dataSourceFactory;
    private final Map<String, String> requestHeaders;
    private final boolean provisioned;

    /**
     * The first argument is stored as the license URL that key requests go to, and entityId
     * becomes the release pid in every license request body.
     */
    public WidevineDrmCallback(String widevineLicenseToken, String entityId, HttpDataSource.Factory dataSourceFactory, HashMap<String, String> headerProperty) {
        this.releasePid = entityId;
        this.dataSourceFactory = dataSourceFactory;
        this.licenseUrl = widevineLicenseToken;
        this.provisioned = false;
        this.requestHeaders = headerProperty;
    }

    /**
     * Opens a fresh data source per call, applies each header and reads the whole response into
     * memory. Any read failure is logged and returns null, and the stream is closed in every case.
     */
    private byte[] executePost(HttpDataSource.Factory dataSourceFactory, String url, byte[] body, Map<String, String> requestProperties) {
        HttpDataSource dataSource = dataSourceFactory.createDataSource();
        if (requestProperties != null) {
            for (Map.Entry<String, String> requestProperty : requestProperties.entrySet()) {
                dataSource.setRequestProperty(requestProperty.getKey(), requestProperty.getValue());
            }
        }
        Log.e("DRMCallback", "executePost: " + url);
        // A null body selects GET and any non-null body selects POST, even an empty one; a length
        // of -1 reads to the end of the response.
        DataSpec dataSpec = new DataSpec.Builder().setUri(Uri.parse(url))
                .setHttpBody(body)
                .setUriPositionOffset(0L)
                .setPosition(0L)
                .setLength(-1L)
                .setKey(null)
                .setFlags(DataSpec.FLAG_ALLOW_GZIP)
                .setHttpMethod(body != null ? DataSpec.HTTP_METHOD_POST
                        : DataSpec.HTTP_METHOD_GET)
                .build();
        DataSourceInputStream inputStream = new DataSourceInputStream(dataSource, dataSpec);
        try {
            return ByteStreams.toByteArray(inputStream);
        } catch (Exception e) {
            Log.e("DRMCallback", "executePost: ", e);
            return null;
        } finally {
            Util.closeQuietly(inputStream);
        }
    }

    @Override
    @NonNull
    public byte[] executeKeyRequest(@NonNull UUID uuid, ExoMediaDrm.KeyRequest request) {

        // Flag 0 is Base64.DEFAULT, so the encoded challenge may contain line breaks.
        String widevineChallenge = Base64.encodeToString(request.getData(), 0);

        LicenseRequestEnvelope envelope = new LicenseRequestEnvelope(releasePid, widevineChallenge);

        RestFunctions restFunctions = new RestFunctions();

        LicenseResponseEnvelope responseEnvelope = restFunctions.requestWidevineLicense(envelope, licenseUrl);

        // Decodes the license with the same flag; the decoded bytes are what this method hands
        // back to the player.
        byte[] bytes = Base64.decode((responseEnvelope == null ? null : responseEnvelope.getLicense()), 0);

        if (responseEnvelope != null) {
            Log.e("DRMCallback", "challenge: " + responseEnvelope.getLicense());
        }
        Log.e("DRMCallback", "executeKeyRequest: " + licenseUrl + "\n" + Arrays.toString(bytes));
        return bytes;
    }

    @Override
    @NonNull
    public byte[] executeProvisionRequest(@NonNull UUID uuid, ExoMediaDrm.ProvisionRequest request) {
        // Appends the provisioning data to the default URL as the signedRequest query parameter;
        // this relies on that URL already having a query string, since the separator is "&".
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        // Passes an empty array rather than null, so executePost issues a POST with an empty body;
        // a null result becomes an empty array to satisfy @NonNull.
        byte[] bytes = executePost(dataSourceFactory, url, new byte[0], requestHeaders);
        if (bytes != null) {
            return bytes;
        }
        return new byte[0];
    }
}
