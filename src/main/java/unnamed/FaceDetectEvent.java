package unnamed;

/** Event: The face conditions of the scene being edited were picked. */
public class FaceDetectEvent {
}
