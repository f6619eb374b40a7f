package unnamed

import com.tuya.smart.android.blemesh.api.IMeshDevListener

/** A mesh-status listener that only cares which devices came online or went offline. */
abstract class MeshDevListener : IMeshDevListener
