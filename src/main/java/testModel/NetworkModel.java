/*
 * Holds the mobile network details filled by AndroidIDUtil.getNetWork and writes them out in
 * toString as an "&key=value" fragment; unlike the other models, it has no map form.
 */
package testModel;

public class NetworkModel {
    private int carrier;

    private String si;
    /**
     * Type code chosen by getNetWork from the TelephonyManager network type: 1, 2, 5, or 3 for the
     * rest.
     */
    private int nt;
    private String mnc;
    private String mcc;

    // 0：未获取到  1中国移动   2电信   3联通  99其他

    public void setCarrier(int carrier) {
        this.carrier = carrier;
    }


    public void setSi(String si) {
        this.si = si;
    }

    public void setNt(int type) {
        nt = type;
    }


    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }


    /**
     * si is either the full subscriber id or the fallback "46000", and mnc/mcc are the substrings
     * or defaults chosen alongside it.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("&si=" + si);
        sb.append("&carrier=" + carrier);
        sb.append("&nt=" + nt);
        sb.append("&mnc=" + mnc);
        sb.append("&mcc=" + mcc);

        return sb.toString();
    }
}
