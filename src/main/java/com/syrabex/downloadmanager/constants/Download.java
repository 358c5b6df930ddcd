package com.syrabex.downloadmanager.constants;

/**
 * States and errors of a download item as this download manager tracks them. The names are stored
 * in the download database, and a state's ordinal is handed to ExoPlayer as a stop reason, so
 * NONE stays first (ordinal 0 means "not stopped" to ExoPlayer).
 */
public class Download {

    public enum STATE {
        NONE,
        QUEUE,
        PREPARING,
        PREPARING_COMPLETE,
        DOWNLOADING,
        PAUSING,
        USER_PAUSED,
        SYSTEM_PAUSED,
        DATA_RESTRICTED,
        RESUMING,
        STOPPING,
        COMPLETED,
        RECOVERABLE_ERROR,
        ERROR,
        EXPIRED_PENDING_CLEANUP,
        EXPIRED,
        REMOVING
    }

    public enum ERROR {
        NONE,
        GENERIC,
        NETWORK,
        LOW_SPACE,
        MISSING_FILES,
        PREPARE_FAILED,
        SMIL_FETCH,
        SMIL_PARSE,
        CONCURRENCY,
        ENTITLEMENT,
        GEO_BLOCKED,
        VPN_BLOCKED,
        UNKNOWN_FORMAT,
        UNSUPPORTED_DRM,
        INVALID_PATH
    }
}
