package unnamed;

import android.graphics.Color;

/**
 * The colour values of a light's colour data points as the scene action page reads and writes them:
 * "color2" is "hhhhssssvvvv" (hue 0-360, saturation and value 0-1000), "color1" is "rrggbb" then
 * "hhhhssvv" (saturation and value 0-255). A picked point is an Android HSV colour (saturation and
 * value 0-1); a picked value is hue, saturation and value in the data point's ranges.
 */
public final class ColorUtils2 {
    private ColorUtils2() {
    }

    /** A "color2" value as {hue, saturation, value}. */
    public static float[] parseHsvHex(String hex) {
        return new float[]{Integer.parseInt(hex.substring(0, 4), 16), Integer.parseInt(hex.substring(4, 8), 16), Integer.parseInt(hex.substring(8, 12), 16)};
    }

    /** The "hhhhssvv" part of a "color1" value as {hue, saturation, value}. */
    public static float[] parseRgbHex(String hex) {
        return new float[]{Integer.parseInt(hex.substring(6, 10), 16), Integer.parseInt(hex.substring(10, 12), 16), Integer.parseInt(hex.substring(12, 14), 16)};
    }

    /** The picked colour as "rgba(r,g,b,1)", the form ColorUtils.parseRgba reads. */
    public static String toRgbaString(float[] pointHSV) {
        int color = Color.HSVToColor(pointHSV);
        return "rgba(" + Color.red(color) + "," + Color.green(color) + "," + Color.blue(color) + ",1)";
    }

    /** A "color1" value: the picked colour's "rrggbb" and the picked value's "hhhhssvv". */
    public static String buildColorValue(float[] pointHSV, float[] valueHSV) {
        int color = Color.HSVToColor(pointHSV);
        return String.format("%06x%04x%02x%02x", color & 0xffffff, Math.round(valueHSV[0]), Math.round(valueHSV[1]), Math.round(valueHSV[2]));
    }

    /** A "color2" value of the picked value. */
    public static String toColor2Value(float[] valueHSV) {
        return String.format("%04x%04x%04x", Math.round(valueHSV[0]), Math.round(valueHSV[1]), Math.round(valueHSV[2]));
    }
}
