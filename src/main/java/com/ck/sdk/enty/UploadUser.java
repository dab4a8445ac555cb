package com.ck.sdk.enty;

/**
 * A local video, from its file name account_systime_date_flag.mp4: flag "0" not uploaded, "1"
 * uploaded.
 */
public class UploadUser {
    private final String name;
    private final String id;
    private final String zt;
    private final String ztAll;
    private final String systime;

    public UploadUser(String name, String id, String zt, String ztAll, String systime) {
        this.name = name;
        this.id = id;
        this.zt = zt;
        this.ztAll = ztAll;
        this.systime = systime;
    }

    /** The account. */
    public String getName() {
        return name;
    }

    /** The date, yyyy-MM-dd HH:mm:ss. */
    public String getId() {
        return id;
    }

    public String getZt() {
        return zt;
    }

    /** The file name. */
    public String getZtAll() {
        return ztAll;
    }
}
