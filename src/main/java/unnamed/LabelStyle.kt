package unnamed

/**
 * 标签样式描述类
 */
internal class LabelStyle : UiItemBean() {

    /**
     * 是否显示
     */
    var enabled = false

    /**
     * 标签位置
     */
    var gravity = PopupPosition.CENTER

    /**
     * 标签布局宽度
     */
    var dimension: Int? = null

    /**
     * 标签内容
     */
    var label: String? = null
}
