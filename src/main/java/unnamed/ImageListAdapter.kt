/*
 * Lists a fixed set of image URIs in a RecyclerView, one SimpleDraweeView per row. bind() loads
 * the URI and stores it with its position as the view's tag. The click listener is set once per
 * holder and reads that pair back, so a recycled holder reports the image and index it was bound
 * to last.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.tuya.android.tracker.core.ViewTrackerAgent

class ImageListAdapter(private val images: List<String>) : RecyclerView.Adapter<ImageListAdapter.ImageViewHolder>() {

    private var onImageClickListener: ((image: String, index: Int) -> Unit)? = null

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: SimpleDraweeView = itemView.findViewById(ViewIds.task_image)

        init {
            imageView.setOnClickListener {
                // Every click is tracked, even when no image listener is set or the tag is
                // missing.
                ViewTrackerAgent.onClick(it)
                val data = it.tag as? Pair<*, *>
                if (data != null) {
                    onImageClickListener?.invoke(data.first as String, data.second as Int)
                }
            }
        }

        fun bind(image: String, position: Int) {
            imageView.setImageURI(image)
            imageView.tag = Pair(image, position)
        }
    }

    override fun getItemCount() = images.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(LayoutResources3.vas_service_message_recycle_item_image, parent, false)
        return ImageViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(images[position], position)
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    fun setOnImageClickListener(listener: (image: String, index: Int) -> Unit) {
        onImageClickListener = listener
    }
}
