/*
 * Wraps the AMap location SDK behind a process-wide singleton, so callers get positions through
 * LizhiLocationListener and LizhiLocation instead of AMap types. A request builds a client option
 * from its flags, wraps the caller's listener in a LocationListenerProxy stored under that
 * listener's hash code, and starts the one shared AMapLocationClient. The proxy turns each AMap
 * result into a LizhiLocationForAmap or an error callback. After a one-shot fix or any failure it
 * calls stopLocationRequest with the same listener, which removes the stored entry. Because the
 * client is shared, each new request replaces the option and listener of the one before it.
 */
package com.dorvinia.lizhifm.location;

import android.location.Location;
import android.os.Bundle;
import android.util.SparseArray;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

public class LizhiLocationManager
{
    /**
     * One client shared by every request. It stays null if the constructor's creation throws; the
     * calls on it in requestLocationData then throw, and that exception is caught and logged.
     */
    private AMapLocationClient              mAmapLocationClient = null;

    /**
     * Proxies keyed by the caller listener's hashCode(), so stopLocationRequest can find the proxy
     * for a listener; two listeners with equal hash codes share one slot and the later put wins.
     */
    private SparseArray<AMapLocationListener> mLocationListeners;

    /**
     * Caller-facing callback; onLocationFailed receives AMap's error code, error info and location
     * detail string unchanged.
     */
    public interface LizhiLocationListener
    {
        public void onLocationChanged(LizhiLocation amapLocation);

        public void onLocationFailed(int errorCode, String errorInfo, String errorDetail);
    }

    /**
     * 高精度定位模式：会同时使用网络定位和GPS定位，优先返回最高精度的定位结果
     */
    public static final int HIGHT_ACCURACY     = 0;
    /**
     * 低功耗定位模式：不会使用GPS和其他传感器，只会使用网络定位（Wi-Fi和基站定位）
     */
    public static final int BATTERY_SAVING     = 1;
    /**
     * 仅用设备定位模式：不需要连接网络，只使用GPS进行定位，这种模式下不支持室内环境的定位
     */
    public static final int DEVICE_SENSORS     = 2;

    /**
     * Read-only view of a fix with the AMap field set, so callers need no AMap classes;
     * getLocation exposes it as a plain android.location.Location.
     */
    public static interface LizhiLocation
    {

        /**
         * 获取经/纬度
         */

        public double getLatitude();

        public double getLongitude();

        public float getAccuracy();

        public String getAdCode();

        public String getAddress();

        public double getAltitude();

        public float getBearing();

        public Bundle getExtras();

        public String getCity();

        public String getCityCode();

        public String getCountry();

        public String getDistrict();

        public String getFloor();

        public String getPoiName();

        public String getProvider();

        public String getProvince();

        public String getRoad();

        public float getSpeed();

        public String getStreet();

        public long getTime();

        public boolean hasAccuracy();

        public boolean hasAltitude();

        public boolean hasBearing();

        public boolean hasSpeed();

        public Location getLocation();
    }

    private static LizhiLocationManager mInstance;

    private LizhiLocationManager()
    {
        // The AMap SDK's constructor declares Exception (privacy check); the client stays null then.
        try {
            mAmapLocationClient = new AMapLocationClient(ApplicationContext.getContext());
        } catch (Exception e) {
            Ln.e(e);
        }
        mLocationListeners = new SparseArray<AMapLocationListener>();
    }

    /**
     * Lazily creates the single instance on first call; every later call, including the ones the
     * proxy makes, returns that same object.
     */
    public static LizhiLocationManager getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new LizhiLocationManager();
        }
        return mInstance;
    }

    /**
     * Shorthand for a one-shot request with address data, no GPS preference and high-accuracy
     * mode.
     */
    public void requestLocationData(LizhiLocationListener listener)
    {
        requestLocationData(true, listener);
    }

    /**
     * One-shot, high-accuracy request with no GPS preference; only the address flag comes from the
     * caller.
     */
    public void requestLocationData(boolean isNeedAddress, LizhiLocationListener listener)
    {
        requestLocationData(true, isNeedAddress, false, 0, listener);
    }

    /**
     * One-shot request in high-accuracy mode; mode 0 is passed because HIGHT_ACCURACY is 0.
     */
    public void requestLocationData(boolean isNeedAddress, boolean isGpsFisrt, LizhiLocationListener listener)
    {
        requestLocationData(true, isNeedAddress, isGpsFisrt, 0, listener);
    }

    /**
     * Builds a fresh option on each call and applies it to the shared client before starting it; a
     * null listener makes the call do nothing. With requestOnceData false the client keeps
     * delivering fixes until a failure or until stopLocationRequest is called for the same
     * listener.
     */
    public void requestLocationData(boolean requestOnceData,
                                    boolean isNeedAddress,
                                    boolean isGpsFisrt,
                                    int locationMode,
                                    LizhiLocationListener listener)
    {
        try
        {
            if (listener != null)
            {
                AMapLocationListener amapListener = new LocationListenerProxy(listener, requestOnceData);
                // Stored before the client starts, so a proxy that stops itself through
                // stopLocationRequest finds its entry.
                mLocationListeners.put(listener.hashCode(), amapListener);

                AMapLocationClientOption mOption = new AMapLocationClientOption();

                // Any locationMode other than BATTERY_SAVING (1) or DEVICE_SENSORS (2) falls back
                // to high accuracy, e.g. 5 gives Hight_Accuracy.
                AMapLocationMode mMode = AMapLocationMode.Hight_Accuracy;
                if (locationMode == BATTERY_SAVING)
                {
                    mMode = AMapLocationMode.Battery_Saving;
                }
                else if (locationMode == DEVICE_SENSORS)
                {
                    mMode = AMapLocationMode.Device_Sensors;
                }

                Ln.e("start location code");
                // 获取地址描述数据
                mOption.setNeedAddress(isNeedAddress);
                mOption.setOnceLocation(requestOnceData);
                mOption.setLocationMode(mMode);
                mOption.setGpsFirst(isGpsFisrt);

                mAmapLocationClient.setLocationOption(mOption);
                // Replaces whatever listener the shared client had, so a request still running for
                // another caller stops receiving fixes.
                mAmapLocationClient.setLocationListener(amapListener);
                mAmapLocationClient.startLocation();
            }
        }
        catch (Exception e)
        {
            Ln.e(e);
        }
    }

    /**
     * Stops the shared client only when a proxy is stored under this listener's hash code, then
     * drops that entry. Any exception, including one from a null listener, is swallowed without
     * logging.
     */
    public void stopLocationRequest(LizhiLocationListener listener)
    {
        try
        {
            if (mAmapLocationClient != null)
            {
                AMapLocationListener aMapListener = mLocationListeners.get(listener.hashCode());
                if (null != aMapListener)
                {
                    mAmapLocationClient.stopLocation();
                }

                mLocationListeners.remove(listener.hashCode());
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Adapts an AMap callback to a LizhiLocationListener and ends the request after a one-shot fix
     * or any failure.
     */
    private class LocationListenerProxy implements AMapLocationListener
    {
        private LizhiLocationListener mListener;
        /**
         * True for one-shot requests; the proxy then stops location after the first successful
         * fix.
         */
        private boolean               mRequestOneData;

        public LocationListenerProxy(LizhiLocationListener mListener, boolean requestOneData)
        {
            this.mListener = mListener;
            this.mRequestOneData = requestOneData;
        }

        @Override
        @Instrumented
        public void onLocationChanged(AMapLocation location)
        {
            // Reports the callback to VdsAgent first, before the null check, so it also sees null
            // locations.
            VdsAgent.onLocationChanged(this, location);
            if (location != null)
            {
                try
                {
                    // Any error code other than LOCATION_SUCCESS counts as a failure and goes to
                    // onLocationFailed.
                    boolean isLocationSucceed = location.getErrorCode() == AMapLocation.LOCATION_SUCCESS;
                    if (isLocationSucceed)
                    {
                        if (!mRequestOneData)
                        {
                            if (mListener != null)
                            {
                                mListener.onLocationChanged(new LizhiLocationForAmap(location));
                            }
                        }
                        else
                        {
                            if (mListener != null)
                            {
                                mListener.onLocationChanged(new LizhiLocationForAmap(location));
                            }

                            // Runs after the fix is delivered. stopLocationRequest finds this
                            // proxy under the listener's hash code, stops the client and removes
                            // the entry.
                            LizhiLocationManager.getInstance().stopLocationRequest(mListener);

                        }
                    }
                    else
                    {
                        if (mListener != null)
                        {
                            mListener.onLocationFailed(location.getErrorCode(),
                                                       location.getErrorInfo(),
                                                       location.getLocationDetail());
                            // Failures end the request in either mode, so a continuous request
                            // stops after its first failed fix; this stop runs only when a
                            // listener is present.
                            LizhiLocationManager.getInstance().stopLocationRequest(mListener);
                        }
                    }
                }
                catch (Exception e)
                {
                    Ln.e(e);
                }
            }
        }
    }

    /**
     * Adapter that forwards each LizhiLocation getter straight to the wrapped AMapLocation,
     * without copying or converting.
     */
    private static class LizhiLocationForAmap implements LizhiLocation
    {
        private AMapLocation mLocation;

        public LizhiLocationForAmap(AMapLocation location)
        {
            mLocation = location;
        }

        @Override
        public float getAccuracy()
        {
            return mLocation.getAccuracy();
        }

        @Override
        public String getAdCode()
        {
            return mLocation.getAdCode();
        }

        @Override
        public String getAddress()
        {
            return mLocation.getAddress();
        }

        @Override
        public double getAltitude()
        {
            return mLocation.getAltitude();
        }

        @Override
        public float getBearing()
        {
            return mLocation.getBearing();
        }

        @Override
        public String getCity()
        {
            return mLocation.getCity();
        }

        @Override
        public String getCityCode()
        {
            return mLocation.getCityCode();
        }

        @Override
        public String getCountry()
        {
            return mLocation.getCountry();
        }

        @Override
        public String getDistrict()
        {
            return mLocation.getDistrict();
        }

        @Override
        public Bundle getExtras()
        {
            return mLocation.getExtras();
        }

        @Override
        public String getFloor()
        {
            return mLocation.getFloor();
        }

        @Override
        public double getLatitude()
        {
            return mLocation.getLatitude();
        }

        @Override
        public double getLongitude()
        {
            return mLocation.getLongitude();
        }

        @Override
        public String getPoiName()
        {
            return mLocation.getPoiName();
        }

        @Override
        public String getProvider()
        {
            return mLocation.getProvider();
        }

        @Override
        public String getProvince()
        {
            return mLocation.getProvince();
        }

        @Override
        public String getRoad()
        {
            return mLocation.getRoad();
        }

        @Override
        public float getSpeed()
        {
            return mLocation.getSpeed();
        }

        @Override
        public String getStreet()
        {
            return mLocation.getStreet();
        }

        @Override
        public long getTime()
        {
            return mLocation.getTime();
        }

        @Override
        public boolean hasAccuracy()
        {
            return mLocation.hasAccuracy();
        }

        @Override
        public boolean hasAltitude()
        {
            return mLocation.hasAltitude();
        }

        @Override
        public boolean hasBearing()
        {
            return mLocation.hasBearing();
        }

        @Override
        public boolean hasSpeed()
        {
            return mLocation.hasSpeed();
        }

        @Override
        public String toString()
        {
            // Lists the wrapped object and every getter value on separate lines, for logging.
            return "LizhiLocationForAmap [mLocation=" + mLocation + "\n getAccuracy()=" + getAccuracy()
                   + "\n getAdCode()=" + getAdCode() + "\n getAddress()=" + getAddress() + "\n getAltitude()="
                   + getAltitude() + "\n getBearing()=" + getBearing() + "\n getCity()=" + getCity()
                   + "\n getCityCode()=" + getCityCode() + "\n getCountry()=" + getCountry() + "\n getDistrict()="
                   + getDistrict() + "\n getExtras()=" + getExtras() + "\n getFloor()=" + getFloor()
                   + "\n getLatitude()=" + getLatitude() + "\n getLongitude()=" + getLongitude() + "\n getPoiName()="
                   + getPoiName() + "\n getProvider()=" + getProvider() + "\n getProvince()=" + getProvince()
                   + "\n getRoad()=" + getRoad() + "\n getSpeed()=" + getSpeed() + "\n getStreet()=" + getStreet()
                   + "\n getTime()=" + getTime() + "\n hasAccuracy()=" + hasAccuracy() + "\n hasAltitude()="
                   + hasAltitude() + "\n hasBearing()=" + hasBearing() + "\n hasSpeed()=" + hasSpeed() + "]";
        }

        @Override
        public Location getLocation()
        {
            // Returns the wrapped AMapLocation itself; it can be returned as a Location because
            // AMapLocation is a subtype of it.
            return mLocation;
        }
    }

}
