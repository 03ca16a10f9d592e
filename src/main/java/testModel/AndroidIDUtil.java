/*
 * Gathers device, location, app, mobile-network and ad-slot details into model objects and
 * flattens them into one "&key=value" query string. getMapString takes the application context
 * from BaseApplication, calls getDevice, getGeo, getMedia, getNetWork and getPos in that order,
 * and appends each model's toString before a final aid pair. The device id comes from
 * getDeviceUUID, which reads a value cached in the private "device_uuid" preferences and builds
 * and stores a new one only when none is cached, so it stays stable across calls. This class
 * URL-encodes only the app name; every other value is appended as is.
 */
package testModel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebView;

import basicinfo.BaseApplication;
import basicinfo.utils.Base64;
import basicinfo.utils.BaseUtils;

import com.priratix.csda_as.CsdaApplication;
import com.priratix.csda_as.R;

import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class AndroidIDUtil {

    /**
     * Returns the cached id when one exists and otherwise builds and persists it, so a random
     * fallback id from buildDeviceUUID is generated once and then reused by every later call.
     */
    public static String getDeviceUUID(Context context) {
        String id = loadDeviceUUID(context);
        // TextUtils.isEmpty covers both a missing key (null from loadDeviceUUID) and an empty
        // stored string, and either one triggers a rebuild.
        if (TextUtils.isEmpty(id)) {
            id = buildDeviceUUID(context);
            saveDeviceUUID(context, id);
        }
        return id;
    }

    private static String buildDeviceUUID(Context context) {
        // Uses the Settings.Secure ANDROID_ID as the id whenever it is not the one value the check
        // below replaces.
        String id = getAndroidId(context);
        // 某些设备返回固定的错误 android_id，此时改用随机生成的 id
        if ("9774d56d682e549c".equals(id)) {
            Random r = new Random();
            // Each Integer.toHexString call drops leading zeros, so the id is 3 to 24 hex
            // characters long; for example, ints 0x1a, 0xffffffff and 0x0 give "1affffffff0".
            id = Integer.toHexString(r.nextInt()) + Integer.toHexString(r.nextInt()) +
                    Integer.toHexString(r.nextInt());
        }
        return id;
    }

    private static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    private static String getBuildInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append(android.os.Build.BRAND);
        sb.append("/");
        sb.append(android.os.Build.PRODUCT);
        sb.append("/");
        sb.append(android.os.Build.DEVICE);
        sb.append("/");
        sb.append(android.os.Build.ID);
        sb.append("/");
        sb.append(android.os.Build.VERSION.INCREMENTAL);
        return sb.toString();
    }

    /**
     * commit() writes synchronously, so the id is on disk before getDeviceUUID returns it.
     */
    private static void saveDeviceUUID(Context context,String uuid){
        SharedPreferences preferences = context.getSharedPreferences("device_uuid", Context.MODE_PRIVATE);
        preferences.edit().putString("uuid",uuid).commit();
    }

    @Nullable
    private static String loadDeviceUUID(Context context) {
        // Must use the same file name and key ("device_uuid"/"uuid") as saveDeviceUUID, or the
        // cache is never hit and a random id could change on each call.
        SharedPreferences preferences = context.getSharedPreferences("device_uuid",Context.MODE_PRIVATE);
        String uuid = preferences.getString("uuid",null);
        return uuid;
    }


    /**
     * The result starts with "&" because the first model's toString (DeviceModel) begins with
     * "&and_id=". The aid argument is appended last and unencoded, so a null aid yields
     * "&aid=null".
     */
    public static String getMapString(String aid) {
        StringBuffer sb = new StringBuffer();
        Context context = BaseApplication.getContext();
        sb.append(getDevice(context).toString());
        sb.append(getGeo(context).toString());
        sb.append(getMedia(context).toString());
        sb.append(getNetWork(context).toString());
        sb.append(getPos(context).toString());
        sb.append("&aid=" + aid);

        return sb.toString();
    }

    /**
     * Ad slot size is fixed at 500 wide by 400 high; the id is never set, which PosModel.toString
     * ignores but getMap reports as a null "pos_id".
     */
    private static PosModel getPos(Context context){
        PosModel model = new PosModel();
        model.setA_w(500);
        model.setA_h(400);
        return model;
    }
    /**
     * Fills network type, IMSI, MCC/MNC and carrier code. If the subscriber id cannot be read
     * (empty, or a SecurityException that is printed and swallowed), fixed defaults are used
     * instead of failing.
     */
    @SuppressLint("MissingPermission")
    private static NetworkModel getNetWork(Context context){
        NetworkModel model = new NetworkModel();
        //获取网络类型
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Maps the TelephonyManager type constants onto codes: the listed
        // GPRS/EDGE/CDMA/1xRTT/IDEN types give 1, the UMTS/EVDO/HSPA-family types give 2, LTE
        // gives 5, and anything else, including unknown, gives 3.
        switch (mTelephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:  //1
            case TelephonyManager.NETWORK_TYPE_EDGE:  //2
            case TelephonyManager.NETWORK_TYPE_CDMA:  //4
            case TelephonyManager.NETWORK_TYPE_1xRTT: //7
            case TelephonyManager.NETWORK_TYPE_IDEN: //11
                model.setNt(1);
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS: // 3
            case TelephonyManager.NETWORK_TYPE_EVDO_0: //5
            case TelephonyManager.NETWORK_TYPE_EVDO_A: //6
            case TelephonyManager.NETWORK_TYPE_HSDPA:  //8
            case TelephonyManager.NETWORK_TYPE_HSUPA:   //9
            case TelephonyManager.NETWORK_TYPE_HSPA:    //10
            case TelephonyManager.NETWORK_TYPE_EVDO_B:   //12
            case TelephonyManager.NETWORK_TYPE_EHRPD:  //14
            case TelephonyManager.NETWORK_TYPE_HSPAP:  //15
                model.setNt(2);
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:  //13
                model.setNt(5);
                break;
            default:
                model.setNt(3);
        }
        //获取IMSI号插入SIM卡的MNC+MCC代码,获取方式
        String imsi = null;
        try {
            imsi = mTelephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(imsi)) {
            model.setSi(imsi);
            //mcc才是前三位，mnc是imsi 3,4位
            String mcc = imsi.substring(0, 3);
            // For an IMSI beginning "46001", mcc is "460" and mnc is "01".
            String mnc = imsi.substring(3, 5);

            model.setMcc(mcc);
            model.setMnc(mnc);
            // Carrier codes follow the table in NetworkModel: prefixes 46000 and 46002 give 1,
            // 46001 gives 3, 46003 gives 2, and any other prefix gives 99.
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                model.setCarrier(1);
            } else if (imsi.startsWith("46001")) {
                model.setCarrier(3);
            } else if (imsi.startsWith("46003")) {
                model.setCarrier(2);
            }else{
                model.setCarrier(99);
            }
        } else {
            // Without an IMSI, si holds only the five-character default "46000", not a full IMSI,
            // and carrier is 0 ("not obtained"), even though that prefix alone would otherwise map
            // to 1.
            model.setMnc("00");
            model.setMcc("460");
            model.setSi("46000");
            model.setCarrier(0);
        }
        return model;
    }

    /**
     * Fills a DeviceModel from the cached device id, display metrics, Build fields, the default
     * locale and time zone, and the wlan0 MAC; device_type 1, orientation 1 and os_type 0 are
     * constants here, not detected.
     */
    public static DeviceModel getDevice(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        DeviceModel model = new DeviceModel();
        model.setAndroid_id(getDeviceUUID(context));
        // The hash is taken from the value just stored, so it always matches the id reported
        // alongside it.
        model.setAndroid_id_md5(Base64.MD5(model.getAndroid_id()));
        model.setDevice_type(1);
        model.setDpi(dm.densityDpi);
        model.setSmd(dm.density);
        if (CsdaApplication.Companion.getInstance().isSupportOaid()) {
            // OAID is set only when the application reports support and SDK_INT is 29 or higher;
            // otherwise the DeviceModel default of "" remains.
            if (android.os.Build.VERSION.SDK_INT > 28) {
                model.setOaid(CsdaApplication.Companion.getInstance().getOaid());
            }
        }
        model.setImei(BaseUtils.getDeviceId(context));
        model.setImei_md5(Base64.MD5(model.getImei()));
        model.setBrand(android.os.Build.BRAND);
        model.setManufacturer(android.os.Build.MANUFACTURER);
        model.setModel(android.os.Build.MODEL);
        model.setOrientation(1);
        model.setOs_type(0);
        model.setOs_version(android.os.Build.VERSION.RELEASE);
        model.setScreen_height(dm.heightPixels);
        model.setScreen_width(dm.widthPixels);
        // Constructs a throwaway WebView just to read its default user agent, which ties this
        // method to a thread that is allowed to create views.
        model.setUser_agent((new WebView(context)).getSettings().getUserAgentString());
        model.setLang(Locale.getDefault().getLanguage());
        model.setTzone(getCurrentTimeZone());
        // May be null when no wlan0 interface is found; DeviceModel.toString then prints
        // "mac=null".
        model.setMac(macAddress());
        model.setGaid("");


        return model;
    }


    /**
     * Parses a "lat,lng" string from BaseUtils.getLocation; with no location, or only one part,
     * lat and lng keep the GeoModel defaults.
     */
    public static GeoModel getGeo(Context context) {
        GeoModel model = new GeoModel();
        try {
            String gpsPosition = BaseUtils.getLocation(context);
            if (!TextUtils.isEmpty(gpsPosition)) {
                String[] geos = gpsPosition.split(",");
                if (geos.length > 1) {
                    model.setLat(Double.parseDouble(geos[0]));
                    model.setLng(Double.parseDouble(geos[1]));
                }
            }
            // These are set after parsing, so a NumberFormatException in either coordinate skips
            // the accuracy and timestamp; if only the longitude fails, the latitude stays set.
            model.setAccuracy(500.0);
            model.setCoord_time(System.currentTimeMillis());

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * The app name is Uri-encoded because it is later written straight into the query string; the
     * package name is used raw.
     */
    public static MediaModel getMedia(Context context) {
        MediaModel media = new MediaModel();
        media.setApp_bundle_id(context.getPackageName());
        media.setApp_name(Uri.encode(context.getString(R.string.app_name)));

        return media;
    }

    private static String getCurrentTimeZone() {

        TimeZone tz = TimeZone.getDefault();
        // Short standard-time name (daylight flag false), for example "PST" for a Los Angeles zone
        // even in summer.
        return tz.getDisplayName(false, TimeZone.SHORT);

    }


    /**
     * 获取设备的 MAC
     */
    public static String macAddress() {
        // Scans every network interface but keeps only the one named wlan0; returns null if there
        // is none, if it has no hardware address, or if enumeration throws.
        String strMacAddr = null;
        try {
            // 获取网络接口
            Enumeration<NetworkInterface> nil = NetworkInterface
                    .getNetworkInterfaces();

            while (nil.hasMoreElements()) {
                NetworkInterface ni = nil.nextElement();
                // 如 wlan0 和 rmnet_sdio0

                byte[] buf = ni.getHardwareAddress();
                // Loopback and some virtual interfaces report no hardware address, so they are
                // skipped before formatting.
                if (buf == null || buf.length == 0) {
                    continue;
                }
                StringBuilder buider = new StringBuilder();
                for (byte b : buf) {
                    // Formats each byte as two uppercase hex digits followed by a colon; negative
                    // bytes print as their unsigned value, e.g. -1 gives "FF:".
                    buider.append(String.format("%02X:", b));
                }
                // Removes the trailing colon, so six bytes yield the usual "AA:BB:CC:DD:EE:FF"
                // form.
                if (buider.length() > 0) {
                    buider.deleteCharAt(buider.length() - 1);
                }
                String mac = buider.toString();
                Log.d("mac", "interfaceName=" + ni.getName() + ", mac=" + mac);
                if (ni.getName().equals("wlan0")) {
                    strMacAddr = mac;
                    Log.d("mac", " interfaceName =" + ni.getName() + ", mac=" + mac);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strMacAddr;
    }
}
