/*
 * Shows face-recognition records grouped into dated catalogs, one row per catalog, each with a
 * four-column grid run by its own child adapter. childAdapters stays index-aligned with catalogs:
 * both are built in init and rebuilt together in removeSelectedRecords. Selection lives on each
 * record's isSelect flag; select and deselect set it across all catalogs and then redraw every
 * child grid, while the count and all-selected checks read it back. Status, update and refresh
 * calls are forwarded to each child adapter.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.ipc.recognition.adapter.FaceDetailChildAdapter
import com.tuya.smart.ipc.recognition.bean.FaceDetailCatalogBean
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean

class FaceDetailCatalogAdapter(
    private val context: Context,
    catalogs: List<FaceDetailCatalogBean>,
    private val clickListener: FaceDetailChildAdapter.OnClickListener
) : RecyclerView.Adapter<FaceDetailCatalogAdapter.CatalogViewHolder>() {

    /**
     * Replaced only by removeSelectedRecords; the private setter keeps it in step with
     * childAdapters.
     */
    var catalogs: List<FaceDetailCatalogBean> = catalogs
        private set

    /**
     * One child adapter per catalog at the same index; onBindViewHolder looks it up by position.
     */
    private val childAdapters: ArrayList<FaceDetailChildAdapter> = ArrayList()

    init {
        for (i in this.catalogs.indices) {
            childAdapters.add(FaceDetailChildAdapter(context, this.catalogs[i].beanList, clickListener))
        }
    }

    fun updateChildAdapters() {
        for (i in childAdapters.indices) {
            childAdapters[i].update()
        }
    }

    /**
     * Returns true when there are no records, since none is found unselected.
     */
    fun isAllSelected(): Boolean {
        for (i in catalogs.indices) {
            for (bean in catalogs[i].beanList) {
                if (!bean.isSelect) {
                    return false
                }
            }
        }
        return true
    }

    override fun getItemCount(): Int {
        return catalogs.size
    }

    fun getSelectedCount(): Int {
        var count = 0
        for (i in catalogs.indices) {
            for (bean in catalogs[i].beanList) {
                if (bean.isSelect) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * 移除选中的脸部识别记录
     */
    fun removeSelectedRecords(): List<FaceRecordAllBean> {
        // Splits each catalog into kept and removed records and drops a catalog with nothing kept.
        // For example, catalog A with 2 of 3 selected and catalog B with 1 of 1 selected leave
        // only A holding 1 record, and 3 removed records are returned.
        val removeBeans: MutableList<FaceRecordAllBean> = ArrayList()
        val datas: MutableList<FaceDetailCatalogBean> = ArrayList()
        for (i in catalogs.indices) {
            val beanList: MutableList<FaceRecordAllBean> = ArrayList()
            for (j in catalogs[i].beanList.indices) {
                if (!catalogs[i].beanList[j].isSelect) {
                    beanList.add(catalogs[i].beanList[j])
                } else {
                    removeBeans.add(catalogs[i].beanList[j])
                }
            }
            if (beanList.size > 0) {
                datas.add(FaceDetailCatalogBean(beanList, catalogs[i].date))
            }
        }
        // Child adapters are rebuilt because the old ones hold the old record lists, and positions
        // shift when catalogs are dropped.
        catalogs = datas
        childAdapters.clear()
        for (i in catalogs.indices) {
            childAdapters.add(FaceDetailChildAdapter(context, catalogs[i].beanList, clickListener))
        }
        notifyDataSetChanged()
        return removeBeans
    }

    override fun onBindViewHolder(holder: CatalogViewHolder, position: Int) {
        holder.dateView.text = catalogs[position].date
        // A new grid layout manager is set on every bind, since the row view may have been
        // recycled from another position.
        val gridLayoutManager = GridLayoutManager(context, 4)
        holder.recyclerView.layoutManager = gridLayoutManager
        holder.recyclerView.adapter = childAdapters[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CatalogViewHolder {
        return CatalogViewHolder(LayoutInflater.from(context).inflate(CameraLayoutRes.camera_layout_detail_child_list, parent, false))
    }

    /**
     * 全选，无数据时返回 false
     */
    fun selectAll(): Boolean {
        if (catalogs.size == 0) return false
        for (i in catalogs.indices) {
            for (bean in catalogs[i].beanList) {
                bean.isSelect = true
            }
        }
        for (i in childAdapters.indices) {
            childAdapters[i].notifyDataSetChanged()
        }
        return true
    }

    /**
     * 全不选
     */
    fun deselectAll() {
        for (i in catalogs.indices) {
            for (bean in catalogs[i].beanList) {
                bean.isSelect = false
            }
        }
        for (i in childAdapters.indices) {
            childAdapters[i].notifyDataSetChanged()
        }
    }

    fun setChildStatus(status: Int) {
        for (i in childAdapters.indices) {
            childAdapters[i].setStatus(status)
        }
    }

    fun refreshChildAdapters() {
        for (i in childAdapters.indices) {
            childAdapters[i].refresh()
        }
    }

    inner class CatalogViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView: TextView = itemView.findViewById(CameraIdRes.tv_date)
        val recyclerView: RecyclerView = itemView.findViewById(CameraIdRes.rv_face_detail_list)
    }
}
