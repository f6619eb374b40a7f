/*
 * Feeds a RecyclerView album grid from one flat list that mixes time-section headers
 * (MediaTimeBean) and media thumbnails (MediaBean), and picks a layout per row from the item's
 * itemType. A selection mode held in selectionState decides whether thumbnails show their check
 * marks, and toggleSelectAll steps through that mode while marking or clearing every MediaBean.
 * Thumbnails load through Fresco with a resize hint derived from the screen width in dp. Tapping a
 * thumbnail flips its isSelect, rebinds that one row and passes the view to the optional listener,
 * which also receives long clicks.
 */
package com.tuya.smart.album.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tuya.smart.album.R
import com.tuya.smart.album.bean.IMediaBean
import com.tuya.smart.album.bean.MediaBean
import com.tuya.smart.album.bean.MediaTimeBean
import unnamed.setVisibleOrInvisible

class AlbumAdapter(
    private val mContext: Context,
    private val mOnItemClickListener: OnItemClickListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Selection modes: SUB_MARK hides the check marks, HEADER_MARK shows them without changing
     * selection, CHOOSE_MARK follows selecting everything, and CHOOSE_NONE_MARK follows clearing
     * everything.
     */
    companion object {
        const val HEADER_MARK = 100
        const val SUB_MARK = 101
        const val CHOOSE_MARK = 102
        const val CHOOSE_NONE_MARK = 103
    }

    /**
     * Goes back to the mode where check marks are hidden and rebinds every row so the change
     * shows; the isSelect flags are left as they are.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun resetSelectionState() {
        selectionState = SUB_MARK
        notifyDataSetChanged()
    }

    private var selectionState: Int = SUB_MARK
    private var mediaList: MutableList<IMediaBean> = mutableListOf()
    override fun getItemViewType(position: Int): Int {
        // Positions past the end map to -1 rather than throwing.
        return if (position < itemCount) {
            mediaList[position].itemType
        } else {
            -1
        }
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    /**
     * True when no MediaBean has isSelect false, so a list holding only headers, or an empty list,
     * counts as all selected.
     */
    val isAllSelected: Boolean
        get() {
            for (data in mediaList) {
                if (data is MediaBean) {
                    if (!data.isSelect) {
                        return false
                    }
                }
            }
            return true
        }

    fun getSelectedMedia(): ArrayList<MediaBean> {
        val mediaBeans = ArrayList<MediaBean>()
        for (data in mediaList) {
            if (data is MediaBean) {
                mediaBeans.add(data)
            }
        }
        return mediaBeans
    }

    /**
     * Converts the display width from pixels to dp and truncates, for example 1080 px at density
     * 3.0 gives 360. It queries the WindowManager on every read, and it is read twice per
     * thumbnail bind.
     */
    val screenWidthDp: Int
        get() {
            val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val dm = DisplayMetrics()
            wm.defaultDisplay.getMetrics(dm)
            return (dm.widthPixels / dm.density).toInt()
        }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val data = mediaList[position]
        // A holder and an item of mismatched kinds leave the row unbound.
        if (viewHolder is TimeSectionViewHolder && data is MediaTimeBean) {
            bindTimeSection(viewHolder, data)
        } else if (viewHolder is AlbumAdapter.ItemViewHolder && data is MediaBean) {
            bindPhotoItem(viewHolder, data)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View
        // 类型 0 为时间分组标题
        return if (viewType == 0) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.photo_thumbnail_section, viewGroup, false)
            AlbumAdapter.TimeSectionViewHolder(itemView)
        } else {
            // Every view type other than 0 gets the thumbnail layout.
            itemView = LayoutInflater.from(mContext).inflate(R.layout.photo_thumbnail_item, viewGroup, false)
            AlbumAdapter.ItemViewHolder(itemView)
        }
    }

    /***
     * @return :: 当前选择状态
     */
    @SuppressLint("NotifyDataSetChanged")
    fun toggleSelectAll(): Int {
        // SUB_MARK moves to HEADER_MARK and only reveals the check marks. HEADER_MARK or
        // CHOOSE_NONE_MARK selects every MediaBean and moves to CHOOSE_MARK, and CHOOSE_MARK
        // clears them all and moves to CHOOSE_NONE_MARK. Any other stored value changes nothing,
        // but every row is still rebound.
        when (selectionState) {
            HEADER_MARK,
            CHOOSE_NONE_MARK -> {
                selectionState = CHOOSE_MARK
                for (data in mediaList) {
                    if (data is MediaBean) {
                        data.isSelect = true
                    }
                }
            }
            SUB_MARK -> {
                selectionState = HEADER_MARK
            }
            CHOOSE_MARK -> {
                selectionState = CHOOSE_NONE_MARK
                for (data in mediaList) {
                    if (data is MediaBean) {
                        data.isSelect = false
                    }
                }
            }
        }
        notifyDataSetChanged()
        return this.selectionState
    }

    /**
     * Clears the flags without notifying, so the caller must refresh the views before the cleared
     * check marks show.
     */
    fun deselectAll() {
        for (data in mediaList) {
            if (data is MediaBean) {
                data.isSelect = false
            }
        }
    }

    /**
     * Stores the mode without rebinding, so visible rows keep their old check-mark visibility
     * until they are bound again.
     */
    fun setSelectionState(state: Int) {
        selectionState = state
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setMediaList(mediaList: List<IMediaBean>) {
        this.mediaList.clear()
        this.mediaList.addAll(mediaList)
        notifyDataSetChanged()
    }

    fun bindTimeSection(holder: TimeSectionViewHolder, data: MediaTimeBean) {
        holder.titleView.text = data.title
    }

    fun bindPhotoItem(holder: ItemViewHolder, dataItem: MediaBean) {
        holder.durationView.setVisibleOrInvisible(dataItem.isVideo())
        holder.durationView.text = dataItem.durationString
        val builder = ImageRequestBuilder.newBuilderWithSource(dataItem.mediaUri)
        if (dataItem.isImage()) {
            // Images ask Fresco to decode at a third of the dp width and other media at half, so a
            // 360 dp screen gives 120 by 120 against 180 by 180.
            builder.setResizeOptions(ResizeOptions(screenWidthDp / 3, screenWidthDp / 3))
        } else {
            builder.setResizeOptions(ResizeOptions(screenWidthDp / 2, screenWidthDp / 2))
        }
        val request = builder.build()
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .build()
        val thumbnailView = holder.thumbnailView
        thumbnailView.controller = controller
        thumbnailView.tag = dataItem
        // The flag is flipped before the listener runs, so the listener sees the new value. The
        // payload 200 is not read here, because only the two-argument onBindViewHolder is
        // overridden, so RecyclerView does a full bind of that row.
        thumbnailView.setOnClickListener { v ->
            dataItem.isSelect = !dataItem.isSelect
            // 局部刷新选中状态
            notifyItemChanged(holder.adapterPosition, 200)
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onClick(v)
            }
        }
        thumbnailView.setOnLongClickListener(mOnItemClickListener)
        holder.chooseView.setImageResource(
            if (dataItem.isSelect) R.drawable.local_album_choose_full else R.drawable.local_album_choose_none_line
        )
        // Check marks appear in every mode except SUB_MARK.
        holder.chooseView.visibility = if (selectionState == SUB_MARK) View.GONE else View.VISIBLE
    }

    interface OnItemClickListener : View.OnClickListener, View.OnLongClickListener

    class TimeSectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.time_title)
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var chooseView: ImageView = itemView.findViewById(R.id.item_choose)
        var thumbnailView: SimpleDraweeView = itemView.findViewById(R.id.photo_thumbnail_item)
        var durationView: TextView = itemView.findViewById(R.id.total_time)
    }
}
