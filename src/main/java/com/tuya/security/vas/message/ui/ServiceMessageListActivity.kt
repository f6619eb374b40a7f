/*
 * Shows a paged, pull-to-refresh list of service messages driven by ServiceMessageListViewModel.
 * onCreate builds the views, then registers observers, then calls refresh, so the adapter and
 * observers exist before the first state arrives. A refresh can start from the initial load, the
 * retry button or a pull-down. Load-more comes from the adapter, and item events go back to the
 * view model. Every list state goes to three observers: one for the load-state view, one for the
 * adapter's data and load-more footer, and one for the swipe layout's refreshing flag. A route
 * event opens its destination with this activity.
 */
package com.tuya.security.vas.message.ui

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.security.base.toolbar.ActivityToolBar
import com.tuya.security.vas.base.widget.loadstate.DefaultLoadStateView
import com.tuya.security.vas.message.data.bean.ServiceMessageBean
import com.tuya.security.vas.ui.R
import com.tuya.smart.uispecs.component.SwipeToLoadLayout
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener
import unnamed.BaseActivity
import unnamed.CompleteState
import unnamed.ErrorState
import unnamed.ListDataState
import unnamed.LoadingState
import unnamed.ServiceMessageListAdapter
import unnamed.ServiceMessageListViewModel
import unnamed.SimpleLoadMoreView
import unnamed.StateHolder

/**
 * <p>description： 服务消息列表</p>
 */
class ServiceMessageListActivity : BaseActivity() {

    /**
     * Obtained through viewModels, so the instance is scoped to this activity and kept across
     * configuration changes.
     */
    private val viewModel by viewModels<ServiceMessageListViewModel>()

    override fun getPageName(): String = ServiceMessageListActivity::class.java.name

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vas_service_message_avtivity_message_list)
        initViews()
        initObservers()
        initData()
    }

    /**
     * 初始化加载数据
     */
    fun initData() {
        viewModel.refresh()
    }



    /**
     * 观察状态
     */
    fun initObservers() {
        // All three observers watch the same list state, each handling one part of the screen.
        // They are bound to this activity's lifecycle.
        viewModel.getListDataState().observe(this, Observer { loadListDataState ->
            // 观察加载状态
            showLoadState(loadListDataState)
        })
        viewModel.getListDataState().observe(this, Observer { loadListDataState ->
            // 观察分页数据展示列表
            updateList(loadListDataState)
        })
        viewModel.getListDataState().observe(this, Observer { loadListDataState ->
            // 观察下拉刷新状态
            updateRefreshing(loadListDataState)
        })
        // A null event is skipped by the safe call.
        viewModel.getRouteEvent().observe(this, Observer { navigationEvent ->
            navigationEvent?.openRoute(this)
        })
    }

    /**
     * 初始UI
     */
    fun initViews() {
        // 导航栏
        val toolbar = findViewById<ActivityToolBar>(R.id.tool_bar)
        toolbar.setCenterTitle(getString(R.string.hs_servicemessage))
        toolbar.setLeftImageRes(R.drawable.vas_ic_back)
        toolbar.setLeftImageOnClickListener {
            ViewTrackerAgent.onClick(it)
            finish()
        }
        toolbar.setRightText("")
        // 加载状态
        val loadStateView = findViewById<DefaultLoadStateView>(R.id.load_state_view)
        loadStateView.setEmptyMessage(R.string.hs_service_message_empty)
        loadStateView.setEmptyIcon(R.drawable.vas_empty_view_icon)
        loadStateView.setErrorMessage(R.string.hs_service_message_error)
        // Retry runs the same refresh as the initial load and the pull-down.
        loadStateView.setRetryButton(R.string.hs_service_message_try_again) {
            viewModel.refresh()
        }
        // 列表
        val recyclerView = findViewById<RecyclerView>(R.id.message_list)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.setHasFixedSize(true)
        // The guard stops a repeated initViews call from replacing the attached adapter and its
        // listeners.
        if (recyclerView.adapter == null) {
            val adapter = ServiceMessageListAdapter()
            adapter.setLoadMoreView(SimpleLoadMoreView())
            adapter.setOnLoadMoreListener({
                viewModel.loadMore()
            }, recyclerView)
            adapter.setOnItemEventListener { event ->
                viewModel.onItemEvent(event)
            }
            recyclerView.adapter = adapter
        }
        // 下拉刷新
        val swipeLayout = findViewById<SwipeToLoadLayout>(R.id.load_state_content)
        swipeLayout.setRefreshEnabled(true)
        // The swipe layout is pointed at the list so pulling down on the list starts a refresh.
        swipeLayout.setTargetView(recyclerView)
        swipeLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                viewModel.refresh()
            }
        })
    }

    /**
     * 更新页面加载状态
     */
    fun showLoadState(loadState: StateHolder) {
        // The view is looked up on every emission rather than held in a field.
        val loadStateView = findViewById<DefaultLoadStateView>(R.id.load_state_view)
        loadStateView.showState(loadState)
    }

    /**
     * 更新列表分页数据
     */
    fun updateList(loadListDataState: ListDataState<ServiceMessageBean, ServiceMessageListItem>) {
        val recyclerView = findViewById<RecyclerView>(R.id.message_list)
        // Returns quietly if no adapter is attached or it is of another type.
        val adapter = recyclerView.adapter as? ServiceMessageListAdapter ?: return
        val loadState = loadListDataState.getLoadState()
        // On success the items are set, and the footer follows isLastPage. For example, true calls
        // loadMoreEnd to stop further loads, and false calls loadMoreComplete so scrolling can
        // request the next page.
        if (loadState is CompleteState) {
            // 加载成功
            adapter.setNewData(loadListDataState.getItems())
            // 是否全部加载完成
            if (loadListDataState.isLastPage()) {
                adapter.loadMoreEnd()
            } else {
                adapter.loadMoreComplete()
            }
        } else if (loadState is ErrorState) {
            // 加载错误
            if (!loadListDataState.isLastPage()) {
                adapter.loadMoreFail()
            }
        } else if (loadState is LoadingState) {
            // 正在加载，无需处理
        }
    }

    /**
     * 应用下拉状态
     */
    fun updateRefreshing(loadState: StateHolder) {
        val swipeLayout = findViewById<SwipeToLoadLayout>(R.id.load_state_content)
        // The spinner shows exactly while the state reports isRefreshing, so it stops once a state
        // arrives with the flag false.
        swipeLayout.setRefreshing(loadState.isRefreshing)
    }

}
