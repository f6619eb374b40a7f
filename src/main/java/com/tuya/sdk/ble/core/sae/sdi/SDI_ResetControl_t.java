package com.tuya.sdk.ble.core.sae.sdi;

/**
 * Reset control codes are plain consecutive ints from 0 to 19, not bit masks. OR-ing 1 and 2 gives
 * 3, which is SDI_RESET_TO_INSTALLER_DEFAULT_KEEP_PAIRED_DEVICES, so pass one code at a time.
 */
public class SDI_ResetControl_t {

    /**
     * Value 0 sets no bit, so it cannot be combined with another code by OR.
     */
    public static final int SDI_RC_REBOOT_DEVICE = 0;                                  //!< Reboot device. Independent flag
    public static final int SDI_RESET_TO_FACTORY_LOOSE_PAIRED_DEVICES = 1;                /*!< Reset the device to factory settings (clearing configurable
                                                        parameters). Devices are lost in the process */
    public static final int SDI_RESET_TO_CONFIGURATION_KEEP_PAIRED_DEVICES = 2;           /*!< Reset and keep paired devices */
    public static final int SDI_RESET_TO_INSTALLER_DEFAULT_KEEP_PAIRED_DEVICES = 3;       /*!< Reset to installer default and keep paired devices */
    public static final int SDI_SAVE_INSTALLER_DEFAULT_RESET = 4;                         /*!< Save the current state as the installer default state reset*/
    public static final int SDI_REMOVE_ALL_BONDING_RECORDS = 5;                           /*!< Remove all bonding records */
    public static final int SDI_REMOVE_ALL_BONDING_RECORDS_LEAVE_REQUESTED = 6;           /*!< Remove all bonding records and leave network should be requested */
    public static final int SDI_REMOVE_REQUESTED_BONDING_RECORDS_LEAVE_OTHERS = 7;        /*!< Remove all bonding records of peers with leave requested and leave network should not be requested */
    public static final int SDI_CLOSE_ALL_CONNECTIONS = 8;                                /*!< Close all connections */
    public static final int SDI_INDICATE_FACTORY_RESET = 9;                               /*!< Factory reset indication */
    public static final int SDI_INDICATE_FACTORY_FIRMWARE_RESET = 10;                     /*!< The device is programmed with factory firmware */
    public static final int SDI_CHANGE_TO_FACTORY_IMAGE  = 11;                            /*!< The device should change to factory image */
    public static final int SDI_CHANGE_TO_BLE_IMAGE      = 12;                            /*!< The device should change to BLE image */
    public static final int SDI_CHANGE_TO_ZIGBEE_IMAGE   = 13;                            /*!< The device should change to ZigBee image */
    /**
     * The SDI_ pair (14, 15) and the plain pair (16, 17) each mark the start and finish of
     * removing the external flash contents.
     */
    public static final int SDI_REMOVE_EXTERNAL_FLASH_SDI_START = 14;                     /*!< Removing the external flash contents is started - SDI started */
    public static final int SDI_REMOVE_EXTERNAL_FLASH_SDI_FINISHED = 15;                  /*!< Removing the external flash contents is finished - SDI success */
    public static final int SDI_REMOVE_EXTERNAL_FLASH_START = 16;                         /*!< Removing the external flash contents is started */
    public static final int SDI_REMOVE_EXTERNAL_FLASH_FINISHED = 17;                      /*!< Removing the external flash contents is finished */
    public static final int SDI_INDICATE_BROC_RESET = 18;                                 /*!< BROC reset indication */
    public static final int SDI_BROC_RESET = 19;                                          /*!< BROC reset */

}
