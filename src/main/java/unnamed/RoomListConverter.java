package unnamed;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.ArrayList;
import java.util.List;

/** Copies the data hub's cards into a list of the list's own, so later loads don't change it. */
public final class RoomListConverter {
    private RoomListConverter() {
    }

    public static List<HomeItemUIBean> convert(List<HomeItemUIBean> items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }
}
