/*
 * Shows a series of guide overlays one after another. GuideMaskBuilder collects PriorityGuideViews
 * in a set, sorts them by priority order, and links each GuideView's positive-click callback to
 * the new layer; addGuide can append more entries later. start resets to the first entry and calls
 * showGuide. showGuide shows the current GuideView unless GuideRecorder reports its target as
 * already shown, in which case it moves on to the next. Each positive click advances the index and
 * shows the next guide. Once the list runs out, ended is set and later calls do nothing.
 * findShowingLayer finds a layer through the tag of a GuideView that is a child of the decor view.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.mask.GuideMaskController
import com.tuya.smart.homepage.mask.GuideView

class GuideMaskLayer : GuideMaskController {

    /**
     * Index into maskList of the guide on screen. It only grows until start sets it back to 0.
     */
    private var currentIndex = 0
    /**
     * Once true, showGuide and the click callback do nothing until start runs again.
     */
    private var ended = false

    private var maskList: MutableList<PriorityGuideView> = mutableListOf()
    /**
     * One callback is shared by every GuideView in the list, so a click on any of them advances
     * this layer. On the last guide hasNextGuide is false, so the click does nothing and ended
     * stays false.
     */
    private val callback: GuideView.OnPositiveClickCallback = object : GuideView.OnPositiveClickCallback {
        override fun onPositiveClick(clickedView: View) {
            TAG.let {

                if (ended) {
                    return
                }

                if (hasNextGuide()) {
                    currentIndex += 1
                    showGuide()
                }
            }
        }
    }

    fun getCount(): Int {
        return maskList.size
    }

    fun isEnded(): Boolean {
        return ended
    }

    fun hasNextGuide(): Boolean {
        // With 3 guides, index 1 has a next guide (2 < 3) and index 2 does not.
        val isNext = maskList.isNotEmpty() && currentIndex + 1 < getCount()
        return isNext
    }

    override fun addGuide(priority: GuideTarget, maskView: GuideView): GuideMaskLayer {
        val maskViewNeedAdd = PriorityGuideView(priority, maskView)
        // contains uses PriorityGuideView.equals, which compares priority-plus-target hashes. A
        // second guide with the same target and priority is only logged. Entries are appended
        // unsorted, so guides added here run after the built order.
        if (maskList.contains(maskViewNeedAdd).not()) {
            maskViewNeedAdd.getMaskView().setOnPositiveClickCallback(callback)
            maskList.add(maskViewNeedAdd)
            "Transfer $maskViewNeedAdd into showing mask layer{ $this }'s list.".run {
            }
        } else {
            "$maskViewNeedAdd is already in list: $maskList, which anchor id is ${maskViewNeedAdd.getMaskView().getTargetView().id}".let {
                L.w(TAG, it)
            }
        }
        return this
    }

    fun showGuide() {
        if (ended) {
            return
        }

        maskList.let {
            "Next, current index: $currentIndex, count: ${getCount()}, list: $it, GuideMaskLayer: $this".apply {
            }
            // If the index is past the end, or the list is empty, the loop ends.
            if ((it.isNotEmpty() && currentIndex < getCount())) {
                it[currentIndex].getMaskView().let { maskView ->
                    if (!GuideRecorder.isShown(maskView.context, maskView.getTargetView())) {
                        maskView.show(this)
                    } else {
                        ("${maskView.getTargetView().tag}'s guideView already shown, " +
                                "automatically switch to show the next mask page.").let {
                        }
                        // handle switch it self
                        if (hasNextGuide()) {
                            currentIndex += 1
                            showGuide()
                        } else {
                            // has no next, end.
                            ended = true
                            L.w(TAG, "No corresponding guideView to show with latest index:{$currentIndex}, loop end.")
                        }
                        // Returns straight after the skip, so nothing else runs once the recursive
                        // call has finished.
                        return
                    }
                }
            } else {
                ended = true
                L.w(TAG, "No corresponding guideView to show with latest index:{$currentIndex}, loop end.")
            }
        }

    }

    override fun start() {
        currentIndex = 0
        // An empty layer ends at once without showing anything.
        if (getCount() == 0) {
            ended = true
        } else {
            ended = false
            showGuide()
        }
    }

    class PriorityGuideView(
        val priority: GuideTarget,
        private val maskView: GuideView
    ) : Comparable<PriorityGuideView> {

        override fun compareTo(other: PriorityGuideView): Int {
            // Sorting is ascending by order(), so lower order values are shown first.
            return priority.order().compareTo(other.priority.order())
        }

        fun getMaskView(): GuideView {
            return maskView
        }

        // Two entries are equal when their priority and target view hash alike.
        override fun equals(other: Any?): Boolean {
            if (other == null) {
                return false
            }

            return other.hashCode() == hashCode()
        }

        override fun hashCode(): Int {
            return priority.hashCode() + maskView.getTargetView().hashCode()
        }

        override fun toString(): String {
            return "PriorityGuideView(priority=$priority, maskView=$maskView)"
        }
    }

    class GuideMaskBuilder {

        /**
         * HashSet drops entries with the same priority-plus-target hash, so only the first guide
         * added for each pair is kept.
         */
        private val maskSet: MutableSet<PriorityGuideView> = HashSet()

        fun add(priority: GuideTarget, maskView: GuideView): GuideMaskBuilder {
            PriorityGuideView(priority, maskView).let {
                if (maskSet.contains(it).not()) {
                    maskSet.add(it)
                } else {
                    "$it is already in set.".let { msg ->
                        L.w(TAG, msg)
                    }
                }
            }
            return this
        }

        fun build(): GuideMaskLayer {
            val layer = GuideMaskLayer()
            // Callbacks are linked to the new layer here, but nothing is shown until start is
            // called.
            maskSet.forEach {
                it.getMaskView().setOnPositiveClickCallback(layer.callback)
            }
            // sorted() uses compareTo, so the list follows priority order() no matter the order of
            // add calls.
            layer.maskList = maskSet.sorted().toMutableList()
            return layer
        }

    }

    companion object {
        private val TAG = GuideMaskLayer::class.java.simpleName

        fun findShowingLayer(ctx: Context): GuideMaskLayer? {

            // ctx must be an Activity. Any other context throws ClassCastException.
            val decorView = (ctx as Activity).window.decorView
            val rootView = if (decorView is FrameLayout) decorView as ViewGroup else null

            var layer: GuideMaskLayer? = null
            rootView?.apply {
                // Every child is scanned, so if several GuideViews carry a layer tag, the last one
                // wins.
                for (i in 0 until childCount) {
                    getChildAt(i).let {
                        if (it is GuideView) {
                            if (it.tag is GuideMaskLayer) {
                                layer = it.tag as GuideMaskLayer
                                TAG.let { tag ->
                                    "Find showing guide mask layer: $layer in index: $i .".run {
                                        L.i(tag, this)
                                    }
                                }

                            }
                        }
                    }
                }
            }
            return layer
        }

    }
}
