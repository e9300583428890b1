/*
 * Reads the device's current connection through ConnectivityManager and reduces it to simple
 * answers: whether any network is available, whether wifi or mobile is available, the raw platform
 * type, and a four-value classification. getProxyHost builds on that classification to choose an
 * HTTP proxy for the mobile WAP access point. Each query is made fresh from the given Context, and
 * nothing is cached. isWifiConnected and isMobileConnected are instance methods, so they need a
 * NetUitls object, while the rest are static.
 */
package com.talletia.travel.jn.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.apache.http.HttpHost;

public class NetUitls {
    /**
     * Return codes of getNetWorkType; these are this class's own values, not ConnectivityManager
     * type constants.
     */
    public static final int TYPE_NO = 0;
    public static final int TYPE_MOBILE_CMNET = 1;
    public static final int TYPE_MOBILE_CMWAP = 2;
    public static final int TYPE_WIFI = 3;

    /**
     * Fully qualified class name, used as the log tag in getNetWorkType.
     */
    private static final String TAG = NetUitls.class.getName();

    /**
     * 检测网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean hasNetwork( Context context) {
        // Stays false when the connectivity service or the active network is missing; isAvailable
        // reports that connectivity is possible, not that a connection is established.
        boolean fNet = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if ( connectivityManager != null ) {
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if ( mNetworkInfo != null ) {
                fNet = mNetworkInfo.isAvailable();
            }
        }
        return fNet;
    }

    /**
     * 查询当前可用的网络信息
     * @param context
     * @return
     */
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        // The platform returns null when no network is active, and that null is passed straight to
        // the caller.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connManager.getActiveNetworkInfo();
    }

    /**
     * 判断当前网络连接是否是WIFI连接
     *
     * @param context
     * @return
     */
    public boolean isWifiConnected( Context context ) {
        // A null context yields false. Only the wifi interface is queried, so this reports wifi
        // availability even when another network is the active one.
        if ( context != null ) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ( mWiFiNetworkInfo != null ) {
                return mWiFiNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 判断当前网络连接是否是GPRS等手机网络
     *
     * @param context
     * @return
     */
    public boolean isMobileConnected( Context context ) {
        // Same check for the mobile interface; this method and isWifiConnected can both return
        // true at once.
        boolean fNet = false;
        if ( context != null ) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobileNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ( mMobileNetworkInfo != null ) {
                fNet = mMobileNetworkInfo.isAvailable();
            }
        }
        return fNet;
    }

    /**
     * 获得当前网络连接的类型
     *
     * @param context
     * @return
     */
    @SuppressLint("InlinedApi")
    public static int getConnectedType( Context context ) {
        // Returns a ConnectivityManager type such as TYPE_WIFI or TYPE_MOBILE, or -1 for a null
        // context, no active network, or one that is not available.
        if ( context != null ) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if ( mNetworkInfo != null && mNetworkInfo.isAvailable() ) {
                return mNetworkInfo.getType();
            }
        }
        return -1;
    }

    /**
     * 返回当前网络状态
     *
     * @param context
     * @return TYPE_NO TYPE_MOBILE_CMNET TYPE_MOBILE_CMWAP TYPE_WIFI
     */
    @SuppressLint("DefaultLocale") public static int getNetWorkType(Context context) {
        // Example: an active mobile network with APN "CMWAP" lowercases to "cmwap" and gives
        // TYPE_MOBILE_CMWAP; an active network that is neither mobile nor wifi stays TYPE_NO, the
        // same as no network.
        int netType = TYPE_NO;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo == null) {
            LOG.e(TAG, "getNetWorkType()  networkInfo is null!");
            return netType;
        }
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            // The comparison is case-insensitive. A missing APN or "cmnet" is TYPE_MOBILE_CMNET; any
            // other mobile APN is classed as TYPE_MOBILE_CMWAP.
            if (extraInfo == null || extraInfo.toLowerCase().equals("cmnet")) {
                netType = TYPE_MOBILE_CMNET;
                LOG.e(TAG, "getNetWorkType()  TYPE_MOBILE_CMNET!");
            } else {
                netType = TYPE_MOBILE_CMWAP;
                LOG.e(TAG, "getNetWorkType()  TYPE_MOBILE_CMWAP!");
            }
        } else if (nType == ConnectivityManager.TYPE_WIFI) {
            netType = TYPE_WIFI;
            LOG.e(TAG, "getNetWorkType()  TYPE_WIFI!");
        }
        return netType;
    }

    /**
     * 获取代理IP地址
     *
     * @param context
     * @return
     */
    public static HttpHost getProxyHost(Context context) {
        HttpHost httpHost = null;

        // Only a TYPE_MOBILE_CMWAP result yields a proxy, a fixed host on port 80; wifi, CMNET and
        // no network return null.
        int networkType = getNetWorkType(context);
        if (4 == networkType) {
            httpHost = new HttpHost("10.0.0.200", 80);
        } else if (TYPE_MOBILE_CMWAP == networkType) {// cmwap
            httpHost = new HttpHost("10.0.0.172", 80);
        }

        return httpHost;
    }



}
