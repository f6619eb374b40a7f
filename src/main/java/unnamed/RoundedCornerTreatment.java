package unnamed;

import androidx.annotation.NonNull;

public class RoundedCornerTreatment extends CornerTreatmentBase {
  public float cornerSize = -1;

  @Override
  public void getCornerPath(
      @NonNull com.google.android.material.shape.a shapePath,
      float angle,
      float interpolation,
      float radius) {

    shapePath.n(0, interpolation * radius, 180, 180 - angle);
    // With radius 8 and interpolation 0.5 the diameter is 8. Interpolation 0 collapses the arc to
    // a point.
    float diameter = radius * 2 * interpolation;
    shapePath.a(0, 0, diameter, diameter, 180, angle);
  }
}
