/*
 * Holds a sorted set of Integer values, encodes it as a series of bitmap blocks, and decodes such
 * a series back. write groups the values by value >> 8, so each group spans 256 values, and emits
 * one block per group: a group byte, a byte count, then that many bitmap bytes, where the highest
 * bit of byte k marks value group * 256 + 8k. The reading constructor reverses this, adding every
 * set bit until the reader is empty. toString lists the values by name, separated by spaces.
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.TreeSet;

public final class IntBitSet implements Serializable {

    public TreeSet values;

    public IntBitSet() {
        values = new TreeSet();
    }

    public static void writeBitmapChunk(DataWriter out, TreeSet values, int ordering) {
        int highesIntegertValue = ((Integer) values.last()).intValue();
        // The byte count covers values only up to the largest one in the group. Example: a group
        // whose top value has low byte 10 needs 10 / 8 + 1 = 2 bytes.
        int chunkSize = (highesIntegertValue & 0xff) / 8 + 1;
        int[] chunk = new int[chunkSize];

        // write bitmap desc
        out.writeByte(ordering);
        out.writeByte(chunkSize);
        for (Iterator it = values.iterator(); it.hasNext(); ) {
            int value = ((Integer) it.next()).intValue();
            // Example: value 10 goes to byte 10 / 8 = 1 and sets bit 7 - 2 = 5 there, giving 0x20.
            chunk[(value & 0xff) / 8] |= 1 << (7 - value % 8);
        }
        // write bitmap payload
        for (int i = 0; i < chunkSize; i++) {
            out.writeByte(chunk[i]);
        }
    }

    public void write(DataWriter out) {
        // An empty set writes nothing, so writeBitmapChunk is never handed an empty set, which
        // values.last() would reject.
        if (values.size() == 0) {
            return;
        }

        int ordering = -1;
        TreeSet chunk = new TreeSet();

        for (Iterator it = values.iterator(); it.hasNext(); ) {
            int value = ((Integer) it.next()).intValue();
            int chunkId = (value >> 8);
            // Because the values are sorted, each group arrives as one unbroken run and is written
            // exactly once.
            if (chunkId != ordering) { // chunk changed -> write bitmap desc and prev chunk
                if (chunk.size() > 0) {
                    writeBitmapChunk(out, chunk, ordering);
                    chunk.clear();
                }
                ordering = chunkId;
            }
            chunk.add(new Integer(value));
        }
        // write rest
        writeBitmapChunk(out, chunk, ordering);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public String toString() {
        StringBuffer string = new StringBuffer();

        for (Iterator iter = values.iterator(); iter.hasNext(); ) {
            int value = ((Integer) iter.next()).intValue();
            string.append(ValueNames.nameOf(value));
            if (iter.hasNext()) {
                string.append(' ');
            }
        }

        return string.toString();
    }

    public IntBitSet(DataReader in) throws AttributeParseException {
        this();
        int bitmapHeader;
        int bitmapCount = 0;
        int byteVal;
        int i = 0;

        // Each block needs at least its two header bytes, and a declared count larger than the
        // bytes left fails the parse.
        while (in.remaining() > 0) {
            if (in.remaining() < 2)
                throw new AttributeParseException("invalid bitmap descriptor");

            bitmapHeader = in.readByte();

            if (bitmapHeader < -1)
                throw new AttributeParseException("invalid ordering");

            bitmapCount = in.readByte();

            if (bitmapCount > in.remaining())
                throw new AttributeParseException("invalid bitmap");

            for (i = 0; i < bitmapCount; i++) {
                byteVal = in.readByte();
                if (byteVal != 0) {
                    for (int testByte = 0; testByte < 8; testByte++) {
                        if ((byteVal & (1 << (7 - testByte))) != 0) {
                            // Rebuilds each value as group * 256 + 8 * byte index + bit position,
                            // which is the layout the writer uses.
                            values.add(IntegerCache.valueOf(bitmapHeader * 256 + (8 * i) + testByte));
                        }
                    }
                }
            }
        }
    }
}
