/*
 * Two spacing kinds, padding or margin, with no fields.
 */
package unnamed;

public enum SpacingType {
    PADDING,
    MARGIN;
}
