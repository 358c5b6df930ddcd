/*
 * Joins user and asset ids with an underscore ("u1" and "a9" give "u1_a9"). The ownership check
 * includes the underscore, so "u1" does not match "u10_a9".
 */
package com.syrabex.downloadmanager.utils;

public class IdUtil {

    private static final String DELIMITER = "_";

    public static String getUniqueId(String userId, String assetId) {
        return userId + DELIMITER + assetId;
    }

    public static boolean isIdOfUser(String id, String userId) {
        if (id != null && userId != null) {
            return id.startsWith(userId + DELIMITER);
        }
        return false;
    }
}
