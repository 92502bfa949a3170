/*
 * Reduces the active network to one of three classes: 0 for Wi-Fi, 1 for LTE mobile that is not
 * roaming, and 2 for everything else, including no active network.
 */
package com.galrifen.commom.ladder.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.galrifen.commom.ladder.AppInfo;

public class NetworkType {


    public static int classify() {

        ConnectivityManager conn = (ConnectivityManager) AppInfo.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = null;
        // If the lookup throws, net stays null and the result is 2, the same as being offline.
        try{
            net = conn.getActiveNetworkInfo();
        }catch (Exception e){

        }

        if (net == null){
            return 2;
        }else {
            if (net.getType() == ConnectivityManager.TYPE_WIFI){
                return 0;
            }else if (net.getType()== ConnectivityManager.TYPE_MOBILE){
                int subType = net.getSubtype();
                TelephonyManager telephonyManager = (TelephonyManager) AppInfo.application.getSystemService(Context.TELEPHONY_SERVICE);
                // Mobile links of other generations, or LTE while roaming, fall into class 2.
                if (subType == TelephonyManager.NETWORK_TYPE_LTE && (!telephonyManager.isNetworkRoaming())){
                    return 1;
                }else {
                    return 2;
                }
            }else {
                return 2;
            }
        }
    }

}
