/*
 * Adapts a list of intelligence cards into one value for a wrapped observer: the name picks which
 * card id to look for and which info type wraps it, and null is sent whenever the list is empty,
 * the name is unknown or no card matches.
 */
package unnamed

import androidx.lifecycle.Observer
import com.tuya.smart.dsl.usecase.intellgencebiz.model.TYIntelligenceBean
import com.tuya.smart.intelligence.api.bean.EnergyInfo
import com.tuya.smart.intelligence.api.bean.WeatherInfo

class IntelligenceCardObserver(
    private val name: String,
    private val observer: Observer<Any?>
) : Observer<List<TYIntelligenceBean?>?>{
    override fun onChanged(data: List<TYIntelligenceBean?>?) {
        if (data.isNullOrEmpty()) {
            observer.onChanged(null)
            return
        }
        var isExist = false
        try {
            when (name) {
                "energy" -> {
                    // Every matching card is sent, so more than one match notifies the observer
                    // more than once.
                    for (model in data) {
                        if (model?.cardId == "ty_low_carbon") {
                            observer.onChanged(EnergyInfo(model))
                            isExist = true
                        }
                    }
                }

                "weather" -> {
                    for (model in data) {
                        if (model?.cardId == "ty_health_space") {
                            observer.onChanged(WeatherInfo(model))
                            isExist = true
                        }
                    }
                }
            }
        } catch (e: Exception) {
            NullCheck.checkNotNull("observer => ${name} :: error => ${e.localizedMessage}")
            e.printStackTrace()
        }
        // Also reached after an exception, so a failure before any match still ends with null.
        if (!isExist) {
            observer.onChanged(null)
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality ignores name and uses only the wrapped observer, so two wrappers of one
        // observer compare equal.
        return if (other is IntelligenceCardObserver) {
            observer == other.observer
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return observer.hashCode()
    }

}
