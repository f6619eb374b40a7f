package unnamed;

/**
 * Event bus payload telling the home tabs that a shade was put over or taken off them.
 */
public class TabShadedModel {
}
