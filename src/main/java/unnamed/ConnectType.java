package unnamed;

/**
 * The pairing ways ("link modes") a product can use. The number is the link mode that the
 * category config and the CONFIG_WAY extras carry.
 */
public enum ConnectType {
    EZ(1), AP(2), QC(3), QC_NO_WIFI(4), QR(5), QRCODE(6), SCAN_QR(7), WN(8), GPRS(9), NB(10),
    SUB(11), SUB_NO_CACHE(12), ZIGSUB(13), SUB433(14), GW(15), MESH_GW(16), MESH_BT_BOX(17),
    MESH_BT_BLUETOOTH(18), BLE(19), BT(20), BLE_WIFI(21), BT_QRCODE(22), FAST(23), SMART(24),
    WA(25), WECO(26), WECO_ZR(27), WS_ZR(28), EZ_ZR(29);

    private final int type;

    ConnectType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** The pairing way with this link-mode number, or null when there is none. */
    public static ConnectType fromType(int type) {
        for (ConnectType connectType : values()) {
            if (connectType.type == type) {
                return connectType;
            }
        }
        return null;
    }

    public static ConnectType getFromType(int type) {
        return fromType(type);
    }
}
