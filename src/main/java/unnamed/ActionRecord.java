/*
 * Holds one action, a type of CREATE or UNLIKE plus a name, both set in the constructor and read
 * back through getters.
 */
package unnamed;

public class ActionRecord {
    public ActionType type;
    public String name;

    public enum ActionType {
        CREATE,
        UNLIKE
    }

    public ActionRecord(ActionType type, String name) {
        this.type = type;
        this.name = name;
    }

    public ActionType getType() {
        return this.type;
    }

    public String getName() {
        return this.name;
    }
}
