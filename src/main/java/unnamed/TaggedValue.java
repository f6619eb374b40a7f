package unnamed;

/** A value read at a tag number. */
public abstract class TaggedValue {
    public final int tagNo;

    public TaggedValue(int tagNo) {
        this.tagNo = tagNo;
    }

    public int getTagNo() {
        return tagNo;
    }
}
