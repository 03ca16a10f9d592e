package basicinfo.model;

/**
 * Hint for an error page: a description, a button label and the action the button starts.
 */
public class ExtendModel {
    private String desc;
    private String btn;
    private Target target;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }
}
