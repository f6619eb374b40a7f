package unnamed;

import com.tuya.smart.android.network.Business;

/**
 * The scene module's cloud API client for conditions and actions (weather cities, condition items,
 * scene execution), shared by the scene services.
 */
public class ConditionApi extends Business {
}
