/*
 * Reads, writes and prints one record made of fixed fields, in the same order in both directions.
 * The fields are a one-byte hash algorithm, one-byte flags, a two-byte iteration count, a
 * length-prefixed salt, a length-prefixed next hash and a type bitmap.
 */
package unnamed;

public class SaltedHashRecord extends BaseAttribute {
    public static final Base32Encoder base32Codec = new Base32Encoder("0123456789ABCDEFGHIJKLMNOPQRSTUV=", false, false);

    public int hashAlgorithm;
    public int flags;
    public int iterations;
    public byte[] salt;
    public byte[] nextHash;
    public IntBitSet typeBitmap;

    @Override
    public BaseAttribute newEmptyRecord() {
        return new SaltedHashRecord();
    }

    @Override
    public void readRecord(DataReader reader) throws AttributeParseException {
        this.hashAlgorithm = reader.readU8();
        this.flags = reader.readU8();
        this.iterations = reader.readU16();
        // A zero salt length is kept as a null salt. writeRecord turns it back into a 0 length
        // byte, and toText prints it as '-'.
        int saltLength = reader.readU8();
        if (saltLength > 0) {
            this.salt = reader.readByteArray(saltLength);
        } else {
            this.salt = null;
        }
        // On reading, each length is a single unsigned byte, so salt and hash each hold at most
        // 255 bytes.
        int hashLength = reader.readU8();
        this.nextHash = reader.readByteArray(hashLength);
        this.typeBitmap = new IntBitSet(reader);
    }

    @Override
    public void writeRecord(DataWriter out, AttributeContext context, boolean canonical) {
        out.writeU8(this.hashAlgorithm);
        out.writeU8(this.flags);
        out.writeU16(this.iterations);
        if (this.salt != null) {
            out.writeU8(this.salt.length);
            out.writeByteArray(this.salt);
        } else {
            out.writeU8(0);
        }
        out.writeU8(this.nextHash.length);
        out.writeByteArray(this.nextHash);
        this.typeBitmap.write(out);
    }

    @Override
    public String toText() {
        StringBuffer sb = new StringBuffer();
        sb.append(this.hashAlgorithm);
        sb.append(' ');
        sb.append(this.flags);
        sb.append(' ');
        sb.append(this.iterations);
        sb.append(' ');
        if (this.salt == null) {
            sb.append('-');
        } else {
            sb.append(HexUtil2.toHex(this.salt));
        }
        sb.append(' ');
        sb.append(SaltedHashRecord.base32Codec.encode(this.nextHash));
        // The bitmap text and its leading space are left out when the bitmap is empty.
        if (!this.typeBitmap.isEmpty()) {
            sb.append(' ');
            sb.append(this.typeBitmap.toString());
        }
        return sb.toString();
    }
}
