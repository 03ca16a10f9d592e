package basicinfo.model;

/**
 * The "version" section of INIT: needupdate 1 offers the apk at url, force 1 makes it mandatory.
 */
public class VersionModel {
    private int needupdate;
    private int force;
    private String content;
    private String url;

    public int getNeedupdate() {
        return needupdate;
    }

    public int getForce() {
        return force;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
