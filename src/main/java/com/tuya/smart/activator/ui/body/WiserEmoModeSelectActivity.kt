/*
 * Lets the user reach a charger either by typing its serial number or by scanning a QR code, and
 * forwards the "pid" extra it was started with to whichever screen comes next. The activity
 * registers itself on the Tuya event bus in onCreate and unregisters in onDestroy; scan results
 * arrive through onEventMainThread and are parsed by handleScanResult. The scan button goes
 * through checkCameraPermission, which opens the scanner, asks for the camera permission, or
 * offers the app settings page. onRequestPermissionsResult finishes that path when the request
 * code matches.
 */
package com.tuya.smart.activator.ui.body

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.widget.TextView
import androidx.core.app.ActivityCompat
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.activator.ui.body.eventbus.event.ActivityCloseEvent
import com.tuya.smart.scan.ScanResultEvent
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.ActivatorIds
import unnamed.BaseActivity
import unnamed.LayoutRes11
import unnamed.PadLayoutUtils
import unnamed.PermissionUtils
import unnamed.ScanResultMessage
import unnamed.SchemeNavigator
import unnamed.StatusBarHelper
import unnamed.StringPayload
import unnamed.StringRes5

class WiserEmoModeSelectActivity : BaseActivity(), ScanResultEvent, ActivityCloseEvent {
    private val pageName: String = this::class.java.simpleName
    /**
     * Must match the check in onRequestPermissionsResult, which ignores results for any other
     * code.
     */
    private val permissionRequestCode = 13

    override fun getPageName(): String {
        return pageName
    }

    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#FFE5E5E5"))
    }

    override fun initToolbar() {
        super.initToolbar()
        setDisplayHomeAsUpEnabled(
            R.drawable.activator_wiser_emo_back
        ) {
            ViewTrackerAgent.onClick(it)
            onBackPressed()
        }
        title = getString(StringRes5.wiser_emo_my_charger)
        setToolBarColor(Color.parseColor("#FF333333"))
    }

    /**
     * Both buttons pass on the "pid" extra taken from the intent that opened this screen, so a
     * missing extra becomes a null extra on the next screen.
     */
    fun initView() {
        val enterNum = findViewById<TextView>(ActivatorIds.tv_enter_num)
        val scan = findViewById<TextView>(ActivatorIds.tv_scan)
        enterNum.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            val intent = Intent(this@WiserEmoModeSelectActivity, WiserEmoEnterSerialNumActivity::class.java)
            // this.intent is the activity's own launch intent, not the new local intent.
            intent.putExtra("pid", this.intent.getStringExtra("pid"))
            startActivity(intent)
        }
        scan.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            checkCameraPermission()
        }
    }

    override fun isUseCustomTheme(): Boolean {
        return PadLayoutUtils.shouldApplyPadDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes11.activity_emo_mode_select)
        PadLayoutUtils.applyPadDialogLayout(this)
        initToolbar()
        initView()
        // Registration is what lets scan results and close events reach onEventMainThread and
        // onEvent; onDestroy removes it again.
        TuyaSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this)
    }

    /**
     * Any payload whose text is not "startAgain" closes this screen, and so does a null event,
     * because null text never equals "startAgain".
     */
    override fun onEvent(event: StringPayload?) {
        if (event?.text != "startAgain") {
            this.finish()
        }
    }

    override fun onEventMainThread(model: ScanResultMessage?) {
        // A null message or a null scan result is ignored without showing the failure dialog.
        val scanResult = model?.scanResult ?: return
        handleScanResult(scanResult)
    }

    /**
     * A granted permission opens the scanner at once. When Android reports that a rationale should
     * be shown, the user has denied it before, so the settings dialog is shown instead of asking
     * again. Otherwise the system prompt is raised and the answer comes back to
     * onRequestPermissionsResult.
     */
    fun checkCameraPermission() {
        if (PermissionUtils.checkPermission(Manifest.permission.CAMERA, this)) {
            openScanPage()
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showCameraSettingsDialog()
            }else{
                PermissionUtils.requestPermissions(arrayOf(Manifest.permission.CAMERA), permissionRequestCode, this)
            }
        }
    }

    private fun showCameraSettingsDialog() {
        FamilyDialogUtils.n(
            this, getString(StringRes5.sewiser_camera_permission_dialog_title),
            getString(StringRes5.sewiser_camera_permission_dialog_content_android),
            getString(StringRes5.sewiser_camera_permission_dialog_to_set),
            getString(StringRes5.close),
            object : BooleanConfirmAndCancelListener {
                override fun onConfirm(data: Any?): Boolean {
                    // Builds an intent for this app's details page in system settings, where the
                    // camera permission can be turned on by hand.
                    val localIntent = Intent()
                    localIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                    val uri = Uri.fromParts("package", applicationContext.packageName, null)
                    localIntent.data = uri
                    this@WiserEmoModeSelectActivity.startActivity(localIntent)
                    return true
                }

                override fun onCancel(data: Any?): Boolean {
                    return true
                }
            })
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode == permissionRequestCode) {
            // An empty grantResults array counts as a denial. On denial the scanner stays closed,
            // and if the system will no longer ask, the user is offered the app settings.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanPage()
                // Zero for both resources asks the system to play no enter or exit animation for
                // the transition.
                overridePendingTransition(0, 0)
            } else if (grantResults.isNotEmpty() &&
                !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                showCameraSettingsDialog()
            }
        }
    }
    /**
     * Only the URI path is searched, so text in the query string is not found. For a scanned path
     * of "/dev/sn=ABC123", split gives ["/dev/", "ABC123"], and "ABC123" is sent on as "serialNum"
     * together with the "pid" extra. Text without "sn=" in its path shows the failure dialog
     * instead.
     */
    fun handleScanResult(scanResult: String){
        val uri = Uri.parse(scanResult)
        val path = uri.path
        // The serial number follows the "sn=" marker in the scanned path
        if (path != null && path.contains("sn=")) {
            val split = path.split("sn=")
            // Index 1 always exists once "sn=" is present. If the marker appears twice, only the
            // text between the first and second marker is kept.
            val scannedSerialNum = split[1]
            val intent = Intent(this, WiserEmoIdentifyProgressActivity::class.java)
            intent.putExtra("serialNum", scannedSerialNum)
            intent.putExtra("pid", this.intent.getStringExtra("pid"))
            startActivity(intent)
        } else {
            showScanFailedDialog()
        }
    }

    /**
     * The scanner route gets an empty Bundle, so no extras from this screen reach it.
     */
    fun openScanPage(){
        SchemeNavigator.openRoute(
            SchemeNavigator.createRouteWithBundle(
                this,
                "wiser_scan",
                Bundle()
            )
        )
    }
    fun showScanFailedDialog() {
        FamilyDialogUtils.m(
            this, getString(StringRes5.wiser_emo_failed_identify_qrcode_title),
            getString(StringRes5.wiser_emo_failed_identify_qrcode_content),
            object : FamilyDialogUtils.ConfirmListener {
                // Confirming only closes the dialog. The user stays on this screen to try again.
                override fun onConfirmClick() {
                }
            })
    }

    companion object {
    }
}
