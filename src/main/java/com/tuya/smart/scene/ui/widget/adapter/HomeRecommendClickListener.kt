/*
 * Declares an empty listener interface that has no methods to implement.
 */
package com.tuya.smart.scene.ui.widget.adapter

interface HomeRecommendClickListener {
}
