package unnamed;

/**
 * The JSON null value; one shared instance.
 */
public final class NullNode extends JsonNode {
    public static final NullNode INSTANCE = new NullNode();

    private NullNode() {
    }

    @Override
    public String toString() {
        return "null";
    }
}
