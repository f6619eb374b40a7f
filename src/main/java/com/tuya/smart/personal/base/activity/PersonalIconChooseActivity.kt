/*
 * Lets the user pick one avatar from a three-column grid and hands its file name back to the
 * caller. onCreate registers an observer on the view model's avatar list before initView creates
 * the adapter and starts loading, and the observer pushes each emitted list into that adapter. On
 * confirm, the adapter's selected position indexes the view model's current list, and the chosen
 * uri is cut to its last path segment. That name is returned under extraKey with RESULT_OK and the
 * activity finishes.
 */
package com.tuya.smart.personal.base.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.personal.base.bean.AvaterBeanResult
import unnamed.ActivityNavigator2
import unnamed.AvatarAdapter
import unnamed.AvatarViewModel
import unnamed.BaseActivity
import unnamed.PersonalIdRes
import unnamed.PersonalLayoutRes
import unnamed.ResColor
import unnamed.StatusBarHelper

class PersonalIconChooseActivity: BaseActivity() {
    /**
     * Result extra key; the caller reads the chosen file name under it.
     */
    val extraKey = "person_icon_url"

    private val viewModel: AvatarViewModel = AvatarViewModel()

    private lateinit var avatarAdapter: AvatarAdapter

    override fun getPageName(): String {
        return PersonalIconChooseActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = resources.getColor(ResColor.transparent)
        setContentView(PersonalLayoutRes.activity_personal_icon_choose)
        StatusBarHelper.setStatusBarMode(this, 0)
        // Registering before initView works because LiveData delivers only once the activity is
        // started, after setupRecyclerView has created avatarAdapter.
        observeAvatarList()
        initView()
    }

    override fun isDefaultScreenOrientation(): Boolean {
        // Only on API 26 is the orientation left unspecified, and false is returned; every other
        // level reports the default orientation.
        return if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED //用户自定义选择横竖屏设置
            false
        } else {
            true
        }
    }

    fun initView() {
        findViewById<TextView>(PersonalIdRes.tvConfirm).setOnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            val intent = Intent().apply {
                // A selectedPosition of -1 means nothing was chosen and gives an empty url; any
                // other position assumes the avatar list has already been loaded.
                var url = if (avatarAdapter.selectedPosition == -1) {
                    ""
                } else {
                    viewModel.avatars.value!![avatarAdapter.selectedPosition].uri
                }
                if (url != "") {
                    // keep only the file name, i.e. the last path segment
                    val split = url.split("/")
                    if (split.isNotEmpty()) {
                        // For example, "img/avatar/3.png" splits into three parts and keeps
                        // "3.png"; a url without slashes stays whole.
                        url = split[split.size - 1]
                    }
                }
                putExtra(extraKey, url)
            }
            // RESULT_OK is sent even when nothing was selected, with an empty string as the extra.
            setResult(Activity.RESULT_OK, intent)
            finish()
            ActivityNavigator2.finishTransition(
                this@PersonalIconChooseActivity,
                3
            )
        }

        setupRecyclerView()
        // Loading starts only after the adapter is attached, so results land in the grid.
        viewModel.loadAvatars()
    }

    fun observeAvatarList() {
        // Each emission replaces the adapter's whole list; the cast assumes the emitted list is
        // mutable.
        viewModel.avatars.observe(this, Observer { avatars ->
            avatarAdapter.avatars = avatars as MutableList<AvaterBeanResult.AvatarBean>
        })
    }

    fun setupRecyclerView() {
        avatarAdapter = AvatarAdapter(this)
        val recyclerView = findViewById<RecyclerView>(PersonalIdRes.rvList)
        recyclerView.adapter = avatarAdapter
        // Three columns, scrolling vertically, not reversed.
        recyclerView.layoutManager = GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false)
    }
}
