/*
 * Keeps protobuf fields as parallel tags and values arrays whose first count slots are in use. The
 * set is filled by parsing tags from a CodedInputStream, or by the add methods, which encode the
 * tag from a field number and wire type. mergeFieldFrom stores each value by its wire type, and
 * mergeFrom loops it until a zero tag or an end-group tag. Changes are allowed only while mutable
 * is true. equals and hashCode look only at the slots in use.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.util.Arrays;

public final class UnknownFieldSet {
    /**
     * A shared, immutable empty set with zero-length arrays; the add methods reject it through
     * checkMutable.
     */
    public static final UnknownFieldSet EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
    public int count;
    public int[] tags;
    public Object[] values;
    public boolean mutable;
    public int memoizedSize = -1;

    public static UnknownFieldSet getDefaultInstance() {
        return EMPTY;
    }

    /**
     * Builds a new mutable set without changing either input, holding first's entries and then
     * second's. For example, counts 2 and 3 give 5 entries, with second's entries at indexes 2 to
     * 4.
     */
    public static UnknownFieldSet merge(UnknownFieldSet first, UnknownFieldSet second) {
        int count = first.count + second.count;
        int[] tags = Arrays.copyOf(first.tags, count);
        System.arraycopy(second.tags, 0, tags, first.count, second.count);
        Object[] values = Arrays.copyOf(first.values, count);
        System.arraycopy(second.values, 0, values, first.count, second.count);
        return new UnknownFieldSet(count, tags, values, true);
    }

    public static UnknownFieldSet newInstance() {
        return new UnknownFieldSet();
    }

    public void makeImmutable() {
        this.mutable = false;
    }

    public final void printWithIndent(StringBuilder buf, int indent) {
        for (int i = 0; i < this.count; i++) {
            // Each entry prints under its field number alone; the wire type part of the tag is
            // dropped.
            int tag = this.tags[i];
            com.google.protobuf.MessageLiteToString.printField(buf, indent, String.valueOf(com.google.protobuf.WireFormat.getTagFieldNumber(tag)), this.values[i]);
        }
    }

    public UnknownFieldSet() {
        // Starts mutable with room for 8 entries before ensureCapacity has to grow the arrays.
        this(0, new int[8], new Object[8], true);
    }

    public UnknownFieldSet(int count, int[] tags, Object[] values, boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }

    public void checkMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Only the first count slots are hashed, so spare capacity does not change the result.
        // deepHashCode reaches into nested sets stored as values.
        return ((527 + this.count) * 31 + Arrays.hashCode(Arrays.copyOf(this.tags, this.count))) * 31 + Arrays.deepHashCode(Arrays.copyOf(this.values, this.count));
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof UnknownFieldSet)) {
            return false;
        }
        UnknownFieldSet other = (UnknownFieldSet) obj;
        return this.count == other.count && Arrays.equals(Arrays.copyOf(this.tags, this.count), Arrays.copyOf(other.tags, other.count)) && Arrays.deepEquals(Arrays.copyOf(this.values, this.count), Arrays.copyOf(other.values, other.count));
    }

    public final void storeField(int tag, Object value) {
        // storeField does not call checkMutable itself; the public add and merge methods do that
        // first.
        ensureCapacity();
        int size = this.count;
        this.tags[size] = tag;
        this.values[size] = value;
        this.count = size + 1;
    }

    public final void ensureCapacity() {
        int size = this.count;
        if (size == this.tags.length) {
            // Below 4 entries the arrays grow by 8, otherwise by half. For example, 8 slots become
            // 12, then 18.
            int increment = size < 4 ? 8 : size >> 1;
            this.tags = Arrays.copyOf(this.tags, size + increment);
            this.values = Arrays.copyOf(this.values, size + increment);
        }
    }

    public boolean mergeFieldFrom(int tag, CodedInputStream input) throws IOException {
        checkMutable();
        int fieldNumber = com.google.protobuf.WireFormat.getTagFieldNumber(tag);
        int wireType = com.google.protobuf.WireFormat.getTagWireType(tag);
        // Under the protobuf wire format, types 0 and 1 (varint and fixed 64-bit) are stored as
        // Long, type 2 (length-delimited) as whatever input.l() returns, and type 5 (fixed 32-bit)
        // as Integer.
        if (wireType == 0) {
            storeField(tag, Long.valueOf(input.s()));
            return true;
        } else if (wireType == 1) {
            storeField(tag, Long.valueOf(input.p()));
            return true;
        } else if (wireType == 2) {
            storeField(tag, input.l());
            return true;
        } else if (wireType == 3) {
            // nested group, terminated by the matching end-group tag
            UnknownFieldSet subFieldSet = new UnknownFieldSet();
            subFieldSet.mergeFrom(input);
            // The matching end-group tag, built from the same field number with wire type 4, is
            // passed to input.a after the nested set has been read.
            input.a(com.google.protobuf.WireFormat.makeTag(fieldNumber, 4));
            storeField(tag, subFieldSet);
            return true;
        } else if (wireType == 4) {
            // An end-group tag stores nothing and returns false, which makes mergeFrom stop and
            // return.
            return false;
        } else {
            if (wireType == 5) {
                storeField(tag, Integer.valueOf(input.o()));
                return true;
            }
            throw ProtobufExceptions.invalidWireType();
        }
    }

    public final UnknownFieldSet mergeFrom(CodedInputStream input) throws IOException {
        int tag;
        do {
            tag = input.J();
            // A tag of 0 ends the loop and returns this set.
            if (tag == 0) {
                return this;
            }
        } while (mergeFieldFrom(tag, input));
        return this;
    }

    public UnknownFieldSet addLengthDelimited(int number, ByteString value) {
        checkMutable();
        // Field number 0 is rejected before any tag is built or stored.
        if (number != 0) {
            storeField(com.google.protobuf.WireFormat.makeTag(number, 2), value);
            return this;
        }
        throw new IllegalArgumentException("Zero is not a valid field number.");
    }

    public UnknownFieldSet addVarint(int number, int value) {
        checkMutable();
        if (number != 0) {
            storeField(com.google.protobuf.WireFormat.makeTag(number, 0), Long.valueOf(value));
            return this;
        }
        throw new IllegalArgumentException("Zero is not a valid field number.");
    }
}
