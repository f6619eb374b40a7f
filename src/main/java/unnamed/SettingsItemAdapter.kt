/*
 * Shows PreviewBean rows in three layouts, chosen by each bean's type. The type becomes the view
 * type, onCreateViewHolder inflates the matching binding, and each holder copies the bean's fields
 * into its views.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup

class SettingsItemAdapter(mList: List<PreviewBean>?) :
    BaseListAdapter2<PreviewBean>(mList) {
    override fun getItemViewType(position: Int): Int {
        // A missing item or a null type gives 0. Like any value other than 1 or 2, it gets the
        // empty holder.
        return getItemOrNull(position)?.type ?: 0
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BeanViewHolder<PreviewBean> {
        // Type 1 shows title and content, type 2 shows the title only, and any other type is an
        // empty row with no bound data.
        return when (viewType) {
            1 -> TextItemHolder(
                SnippetPreviewItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            2 -> SimpleItemHolder(
                SimpleItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> EmptyItemHolder(
                EmptyItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    inner class TextItemHolder(val binding: SnippetPreviewItemBinding) :
        BeanViewHolder<PreviewBean>(binding.root) {

        override fun bind(position: Int, bean: PreviewBean) {
            binding.titleText.text = bean.title
            // A null content shows as empty text.
            binding.contentText.text = bean.content ?: ""
        }
    }

    inner class SimpleItemHolder(val binding: SimpleItemBinding) :
        BeanViewHolder<PreviewBean>(binding.root) {

        override fun bind(position: Int, bean: PreviewBean) {
            binding.titleText.text = bean.title
        }
    }

    inner class EmptyItemHolder(val binding: EmptyItemBinding) :
        BeanViewHolder<PreviewBean>(binding.root) {

        override fun bind(position: Int, bean: PreviewBean) {
        }
    }
}
