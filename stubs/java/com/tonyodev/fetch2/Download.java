// Stand-in for Fetch2 (not served by the registry): one download that a Fetch instance holds, with the
// file it writes to and its status.
package com.tonyodev.fetch2;

public class Download {

    private final int id;
    final String file;
    volatile Status status = Status.QUEUED;

    public Download(int id, String file) {
        this.id = id;
        this.file = file;
    }

    public int getId() {
        return id;
    }
}
