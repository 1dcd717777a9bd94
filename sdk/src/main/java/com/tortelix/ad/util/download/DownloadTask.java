package com.tortelix.ad.util.download;

import com.tortelix.ad.model.ADEntity;

import java.io.Serializable;

/**
 * One APK download of DownUtil: the ad and the id of its notification.
 */
public class DownloadTask implements Serializable {
    public int notifyID;
    private ADEntity adEntity;

    public ADEntity getAdEntity() {
        return adEntity;
    }

    public void setAdEntity(ADEntity adEntity) {
        this.adEntity = adEntity;
    }
}
