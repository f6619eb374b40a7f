package unnamed;

/** One row of a menu as the asset configList.json lists it (tag, title, icon, route, spacing). */
public class MenuConfig {
    private String tag;
    private String title;
    private String icon;
    private String uri;
    private int titleSize;
    private String[] dependTags;

    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
    public String getUri() { return uri; }
    public void setUri(String uri) { this.uri = uri; }
    public int getTitleSize() { return titleSize; }
    public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
    public String[] getDependTags() { return dependTags; }
    public void setDependTags(String[] dependTags) { this.dependTags = dependTags; }
}
