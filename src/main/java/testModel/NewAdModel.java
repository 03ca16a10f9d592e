/*
 * Plain holder for one ad as described by its many fields: a set of tracking URL lists, a deep
 * link with its type, a size (w, h), ecpm, source and the advertised app's bundle id. It has only
 * getters and setters with no validation, map or string form, and no method here reads or fills
 * it.
 */
package testModel;

import java.util.List;

/**
 * 整个广告
 **/
public class NewAdModel {
    /**
     * String fields start as null and int fields start as 0 until a setter or deserializer assigns
     * them.
     */
    private String clk;
    private String at_t;
    private String at_c;
    /**
     * Each list setter stores the caller's list reference, and each getter returns that same list,
     * so changes made by the caller show through the model.
     */
    private List<String> d_urls;
    private List<String> click_urls;
    private List<String> impression_urls;
    private List<String> act_tracking_urls;
    private List<String> install_tracking_urls;
    private List<String> installstart_tracking_urls;
    private List<String> downend_tracking_urls;
    private List<String> downstrart_tracking_urls;
    /**
     * Defaults to 0, which is indistinguishable from an explicit 0 for callers reading it.
     */
    private int act;
    private int ecpm;
    /**
     * Paired with deeplink; both are stored independently, so a type can be set with no link and
     * vice versa.
     */
    private int deeplinktype;
    private String deeplink;
    /**
     * Width and height are plain ints with no range check; 0 means unset.
     */
    private int w;
    private int h;
    private int at;
    private String source;
    /**
     * Independent of MediaModel's bundle id.
     */
    private String app_bundle_id;

    public int getAt() {
        return at;
    }

    public String getApp_bundle_id() {
        return app_bundle_id;
    }

    public void setApp_bundle_id(String app_bundle_id) {
        this.app_bundle_id = app_bundle_id;
    }

    public void setAt(int at) {
        this.at = at;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getW() {
        return w;
    }

    public void setW(int w) {
        this.w = w;
    }

    public int getH() {
        return h;
    }

    public void setH(int h) {
        this.h = h;
    }

    public String getClk() {
        return clk;
    }

    public void setClk(String clk) {
        this.clk = clk;
    }

    public String getAt_t() {
        return at_t;
    }

    public void setAt_t(String at_t) {
        this.at_t = at_t;
    }

    public String getAt_c() {
        return at_c;
    }

    public void setAt_c(String at_c) {
        this.at_c = at_c;
    }

    public int getDeeplinktype() {
        return deeplinktype;
    }

    public void setDeeplinktype(int deeplinktype) {
        this.deeplinktype = deeplinktype;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }

    public int getEcpm() {
        return ecpm;
    }

    public void setEcpm(int ecpm) {
        this.ecpm = ecpm;
    }

    public List<String> getDownstrart_tracking_urls() {
        return downstrart_tracking_urls;
    }

    public void setDownstrart_tracking_urls(List<String> downstrart_tracking_urls) {
        this.downstrart_tracking_urls = downstrart_tracking_urls;
    }

    public List<String> getDownend_tracking_urls() {
        return downend_tracking_urls;
    }

    public void setDownend_tracking_urls(List<String> downend_tracking_urls) {
        this.downend_tracking_urls = downend_tracking_urls;
    }

    public List<String> getInstallstart_tracking_urls() {
        return installstart_tracking_urls;
    }

    public void setInstallstart_tracking_urls(List<String> installstart_tracking_urls) {
        this.installstart_tracking_urls = installstart_tracking_urls;
    }

    public List<String> getInstall_tracking_urls() {
        return install_tracking_urls;
    }

    public void setInstall_tracking_urls(List<String> install_tracking_urls) {
        this.install_tracking_urls = install_tracking_urls;
    }

    public List<String> getAct_tracking_urls() {
        return act_tracking_urls;
    }

    public void setAct_tracking_urls(List<String> act_tracking_urls) {
        this.act_tracking_urls = act_tracking_urls;
    }

    public List<String> getImpression_urls() {
        return impression_urls;
    }

    public void setImpression_urls(List<String> impression_urls) {
        this.impression_urls = impression_urls;
    }

    public List<String> getClick_urls() {
        return click_urls;
    }

    public void setClick_urls(List<String> click_urls) {
        this.click_urls = click_urls;
    }

    public List<String> getD_urls() {
        return d_urls;
    }

    public void setD_urls(List<String> d_urls) {
        this.d_urls = d_urls;
    }
}
