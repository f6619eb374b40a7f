package unnamed;

/** Event: face conditions sent to the scene pages (the device picker takes no action on it). */
public class SceneFaceConditionsModel {
}
