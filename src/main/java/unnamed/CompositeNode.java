/*
 * Defines a JSON container node that keeps its children in insertion order. Equality and hash code
 * come from the child list, so two nodes with equal children in the same order are equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Node holding an ordered list of child nodes.
 */
public final class CompositeNode
        extends JsonNode
        implements Iterable<JsonNode> {
    public final List<JsonNode> children = new ArrayList<JsonNode>();

    @Override
    public boolean equals(Object o) {
        return o == this
               || ((o instanceof CompositeNode)
                   && ((CompositeNode) o).children.equals(children));
    }

    @Override
    public int hashCode() {
        return children.hashCode();
    }

    @Override
    public Iterator<JsonNode> iterator() {
        return children.iterator();
    }

    public void addChild(JsonNode n) {
        // A null child is stored as NullNode.INSTANCE, so iteration yields that node rather than
        // null.
        if (n == null) {
            n = NullNode.INSTANCE;
        }
        children.add(n);
    }
}
