/*
 * Carries the app's package name and encoded display name, exposed both as a "media_"-prefixed map
 * and as an "&app_bundle_id=...&app_name=..." query fragment.
 */
package testModel;

import java.util.HashMap;

public class MediaModel {

    private String app_bundle_id;
    private String app_name;

    public void setApp_bundle_id(String id) {
        this.app_bundle_id = id;
    }

    /**
     * AndroidIDUtil passes an already Uri-encoded name, so the value here is not re-encoded by
     * toString.
     */
    public void setApp_name(String name) {
        this.app_name = name;
    }


    public HashMap<String, String> getMap() {

        HashMap<String, String> map = new HashMap<>();
        map.put("media_app_bundle_id", app_bundle_id);
        map.put("media_app_name", app_name);
        return map;
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("&app_bundle_id=" + app_bundle_id);
        sb.append("&app_name=" + app_name);
        return sb.toString();
    }
}
