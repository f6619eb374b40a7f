package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.tuya.smart.commonbiz.bean.IEnumDpParseBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** An enum dp's dialog choice: names shown, current value chosen, a pick sent as that range value. */
public class EnumDpPropertyTest {

    @Test
    public void choiceIndexMapsToTheRangeValueDps() {
        EnumDpProperty property = new EnumDpProperty("dev-d1", new Mode());

        assertArrayEquals(new String[]{"Low", "Middle", "High"}, property.getItems());
        assertEquals(1, property.getChooseItem());
        assertEquals("{\"3\":\"high\"}", property.getDpAt(2));
        assertEquals("", property.getDpAt(3));
    }

    /** A fan-speed enum dp "3" whose current value is "middle". */
    static class Mode implements IEnumDpParseBean {
        public ArrayList<Object> getRangList() {
            return new ArrayList<>(Arrays.asList("low", "middle", "high"));
        }

        public List<String> getDisplayNameList() {
            return Arrays.asList("Low", "Middle", "High");
        }

        public String getDps(Object value) {
            return "{\"3\":\"" + value + "\"}";
        }

        public String getDpId() {
            return "3";
        }

        public String getType() {
            return "enum";
        }

        public String getName() {
            return "Speed";
        }

        public Object getCurDpValue() {
            return "middle";
        }

        public String getDps() {
            return getDps(getCurDpValue());
        }

        public void updateCurDpValue(Object value) {
        }
    }
}
