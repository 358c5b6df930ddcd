// Stand-in for Fetch2 (com.tonyodev.fetch2), which the registry does not serve: the state of a download.
package com.tonyodev.fetch2;

public enum Status {
    QUEUED,
    DOWNLOADING,
    PAUSED,
    COMPLETED,
    DELETED
}
