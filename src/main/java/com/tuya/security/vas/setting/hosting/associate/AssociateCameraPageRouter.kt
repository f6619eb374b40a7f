/*
 * Navigation contract that the association fragments call on their host activity to change pages.
 */
package com.tuya.security.vas.setting.hosting.associate

interface AssociateCameraPageRouter {

    fun openSelectionPage(devId: String)

    fun openSortPage(devId: String)

    fun openAssociatePage()

    fun openSelectionFromList(devId: String)
}
