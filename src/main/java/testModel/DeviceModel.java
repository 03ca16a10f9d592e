/*
 * Holds the device attributes collected by AndroidIDUtil.getDevice and renders them in two forms:
 * getMap with "device_"-prefixed keys, and toString as an "&key=value" fragment used by
 * AndroidIDUtil.getMapString. The two forms differ: toString adds brand, smd and oaid, which
 * getMap leaves out, and the two use different key names. Unset String fields print as "null",
 * except brand, gender, age and oaid, which default to "".
 */
package testModel;

import java.util.HashMap;

public class DeviceModel {
    /**
     * Written through setAndroid_id and read through getAndroid_id; the field name differs from
     * the accessor names.
     */
    private String and_id;
    private String and_id_md5;
    private int device_type;
    private int dpi;
    private String imei;
    private String imei_md5;
    private String brand = "";
    private String manufacturer;
    private String model;
    private int orientation;
    private int os_type;
    private String os_version;
    private int screen_height;
    private int screen_width;
    private String user_agent;
    private String lang;
    private String tzone;
    private String mac;
    private String gaid;
    /**
     * Display density scale factor from DisplayMetrics.density, emitted only by toString as "smd".
     */
    private float smd;


    /**
     * Never set by AndroidIDUtil, so both report as empty strings unless a caller sets them.
     */
    private String gender = "";
    private String age = "";

    private String oaid = "";

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public float getSmd() {
        return smd;
    }

    public void setSmd(float smd) {
        this.smd = smd;
    }

    public void setAndroid_id(String android_id) {
        this.and_id = android_id;
    }

    public void setAndroid_id_md5(String android_id_md5) {
        this.and_id_md5 = android_id_md5;
    }

    public void setDevice_type(int device_type) {
        this.device_type = device_type;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }


    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImei_md5(String imei_md5) {
        this.imei_md5 = imei_md5;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setOs_type(int os_type) {
        this.os_type = os_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setScreen_height(int screen_height) {
        this.screen_height = screen_height;
    }

    public void setScreen_width(int screen_width) {
        this.screen_width = screen_width;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTzone(String tzone) {
        this.tzone = tzone;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }


    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(String age) {
        this.age = age;
    }



    /**
     * Every value is a String; ints go through String.valueOf and unset fields map to null values.
     * Keys are fixed, so each call returns a fresh map of 20 entries.
     */
    public HashMap<String, String> getMap() {

        HashMap<String, String> map = new HashMap<>();

        map.put("device_and_id", and_id);
        map.put("device_and_id_md5", and_id_md5);
        map.put("device_device_type", String.valueOf(device_type));
        map.put("device_dpi", String.valueOf(dpi));
        map.put("device_imei", imei);
        map.put("device_imei_md5", imei_md5);
        map.put("device_manufacturer", manufacturer);
        map.put("device_model", model);
        map.put("device_orientation", String.valueOf(orientation));
        map.put("device_os_type", String.valueOf(os_type));
        map.put("device_os_version", os_version);
        map.put("device_screen_height", String.valueOf(screen_height));
        map.put("device_screen_width", String.valueOf(screen_width));
        map.put("device_user_agent", user_agent);
        map.put("device_lang", lang);
        map.put("device_tzone", tzone);
        map.put("device_mac", mac);
        map.put("device_gaid", gaid);
        map.put("device_gender", gender);
        map.put("device_age", age);
        return map;
    }


    @Override
    public String toString() {
        // Order matters to the resulting query string: width (s_w) is written before height (s_h),
        // and every pair starts with "&" so fragments can be concatenated directly.
        StringBuffer sb = new StringBuffer();
        sb.append("&and_id=" + and_id);
        sb.append("&and_md5=" + and_id_md5);
        sb.append("&dtype=" + device_type);
        sb.append("&dpi=" + dpi);
        sb.append("&imei=" + imei);
        sb.append("&imei_md5=" + imei_md5);
        sb.append("&brand=" + brand);
        sb.append("&manufacturer=" + manufacturer);
        sb.append("&model=" + model);
        sb.append("&orientation=" + orientation);
        sb.append("&os=" + os_type);
        sb.append("&ov=" + os_version);
        sb.append("&s_w=" + screen_width);
        sb.append("&s_h=" + screen_height);

        sb.append("&ua=" +  user_agent);
        sb.append("&lang=" + lang);
        sb.append("&tzone=" +  tzone);
        sb.append("&mac=" + mac);
        sb.append("&gaid=" + gaid);


        sb.append("&gender=" + gender);
        sb.append("&age=" + age);
        sb.append("&smd=" + smd);
        sb.append("&oaid=" + oaid);


        return sb.toString();
    }

    public String getAndroid_id() {
        return and_id;
    }


    public String getImei() {
        return imei;
    }
}
