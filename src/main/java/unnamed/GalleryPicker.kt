/*
 * Opens the "gallerypicker" route and reads the picked image paths back in onActivityResult.
 * launch and getPickedImages both take the request code from the same Builder, which also holds
 * the activity and the max_picker count.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle

class GalleryPicker(builder: Builder) {
    /**
     * Kept by reference, so changes made to the builder after build() affect later launch calls.
     */
    private var builder = builder

    /**
     * 获取选中的图片
     *
     * @param requestCode onActivityResult的requestCode
     * @param resultCode onActivityResult的resultCode
     * @param data onActivityResult的data
     * @return 选中的图片
     */
    fun getPickedImages(requestCode: Int, resultCode: Int, data: Intent?): ArrayList<String>? {
        if (requestCode == builder.getRequestCode()) {
            // Any other request code, a result other than OK or a null Intent gives null. The
            // "pickImgs" extra may itself be null.
            if (resultCode == Activity.RESULT_OK && data != null) {
                return data.getStringArrayListExtra("pickImgs")
            }
        }
        return null
    }

    fun launch() {
        RouteBuilder(
            builder.getActivity(),
            "gallerypicker"
        ).apply {
            setRequestCode(builder.getRequestCode())
            bundle = Bundle().apply {
                putInt("max_picker", builder.getMaxPicker())
            }
        }.also {
            SchemeNavigator.openRoute(it)
        }
    }

    companion object

    class Builder {
        private var activity: Activity? = null
        private var maxPicker: Int = 1
        /**
         * Builder has no setter for this field, so it is always 100.
         */
        private var requestCode: Int = 100

        fun setActivity(activity: Activity?) {
            this.activity = activity
        }

        fun setMaxPicker(maxPicker: Int) {
            this.maxPicker = maxPicker
        }

        fun getActivity(): Activity? {
            return activity
        }

        fun getMaxPicker() = maxPicker

        fun getRequestCode() = requestCode

        fun build(): GalleryPicker {
            return GalleryPicker(this)
        }
    }
}
