package unnamed;

/**
 * Asks the home page to refresh: type "refreshTime" refreshes the dashboard, "refreshAll" the
 * dashboard and the home data, anything else (null included) the home data.
 */
public class RefreshEvent2 {
    public String type;

    public RefreshEvent2() {
    }

    public RefreshEvent2(String type) {
        this.type = type;
    }
}
