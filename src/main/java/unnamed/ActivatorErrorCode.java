package unnamed;

/** Failure reasons of a device activation, with the code that the activators report. */
public enum ActivatorErrorCode {
    TIMEOUT("TIMEOUT"),
    INVALID_PARAMETER("INVALID_PARAMETER"),
    GET_TOKEN_FAILURE("GET_TOKEN_FAILURE"),
    WIFI_PASSWORD_ERROR("WIFI_PASSWORD_ERROR"),
    DATA_FORM_ERROR("DATA_FORM_ERROR"),
    CANNOT_NOT_CONNECT_ROUTER("CANNOT_NOT_CONNECT_ROUTER"),
    DHCP_DISPATCH_FAIL("DHCP_DISPATCH_FAIL"),
    CONNOT_NOT_CONNECT_CLOUDY("CONNOT_NOT_CONNECT_CLOUDY"),
    NOT_FOUND_ROUTER("NOT_FOUND_ROUTER"),
    SUB_DEV_OVER_LIMIT("SUB_DEV_OVER_LIMIT"),
    MESH_FAILURE_CAN_RETRY("MESH_FAILURE_CAN_RETRY"),
    BUSINESS_NETWORK_ERROR("BUSINESS_NETWORK_ERROR");

    private final String errorCode;

    ActivatorErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
