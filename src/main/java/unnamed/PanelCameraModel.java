package unnamed;

/** The camera state a camera panel model keeps beside its device; the toco panel reads nothing from it yet. */
public class PanelCameraModel {
}
