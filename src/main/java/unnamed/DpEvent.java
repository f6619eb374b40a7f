package unnamed;

/**
 * A quick dp operation asked for on a home card: operate type 0 toggles the card's switch dp, 1
 * opens or sends the given dp. The card is named by its ui id ("dev-" + devId or "group-" + id),
 * which getDevId also returns.
 */
public class DpEvent {
    private final int operateType;
    private final String uiId;
    private final String dpId;
    private String icon;
    private boolean updateUi;
    private boolean inSwitchArray;
    private boolean twinSocket;
    private boolean switchEnabled = true;

    public DpEvent(int operateType, String uiId, String dpId) {
        this.operateType = operateType;
        this.uiId = uiId;
        this.dpId = dpId;
    }

    public int getOperateType() { return operateType; }
    public String getUiId() { return uiId; }
    public String getDevId() { return uiId; }
    public String getDpId() { return dpId; }
    public String getIcon() { return icon; }
    public String getIconFont() { return icon; }
    public boolean isUpdateUi() { return updateUi; }
    public boolean isInSwitchArray() { return inSwitchArray; }
    public boolean isTwinSocket() { return twinSocket; }
    public boolean isSwitchEnabled() { return switchEnabled; }
}
