/*
 * Supplies Widevine key and provisioning responses to the media DRM framework. Key requests are
 * Base64-encoded, wrapped with the release PID in a WidevineLicenseRequest and sent to the license
 * URL through RestUtil. The Base64 license string in the reply is decoded and returned as the raw
 * license. Provisioning requests go to the URL the platform supplies, through executePost, which
 * reads the whole HTTP response into memory.
 */
package com.syrabex.downloadmanager.drm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import androidx.media3.common.C;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSourceInputStream;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.drm.ExoMediaDrm;
import androidx.media3.exoplayer.drm.MediaDrmCallback;

import com.syrabex.downloadmanager.utils.RestUtil;
import com.google.common.io.ByteStreams;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@SuppressLint("UnsafeOptInUsageError")
@TargetApi(18)
public class WideVineMediaDrmCallback implements MediaDrmCallback {

    private final HttpDataSource.Factory dataSourceFactory;
    private final String defaultLicenseUrl;
    private final Map<String, String> keyRequestProperties;
    private final boolean forceDefaultLicenseUrl;

    /**
     * Copied into the body of every license request.
     */
    private String releasePid;


    public WideVineMediaDrmCallback(String defaultLicenseUrl, String releasePid, HttpDataSource.Factory dataSourceFactory) {
        this(defaultLicenseUrl,releasePid, false, dataSourceFactory);

    }

    /**
     * Returns the full response body, or null after logging if opening or reading fails; any
     * request properties given are set on the new data source before the request opens.
     */
    private byte[] executePost(HttpDataSource.Factory dataSourceFactory, String url, byte[] data, Map<String, String> requestProperties) {
        HttpDataSource dataSource = dataSourceFactory.createDataSource();
        DataSourceInputStream inputStream = null;

        if (requestProperties != null) {
            for (Map.Entry<String, String> pair : requestProperties.entrySet()) {
                dataSource.setRequestProperty(pair.getKey(), pair.getValue());
            }
        }

        Log.e("DRMCallback", "executePost: " + url);

        try {
            // A null body selects GET and any non-null body, even an empty one, selects POST;
            // LENGTH_UNSET reads to the end of the response.
            DataSpec dataSpec = new DataSpec.Builder()
                    .setUri(Uri.parse(url))
                    .setHttpBody(data)
                    .setUriPositionOffset(0)
                    .setPosition(0)
                    .setLength(C.LENGTH_UNSET)
                    .setKey(null)
                    .setFlags( DataSpec.FLAG_ALLOW_GZIP)
                    .setHttpMethod(data == null ? DataSpec.HTTP_METHOD_GET : DataSpec.HTTP_METHOD_POST)
                    .build();

            inputStream = new DataSourceInputStream(dataSource, dataSpec);
            return ByteStreams.toByteArray(inputStream);
        } catch (Exception e) {
            Log.e("DRMCallback", "executePost: ", e);
        } finally {
            // Runs on both the success and failure paths, so the stream and its data source are
            // closed even when reading fails.
            Util.closeQuietly(inputStream);
        }

        return null;

    }


    @Override
    public byte[] executeKeyRequest(UUID uuid, ExoMediaDrm.KeyRequest keyRequest) {

        // Key requests always go to defaultLicenseUrl, whatever URL the key request itself
        // carries.
        String licenseUrl = defaultLicenseUrl;
        byte[] keyRequestData = keyRequest.getData();

        // Flag 0 is Base64.DEFAULT, which wraps long output with line breaks; the same flag
        // decodes the license below.
        String keyRequestBase64 = Base64.encodeToString(keyRequestData, 0);
        WidevineLicenseRequest licenseRequest = new WidevineLicenseRequest(releasePid, keyRequestBase64);
        RestUtil restUtil = new RestUtil();
        WidevineLicenseResponse widevineLicenseResponse =  restUtil.doWideVineModular(licenseRequest, licenseUrl);

        // A missing reply and a reply without the inner object both yield a null license string.
        String widevineChallenge = widevineLicenseResponse == null ? null : widevineLicenseResponse.getGetWidevineLicenseResponse();
        byte[] responseArr = Base64.decode(widevineChallenge, 0);
        if (widevineLicenseResponse != null) {
            Log.e("DRMCallback", "challenge: " + widevineLicenseResponse.getGetWidevineLicenseResponse() );
        }

        Log.e("DRMCallback", "executeKeyRequest: " + licenseUrl + "\n"+ responseArr );
        return responseArr;
    }

    @Override
    public byte[] executeProvisionRequest(UUID uuid, ExoMediaDrm.ProvisionRequest request) {

        // The provisioning data is appended to the default URL as a signedRequest query parameter,
        // and the empty body below makes executePost send a POST.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());

        return executePost(this.dataSourceFactory, url, new byte[0], null);
    }


    public WideVineMediaDrmCallback(String defaultLicenseUrl, String releasePid, boolean forceDefaultLicenseUrl, HttpDataSource.Factory dataSourceFactory) {
        this.releasePid = releasePid;
        this.dataSourceFactory = dataSourceFactory;
        this.defaultLicenseUrl = defaultLicenseUrl;
        this.forceDefaultLicenseUrl = forceDefaultLicenseUrl;
        this.keyRequestProperties = new HashMap<>();
    }
}
