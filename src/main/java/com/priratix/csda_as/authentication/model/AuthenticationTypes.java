/*
 * One selectable authentication type, filled by Gson. The same class also appears nested in the
 * user's own request.
 */
package com.priratix.csda_as.authentication.model;

/** One authentication type of HTTP_GET_AUTHENTICATION_TYPES. */
public class AuthenticationTypes {
    private String id;
    /**
     * seq is kept as a String, so any ordering by it is textual unless it is parsed first.
     */
    private String seq;
    private String typeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeq() {
        return seq;
    }

    public void setSeq(String seq) {
        this.seq = seq;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
