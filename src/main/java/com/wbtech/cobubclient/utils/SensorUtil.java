package com.wbtech.cobubclient.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.dorvinia.lizhifm.sdk.platformtools.ApplicationContext;
import com.dorvinia.lizhifm.sdk.platformtools.Ln;

import java.util.List;

import org.json.JSONArray;

public class SensorUtil {
    /**
     * Returns a JSON array of "type,vendor" strings, one per sensor. On failure it returns ""
     * rather than "[]".
     */
    public static String getSensorList() {
        String json = "";
        try {
            SensorManager sm = (SensorManager) ApplicationContext.getContext().getSystemService(Context.SENSOR_SERVICE);
            JSONArray array = new JSONArray();
            List<Sensor> sensors = sm.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor: sensors) {
                // Vendor text containing commas is not escaped inside the entry.
                array.put(sensor.getType() + "," + sensor.getVendor());
            }
            json = array.toString();
        } catch (Exception e) {
            Ln.e(e);
        }
        return json;
    }
}
