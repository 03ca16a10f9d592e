package basicinfo.model;

/**
 * Action of an ExtendModel button, e.g. m = "refresh".
 */
public class Target {
    private String m;

    public String getM() {
        return m;
    }

    public void setM(String m) {
        this.m = m;
    }
}
