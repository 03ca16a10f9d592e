package basicinfo.model;

/**
 * Launch or popup image: source is the image url, schema the link it opens.
 */
public class LaunchModel {
    private int isshow;
    private String source;
    private String schema;

    public int getIsshow() {
        return isshow;
    }

    public String getSource() {
        return source;
    }

    public String getSchema() {
        return schema;
    }
}
