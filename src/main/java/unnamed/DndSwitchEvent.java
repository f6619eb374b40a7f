package unnamed;

/** What the do-not-disturb list reports back to a Flutter host: the global switch and the number of periods. */
public record DndSwitchEvent(boolean enabled, int count) {
}
