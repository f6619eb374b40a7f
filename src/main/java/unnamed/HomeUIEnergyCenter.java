package unnamed;

import com.tuya.smart.homepage.view.bean.IHomeUIItem;

/** The energy centre row, above a list that holds only PowerTag grid devices. */
public class HomeUIEnergyCenter implements IHomeUIItem {
}
