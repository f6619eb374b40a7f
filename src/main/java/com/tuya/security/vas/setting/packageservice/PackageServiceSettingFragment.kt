/*
 * Shows the configuration entries for the skills in a service package, picked by a commodity code
 * in the fragment arguments. When the view is created it loads the package's skills, sorts them by
 * order, expands each skill into one row per remote config entry and records the skill codes.
 * submitSelectedSkills then queries setting values for those codes, and the observer marks each
 * matching row as edited or unedited. Tapping a row logs an event and opens either a scheme route
 * or a router with a web fallback. The query runs again on every resume, so edit states refresh
 * when the page returns to the foreground.
 */
package com.tuya.security.vas.setting.packageservice

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView

import com.tuyasmart.stencil.base.fragment.BaseFragment

import unnamed.EventTracker
import unnamed.LoadingDialogUtils
import unnamed.ViewIds
import unnamed.ArmedAlarmConfigAdapter
import unnamed.SkillSettingViewModel
import unnamed.LayoutResources
import unnamed.RemoteConfig
import unnamed.SchemeNavigator
import unnamed.RouterUtil
import unnamed.BundleFactory
import unnamed.SkillConfigWithParamBean
import unnamed.DensityUtils

class PackageServiceSettingFragment : BaseFragment() {
    private lateinit var adapter: ArmedAlarmConfigAdapter
    /**
     * The adapter holds this same list, so the fragment refills it in place and then calls
     * notifyDataSetChanged.
     */
    private val items = mutableListOf<SkillConfigWithParamBean>()
    private val viewModel: SkillSettingViewModel by viewModels()
    /**
     * Insertion order follows the sorted skill list and duplicates are dropped, so the query names
     * each skill once, in display order.
     */
    private val selectedSkills = linkedSetOf<String>()

    override fun getPageName(): String {
        return PackageServiceSettingFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutResources.vas_setting_armed_alarm_fragment_package_security_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = ArmedAlarmConfigAdapter(requireActivity(), items) { item, webTitle ->
            openConfigPage(item, webTitle)
        }
        view.findViewById<RecyclerView>(ViewIds.rv_content).adapter = adapter
        // Every row, including the first, gets a 16dp top offset.
        view.findViewById<RecyclerView>(ViewIds.rv_content).addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.top = DensityUtils.dpToPx(16).toInt()
            }
        })

        // The observer is registered once per view with viewLifecycleOwner and handles the results
        // of the query fired from the success branch below.
        observeSkillSettings()
        // commodityCode is null if the fragment was built without newInstance, and it is passed on
        // unchanged.
        viewModel.loadPackageSkills(arguments?.getString("commodityCode")).observe(viewLifecycleOwner) {
            it.resolveResponse(
                fail = { code, error ->
                    LoadingDialogUtils.dismissLoading()
                    setEmptyState(true)
                    showToast(error)
                },
                loading = {
                    LoadingDialogUtils.showLoading(context)
                },
                success = {
                    LoadingDialogUtils.dismissLoading()
                    val isEmpty = it.isNullOrEmpty()
                    setEmptyState(isEmpty)
                    if (isEmpty) return@resolveResponse

                    val skillConfigs = mutableSetOf<SkillConfigWithParamBean>()
                    selectedSkills.clear()
                    if ((it?.size ?: 0) > 1) {
                        // Sorts the returned list in place, so orders 3 and 1 become 1 and 3; a
                        // single item needs no sort.
                        it?.sortBy { bean -> bean.order }
                    }
                    it?.forEach { skillParam ->
                        selectedSkills.add(skillParam.skill)
                        // A skill missing from RemoteConfig.allSkills adds no rows but stays in
                        // selectedSkills; rows go into a set first, so beans that compare equal
                        // appear once.
                        val skillRemoteConfig = RemoteConfig.allSkills[skillParam.skill]
                        skillRemoteConfig?.forEach { skillParamConfig ->
                            skillConfigs.add(SkillConfigWithParamBean(skillParamConfig, skillParam.params, skillParam.skill))
                        }
                    }
                    items.clear()
                    items += skillConfigs
                    adapter.notifyDataSetChanged()
                    submitSelectedSkills()
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun observeSkillSettings() {
        // Each step in the result sets editState on every row with the same skill, and rows with
        // no matching step keep their earlier state.
        viewModel.skillSettingValueLiveData().observe(viewLifecycleOwner) { resource ->
            resource.resolveResponse { result ->
                result?.step?.forEach { bean ->
                    items.forEach { item ->
                        if (item.skill == bean.skill) {
                            // 1 marks an edited skill, -1 an unedited one
                            item.editState = if (bean.isEdited) 1 else -1
                        }
                    }
                }

                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // On the first resume the skills may not be loaded yet, and the empty set makes this a
        // no-op.
        submitSelectedSkills()
    }

    private fun submitSelectedSkills() {
        if (selectedSkills.isEmpty()) {
            return
        }
        // Skills are sent as a JSON array of quoted codes
        viewModel.querySkillSettingValues(selectedSkills.joinToString(prefix = "[", postfix = "]") { "\"$it\"" })
    }

    private fun openConfigPage(item: SkillConfigWithParamBean, webTitle: String) {
        EventTracker.instance().track(item.configBean.tyEventSkye)
        // These routers get the skill and config names in a bundle instead of the item params and
        // web fallback.
        if (specialRouters.contains(item.configBean.router)) {
            val intent = SchemeNavigator.createRouteWithBundle(
                context,
                item.configBean.router,
                BundleFactory.bundleOf(
                    "skillName" to item.skill,
                    "configName" to item.configBean.configName
                )
            )
            SchemeNavigator.openRoute(intent)
            return
        }
        // Other routers get the item params, plus the web address stored under h5RouterKey in
        // RemoteConfig.values, which is null when the key is absent.
        RouterUtil.openRouteOrFallback(
            requireContext(),
            item.configBean.router,
            item.params,
            RemoteConfig.values[item.configBean.h5RouterKey] as String?,
            null,
            webTitle
        )
    }

    /**
     * The empty image and the list are shown one at a time, never both.
     */
    private fun setEmptyState(isEmpty: Boolean) {
        requireView().findViewById<ImageView>(ViewIds.iv_empty).visibility =
            if (isEmpty) View.VISIBLE else View.GONE
        requireView().findViewById<RecyclerView>(ViewIds.rv_content).visibility =
            if (isEmpty) View.GONE else View.VISIBLE
    }

    companion object {
        private val specialRouters = arrayOf("GotoSecurityAlarmPlatformRouter", "GotoHomeHostingServiceRouter")
        /**
         * Stores commodityCode under the same key that onViewCreated reads.
         */
        fun newInstance(commodityCode: String?): PackageServiceSettingFragment {
            val fragment = PackageServiceSettingFragment()
            val args = BundleFactory.bundleOf(
                "commodityCode" to commodityCode,
            )
            fragment.arguments = args
            return fragment
        }
    }
}
