/*
 * Classifies the active connection as one of four strings, using the ConnectivityManager's active
 * network info.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.norrorix.childrenthinking.app.MyApplication;

/**
 * 当前网络类型："NONE"、"WIFI"、"4G"，其他移动网络为 "MOBILE"
 */
public class NetworkUtils {

    private static final NetworkUtils INSTANCE = new NetworkUtils();

    public static NetworkUtils getInstance() {
        return INSTANCE;
    }

    public String getNetworkType() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one that is not yet connected, counts as "NONE".
        if (info == null || !info.isConnected()) return "NONE";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        // A connected network that is not Wi-Fi reports "4G" only for an LTE subtype and "MOBILE"
        // otherwise.
        return info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE ? "4G" : "MOBILE";
    }
}
