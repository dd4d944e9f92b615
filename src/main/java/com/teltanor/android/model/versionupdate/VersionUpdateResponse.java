/*
 * Version and maintenance values copied out of a PostResponse, plus a map key and an advertisement
 * flag, all read through getters.
 */
package com.teltanor.android.model.versionupdate;

import com.teltanor.android.model.coco.post.PostResponse;

import java.io.Serializable;

public class VersionUpdateResponse implements Serializable {


    String versionName;

    Integer versionCode;

    Integer forceUpdate;

    Integer setMaintenance;
    String google_map_key;
    String advertisement_display;

    /**
     * True only for the text ON in any letter case: "on" or "On" gives true, while "OFF" or null
     * gives false.
     */
    public boolean getAdvertisement_display() {
        return advertisement_display!=null && advertisement_display.equalsIgnoreCase("ON");
    }


    /**
     * Copies only the four version and maintenance values, and postResponse must not be null.
     */
    public VersionUpdateResponse(PostResponse postResponse) {
        this.versionName = postResponse.getVersionName();
        this.versionCode = postResponse.getVersionCode();
        this.forceUpdate = postResponse.getForceUpdate();
        this.setMaintenance = postResponse.getSetMaintenance();
    }

    public Integer getSetMaintenance() {
        return setMaintenance;
    }

    public String getVersionName() {
        return versionName;
    }

    public Integer getVersionCode() {
        return versionCode;
    }

    public Integer getForceUpdate() {
        return forceUpdate;
    }
    public String getMap_key() {
        return google_map_key;
    }
}
