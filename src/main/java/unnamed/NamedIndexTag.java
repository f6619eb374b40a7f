/*
 * Immutable tag holding a tag number, passed to TaggedValue, plus a name and an index. The
 * two-argument constructor sets explicit false and index 0; the three-argument one sets explicit
 * true with the given index.
 */
package unnamed;

public final class NamedIndexTag extends TaggedValue {

    public final String name;
    public final boolean explicit;
    public final int index;

    public NamedIndexTag(int tagNo, String name) {
        super(tagNo);

        this.name = name;
        this.explicit = false;
        this.index = 0;
    }

    public NamedIndexTag(int tagNo, String name, int index) {
        super(tagNo);

        this.explicit = true;
        this.index = index;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    public boolean isExplicit() {
        return explicit;
    }
}
