// Stand-in for AMap's location client (AMap's location needs a device): the device's position is
// the setting qiaqia.location ("latitude,longitude", by default a point in Beijing). Each start
// answers once on the main thread: the fix, with its plain address when the options ask for one, or
// error 12 while the app holds no location permission.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        AMapLocation location;
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location = new AMapLocation(12, "缺少定位权限", 0, 0, null);
        } else {
            String[] point = System.getProperty("qiaqia.location", "39.908823,116.397470").split(",");
            double latitude = Double.parseDouble(point[0].trim());
            double longitude = Double.parseDouble(point[1].trim());
            String address = option.needAddress ? new GeocodeSearch(context).getFromLocation(
                    new RegeocodeQuery(new LatLonPoint(latitude, longitude), 0, GeocodeSearch.AMAP)).getFormatAddress() : null;
            location = new AMapLocation(0, "success", latitude, longitude, address);
        }
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    /** Drops an answer not yet given. */
    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }
}
