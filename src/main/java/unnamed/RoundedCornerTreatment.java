/*
 * Draws a corner as a circular arc: the path starts on the left edge at the scaled radius and
 * sweeps the given angle from 180 degrees.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public class RoundedCornerTreatment extends CornerTreatment {
  public float cornerSize = -1;

  @Override
  public void getCornerPath(
      @NonNull ShapePath shapePath,
      float angle,
      float interpolation,
      float radius) {

    shapePath.reset(0, interpolation * radius, 180, 180 - angle);
    // Scales with interpolation: radius 8 at interpolation 0.5 gives a diameter of 8, and at 0 the
    // arc shrinks to a point.
    float diameter = radius * 2 * interpolation;
    shapePath.addArc(0, 0, diameter, diameter, 180, angle);
  }
}
