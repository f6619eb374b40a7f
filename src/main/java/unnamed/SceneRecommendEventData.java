package unnamed;

/** Event data of a scene recommendation after a device was added. */
public class SceneRecommendEventData {
}
