package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.smart.android.device.bean.SchemaBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SchemaValueValidatorTest {

    private static SchemaBean schema(String mode, String type, String schemaType, String property) {
        SchemaBean bean = new SchemaBean();
        bean.setMode(mode);
        bean.setType(type);
        bean.setSchemaType(schemaType);
        bean.setProperty(property);
        return bean;
    }

    private static boolean valid(SchemaBean schema, Object value) {
        return SchemaValueValidator.isValidValue(schema, "1", value);
    }

    @Test
    public void valuesMustFitTheDataPointsSchema() {
        SchemaBean bool = schema("rw", "obj", "bool", "{}");
        assertTrue(valid(bool, true));
        assertTrue(valid(bool, "toggle"));
        assertFalse(valid(bool, "on"));

        SchemaBean mode = schema("rw", "obj", "enum", "{\"range\":[\"eco\",\"comfort\"]}");
        assertTrue(valid(mode, "eco"));
        assertFalse(valid(mode, "boost"));

        SchemaBean name = schema("rw", "obj", "string", "{\"maxlen\":4}");
        assertTrue(valid(name, "kids"));
        assertFalse(valid(name, "kitchen"));

        SchemaBean level = schema("rw", "obj", "value", "{\"min\":10,\"max\":1000}");
        assertTrue(valid(level, 10));
        assertFalse(valid(level, 1001));
        assertFalse(valid(level, "500"));

        SchemaBean fault = schema("ro", "obj", "bitmap", "{\"maxlen\":3}");
        assertTrue(valid(fault, 7));
        assertFalse(valid(fault, 8));
    }

    @Test
    public void rawValuesAreWholeHexBytesAndWriteOnlyPointsTakeNone() {
        SchemaBean raw = schema("rw", "raw", null, null);
        assertTrue(valid(raw, "0aFF"));
        assertFalse(valid(raw, "0aF"));
        assertFalse(valid(raw, "zz"));

        assertFalse(valid(schema("wr", "obj", "bool", "{}"), true));
        assertFalse(SchemaValueValidator.isValidValue(schema("rw", "obj", "bool", "{}"), "", true));
    }
}
