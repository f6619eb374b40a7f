/*
 * Abstract RecyclerView adapter over a nullable item list that also acts as an
 * OnItemChangeListener; it reports zero items when the list is null, and TAG holds the class's
 * qualified name.
 */
package unnamed

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.result.ihc.OnItemChangeListener

/**
 * Item变化适配器
 *
 */
abstract class BaseItemAdapter<T : RecyclerView.ViewHolder, V>(val context: Context, val items: List<V>?) :
        RecyclerView.Adapter<T>(), OnItemChangeListener {

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    companion object {
        val TAG = (BaseItemAdapter::class.java).name
    }
}
