package unnamed

/** Event bus payload asking for energy figures again; [type] "refreshEnergyDashboard" skips the totals. */
class EnergyConsumeEvent @JvmOverloads constructor(val type: String? = null)
