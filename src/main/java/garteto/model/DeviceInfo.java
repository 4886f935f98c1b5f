/*
 * Gathers facts about the Android device, such as its id, carrier, SIM, API level, maker and
 * model, and writes them into one JSON object. setContext must be called before any getter except
 * getPlatform, or the getter throws IllegalStateException. The device id is built once, then
 * stored under "device_id" in private shared preferences. A valid stored id is also cached in a
 * static field shared by every instance. getId and setId hold a separate server-side id that is
 * unrelated to the device id.
 */
package garteto.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.UUID;

import garteto.session.AppSettings;
import garteto.common.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo
{
    /**
     * Set from outside. It is sent as "id" in toJson and is not the value that getDeviceId builds.
     */
    private String id;
    private ClientState state;
    private Context context;
    /**
     * Filled only when a valid id is read back from preferences. A freshly generated id is stored
     * but not cached, so the next call reads it back and caches it then.
     */
    private static String cachedDeviceId;
    
    public DeviceInfo() {
        this.state = ClientState.UNKNOWN;
    }
    
    /**
     * The id is chosen in this order: the static cache, then a valid stored id, then a random UUID
     * when the "forkSession" property is "true", and otherwise one built from the hardware.
     */
    public String getDeviceId() {
        if (this.context == null) {
            throw new IllegalStateException("please use setAndroidContext before calling this method");
        }
        String deviceId;
        if (DeviceInfo.cachedDeviceId != null) {
            deviceId = DeviceInfo.cachedDeviceId;
        }
        else {
            final Properties properties = AppSettings.getInstance().getProperties();
            final SharedPreferences sharedPreferences = this.context.getSharedPreferences("taldetor", Context.MODE_PRIVATE);
            deviceId = sharedPreferences.getString("device_id", null);
            // A stored placeholder such as "0-0" counts as missing, so a new id is built.
            if (isInvalidId(deviceId)) {
                deviceId = null;
            }
            if (deviceId != null) {
                DeviceInfo.cachedDeviceId = deviceId;
            }
            else if ("true".equals(properties.getProperty("forkSession", "false"))) {
                deviceId = UUID.randomUUID().toString();
                sharedPreferences.edit().putString("device_id", deviceId).commit();
            }
            else {
                // Built from MAC address and serial number, falling back to IMEI, android_id and finally a stored or random id
                final PackageManager packageManager = this.context.getPackageManager();
                // Without Wi-Fi state permission the base is "0-0-0". With permission but no MAC
                // address reported, it is "0".
                if (packageManager.checkPermission("android.permission.ACCESS_WIFI_STATE", this.context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    final String macAddress = ((WifiManager)this.context.getSystemService("wifi")).getConnectionInfo().getMacAddress();
                    if (macAddress == null) {
                        deviceId = "0";
                    }
                    else {
                        deviceId = macAddress;
                    }
                }
                else {
                    deviceId = "0-0-0";
                }
                // Reads the serial through reflection. Any failure is ignored and leaves the base
                // unchanged. For example, no MAC address and an empty serial give "0" + "-0" =
                // "0-0".
                try {
                    final Class systemProperties = Class.forName("android.os.SystemProperties");
                    final String serial = (String)systemProperties.getMethod("get", String.class).invoke(systemProperties, "ro.serialno");
                    String suffix;
                    if (serial != null && !"".equals(serial)) {
                        suffix = "-" + serial;
                    }
                    else {
                        suffix = "-0";
                    }
                    deviceId = new StringBuilder(String.valueOf(deviceId)).append(suffix).toString();
                }
                catch (Exception ex) {}
                // The IMEI replaces the whole id, not just part of it, and only when the id is
                // still a placeholder and the phone-state permission is granted.
                if (isInvalidId(deviceId) && packageManager.checkPermission("android.permission.READ_PHONE_STATE", this.context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                    deviceId = ((TelephonyManager)this.context.getSystemService("phone")).getDeviceId();
                    if (deviceId == null) {
                        deviceId = "0";
                    }
                }
                // Short zero ids get the android_id appended. For example, "0" becomes "0-"
                // followed by the android_id. "0-0-0" is not in this list, so with no Wi-Fi
                // permission and a failed serial lookup, the id falls through to the last resort
                // below.
                if (deviceId.equals("0") || deviceId.equals("0-") || deviceId.equals("0-0")) {
                    deviceId = new StringBuilder(String.valueOf(deviceId)).append("-").append(Settings.Secure.getString(this.context.getContentResolver(), "android_id")).toString();
                }
                // As a last resort, reuses whatever is already stored under "device_id", or a new
                // random UUID if nothing is stored.
                if (isInvalidId(deviceId)) {
                    if (sharedPreferences.contains("device_id")) {
                        deviceId = sharedPreferences.getString("device_id", String.valueOf(System.currentTimeMillis()));
                    }
                    else {
                        deviceId = UUID.randomUUID().toString();
                    }
                }
                // Writes the id synchronously with commit, so the value is on disk before it is
                // returned.
                sharedPreferences.edit().putString("device_id", deviceId).commit();
            }
        }
        return deviceId;
    }
    
    public String getNetworkCountry() {
        if (this.context == null) {
            throw new IllegalStateException("please use setAndroidContext before calling this method");
        }
        return ((TelephonyManager)this.context.getSystemService("phone")).getNetworkCountryIso();
    }
    
    /**
     * URL-encodes the operator name in form style. For example, "My Net" becomes "My+Net". On an
     * encoding failure it returns null.
     */
    public String getNetworkOperator() {
        if (this.context == null) {
            throw new IllegalStateException("please use setAndroidContext before calling this method");
        }
        final TelephonyManager telephonyManager = (TelephonyManager)this.context.getSystemService("phone");
        String encode = null;
        try {
            encode = URLEncoder.encode(telephonyManager.getNetworkOperatorName(), "UTF-8");
            return encode;
        }
        catch (UnsupportedEncodingException ex) {
            return encode;
        }
    }
    
    public String getSimCountry() {
        if (this.context == null) {
            throw new IllegalStateException("please use setAndroidContext before calling this method");
        }
        return ((TelephonyManager)this.context.getSystemService("phone")).getSimCountryIso();
    }
    
    public String getSimOperator() {
        if (this.context == null) {
            throw new IllegalStateException("please use setAndroidContext before calling this method");
        }
        final TelephonyManager telephonyManager = (TelephonyManager)this.context.getSystemService("phone");
        String encode = null;
        try {
            // A device without a SIM name reports an empty one; a host that reports none (null)
            // sends it empty too.
            final String simOperatorName = telephonyManager.getSimOperatorName();
            encode = URLEncoder.encode(simOperatorName == null ? "" : simOperatorName, "UTF-8");
            return encode;
        }
        catch (UnsupportedEncodingException ex) {
            return encode;
        }
    }
    
    /**
     * Passes the Build.VERSION class and the field name SDK_INT to DeviceUtil.getStaticInt.
     */
    public Integer getApiLevel() {
        if (this.context == null) {
            throw new IllegalStateException("please use setAndroidContext before calling this method");
        }
        return DeviceUtil.getStaticInt(Build.VERSION.class, "SDK_INT");
    }
    
    public String getPlatform() {
        return "android";
    }
    
    /**
     * Manufacturer and model are read through DeviceUtil and URL-encoded the same way as the
     * operator name.
     */
    public String getManufacturer() {
        if (this.context == null) {
            throw new IllegalStateException("please use setAndroidContext before calling this method");
        }
        String encode = null;
        try {
            encode = URLEncoder.encode(DeviceUtil.getStaticString(Build.class, "MANUFACTURER"), "UTF-8");
            return encode;
        }
        catch (UnsupportedEncodingException ex) {
            return encode;
        }
    }
    
    public String getModel() {
        if (this.context == null) {
            throw new IllegalStateException("please use setAndroidContext before calling this method");
        }
        String encode = null;
        try {
            encode = URLEncoder.encode(DeviceUtil.getStaticString(Build.class, "MODEL"), "UTF-8");
            return encode;
        }
        catch (UnsupportedEncodingException ex) {
            return encode;
        }
    }
    
    public void setContext(final Context context) {
        this.context = context;
    }
    
    public void setId(final String id) {
        this.id = id;
    }
    
    public String getId() {
        return this.id;
    }
    
    public void setState(final ClientState state) {
        this.state = state;
    }
    
    public ClientState getState() {
        return this.state;
    }
    
    /**
     * Calls every getter, so it needs a context and may build and store the device id as a side
     * effect. The state must not be null, since toString is called on it.
     */
    public JSONObject toJson() throws JSONException {
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", this.getId());
        jsonObject.put("device_id", this.getDeviceId());
        jsonObject.put("network_country", this.getNetworkCountry());
        jsonObject.put("network_operator", this.getNetworkOperator());
        jsonObject.put("sim_country", this.getSimCountry());
        jsonObject.put("sim_operator", this.getSimOperator());
        jsonObject.put("api_level", this.getApiLevel());
        jsonObject.put("type", this.getPlatform());
        jsonObject.put("manufacturer", this.getManufacturer());
        jsonObject.put("model", this.getModel());
        jsonObject.put("state", this.getState().toString());
        return jsonObject;
    }
    
    /**
     * Treats null and a fixed set of all-zero placeholder strings as "no id".
     */
    private boolean isInvalidId(final String s) {
        return s == null || s.equals("0") || s.equals("0-") || s.equals("0-0") || s.equals("0-0-0") || s.equals("0-0-0-0") || s.equals("000000000000000") || s.equals("00000000");
    }
    
    static {
        DeviceInfo.cachedDeviceId = null;
    }
}
