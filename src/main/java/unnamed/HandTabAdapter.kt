/*
 * Shows a list of text tabs in a RecyclerView and highlights one selected tab. Selection lives in
 * selectedPosition and changes only through setCheckedPosition, which rebinds every row. A row
 * click merely reports its position to the IHandClickCallBack, so the owner must call
 * setCheckedPosition to move the highlight. Highlight styling has two modes chosen by
 * PadLayoutUtils.shouldApplyPadDialog: colour changes in pad mode, and background, elevation and
 * bold font otherwise.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.activator.device.list.R
import com.tuya.smart.activator.device.list.interfaces.IHandClickCallBack
import com.tuya.smart.theme.TyTheme

class HandTabAdapter(
    mContext: Context?,
    mStrings: ArrayList<String>,
    partClickCallBack: IHandClickCallBack
) : RecyclerView.Adapter<HandTabAdapter.TabViewHolder>() {
    var context: Context?
    var items: ArrayList<String>?
    var clickCallback: IHandClickCallBack?
    var selectedPosition: Int = 0
    /**
     * Both faces come from the same nunito asset; style 0 is normal and style 1 is bold.
     */
    var regularTypeface: Typeface?
    var boldTypeface: Typeface?

    class TabViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var titleView: TextView?
        var itemLayout: RelativeLayout?

        init {
            itemLayout = itemView.findViewById<RelativeLayout?>(ItemIds.rl_config_left_item_rel)
            titleView = itemView.findViewById<TextView?>(ItemIds.tv_config_left_item)
        }
    }

    init {
        context = mContext
        items = mStrings
        clickCallback = partClickCallBack
        regularTypeface =
            Typeface.create(Typeface.createFromAsset(mContext?.getAssets(), "fonts/nunito.ttf"), 0)
        boldTypeface =
            Typeface.create(Typeface.createFromAsset(mContext?.getAssets(), "fonts/nunito.ttf"), 1)
    }

    override fun onBindViewHolder(holder: TabViewHolder, position: Int) {
        // Text is chosen by holder.layoutPosition, while the highlight test below uses the
        // position argument.
        val item = items?.get(holder.layoutPosition)
        val tv_config_left_item = holder.titleView
        if (tv_config_left_item != null) {
            tv_config_left_item.text = item
        }
        // Each mode sets the same properties for selected and unselected rows, so a recycled view
        // loses the look from its previous position. The two modes do not reset each other's
        // properties; for example, pad mode never resets the typeface.
        if (position == selectedPosition) {
            if (PadLayoutUtils.shouldApplyPadDialog()) {
                if (tv_config_left_item != null) {
                    tv_config_left_item.setTextColor(Color.WHITE)
                }
                if (holder.itemLayout != null) {
                    holder.itemLayout!!.setBackgroundColor(TyTheme
                        .getM1())
                }
            } else {
                if (holder.itemLayout != null) {
                    holder.itemLayout!!.setBackgroundResource(R.drawable.wiser_add_device_tab_item_bg)
                }
                if (holder.itemLayout != null) {
                    // Non-pad mode needs a non-null context here; the !! throws otherwise.
                    holder.itemLayout!!
                        .setElevation(DensityUtils.dpToPx(context!!, 5f).toFloat())
                }
                if (tv_config_left_item != null) {
                    tv_config_left_item.typeface = boldTypeface
                }
            }
        } else {
            if (PadLayoutUtils.shouldApplyPadDialog()) {
                if (tv_config_left_item != null) {
                    tv_config_left_item.setTextColor(Color.BLACK)
                }
                if (holder.itemLayout != null) {
                    holder.itemLayout!!.setBackgroundColor(Color.parseColor("#F7F7F7"))
                }
            } else {
                if (holder.itemLayout != null) {
                    holder.itemLayout!!.setBackgroundResource(ColorResources.transparent)
                }
                if (holder.itemLayout != null) {
                    // Zero elevation clears the shadow that a recycled selected row would
                    // otherwise keep.
                    holder.itemLayout!!
                        .setElevation(DensityUtils.dpToPx(context!!, 0f).toFloat())
                }
                if (tv_config_left_item != null) {
                    tv_config_left_item.typeface = regularTypeface
                }
            }
        }
        holder.itemView
            .setContentDescription(context?.getString(StringResources.auto_test_catalog_mode1_list))
        // Reads layoutPosition at click time, so the reported index follows the row even if it
        // moved after binding.
        holder.itemView.setOnClickListener(View.OnClickListener {
            if (clickCallback != null) {
                clickCallback!!.onHandClick(holder.layoutPosition)
            }
        })
    }

    override fun getItemCount(): Int {
        return if (items != null) items!!.size else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TabViewHolder {
        val inflaInterior = LayoutInflater.from(context).inflate(LayoutResources.activator_item_hand_left, parent, false)
        return TabViewHolder(inflaInterior)
    }

    fun setCheckedPosition(checkedPosition: Int) {
        selectedPosition = checkedPosition
        // Rebinds all rows so the old and new selected rows both repaint.
        notifyDataSetChanged()
    }
}
