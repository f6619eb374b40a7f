package unnamed;

/** Event: A condition of the scene being edited changed. */
public class ConditionChangedEvent {
}
