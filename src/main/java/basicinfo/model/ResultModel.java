/*
 * Holds one decoded response, read through getters; only error_msg and extend can be changed
 * afterwards, so a caller can replace the message or the hint before showing an error.
 */
package basicinfo.model;

import com.google.gson.JsonElement;

/**
 * Envelope of every API response: result 1 is success, data holds any JSON.
 */
public class ResultModel {
    private int result;
    private int error_no;
    private String error_msg;
    /** "toast" or "alert". */
    private String error_modal;
    private String msg;
    /**
     * Kept as a raw JsonElement so each caller converts it into its own type; it may be an object,
     * an array, a primitive or absent.
     */
    private JsonElement data;
    private ExtendModel extend;

    public int getResult() {
        return result;
    }

    public int getError_no() {
        return error_no;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getError_modal() {
        return error_modal;
    }

    public String getMsg() {
        return msg;
    }

    public JsonElement getData() {
        return data;
    }

    public ExtendModel getExtend() {
        return extend;
    }

    public void setExtend(ExtendModel extend) {
        this.extend = extend;
    }
}
