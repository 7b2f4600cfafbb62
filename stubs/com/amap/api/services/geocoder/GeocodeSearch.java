// Stand-in for AMap's geocoder (the vendor's services cannot be reached from here): a point's
// address is the plain text of where it lies, e.g. "北纬39.9088° 东经116.3975°". While the device has no
// network the asynchronous search fails, as the SDK's does: no result, code 1804.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    /** AMap's code for a search that succeeded. */
    public static final int SUCCESS = 1000;
    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        return new RegeocodeAddress(String.format(Locale.US, "%s%.4f° %s%.4f°",
                point.getLatitude() < 0 ? "南纬" : "北纬", Math.abs(point.getLatitude()),
                point.getLongitude() < 0 ? "西经" : "东经", Math.abs(point.getLongitude())));
    }

    /** Answers on the main thread, as the SDK does. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        boolean online = network != null && network.isConnected();
        RegeocodeResult result = online ? new RegeocodeResult(getFromLocation(query)) : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onRegeocodeSearched(result, online ? SUCCESS : 1804);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }
}
