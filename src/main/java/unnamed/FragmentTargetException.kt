package unnamed

import androidx.fragment.app.Fragment

/**
 * 记录为fragment设置目标fragment及请求码的尝试
 */
public class FragmentTargetException(
    fragment: Fragment,
    val targetFragment: Fragment,
    val requestCode: Int
) : FragmentMessageTask(
    fragment, "Attempting to set target fragment " + targetFragment
            + " with request code " + requestCode
            + " for fragment " + fragment
)
