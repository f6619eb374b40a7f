/*
 * Collects the guide targets the view supplies and drops those already recorded as shown or not
 * visible. It builds a GuideView for each remaining target, with a drawable and offset chosen by
 * the target type. Each view joins a mask layer that is already showing, or a new layer that is
 * then handed to the view. showGuideMask first checks that the host context, activity and fragment
 * are usable. Only then does it pass control to showStageV3NoUseCase.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.arch.clean.UseCaseHandler
import com.tuya.smart.home.service.R
import com.tuya.smart.homepage.mask.GuideView
import com.tuya.smart.homepage.mask.api.MaskContract

/**
 * 添加蒙层引导的Presenter，已展示过或不可见的引导目标不会加入蒙层
 */
class GuidePresenter2(val useCaseHandler: UseCaseHandler, private val viewDecorator: MaskContract.View<MaskContract.Presenter>) :
    MaskContract.Presenter {
    companion object {
        private val TAG = GuidePresenter2::class.java.simpleName
    }

    private val supportChecker by lazy { ScreenUtil2.isSupported() }

    init {
        // Registers itself with the view as soon as it is built, so the view can call back into
        // this presenter.
        viewDecorator.setPresenter(this@GuidePresenter2)
    }

    override fun showGuideMask() {
        val tag = TAG

        val ctx = viewDecorator.hostActivity
        val fragment = viewDecorator.fragment
        // A missing context, a finishing or destroyed activity, or a fragment that is not both
        // resumed and visible stops the mask from being shown.
        if (viewDecorator.hostContext == null || ctx == null || (ctx != null && (ctx.isFinishing || ctx.isDestroyed)) || fragment == null || (!fragment.isResumed || !fragment.isVisible)) {
            L.w(
                tag,
                "Sorry, can't show guide Mask layer, because V-Layer does not meet the conditions!!!"
            )
            return
        }

        val activity: Context = viewDecorator.hostContext!!
        showStageV3NoUseCase(activity)
    }

    private fun showStageV3NoUseCase(activity: Context) {
        // 1. 拿到目标参与蒙层渲染的引导对象
        val map: Map<GuideView.Builder, GuideTarget> = viewDecorator.guideViews

        // 2.检验是否都展示过了。若未展示，就即将注入当前蒙层; 3. 过滤非可用View
        val map2 = map.filter {
            val first: GuideView.Builder = it.key
            val one = GuideRecorder.isShown(activity, first.targetView())
            // Keeps an entry only when its target is both unshown and VISIBLE; INVISIBLE or GONE
            // targets are skipped.
            !(one || first.targetView().visibility != View.VISIBLE)
        }

        // 4. 获取当前正在展示的图层实例
        val ref = GuideMaskLayer.findShowingLayer(activity)

        // 5. 构建器仅在需要时实例化
        var builder: GuideMaskLayer.GuideMaskBuilder? = null

        // 6. 为每个引导目标构建GuideView
        map2.entries.forEach {
            val sourceType = it.value
            val sourceLayout = it.key

            // The three device targets share the line drawable, and the add device or scene target
            // uses the point drawable; the when has no else, so each new GuideTarget value needs
            // its own branch.
            val drawableId = when (sourceType) {
                GuideTarget.IPC -> R.drawable.homepage_classic_guide_line
                GuideTarget.SECURITY -> R.drawable.homepage_classic_guide_line
                GuideTarget.ENERGY -> R.drawable.homepage_classic_guide_line
                GuideTarget.ADD_DEVICE_OR_SCENE -> R.drawable.scene_guide_point
            }

            val guideDrawable = ResourcesCompat.getDrawable(activity.resources, drawableId, null)
            // Shifts the guide left by the drawable's own width; a 48 px wide drawable gives
            // offsetX -48. The !! throws if the drawable cannot be loaded.
            val offsetX = 0 - guideDrawable!!.intrinsicWidth
            val offsetY = 0

            // Read before the callback is replaced below, so the callback set earlier still runs
            // inside the new one.
            val eventListener = sourceLayout.positiveClickCallback()
            val guideView = sourceLayout
                .setGuideDrawableRes(drawableId)
                .setOffset(offsetX, offsetY)
                .setOnPositiveClickCallback(object: GuideView.OnPositiveClickCallback {
                    override fun onPositiveClick(clickedView: View) {
                        // An exception from the earlier callback is only logged, so
                        // onGuideViewClick below is still reached.
                        try {
                            eventListener?.onPositiveClick(clickedView)
                        } catch (e: Exception) {
                            L.e(TAG, e.message, e)
                            null
                        }
                        viewDecorator.onGuideViewClick(clickedView)
                    }

                }).build()

            // 引导实例
            if (ref != null) {
                L.e(TAG, "GuideMaskLayer is showing, now let's join the GuideView: $guideView with priority: $sourceType")
                ref.addGuide(sourceType, guideView)
            } else {
                // The builder is created only on the first target that needs it, so no empty layer
                // is built.
                if (builder == null) {
                    builder = GuideMaskLayer.GuideMaskBuilder()
                }
                // 加入指定蒙层
                builder!!.add(sourceType, guideView)
            }
        }

        // 7. 没有正在展示的图层时，构建新图层并显示
        if (ref == null && builder != null) {
            val layerView = builder!!.build()
            viewDecorator.onGuideMaskShown(layerView)
        }
    }
}
