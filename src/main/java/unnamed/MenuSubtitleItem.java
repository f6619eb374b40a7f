package unnamed;

/** A menu row with a secondary text at its end (a version, a value). */
public class MenuSubtitleItem extends UiItemBean {
    public String description;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubtitleText(String text) {
        setDescription(text);
    }
}
