/*
 * Reads one shape-fill object from a Lottie JSON stream into a ShapeFillModel, which holds the
 * name, the animated color and opacity, the enabled and hidden flags, and the fill rule.
 */
package unnamed;

import android.graphics.Path;

import java.io.IOException;

public class ShapeFillParser {

    /**
     * The switch below reads cases 0 to 5 as these names in order, so the list and the cases must
     * change together.
     */
    public static final JsonStreamReader.NameSet JSON_NAMES = JsonStreamReader.NameSet.of("nm", "c", "o", "fillEnabled", "r", "hd");

    public static ShapeFillModel parse(JsonStreamReader reader, AnimationComposition composition) throws IOException {
        String name = null;
        AnimatedColorValue color = null;
        AnimatedIntegerValue opacity = null;
        boolean hidden = false;
        boolean fillEnabled = false;
        int fillTypeInt = 1; // default is non zero winding

        // Reads names until the current object has none left; the caller opens and closes the
        // object. A repeated key keeps its last value, and unknown keys are skipped along with
        // their values.
        while (reader.hasNext()) {
            switch (reader.selectName(JSON_NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color = com.airbnb.lottie.parser.AnimatableValueParser.parseColor(reader, composition);
                    break;
                case 2:
                    opacity = com.airbnb.lottie.parser.AnimatableValueParser.parseInteger(reader, composition);
                    break;
                case 3:
                    fillEnabled = reader.nextBoolean();
                    break;
                case 4:
                    fillTypeInt = reader.nextInt();
                    break;
                case 5:
                    hidden = reader.nextBoolean();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }

        // Fill type 1, which is also the default when r is absent, maps to WINDING; any other
        // number, such as 2, maps to EVEN_ODD. A missing color or opacity is passed on as null.
        return new ShapeFillModel(
                name,
                fillEnabled,
                fillTypeInt == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD,
                color,
                opacity,
                hidden);
    }
}
