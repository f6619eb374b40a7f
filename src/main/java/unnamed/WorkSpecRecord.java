/*
 * Plain data holder with public fields and no behaviour; nothing in this class reads, checks or
 * fills them.
 */
package unnamed;

public class WorkSpecRecord {
    public int state;
    public boolean enabled;
    public String title;
    public String name;
    public String url;
    public String description;
    public Object path;
    public String label;
    public Object value;
    public String summary;
    public Object payload;
    public String extra;
    public Object meta;
}
