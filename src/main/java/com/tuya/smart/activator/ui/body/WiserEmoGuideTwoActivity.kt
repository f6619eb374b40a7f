/*
 * Guides the user into scanning a charger QR code. Next runs a camera-permission check that opens
 * the "wiser_scan" route, shows a rationale dialog, or asks the system for the permission, whose
 * answer returns through onRequestPermissionsResult. The scan result arrives as a
 * ScanResultMessage on the SDK event bus, so the activity registers in onCreate and unregisters in
 * onDestroy. handleScanResult pulls a serial number out of the scanned URI path and hands it, with
 * this screen's "pid" extra, to WiserEmoActivatorActivity; an unrecognised code gets an error
 * dialog. Any StringPayload posted on the bus closes the screen.
 */
package com.tuya.smart.activator.ui.body

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.TextView

import androidx.core.app.ActivityCompat

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.scan.ScanResultEvent
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.dialog.PermissionListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

import unnamed.BaseActivity
import unnamed.ActivatorIds
import unnamed.LayoutRes11
import unnamed.StringRes5
import unnamed.PadLayoutUtils
import unnamed.RouteManager
import unnamed.PermissionDialogHelper
import unnamed.TrackerLog
import unnamed.StringPayload
import unnamed.PermissionUtils
import unnamed.ScanResultMessage

class WiserEmoGuideTwoActivity : BaseActivity(), ScanResultEvent, ActivityCloseEvent {
    val simpleName = WiserEmoGuideTwoActivity::class.java.simpleName
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results
     * carrying any other code.
     */
    val permissionRequestCode = 13

    override fun getPageName(): String = simpleName

    override fun isUseCustomTheme(): Boolean = PadLayoutUtils.isCustomThemeEnabled()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes11.activity_emo_guide_two)
        PadLayoutUtils.applyTo(this)

        val nextButton = findViewById<TextView>(ActivatorIds.tvNext)
        val cancelButton = findViewById<TextView>(ActivatorIds.tvCancel)

        nextButton.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            onNextClicked()
        }

        cancelButton.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Cancel records a tracking entry and then closes only this screen.
            TrackerLog.record(arrayListOf("activity_wifi_choose"))
            finish()
        }

        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

    /**
     * Finishes on every payload, whatever its text, a null one included.
     */
    override fun onEvent(event: StringPayload?) {
        finish()
    }

    override fun onEventMainThread(model: ScanResultMessage?) {
        // A null message is dropped without touching the UI.
        model ?: return

        val scanResult = model.scanResult
        "onEventMainThread scanResult: $scanResult".also {  }
        handleScanResult(scanResult)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == permissionRequestCode) {
            // An empty grantResults array counts as a denial and leads to the settings dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanner()
                // Passing 0 for both animations suppresses the transition into the scanner.
                overridePendingTransition(0, 0)
            } else {
                onCameraPermissionDenied()
            }
        }
    }


    fun openScanner() {
        RouteManager.openRoute(
            RouteManager.createRouteWithBundle(
                this,
                "wiser_scan",
                Bundle()
            )
        )
    }

    fun onNextClicked() {
        checkCameraPermission()
    }

    fun checkCameraPermission() {
        // If the permission is already granted, the scanner opens at once. If the system says a
        // rationale should be shown, the rationale dialog appears, and continuing from it goes to
        // the settings dialog rather than asking again. Otherwise the system prompt is raised and
        // its answer lands in onRequestPermissionsResult.
        if (PermissionUtils.checkPermission("android.permission.CAMERA", this)) {
            openScanner()
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.CAMERA")) {
            PermissionDialogHelper.showPermissionDialog(this, "android.permission.CAMERA", object :
                PermissionListener {
                override fun onContinue() {
                    onCameraPermissionDenied()
                }

                override fun onDismiss() {}
            })
        } else {
            PermissionUtils.requestPermissions(arrayOf("android.permission.CAMERA"), permissionRequestCode, this)
        }
    }

    fun onCameraPermissionDenied() {
        showCameraPermissionDialog()
    }

    fun handleScanResult(scanResult: String) {
        // Uri.path holds only the path part, so a "cpid=" that appears only in the query string or
        // fragment is not found and ends in the failure dialog.
        val uri = Uri.parse(scanResult)
        val path = uri.path
        // The serial number follows the "cpid=" marker in the scanned path.
        if (path != null && path.contains("cpid=")) {
            // Because the marker is present, the split yields at least two pieces, and index 1 is
            // the text between the first marker and any second one. For path "/qr/cpid=ABC123" the
            // serial is "ABC123"; for "/cpid=" it is the empty string.
            val splitPath = path.split("cpid=")
            val serialNum = splitPath[1]
            "matchSerialNumFormat serialNum: $serialNum".also {  }
            WiserEmoActivatorActivity.startActivity(
                this,
                serialNum,
                intent.getStringExtra("pid")
            )
        } else {
            showIdentifyFailedDialog()
        }
    }

    fun showIdentifyFailedDialog() {
        val title = getString(StringRes5.wiser_emo_failed_identify_qrcode_title)
        val content = getString(StringRes5.wiser_emo_failed_identify_qrcode_content)
        FamilyDialogUtils.showConfirmDialog(
            this,
            title,
            content,
            EmptyConfirmListener.instance
        )
    }

    /**
     * Stateless listener shared through one instance; confirming does no further work.
     */
    class EmptyConfirmListener : FamilyDialogUtils.ConfirmListener {
        override fun onConfirmClick() {}

        companion object {
            val instance = EmptyConfirmListener()
        }
    }

    fun showCameraPermissionDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
            this,
            getString(StringRes5.sewiser_camera_permission_dialog_title),
            getString(StringRes5.sewiser_camera_permission_dialog_content_android),
            getString(StringRes5.sewiser_camera_permission_dialog_to_set),
            getString(StringRes5.close),
            object : BooleanConfirmAndCancelListener {
                override fun onCancel(o: Any): Boolean = true

                override fun onConfirm(o: Any): Boolean {
                    // The package name is what the application-details settings screen needs to
                    // open on this app's own page.
                    val appContext = this@WiserEmoGuideTwoActivity.applicationContext.packageName
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
                        data = Uri.fromParts("package", appContext, null)
                    }
                    startActivity(intent)
                    return true
                }
            }
        )
    }
}
