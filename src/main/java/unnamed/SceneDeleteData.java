package unnamed;

/** Event bus message: the scene being edited was deleted, so editing screens close. */
public class SceneDeleteData {
}
