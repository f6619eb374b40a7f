/*
 * A rounded, themed card that inflates the search bar layout into itself and exposes its search
 * text view's text through text. The view is looked up once after inflation, so text reads null
 * and ignores writes if that id is absent.
 */
package com.tuya.smart.map.generalmap.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.tuya.smart.widget.TYTextView

import unnamed.Layouts
import unnamed.ThemeColors
import unnamed.ThemeDimens
import unnamed.ViewIds

class TuyaMapSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {

    private var searchText: TYTextView? = null

    var text: CharSequence?
        get() {
            return searchText?.text
        }
        set(value) {
            searchText?.text = value
        }

    init {
        setCardBackgroundColor(ContextCompat.getColor(context, ThemeColors.ty_theme_color_b3))
        radius = resources.getDimension(ThemeDimens.ty_theme_dimen_c3_2)
        View.inflate(context, Layouts.ty_map_search_bar, this)
        searchText = findViewById(ViewIds.searchTextView)
    }
}
