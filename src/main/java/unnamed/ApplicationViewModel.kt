/*
 * Base ViewModel that keeps the Application passed to its constructor.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel

open class ApplicationViewModel(val application: Application) : ViewModel()
