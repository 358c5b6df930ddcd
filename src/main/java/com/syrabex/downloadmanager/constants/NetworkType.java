package com.syrabex.downloadmanager.constants;

/**
 * Networks on which downloads may run: any connection, or Wi-Fi only.
 */
public enum NetworkType {
    ANY,
    WIFI_ONLY
}
