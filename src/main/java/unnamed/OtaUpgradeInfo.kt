package unnamed

/** The home's firmware state under the name the OTA use case gives it. */
typealias OtaUpgradeInfo = OtaDeviceInfoBean
