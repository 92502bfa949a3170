/*
 * Gathers device, locale, display and network facts into static fields and turns them into a
 * parameter map. buildParams creates its Params and calls load only on its first call. On each
 * call it then copies the stored statics into that same Params, plus a device id from the given
 * provider. load reads system services through AppInfo.application, so that must be set first;
 * most lookups swallow exceptions and keep a default or earlier value.
 */
package com.galrifen.commom.ladder.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.galrifen.commom.ladder.AppInfo;
import com.galrifen.commom.ladder.DeviceInfoProvider;
import com.galrifen.commom.ladder.LadderLogger;
import com.galrifen.commom.ladder.Params;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DeviceInfo {

    /**
     * These statics are shared across the process, written by load and read by buildParams.
     */
    public static String carrier;//运营商
    public static int rooted;//越狱
    public static String timezone;//时区-8
    public static String language;//语言
    public static int screenWidth;//分辨率
    public static int screenHeight;
    public static String mac;//网卡MAC地址
    public static int networkType;//网络类型
    public static String model;
    public static int osType;//操作系统类型
    public static String osVersion;
    public static int apiLevel;
    public static String idfa;
    public static String idfv;
    public static String imei;//deviceId
    public static String ip;
    public static String wifiSsid;
    public static String brand;                 // 品牌商标
    public static String manufacturer;          // 制造商

    private static Params params;

    public static Map<String, Object> buildParams(DeviceInfoProvider dip){

        // A null params is the only trigger for load, so later calls reuse the first results even
        // if the network or locale has changed.
        if (params == null) {
            params = new Params();
            load();
        }
        params.putString("carrier", carrier);
        params.put("jbk", rooted);
        params.putString("tz", timezone);
        params.putString("lang", language);
        params.put("width", screenWidth);
        params.put("height", screenHeight);
        params.putString("mac", mac);
        params.put("net", networkType);
        params.putString("model", model);
        params.put("os", osType);
        params.putString("osver", osVersion);
        params.put("apil", apiLevel);
        params.putString("idfa", idfa);
        params.putString("idfv", idfv);
        params.putString("imei", imei);
        params.putString("ip", ip);
        params.putString("wifi", wifiSsid);
        params.putString("brand", brand);
        params.putString("factory", manufacturer);
        // Only the device id is fetched fresh on every call.
        params.putString("did", dip.getDeviceId());
        return params.getValues();
    }

    public static void load(){

        // 取得运营商
        TelephonyManager tm = (TelephonyManager) AppInfo.application.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {

                // Any exception, including one from a null subscriber id, is swallowed; in that
                // case, or when no prefix group matches, carrier keeps its earlier value.
                String imsi = tm.getSubscriberId();
                if(imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")){
                    carrier = "中国移动";
                }else if(imsi.startsWith("46001") || imsi.startsWith("46006")){
                    carrier = "中国联通";
                }else if(imsi.startsWith("46003") || imsi.startsWith("46005")){
                    carrier = "中国电信";
                }
            }catch (Exception e){

            }
        }

        // Stored as 1 or 0 so it fits the integer jbk entry.
        rooted = isRooted() ? 1 : 0;
        LadderLogger.logDebug("is rooted:" + rooted);

        // The raw offset in milliseconds is truncated to whole hours: 28800000 gives +8, -18000000
        // gives -5, 19800000 gives +5, and zero falls to the else branch as -0.
        int offset = TimeZone.getDefault().getRawOffset();
        if (offset > 0) {
            timezone = "+" + (Math.abs(offset)/1000/3600);
        }else {
            timezone = "-" + (Math.abs(offset)/1000 /3600);
        }
        language = Locale.getDefault().getLanguage();
        WindowManager windowManager = (WindowManager) AppInfo.application.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        ConnectivityManager conn = (ConnectivityManager) AppInfo.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = null;
        try{
            // A failure leaves net null, which later gives network type 0 and an empty SSID.
            net = conn.getActiveNetworkInfo();
        }catch (Exception e){

        }

        model = android.os.Build.MODEL;
        osType = 1;     //Android
        osVersion = android.os.Build.VERSION.RELEASE;
        apiLevel = android.os.Build.VERSION.SDK_INT;
        idfa = "";
        idfv = "";
        imei = ""; // imei
        try {
            if (tm != null) {
                // Without the needed permission getDeviceId throws; that exception is swallowed
                // and imei stays empty.
                imei = tm.getDeviceId(); // 设备imei码
            }
        } catch (Exception e) {

        }
        // With no non-loopback IPv4 address, ip and mac get fixed fallback strings.
        InetAddress socketAddress = localIpAddress();
        if (socketAddress != null) {
            ip = socketAddress.getHostAddress(); // IP
            mac = getMacAddress(socketAddress);
        }else {
            ip = "0.0.0.0";
            mac = "02:00:00:00:00:00";
        }
        wifiSsid = "";
        networkType = 0;
        // Codes are 0 for no connection or another type, 1 for MOBILE and 2 for WIFI, which
        // differs from the coding in NetworkType.classify.
        if(net != null && net.isConnected()){
            String netType = net.getTypeName();
            if(netType.equalsIgnoreCase("WIFI")){
                networkType = 2;
                try {
                    final WifiManager wifiManager = (WifiManager) AppInfo.application.getSystemService(Context.WIFI_SERVICE);
                    if ( wifiManager != null && wifiManager.getConnectionInfo() != null ) {
                        wifiSsid =  wifiManager.getConnectionInfo().getSSID();
                        // Strips surrounding double quotes, so a reported "abc" becomes abc.
                        if (wifiSsid != null && wifiSsid.startsWith("\"") && wifiSsid.endsWith("\"")) {
                            wifiSsid = wifiSsid.substring(1, wifiSsid.length() - 1);
                        }
                    }
                }catch (SecurityException ex){
                    ex.printStackTrace();
                }

            }else if(netType.equalsIgnoreCase("MOBILE")){
                networkType = 1;
            }
        }

        brand = android.os.Build.BRAND;
        manufacturer = Build.MANUFACTURER;
    }

    /**
     * Returns the first IPv4 address that is not loopback, in interface enumeration order, or null
     * when none is found or enumeration throws.
     */
    private static InetAddress localIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        return inetAddress;
                    }
                }
            }
        } catch (Exception ex) {

        }
        return null;
    }

    public static  String getMacAddress(InetAddress socketAddress){

        String macAddress = "";
        try {
            // If no interface owns the address, getByInetAddress returns null; the exception that
            // follows is caught and the result is an empty string.
            byte[] mac = NetworkInterface.getByInetAddress(socketAddress).getHardwareAddress();
            StringBuilder buf = new StringBuilder();
            if(mac != null){
                for (byte b : mac) {
                    // Each byte becomes two uppercase hex digits plus a colon, so bytes 0x0A and
                    // 0x1B build 0A:1B: and the trailing colon is removed below; a null hardware
                    // address appends nothing.
                    buf.append(String.format("%02X:",b));
                }
            }
            if(buf.length() > 0){
                buf.deleteCharAt(buf.length()-1);
            }
            macAddress = buf.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return macAddress;
    }


    /**
     * Reports rooted when a file named su exists in either system binary directory.
     */
    private static boolean isRooted() {

        return existsInSystemBin("su");
    }

    private static boolean existsInSystemBin(String file) {
        String[] places = {"/system/bin/", "/system/xbin/"};
        boolean result = false;
        for (String place : places) {
            // Stops at the first directory that contains the file.
            if ( (new File(place, file) ).exists() ) {
                result = true;
                break;
            }
        }
        return result;
    }

}
