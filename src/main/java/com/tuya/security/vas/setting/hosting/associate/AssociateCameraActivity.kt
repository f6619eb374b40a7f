/*
 * Hosts the camera-association pages in one container and acts as the router its fragments call to
 * switch pages. It opens on the association list. The selection and sort pages replace that list
 * and are pushed on the back stack, so Back pops to the previous page. openAssociatePage swaps the
 * list back in without adding a back-stack entry.
 */
package com.tuya.security.vas.setting.hosting.associate

import android.os.Bundle

class AssociateCameraActivity : unnamed.BaseActivity(), AssociateCameraPageRouter {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(unnamed.LayoutResources3.vas_armed_alarm_activity_associate_camera)

        supportFragmentManager.beginTransaction()
            .replace(unnamed.ViewIds.container, AssociateCameraFragment.newInstance())
            .commit()
    }

    override fun getPageName(): String {
        return AssociateCameraActivity::class.java.simpleName
    }

    /**
     * openSelectionPage and openSelectionFromList run the same transaction, so both show the
     * selection fragment for the given devId and can be undone with Back.
     */
    override fun openSelectionPage(devId: String) {
        supportFragmentManager.beginTransaction()
            .replace(
                unnamed.ViewIds.container,
                AssociateCameraSelectionFragment.newInstance(devId)
            )
            .addToBackStack(null)
            .commit()
    }

    override fun openSortPage(devId: String) {
        supportFragmentManager.beginTransaction()
            .replace(
                unnamed.ViewIds.container,
                AssociateCameraSortFragment.newInstance(devId)
            )
            .addToBackStack(null)
            .commit()
    }

    override fun openAssociatePage() {
        supportFragmentManager.beginTransaction()
            .replace(unnamed.ViewIds.container, AssociateCameraFragment.newInstance())
            .commit()
    }

    override fun openSelectionFromList(devId: String) {
        supportFragmentManager.beginTransaction()
            .replace(
                unnamed.ViewIds.container,
                AssociateCameraSelectionFragment.newInstance(devId)
            )
            .addToBackStack(null)
            .commit()
    }
}
