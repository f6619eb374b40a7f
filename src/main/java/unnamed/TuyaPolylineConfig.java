package unnamed;

/** The look of a map line that a map provider draws. */
public class TuyaPolylineConfig {
}
