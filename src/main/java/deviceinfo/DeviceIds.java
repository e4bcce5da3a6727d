/*
 * Process-wide cache of device ids and the order the client id takes from them. The three volatile
 * fields are filled by whatever computes each id and read by getClientId; getAndroidID reads the
 * secure setting afresh on each call.
 */
package deviceinfo;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The device ids that LibCores computes once and caches here (null until computed). Written in Java so
 * that LibCores, which stores a possibly null value and returns it as a String, reads them as it does.
 */
public final class DeviceIds {
    public static volatile String imei;
    public static volatile String pseudoId;
    public static volatile String guid;

    private DeviceIds() {
    }

    /** Settings.Secure.ANDROID_ID, or "" when the device has none. */
    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The id the app's client goes by: the strongest id computed so far, the IMEI when it could be
     * read, else the app's kept GUID, else the Build-derived pseudo id; "" before any is computed.
     */
    public static String getClientId() {
        // The first id that is neither null nor empty wins, e.g. with imei unset and both others
        // set, guid is returned over pseudoId.
        for (String id : new String[] {imei, guid, pseudoId}) {
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }
}
