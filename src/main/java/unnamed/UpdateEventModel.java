package unnamed;

/** Event bus message: the scene list was modified elsewhere. */
public class UpdateEventModel {
}
