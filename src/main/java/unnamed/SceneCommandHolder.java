/*
 * Command type with no behaviour beyond BaseCommand; it only forwards its arguments to the base
 * constructor.
 */
package unnamed;

public class SceneCommandHolder extends BaseCommand {
    public SceneCommandHolder(CommandArgs args) {
        super(args);
    }
}
