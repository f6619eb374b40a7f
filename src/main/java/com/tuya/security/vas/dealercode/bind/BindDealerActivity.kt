/*
 * Lets a user enter a four-character code to bind, skip binding, reconnect or log out, and then
 * decides where to go once the step succeeds. onCreate reads an error string from the launching
 * intent, looks up VasDataSourceService and then builds the views, in that order because initView
 * uses both. Each button starts a DealerViewModel call and observes its result with this activity
 * as lifecycle owner, mapping fail, loading and success to button spinners, a loading dialog,
 * toasts and panel visibility. Bind, skip and a successful reconnect all lead to
 * checkUpgradeAndFinish, which posts an event or opens another route and closes the page.
 */
package com.tuya.security.vas.dealercode.bind

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.bean.DisarmedEventBean
import com.tuya.security.vas.datasource.api.VasDataSourceService
import com.tuya.security.vas.dealercode.repository.bean.SecurityUpgradeBean
import com.tuya.smart.android.base.utils.PreferencesUtil
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton
import unnamed.AppContextHolder
import unnamed.ArmedAlarmResIds
import unnamed.BaseToolbarActivity
import unnamed.BusinessResult2
import unnamed.ColorRes
import unnamed.CodeTransformationMethod
import unnamed.DealerViewModel
import unnamed.EventTracker
import unnamed.LoadingDialogUtils
import unnamed.ResourceIds
import unnamed.RouteManager
import unnamed.ToastHelper
import unnamed.VasStringRes

class BindDealerActivity : BaseToolbarActivity() {
	private val viewModel:DealerViewModel by viewModels()
	/**
	 * Overwritten from the intent in readBindError and may become null there; TextUtils.isEmpty
	 * treats null and empty alike, so either one opens the page on the success panel.
	 */
	private var bindError:String? = ""
	private lateinit var vasDataSourceService: VasDataSourceService

	private fun initView() {
		findViewById<EditText>(ResourceIds.et_code).transformationMethod = CodeTransformationMethod()
		val tvNext: LoadingButton = findViewById(ResourceIds.tv_next)
		// The button stays disabled until the text watcher sees exactly four characters.
		tvNext.isEnabled = false
		// A non-empty bindError opens the page on the error panel instead of the success panel.
		if (!TextUtils.isEmpty(bindError)) {
			findViewById<ConstraintLayout>(ResourceIds.cl_error).visibility = View.VISIBLE
			findViewById<ConstraintLayout>(ResourceIds.cl_bind_success).visibility = View.GONE
		} else {
			findViewById<ConstraintLayout>(ResourceIds.cl_error).visibility = View.GONE
			findViewById<ConstraintLayout>(ResourceIds.cl_bind_success).visibility = View.VISIBLE
		}
		// Either the logout or the skip button is shown, never both
		val isNotNeedLogout: Boolean = vasDataSourceService.isNotNeedLogout()
		findViewById<TextView>(ResourceIds.tv_logout).visibility = if (isNotNeedLogout) View.GONE else View.VISIBLE
		findViewById<TextView>(ResourceIds.tv_skip).visibility = if (isNotNeedLogout) View.VISIBLE else View.GONE
		findViewById<LoadingButton>(ResourceIds.tv_reconnect).setOnClickListener {
			ViewTrackerAgent.onClick(it)
			startReconnect()
		}
		findViewById<EditText>(ResourceIds.et_code).addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(
				charSequence: CharSequence?,
				start: Int,
				count: Int,
				after: Int
			) {
			}

			override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun afterTextChanged(editable: Editable?) {
				// For example, typing a fourth character enables and selects the button, and
				// deleting one disables it again; a null editable counts as not ready.
				findViewById<LoadingButton>(ResourceIds.tv_next).isSelected = editable != null && editable.length == 4
				findViewById<LoadingButton>(ResourceIds.tv_next).isEnabled = editable != null && editable.length == 4
				// Any edit resets the text colour and hides the last error message, so an old
				// failure does not stay visible while the user retypes.
				findViewById<EditText>(ResourceIds.et_code).setTextColor(ContextCompat.getColor(
					this@BindDealerActivity,
					ColorRes.theme_page_single_title
				))
				findViewById<TextView>(ResourceIds.tv_error).visibility = View.GONE
			}
		})
		findViewById<LoadingButton>(ResourceIds.tv_next).setOnClickListener {
			ViewTrackerAgent.onClick(it)
			EventTracker.getInstance().track("ty_aX5B3VdH6aIbVhsNtETv9hN2h96INNOO")
			// Each click observes a fresh bindDealerCode result; on failure the message from the
			// result is ignored and the fixed bind-error string is shown instead.
			viewModel.bindDealerCode(findViewById<EditText>(ResourceIds.et_code).text.toString())
				.observe(this, Observer { it2 ->
					it2.resolveResponse(fail = { _, message ->
						findViewById<LoadingButton>(ResourceIds.tv_next).isLoading =
							false
						findViewById<TextView>(ResourceIds.tv_error).visibility =
							View.VISIBLE
						findViewById<TextView>(ResourceIds.tv_error).text =
							getString(VasStringRes.hs_account_bind_error)
					}, loading = {
						findViewById<LoadingButton>(ResourceIds.tv_next).isLoading = true
					}, success = {
						if (it == true) {
							// Only a result of exactly true counts as bound; the toast appears
							// before the upgrade check, which can still fail and switch to the
							// error panel.
							ToastHelper.showToast(this, getString(VasStringRes.hs_service_code_bind_success))
							checkUpgradeAndFinish()
						} else {
							// A false or null success only stops the spinner and shows no message,
							// so the user can press the button again.
							findViewById<LoadingButton>(ResourceIds.tv_next).isLoading = false
						}
					})
				})
		}
		findViewById<TextView>(ResourceIds.tv_skip).setOnClickListener {
			ViewTrackerAgent.onClick(it)
			EventTracker.getInstance().track("ty_DDswrHrXqnJgDHnSyxXQocfDV5bDJlqt")
			// Skipping uses the loading dialog rather than a button spinner, and on failure shows
			// the message carried by the result.
			viewModel.skipBind().observe(this@BindDealerActivity, Observer{ result ->
				result.resolveResponse(fail = { _, message ->
					LoadingDialogUtils.dismiss()
					ToastHelper.showToastMessage(this@BindDealerActivity, message)
				}, loading = {
					LoadingDialogUtils.showLoading(this@BindDealerActivity)
				}, success = {
					LoadingDialogUtils.dismiss()
					checkUpgradeAndFinish()
				})
			})
		}
		findViewById<TextView>(ResourceIds.tv_logout).setOnClickListener {
			ViewTrackerAgent.onClick(it)
			triggerLogout()
		}
		// Both logout views lead to the same triggerLogout call.
		findViewById<TextView>(ResourceIds.tv_logout2).setOnClickListener {
			ViewTrackerAgent.onClick(it)
			triggerLogout()
		}
	}

	override fun getPageName(): String {
		return "BindDealerActivity"
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(ArmedAlarmResIds.vas_activity_bind_dealer)
		// Must run before initView, which picks the starting panel from bindError.
		readBindError()
		// Assigned before initView because that method reads this lateinit field; the cast throws
		// if the service manager returns null or another type.
		vasDataSourceService =
			AppContextHolder.getServiceManager().findService(VasDataSourceService::class.java.name) as VasDataSourceService
		initView()
	}

	// The back key is consumed on this page
	override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
		// Returning true for every back event, press and release alike, means the default back
		// handling never runs for this key.
		return when(event?.keyCode) {
			KeyEvent.KEYCODE_BACK -> true
			else -> super.dispatchKeyEvent(event)
		}
	}

	private fun readBindError() {
		bindError = intent.getStringExtra("getBindError")
	}

	private fun triggerLogout() = vasDataSourceService.logout(this)
	/**
	 * Shared ending for bind, skip and reconnect; on failure it stops both button spinners and the
	 * dialog and switches to the error panel, where reconnect can be tried.
	 */
	private fun checkUpgradeAndFinish() {
		viewModel.checkUpgrade()
			.observe(this@BindDealerActivity, Observer {
				it.resolveResponse(fail = { _, message ->
					LoadingDialogUtils.dismiss()
					findViewById<LoadingButton>(ResourceIds.tv_reconnect).isLoading = false
					findViewById<LoadingButton>(ResourceIds.tv_next).isLoading = false
					findViewById<ConstraintLayout>(ResourceIds.cl_error).visibility = View.VISIBLE
					findViewById<ConstraintLayout>(ResourceIds.cl_bind_success).visibility = View.GONE
					showToast(message)
				}, loading = {
					LoadingDialogUtils.showLoading(this)
				}, success = { upgradeBean: SecurityUpgradeBean? ->
					LoadingDialogUtils.dismiss()
					val result = PreferencesUtil.getBoolean("upgrade_family")
					if (result) {
						// The stored upgrade_family flag is checked first and wins over the server
						// bean; when it is set, the page posts the event and closes without
						// routing.
						TuyaSdk.getEventBus().post(DisarmedEventBean(10000))
						this@BindDealerActivity.finish()
					} else if (upgradeBean?.isHasUpgraded == true) {
						// Only a bean with isHasUpgraded true opens the securityUpgradeFamily
						// route with is_show set; a null bean falls through to the last branch.
						val bundle = Bundle()
						bundle.putBoolean("is_show", true)
						val intent = RouteManager.createRouteWithBundle(this@BindDealerActivity, "securityUpgradeFamily", bundle)
						RouteManager.openRoute(intent)
						this@BindDealerActivity.finish()
					} else {
						TuyaSdk.getEventBus().post(DisarmedEventBean(10000))
						this@BindDealerActivity.finish()
					}
				})
			})
	}

	private fun startReconnect() {
		// The spinner is started here because the observer below passes no loading callback.
		findViewById<LoadingButton>(ResourceIds.tv_reconnect).isLoading = true
		viewModel.reconnect()
			.observe(this, Observer<BusinessResult2<String>> {
				it.resolveResponse(fail = { _, message ->
					findViewById<LoadingButton>(ResourceIds.tv_reconnect).isLoading = false
					showToast(message)
				}, success = { t: String? ->
					if (t != null) {
						// A non-null string counts as reconnected and moves on to the upgrade
						// check.
						checkUpgradeAndFinish()
					} else {
						// A null string swaps the error panel for the bind-success panel instead
						// of leaving the page.
						findViewById<ConstraintLayout>(ResourceIds.cl_error).visibility = View.GONE
						findViewById<ConstraintLayout>(ResourceIds.cl_bind_success).visibility = View.VISIBLE
					}

				})
			})
	}
}
