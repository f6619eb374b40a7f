/*
 * Keeps the indicator view's count equal to the adapter's item count, set once at construction and
 * again on each onChanged.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

import com.tuya.smart.homepage.view.classic.widget.TYHomePageIndicatorView

class IndicatorAdapterObserver(
    val view: TYHomePageIndicatorView,
    val adapter: RecyclerView.Adapter<*>
) : AdapterChangeObserver() {

    init {
        view.setIndicators(adapter.itemCount)
    }

    override fun onChanged() {
        view.setIndicators(adapter.itemCount)
    }
}
