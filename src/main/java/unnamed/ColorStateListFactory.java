/*
 * Builds a ColorStateList from two color ints, where 0 means a color is absent. Both absent gives
 * null, and only normalColor gives a single-color list. When selectedColor is set, it is used for
 * the not-enabled state.
 */
package unnamed;

import android.content.res.ColorStateList;

import androidx.annotation.Nullable;

public class ColorStateListFactory {

    @Nullable
    public static ColorStateList createColorStateList(int normalColor, int selectedColor) {
        if(normalColor == 0 && selectedColor == 0){
            return null;
        }
        if(selectedColor != 0){
            int[][] states = null;
            int colors[] = null;
            if(normalColor == 0){
                states = new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                };
                colors = new int[]{selectedColor};
            }else{
                // The empty state set matches any state, so it must come after the not-enabled
                // entry, or it would win every lookup.
                states = new int[][]{
                        new int[]{-android.R.attr.state_enabled},
                        new int[]{}
                };
                colors = new int[]{selectedColor, normalColor};
            }

            return new ColorStateList(states, colors);
        }
        return ColorStateList.valueOf(normalColor);
    }

}
