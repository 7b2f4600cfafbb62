// Stand-in for AMap's map view (AMap's map needs native GL and the vendor's tiles): a plain ground
// with a grid, the map's markers drawn where they lie (Web Mercator at the camera's zoom level),
// and a tap handed to the map's click listener as the point under the finger.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;

/**
 * Draws a plain grid in place of AMap's tiles, places each marker's icon by Web Mercator
 * projection from the camera centre, and turns a tap within touch slop into a call to the map's
 * click listener with the point under the finger.
 */
public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint();
    private float downX;
    private float downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls do nothing here, while the AMap SDK's MapView needs onCreate to set up
     * its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** The world's width in pixels at the camera's zoom level. */
    private double worldSize() {
        return 256 * Math.pow(2, map.zoom) * getResources().getDisplayMetrics().density;
    }

    private double worldX(double longitude) {
        return (longitude + 180) / 360 * worldSize();
    }

    private double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    /** The point under a pixel of this view. */
    LatLng fromScreen(float x, float y) {
        double wx = worldX(map.target.longitude) + x - getWidth() / 2.0;
        double wy = worldY(map.target.latitude) + y - getHeight() / 2.0;
        double longitude = wx / worldSize() * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
        return new LatLng(latitude, longitude);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#EAF0E2"));
        paint.setColor(Color.parseColor("#D3DCC8"));
        float step = 48 * getResources().getDisplayMetrics().density;
        for (float x = 0; x < getWidth(); x += step) {
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
        for (float y = 0; y < getHeight(); y += step) {
            canvas.drawLine(0, y, getWidth(), y, paint);
        }
        for (MarkerOptions marker : map.markers) {
            Bitmap icon = BitmapFactory.decodeResource(getResources(), marker.getIcon().getResourceId());
            float x = (float) (worldX(marker.getPosition().longitude) - worldX(map.target.longitude) + getWidth() / 2.0);
            float y = (float) (worldY(marker.getPosition().latitude) - worldY(map.target.latitude) + getHeight() / 2.0);
            if (icon != null) {
                canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            performClick();
            if (map.clickListener != null) {
                map.clickListener.onMapClick(fromScreen(event.getX(), event.getY()));
            }
        }
        return true;
    }
}
