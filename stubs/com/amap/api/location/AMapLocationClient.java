/*
 * Answers each startLocation with one callback, built from the newest last-known platform
 * location, and never reads the option; the SDK client works out a fresh position itself and,
 * unless set to once-only, keeps reporting until stopped.
 */
package com.amap.api.location;
// Stand-in for the AMap location SDK's AMapLocationClient: reports, on the main thread, the device's last known location with its city from the platform Geocoder, or the AMap error code for no permission or no fix.
import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        main.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
        });
    }

    private boolean granted(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    private AMapLocation locate() {
        if (!granted(Manifest.permission.ACCESS_COARSE_LOCATION) && !granted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        if (last == null) {
            return failure(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，由于未获得WIFI列表和基站信息，且GPS当前不可用");
        }
        AMapLocation result = new AMapLocation(last);
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                result.setCity(addresses.get(0).getLocality());
            }
        } catch (IOException e) {
            // The city stays unknown; the position itself is still a fix.
        }
        return result;
    }

    private static AMapLocation failure(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}
