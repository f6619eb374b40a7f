package unnamed

/**
 * Security type
 */
enum class WifiSecurityType {
    /**
     * OPEN is the unsecured case; the others name protected networks.
     */
    WEP, PSK, EAP, OPEN
}
