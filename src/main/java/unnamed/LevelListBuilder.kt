/*
 * Collects drawables with level ranges and builds a level-list drawable from them in the order
 * they were added.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable

class LevelListBuilder {
    private val levels = mutableListOf<Level>()

    fun addLevel(level: Level): LevelListBuilder = this.apply {
        levels.add(level)
    }

    fun buildDrawable(): LevelListDrawable = LevelListDrawable().apply {
        levels.forEach {
            addLevel(it.min, it.max, it.drawable)
        }
    }

    /**
     * Both bounds default to 0, so a level left unset matches only level 0.
     */
    data class Level(val drawable: Drawable, var max: Int = 0, var min: Int = 0)
}
