/*
 * Carries either a list of strings or one text value. Each constructor sets only its own field,
 * leaving the other null.
 */
package unnamed;

import java.util.List;

public class StringPayload {
    public List<String> items;
    public String text;

    public StringPayload(List<String> items) {
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }


    public String getText() {
        return text;
    }

    public StringPayload(String text) {
        this.text = text;
    }


}
