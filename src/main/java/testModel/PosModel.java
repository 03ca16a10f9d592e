/*
 * Describes the ad slot requested: its width, height and id. getMap reports all three as strings,
 * while toString emits only the height and width, so the id never reaches the query built by
 * AndroidIDUtil.
 */
package testModel;

import java.util.HashMap;

public class PosModel {

    private String id;
    private int a_w;
    private int a_h;
    public void setA_h(int a_h) {
        this.a_h = a_h;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setA_w(int a_w) {
        this.a_w = a_w;
    }


    /**
     * Sizes are stringified with String.valueOf; the id goes in as is and is null if never set.
     */
    public HashMap<String, String> getMap() {

        HashMap<String, String> map = new HashMap<>();
        map.put("pos_height", String.valueOf(a_h));
        map.put("pos_width", String.valueOf(a_w));
        map.put("pos_id", id);


        return map;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("&a_h=" + a_h);
        sb.append("&a_w=" + a_w);
        return sb.toString();
    }
}
