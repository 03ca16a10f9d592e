/*
 * Carries the user fields read from the stored user JSON; nick, headface and gender have setters,
 * so a changed profile can be written back, while uid and mobile are read-only here.
 */
package basicinfo.model;

/**
 * Base fields of the logged-in user. gender is "0" unknown, "1" male, "2" female.
 */
public class UserBaseModel {
    private int uid;
    private String nick;
    private String headface;
    /**
     * A string, so checks compare against "1" or "2", not numbers.
     */
    private String gender;
    private String mobile;

    public int getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeadface() {
        return headface;
    }

    public void setHeadface(String headface) {
        this.headface = headface;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }
}
