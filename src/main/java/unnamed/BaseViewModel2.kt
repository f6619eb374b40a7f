package unnamed

import androidx.lifecycle.ViewModel

/** Base of the view models whose work runs in viewModelScope. */
open class BaseViewModel2 : ViewModel()
