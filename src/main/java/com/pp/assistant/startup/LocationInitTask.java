package com.pp.assistant.startup;

import android.content.Context;

import com.lib.common.tool.LocationHelper;
import com.pp.assistant.PPApplication;

/**
 * Asks for the location on the main thread, which location updates need; the city code found last
 * time is the region until then.
 */
final class LocationInitTask extends StartupTask {

    final Context context;

    LocationInitTask(MainAppTasks owner, String title, Context context) {
        super(title);
        this.context = context;
    }

    @Override
    public void run() {
        PPApplication.post(new Runnable() {
            @Override
            public void run() {
                LocationHelper.requestLocation(context);
            }
        });
        String cityCode = LocationHelper.getCityCode();
        if (cityCode != null) {
            PPApplication.setRegionCode(cityCode);
        }
    }
}
