/*
 * A ViewModel whose only content is a public, mutable, string-keyed map.
 */
package unnamed

/**
 * 按 key 保存对象的表
 */
class ViewModelRegistry : androidx.lifecycle.ViewModel() {

    val viewModels = mutableMapOf<String, androidx.lifecycle.i>()
}
