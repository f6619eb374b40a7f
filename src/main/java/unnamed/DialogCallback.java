package unnamed;

/** Told by a ThemedDialog when it is confirmed or cancelled. */
public interface DialogCallback {
}
