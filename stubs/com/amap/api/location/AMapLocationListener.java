// Stand-in for AMap's location listener (AMap's location needs a device).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
