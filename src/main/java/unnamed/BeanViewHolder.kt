/*
 * RecyclerView holder base whose subclasses fill in bind to show one item of type T at an adapter
 * position.
 */
package unnamed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

open abstract class BeanViewHolder<T>(v: View) :
	RecyclerView.ViewHolder(
		v
	) {
	abstract fun bind(position: Int, bean: T)
}
