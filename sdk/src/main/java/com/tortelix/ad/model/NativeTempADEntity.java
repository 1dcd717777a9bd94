/*
 * Wraps one ADEntity for the app, exposing its fields through NativeAdInterface and routing show
 * and click events back to the owning NativeTempAD. onShow installs a touch listener that fills
 * this entity's Location and then records the impression. onClick later passes that Location to
 * handleClick, so real coordinates are present only if onShow ran and a touch arrived first.
 */
package com.tortelix.ad.model;

import android.view.MotionEvent;
import android.view.View;

import com.tortelix.ad.ads.Location;
import com.tortelix.ad.ads.NativeTempAD;

import java.util.List;

public class NativeTempADEntity implements NativeAdInterface {

    private ADEntity adEntity;
    private NativeTempAD nativeTempAD;
    /**
     * One Location per entity, overwritten by every touch; it keeps its default values until the
     * first touch.
     */
    private Location location = new Location();

    public NativeTempADEntity(ADEntity adEntity, NativeTempAD nativeTempAD) {
        this.adEntity = adEntity;
        this.nativeTempAD = nativeTempAD;
    }

    @Override
    public List<String> getImages() {
        return adEntity.image_src;
    }

    @Override
    public String getTitle() {
        return adEntity.title;
    }

    @Override
    public void onClick(View v) {
        nativeTempAD.handleClick(adEntity, location);
    }

    @Override
    public void onShow(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // On DOWN, the up coordinates are set to the same point, so they hold a value
                    // even if no UP event follows.
                    case MotionEvent.ACTION_DOWN:
                        location.down_x = event.getX();
                        location.down_y = event.getY();
                        location.up_x = event.getX();
                        location.up_y = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // release point gets a small random offset
                        location.up_x = event.getRawX() + (float) ((Math.random() * 10 + 1) * 0.1f);
                        location.up_y = event.getRawY() + (float) ((Math.random() * 10 + 1) * 0.1f);
                        break;
                }
                // Returning false leaves the touch unconsumed, so the view's click listener still
                // fires.
                return false;
            }
        });
        nativeTempAD.recordImpression(adEntity);
    }

    @Override
    public String getIconUrl() {
        return adEntity.icon_src;
    }

    @Override
    public String getAdLogoUrl() {
        return adEntity.mob_adlogo;
    }

    @Override
    public String getAdIcon() {
        return adEntity.mob_adtext;
    }

    @Override
    public String getDesc() {
        return adEntity.description;
    }

    @Override
    public boolean isDownloadApp() {
        // Only an interaction_type of 2 counts as a download; every other value returns false.
        return adEntity.interaction_type == 2;
    }

    /**
     * Builds this entity's view on the shared NativeTempAD and returns it; calling this for
     * another entity replaces that view.
     */
    public NativeTempAD getNativeTempAD(int type) {
        nativeTempAD.setExpressAdView(this, type);
        return nativeTempAD;
    }
}
