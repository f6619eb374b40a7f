package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.tuya.smart.panel.usecase.panelmore.bean.IMenuBean;
import com.tuya.smart.panel.usecase.panelmore.bean.MenuBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MenuBuilderTest {

    private static IMenuBean item(int switchMode) {
        IMenuBean bean = new IMenuBean();
        bean.setSwitchMode(switchMode);
        return bean;
    }

    @Test
    public void groupsAreFlattenedWithThinBordersInsideAGroupAndAFullOneBetweenGroups() {
        IMenuBean first = item(1);
        ArrayList<ArrayList<IMenuBean>> groups = new ArrayList<>();
        groups.add(new ArrayList<>(Arrays.asList(first, item(0))));
        groups.add(new ArrayList<>(Arrays.asList(item(2))));

        List<MenuBean> rows = MenuBuilder.buildMenuList(groups);

        assertEquals(3, rows.size());
        assertSame(first, rows.get(0).getData());
        assertEquals(1, rows.get(0).getSwitchMode());
        assertEquals("thinMiddle", rows.get(0).getBorderBean().getType());
        assertEquals("middle", rows.get(1).getBorderBean().getType());
        assertNull(rows.get(2).getBorderBean());
        assertEquals(2, rows.get(2).getSwitchMode());
    }
}
