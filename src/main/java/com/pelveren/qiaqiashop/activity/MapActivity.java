/*
 * Shows an AMap map for picking or viewing a single point and hands the chosen point back to the
 * caller. onCreate reads a boolean extra under LOCATION_SELECTION_ACTION. When it is false, the
 * activity runs a one-shot location fix and lets taps on the map move a marker, reverse-geocoding
 * each tap into an address. When it is true, it only marks the latitude, longitude and address
 * passed in. The coordinate and address fields are shared by the tap handler, the geocode callback
 * and the confirm button, which returns them with RESULT_OK only in the first mode. The MapView is
 * driven by forwarding each activity lifecycle call to it.
 */
package com.pelveren.qiaqiashop.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.pelveren.qiaqiashop.R;
import com.pelveren.qiaqiashop.base.BaseActivity;
import com.pelveren.qiaqiashop.utils.Logg;
import com.pelveren.qiaqiashop.utils.PermissionUtil;

public class MapActivity extends BaseActivity implements LocationSource, AMap.OnMapClickListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Intent extra key, not an action: a true value selects the mode that shows a given point, and
     * an absent extra defaults to the tap-to-pick mode.
     */
    public static final String LOCATION_SELECTION_ACTION = "com.hm.qiaqia.gh_location_selection_action";
    MapView mMapView = null;
    private AMap aMap;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private GeocodeSearch geocoderSearch;
    private double myLatitude;      //商户所在位置纬度
    private double myLongitude;     //商户所在位置经度
    private String location_address;    //商户所在位置
    /**
     * Request code that onRequestPermissionsResult matches to recognise the answer to the location
     * permission request.
     */
    private static final int LOCATION_CODE = 21;
    private boolean isSelect;   //是选择/修改地图或是查看地图

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == LOCATION_CODE) {
            // Only the first result is checked because a single permission is requested. Starting
            // the client here relies on initLocation having already built it, which holds because
            // the permission request does not block.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                /*申请GPS权限成功*/
                mLocationClient.startLocation();
            } else {
                /*申请GPS权限失败*/
                showToast("定位权限被禁止，相关地图功能无法使用！");
            }
        }
    }

    @Override
    protected void setLayout() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_layout);
        isSelect = getIntent().getBooleanExtra(LOCATION_SELECTION_ACTION, false);
        mMapView = findViewById(R.id.map_map);
        // The MapView is handed the saved state before getMap is used; the forwards in onResume,
        // onPause, onSaveInstanceState and onDestroy complete its lifecycle.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        aMap.setOnMapClickListener(this);
        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);
        if (!isSelect) {
            initLocation();
        } else {
            // Missing extras default to 0, so the marker is then placed at latitude 0, longitude
            // 0.
            myLatitude = getIntent().getDoubleExtra("latitude", 0);
            myLongitude = getIntent().getDoubleExtra("longitude", 0);
            location_address = getIntent().getStringExtra("address");
            addMark(myLatitude, myLongitude);
        }
        initTopBar();
        initView();
    }

    @Override
    protected void getData() {

    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // The request only asks and returns at once: the client below is still built and started,
        // and onRequestPermissionsResult starts it again once permission is granted.
        if (!PermissionUtil.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtil.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_CODE);
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        // A separate option object carrying the sign-in purpose is applied and the client
        // restarted; mLocationOption, configured below, then replaces it and starts the client
        // once more.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
        if (null != mLocationClient) {
            mLocationClient.setLocationOption(locationOption);
            //设置场景模式后先stop，再start
            mLocationClient.stopLocation();
            mLocationClient.startLocation();
        }

        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置只定位一次
        mLocationOption.setOnceLocation(true);
        // 地址
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 添加标记
     */
    private void addMark(double latitude, double longitude) {
        // Clearing first keeps a single marker on screen; zoom level 15 is set before the camera
        // is centred on the point.
        aMap.clear();
        //缩小时地图显示大小
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        //定位我的位置
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
        aMap.addMarker(getMarkerOptions(latitude, longitude));
    }

    private MarkerOptions getMarkerOptions(double latitude, double longitude) {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_location_blue));
        markerOptions.position(new LatLng(latitude, longitude));
        markerOptions.period(60);
        return markerOptions;
    }

    /**
     * 返回方法
     */
    @Override
    protected void backOnClick(View v) {
        finish();
    }

    /**
     * 右上按钮点击，返回所选位置
     */
    @Override
    protected void rightTextOnClick(View v) {
        if (!isSelect) {
            // The location fix only moves the marker and fills location_address; these coordinates
            // are set by onMapClick, so confirming before any tap leaves them at 0 and shows the
            // prompt instead.
            if (myLatitude == 0 || myLongitude == 0) {
                Toast.makeText(MapActivity.this,"请选择位置",Toast.LENGTH_SHORT).show();
                return;
            }
            // The launching intent is reused as the result, so it goes back with its own extras
            // plus latitude, longitude and address written over them.
            Intent intent = getIntent();
            intent.putExtra("latitude", myLatitude);
            intent.putExtra("longitude", myLongitude);
            intent.putExtra("address", location_address);
            setResult(RESULT_OK, intent);
        }
        // In the show-a-point mode the button just closes without setting a result.
        finish();
    }

    @Override
    protected void initView() {
        setTopBarTitle(R.string.select_location);
        setRightText(R.string.ok);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        Logg.i("坐标转换地址onGeocodeSearched code：" + i);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Answer to the query sent in onMapClick, arriving asynchronously. A successful one
        // overwrites the address the confirm button returns; a failed one brings no result.
        if (i == GeocodeSearch.SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            location_address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        }
        Logg.i("坐标转换地址:+" + location_address + " code：" + i);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Each tap replaces the marker and stored coordinates at once, but the address is
        // refreshed only when onRegeocodeSearched answers; until then location_address still holds
        // the previous address.
        aMap.clear();
        myLatitude = latLng.latitude;
        myLongitude = latLng.longitude;
        aMap.addMarker(getMarkerOptions(myLatitude, myLongitude));
        LatLonPoint latLonPoint = new LatLonPoint(myLatitude, myLongitude);
        // Reverse-geocodes the tapped point with a radius of 200 in the AMap coordinate system;
        // the answer arrives asynchronously.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * 定位回调监听
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                // Error code 0 means success, and only then is the marker moved and the address
                // stored. The fix's coordinates are logged but not kept in myLatitude or
                // myLongitude.
                if (amapLocation.getErrorCode() == 0) {  //定位成功回调信息
                    double locationLatitude = amapLocation.getLatitude();//获取纬度
                    double locationLongitude = amapLocation.getLongitude();//获取经度
                    location_address = amapLocation.getAddress();
                    Logg.i("我的位置:" + location_address + "  latitude:" + locationLatitude + "    longitude:" + locationLongitude);
                    addMark(locationLatitude, locationLongitude);
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    Logg.i("location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * 销毁地图
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // The location client exists only in the tap-to-pick mode, where initLocation created it,
        // so it is null in the other mode.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 恢复地图
     */
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    /**
     * 暂停地图
     */
    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }
}
