/*
 * A UI item carrying optional description text and subtitle text.
 */
package unnamed

class DescInfoBean : UiItemBean() {
    /**
     * 描述文案
     */
    var descInfo: String? = null

    /**
     * 副标题文案
     */
    var subTitle: String? = null
}
