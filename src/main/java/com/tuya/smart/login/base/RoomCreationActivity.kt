/*
 * Lets the user choose rooms for a new home. The choices are ten preset names plus any custom
 * names added through a dialog, all kept in the selectedRooms list that the grid adapter shows.
 * Tapping a card triggers a rescan that enables confirm only while at least one room is selected.
 * Confirm sends the selected names through LocationBusiness.updateFamily for the homeId and
 * homeName read in initData, then opens WelcomeHomeActivity. Skip opens WelcomeHomeActivity
 * without saving anything.
 */
package com.tuya.smart.login.base

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.login.R
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.BaseActivity
import unnamed.DensityUtil2
import unnamed.GridSpacingItemDecoration
import unnamed.LayoutResources
import unnamed.LoadingDialogUtils
import unnamed.LocationBusiness
import unnamed.LoginViewIds
import unnamed.R_color
import unnamed.R_string
import unnamed.RoomNameValidator
import unnamed.StatusBarHelper
import unnamed.ToastUtil2

/**
 * 选择创建房间页面
 */
class RoomCreationActivity : BaseActivity(), View.OnClickListener {

    private var roomList: RecyclerView? = null
    /**
     * Holds every card shown, both presets and custom rooms; the selected flags decide which names
     * confirmRooms sends. It is handed to the adapter again through setRooms after each change.
     */
    private var selectedRooms: MutableList<RoomSelectedBean>? = null
    private var adapter: RoomListAdapter? = null
    /**
     * Defaults to 0 when the extra is missing, and is passed unchanged to updateFamily and to
     * WelcomeHomeActivity.
     */
    private var homeId: Long = 0
    private var homeName: String = ""

    /**
     * Created in onCreate and released in onDestroy.
     */
    @SuppressLint("TuyaBusinessDestroy")
    private var roomBusiness: LocationBusiness? = null

    override fun getPageName(): String {
        return "RoomCreationActivity"
    }

    override fun initSystemBarColor() {
        StatusBarHelper.setStatusBarColor(this, 0, true, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutResources.activity_room_creation)
        roomBusiness = LocationBusiness()
        // initData fills homeId and homeName before the views exist. Both are only read later, on
        // skip or confirm.
        initData()
        initView()
        initToolbar()
    }

    private fun initData() {
        val intent = intent
        homeId = intent.getLongExtra("homeId", 0)
        homeName = intent.getStringExtra("homeName") ?: ""
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R_string.wiser_rooms_creation))
        setDisplayHomeAsUpEnabled()
    }

    private fun initView() {
        roomList = findViewById(LoginViewIds.rv_room_list)
        findViewById<TextView>(LoginViewIds.tv_skip).setOnClickListener(this)

        val confirmButton = findViewById<TextView>(LoginViewIds.btn_confirm)
        val addBtn = findViewById<TextView>(LoginViewIds.btn_add_room)

        // In the non-Elko branch the add button keeps the background from its layout; only confirm
        // gets the disabled drawable.
        if ("Elko" == getString(R_string.custom_app_sign)) {
            confirmButton.background = resources.getDrawable(R.drawable.login_elko_bg_radius_button_style2_disable)
            addBtn.background = resources.getDrawable(R.drawable.login_elko_bg_radius_button_style2)
        } else {
            confirmButton.background = resources.getDrawable(R.drawable.login_sewiser_bg_radius_button_style2_disable)
        }

        confirmButton.setTextColor(resources.getColor(R_color.white))
        // Confirm starts disabled and only updateConfirmButton enables it, so confirmRooms cannot
        // run with nothing selected.
        confirmButton.isEnabled = false

        confirmButton.setOnClickListener(this)
        addBtn.setOnClickListener(this)

        // Two columns, with 12dp spacing converted to pixels for the item decoration.
        val gridLayoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        roomList?.layoutManager = gridLayoutManager
        adapter = RoomListAdapter(this)
        roomList?.addItemDecoration(GridSpacingItemDecoration(this, DensityUtil2.dp2px(this, 12f)))
        roomList?.adapter = adapter

        // The ten presets start unselected, and their insertion order is the order shown on the
        // grid.
        selectedRooms = ArrayList()
        selectedRooms!!.add(RoomSelectedBean(getString(R_string.wiser_living_room), false))
        selectedRooms!!.add(RoomSelectedBean(getString(R_string.wiser_master_Bedroom), false))
        selectedRooms!!.add(RoomSelectedBean(getString(R_string.wiser_dining_room), false))
        selectedRooms!!.add(RoomSelectedBean(getString(R_string.wiser_second_Bedroom), false))
        selectedRooms!!.add(RoomSelectedBean(getString(R_string.wiser_kitchen), false))
        selectedRooms!!.add(RoomSelectedBean(getString(R_string.wiser_kids_room), false))
        selectedRooms!!.add(RoomSelectedBean(getString(R_string.wiser_porch), false))
        selectedRooms!!.add(RoomSelectedBean(getString(R_string.wiser_study_room), false))
        selectedRooms!!.add(RoomSelectedBean(getString(R_string.wiser_balcony), false))
        selectedRooms!!.add(RoomSelectedBean(getString(R_string.wiser_closet), false))

        adapter?.setRooms(selectedRooms)
        // After each card click the confirm button state is recomputed from the whole list.
        adapter?.setClickListener { roomName -> updateConfirmButton(confirmButton, roomName) }
    }

    /**
     * Scans every room instead of keeping a count, so any mix of taps gives the right state.
     * Selecting the living room enables confirm, and deselecting it again disables confirm. The
     * text colour is white in both states; only the background drawable and the enabled flag
     * change.
     */
    private fun updateConfirmButton(view: TextView, s: String) {
        val selected = selectedRooms?.any { it.selected } == true
        if (selected) {
            if ("Elko" == getString(R_string.custom_app_sign)) {
                view.background = resources.getDrawable(R.drawable.login_elko_bg_radius_button_style2)
            } else {
                view.background = resources.getDrawable(R.drawable.login_sewiser_bg_radius_button_style2)
            }
            view.isEnabled = true
            view.setTextColor(resources.getColor(R_color.white))
        } else {
            if ("Elko" == getString(R_string.custom_app_sign)) {
                view.background = resources.getDrawable(R.drawable.login_elko_bg_radius_button_style2_disable)
            } else {
                view.background = resources.getDrawable(R.drawable.login_sewiser_bg_radius_button_style2_disable)
            }
            view.isEnabled = false
            view.setTextColor(resources.getColor(R_color.white))
        }
    }

    override fun onClick(v: View?) {
        // The click is reported to the tracker before dispatch. A null view gives a null id, which
        // matches no branch.
        ViewTrackerAgent.onClick(v)
        val id = v?.id
        if (id == LoginViewIds.tv_skip) {
            navigateToWelcome()
        } else if (id == LoginViewIds.btn_confirm) {
            confirmRooms()
        } else if (id == LoginViewIds.btn_add_room) {
            showAddRoomDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        roomBusiness?.onDestroy()
    }

    private val pageTag: String = "SelectRoleActivity"

    /**
     * The dialog callback returns true on every path, whether the name is rejected with a toast or
     * added to the list.
     */
    private fun showAddRoomDialog() {
        FamilyDialogUtils.R(
            this,
            getString(R_string.wiser_create_new_room_title),
            "",
            getString(R_string.wiser_enter_your_room_name),
            "",
            getString(R_string.ty_alert_confirm),
            getString(R_string.cancel),
            object : FamilyDialogUtils.SaveListener {
                override fun onCancel() {}
                override fun onConfirm(roomName: String?): Boolean {
                    // Surrounding spaces are trimmed first. A null from the dialog stays null and
                    // is caught by isNullOrEmpty.
                    val newRoomName = roomName?.trim()?.toString()
                    if (newRoomName.isNullOrEmpty()) {
                        ToastUtil2.showToast(this@RoomCreationActivity, getString(R_string.room_name_not_empty))
                        return true
                    }

                    // The length limit applies after trimming; for example, "  Office  " counts as
                    // 6 characters and passes.
                    if (newRoomName.length > 25) {
                        ToastUtil2.showToast(this@RoomCreationActivity, getString(R_string.wiser_room_name_too_long))
                        return true
                    }

                    // Duplicates are checked against every shown name, selected or not, presets
                    // and custom alike.
                    val mRoomsList = selectedRooms?.map { it.roomName }
                    if (RoomNameValidator.isDuplicateName(newRoomName, false, null, mRoomsList)) {
                        ToastUtil2.showToast(this@RoomCreationActivity, getString(R_string.sewiser_room_name_repeat))
                        return true
                    }

                    if (RoomNameValidator.isInvalidName(newRoomName)) {
                        ToastUtil2.showToast(this@RoomCreationActivity, getString(R_string.sewiser_room_name_invalid))
                        return true
                    }
                    if (RoomNameValidator.isEnergyCenterRoomName(this@RoomCreationActivity, newRoomName)) {
                        ToastUtil2.showToast(this@RoomCreationActivity, getString(R_string.sewiser_energy_center_room_repeat))
                        return true
                    }

                    // The new room is added unselected at the end of the list, so it does not
                    // enable confirm until the user taps it.
                    selectedRooms?.add(RoomSelectedBean(newRoomName, false))
                    adapter?.setRooms(selectedRooms)
                    // The last index is item count minus one; with the ten presets plus one added
                    // room the list scrolls to position 10.
                    val roomsSize = adapter?.itemCount!!
                    roomList?.scrollToPosition(roomsSize - 1)

                    return true
                }
            }
        )
    }

    /**
     * Forwards homeId and homeName to the next screen and leaves this activity on the back stack.
     */
    private fun navigateToWelcome() {
        val intent = Intent(this, WelcomeHomeActivity::class.java)
        intent.putExtra("homeId", homeId)
        intent.putExtra("homeName", homeName)
        startActivity(intent)
    }

    private fun confirmRooms() {
        // Only the names of selected rooms are sent; unselected presets and custom rooms are left
        // out.
        val mRoomsList = selectedRooms?.filter { it.selected }?.map { it.roomName }
        // The loading dialog stays up until one of the two callbacks dismisses it.
        LoadingDialogUtils.showLoading(this)
        roomBusiness?.updateFamily(homeId, homeName, mRoomsList, true, object : Business.ResultListener<Boolean> {
            override fun onFailure(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                LoadingDialogUtils.dismissLoading()
                // On failure the user stays on this page with the server's error message, and the
                // selections are kept for a retry.
                ToastUtil2.showToast(this@RoomCreationActivity, bizResponse?.errorMsg)
            }

            override fun onSuccess(bizResponse: BusinessResponse?, bizResult: Boolean?, apiName: String?) {
                LoadingDialogUtils.dismissLoading()
                navigateToWelcome()
            }
        })
    }
}
