/*
 * Tints a surface color by elevation, using theme values read once in the constructor.
 * compositeOverlayIfNeeded is the entry point. It acts only when the theme enables the overlay and
 * the color, with alpha ignored, equals the theme surface color. It then blends the overlay color
 * over that color at an alpha that grows logarithmically with elevation, and puts back the input's
 * own alpha.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;

public class ElevationOverlayHelper {

  public final boolean overlayEnabled;
  public final int overlayColor;
  public final int surfaceColor;
  public final float displayDensity;

  /**
   * A missing theme attribute falls back to false or color 0. Density is fixed here, so a later
   * theme or display change needs a new instance.
   */
  public ElevationOverlayHelper(@NonNull Context context) {
    overlayEnabled =
        MaterialAttributes.resolveBoolean(context, ThemeAttrs.elevationOverlayEnabled, false);
    overlayColor =
        MaterialColors.getColor(context, ThemeAttrs.elevationOverlayColor, 0);
    surfaceColor =
        MaterialColors.getColor(context, ThemeAttrs.colorSurface, 0);
    displayDensity = context.getResources().getDisplayMetrics().density;
  }

  /**
   * 计算覆盖颜色的透明度，Alpha随提升高度按对数缩放
   */
  public float calculateOverlayAlpha(float elevation) {
    if (displayDensity <= 0 || elevation <= 0) {
      return 0f;
    }
    // 将px高度转换为dp
    elevation = elevation / displayDensity;
    // Example: 1 dp gives 4.5*ln 2 + 2 ≈ 5.12, about 5% after the division below, and 8 dp gives
    // 4.5*ln 9 + 2 ≈ 11.9%. The cap of 1 is reached only at enormous elevations.
    float alphaValue = (4.5f * (float) Math.log1p(elevation)) + 2;
    alphaValue /= 100f;
    return Math.min(alphaValue, 1f);
  }

  /**
   * 根据设定的覆盖颜色和提升高度，计算覆盖Alpha后返回混合后的颜色
   *
   * @param backgroundColor 应用覆盖的颜色，通常为背景色（颜色表面）
   * @param elevation 高度（单位：px）
   * @return 混合了颜色叠加的原始色
   */
  @ColorInt
  public int compositeOverlayWithThemeSurfaceColorIfNeeded(
      @ColorInt int backgroundColor, float elevation) {
    float overlayAlpha = calculateOverlayAlpha(elevation);
    int rgbAlpha = Color.alpha(backgroundColor);
    // Blending an opaque copy keeps the result independent of the input alpha, and that alpha is
    // restored on the next line.
    int compositeColor =
        MaterialColors.layer(
            ColorUtils.setAlphaComponent(backgroundColor, 0xFF), overlayColor, overlayAlpha);
    return ColorUtils.setAlphaComponent(compositeColor, rgbAlpha);
  }

  /**
   * 若启用了覆盖且传入颜色为主题表面色，则在其上应用覆盖颜色并返回结果颜色，否则原样返回
   *
   * @param surfaceColor 要应用覆盖的表面颜色
   * @param elevation 要应用覆盖的高度（单位：px）
   * @return 应用覆盖颜色后的结果颜色
   */
  @ColorInt
  public int compositeOverlayIfNeeded(@ColorInt int surfaceColor, float elevation) {
    // The parameter surfaceColor shadows the field, and isThemeSurfaceColor compares the parameter
    // against the field.
    if (overlayEnabled && isThemeSurfaceColor(surfaceColor)) {
      return compositeOverlayWithThemeSurfaceColorIfNeeded(surfaceColor, elevation);
    }
    return surfaceColor;
  }

  public boolean isThemeElevationOverlayEnabled() {
    return overlayEnabled;
  }

  public final boolean isThemeSurfaceColor(@ColorInt int color) {
    // Alpha is forced to 0xFF before comparing, so a translucent version of the surface color
    // still matches.
    return ColorUtils.setAlphaComponent(color, 0xFF) == surfaceColor;
  }
}
