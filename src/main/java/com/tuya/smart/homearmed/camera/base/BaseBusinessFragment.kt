/*
 * Base fragment that inflates its layout from getLayoutId and runs the subclass setup hooks once
 * the activity exists. lazyLoad is called only when the fragment becomes visible after its view
 * was created. A hint that arrives before onCreateView does not trigger a lazyLoad.
 */
package com.tuya.smart.homearmed.camera.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

abstract class BaseBusinessFragment : Fragment()  {

    lateinit var mActivity: Activity
    var viewCreated = false
    var notYetVisible = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        mActivity = context as Activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewCreated = true
        // Clears notYetVisible if the fragment was already marked visible when its view is built.
        if (userVisibleHint) notYetVisible = false
        // Uses attachToRoot false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The hooks run in this order, so presenter and data setup can rely on views already being
        // initialised.
        initViews()
        initPresenter()
        initData()
        initListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && viewCreated) {
            lazyLoad()
        }
    }


    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun lazyLoad()

    abstract fun initViews()

    abstract fun initPresenter()

    abstract fun initData()

    abstract fun initListener()

}
