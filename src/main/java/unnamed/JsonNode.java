package unnamed;

/**
 * A node of a JSON tree.
 */
public abstract class JsonNode {
}
