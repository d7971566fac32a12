/*
 * Reads the device's last known location into a DeviceLocationBean, with the device id and the
 * release channel. Without a location (or without the permission) only those two are set.
 */
package com.lanbevio.baobeiwansha.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.lanbevio.baobeiwansha.bean.DeviceLocationBean;

public class LocationSensor {

    public void getSense(Context context, DeviceLocationBean bean) {
        bean.setIdfa(DeviceUtils.getIdfa(context));
        bean.setChannel(CommonUtils.getChannelName(context));
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            LogUtils.d("LocationSensor", "no location permission");
        }
        if (location != null) {
            // The bean holds ints: degrees times 1e6, metres and metres per second.
            bean.setLat((int) (location.getLatitude() * 1e6));
            bean.setLng((int) (location.getLongitude() * 1e6));
            bean.setAcc((int) location.getAccuracy());
            bean.setSpd((int) location.getSpeed());
            bean.setAlt((int) location.getAltitude());
        }
    }
}
