/*
 * Parses spherical-video projection data into a Projection built from one or two meshes. The entry
 * method a uses c to check the outer box type, then either lets f find the mesh container among
 * child boxes or hands the buffer straight to e. e checks the header, inflates the payload if it
 * is compressed, and passes it to g. g walks sibling boxes and decodes each mesh with d, which
 * rebuilds vertex data from a float table and zigzag delta-coded indices read bit by bit. Any
 * failure returns null.
 */
package com.google.android.exoplayer2.video.spherical;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.zip.Inflater;

import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

/**
 * Parses projection box data into {@link Projection} meshes.
 */
public final class a {

    /**
     * Returns null when a parser rejects the data, when reading runs off the array (the catch
     * handles ArrayIndexOutOfBoundsException), or when the mesh count is anything other than 1 or
     * 2, including 0.
     */
    @Nullable
    public static Projection a(byte[] projectionData, int stereoMode) {
        ParsableByteArray input = new ParsableByteArray(projectionData);
        ArrayList<Projection.Mesh> meshList = null;
        try {
            // c resets the position to 0, so f and e both start reading at the first byte.
            if (c(input)) {
                meshList = f(input);
            } else {
                meshList = e(input);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Malformed data yields no projection.
        }
        if (meshList == null) {
            return null;
        }
        int meshCount = meshList.size();
        switch (meshCount) {
            case 1:
                return new Projection(meshList.get(0), stereoMode);
            case 2:
                return new Projection(meshList.get(0), meshList.get(1), stereoMode);
            default:
                return null;
        }
    }

    /**
     * Zigzag decode: even inputs map to non-negative values and odd inputs to negative ones, so
     * 0→0, 1→-1, 2→1, 3→-2.
     */
    public static int b(int i) {
        return -(i & 1) ^ (i >> 1);
    }

    /**
     * Reads the type field at byte offset 4, then rewinds to 0 rather than to the caller's
     * position, so it assumes it is called at the start of the buffer.
     */
    public static boolean c(ParsableByteArray input) {
        input.skipBytes(4); // Size.
        int fourCc = input.readInt();
        input.setPosition(0);
        return fourCc == 1886547818; // "proj"
    }

    @Nullable
    public static Projection.Mesh d(ParsableByteArray input) {
        // Read vertices.
        int vertexCount = input.readInt();
        // These caps are checked before the arrays are allocated, so a huge count cannot force a
        // large allocation.
        if (vertexCount > 10000) {
            return null;
        }
        float[] temp = new float[vertexCount];
        for (int i = 0; i < vertexCount; i++) {
            temp[i] = input.readFloat();
        }
        // Read triangle indices.
        int triangleCount = input.readInt();
        if (triangleCount > 32000) {
            return null;
        }
        // Index width is ceil(log2(2·vertexCount)), leaving room for a sign after zigzag coding;
        // for example, 100 vertices gives log2(200)≈7.64, so 8 bits.
        double for_log = 2 * (double) vertexCount;
        double for_ceil = Math.log(for_log) / Math.log(2);
        int bitsNeeded = (int) Math.ceil(for_ceil);
        // The bit reader shares the byte array and starts where the byte reader stopped. Its reads
        // do not advance input.
        ParsableBitArray parsableBitArray = new ParsableBitArray(input.getData());
        parsableBitArray.setPosition(input.getPosition() * 8);
        // Each record holds five floats, later used as x, y, z, u and v.
        float[] vertexData = new float[5 * triangleCount];
        int[] index = new int[5];
        int o = 0;
        for (int i = 0; i < triangleCount; i++) {
            for (int j = 0; j < 5; j++) {
                int diff = parsableBitArray.readBits(bitsNeeded);
                diff = b(diff);
                // index[j] keeps a running sum for component j across records, so each decoded
                // value is a delta from the previous record's value for the same component.
                index[j] += diff;
                if (index[j] >= vertexCount || index[j] < 0) {
                    return null;
                }
                vertexData[o++] = temp[index[j]];
            }
        }
        // Rounds up to the next byte boundary; for example, bit 83 becomes 88.
        parsableBitArray.setPosition((parsableBitArray.getPosition() + 7) & ~7);
        int sides = parsableBitArray.readBits(32);
        // Each sub-mesh header takes at least 48 bits of the remaining data.
        if (sides < 0 || sides > (input.getData().length * 8L - parsableBitArray.getPosition()) / 48) {
            return null;
        }
        Projection.SubMesh[] subMeshes = new Projection.SubMesh[sides];
        for (int i = 0; i < sides; i++) {
            int textureId = parsableBitArray.readBits(8);
            int drawMode = parsableBitArray.readBits(8);
            int vCount = parsableBitArray.readBits(32);
            if (vCount < 0 || vCount > 128000) {
                return null;
            }
            float[] texture = new float[vCount * 3];
            float[] uv = new float[vCount * 2];
            // The running index restarts at 0 for each sub-mesh.
            int oo = 0;
            for (int j = 0; j < vCount; j++) {
                // The width is ceil(log2(2·triangleCount)); for example, 1000 records gives
                // log2(2000)≈10.97, so 11 bits.
                int ii = parsableBitArray.readBits((int) Math.ceil(Math.log(2 * (double) triangleCount)
                        / Math.log(2)));
                ii = b(ii);
                ii += oo;
                oo = ii;
                if (oo < 0 || oo >= triangleCount) {
                    return null;
                }
                texture[j * 3] = vertexData[oo * 5];
                texture[j * 3 + 1] = vertexData[oo * 5 + 1];
                texture[j * 3 + 2] = vertexData[oo * 5 + 2];
                uv[j * 2] = vertexData[oo * 5 + 3];
                uv[j * 2 + 1] = vertexData[oo * 5 + 4];
            }
            subMeshes[i] = new Projection.SubMesh(textureId, texture, uv, drawMode);
        }
        return new Projection.Mesh(subMeshes);
    }

    /**
     * The first byte must be 0. The next seven bytes are skipped, and the four-byte type that
     * follows selects the compressed or uncompressed path.
     */
    @Nullable
    public static ArrayList<Projection.Mesh> e(ParsableByteArray input) {
        boolean success = input.readUnsignedByte() == 0;
        if (!success) {
            return null;
        }
        input.skipBytes(7);
        int type = input.readInt();
        if (type == 1684433976) { // "dfl8"
            ParsableByteArray inflatedData = new ParsableByteArray();
            // Passing true means raw deflate with no zlib header. end() in the finally block
            // releases the inflater even if inflate throws.
            Inflater inflater = new Inflater(true);
            boolean inflateSuccess = false;
            try {
                inflateSuccess = Util.inflate(input, inflatedData, inflater);
            } finally {
                inflater.end();
            }
            if (!inflateSuccess) {
                return null;
            }
            // Parsing continues from the start of the inflated buffer, not the original one.
            input = inflatedData;
        } else if (type != 1918990112) { // "raw "
            return null;
        }
        return g(input);
    }

    /**
     * Skips the outer box header and scans its children. A length of zero, a negative length or a
     * length past the limit aborts; for example, a child at 8 with length 20 ends at 28.
     */
    @Nullable
    public static ArrayList<Projection.Mesh> f(ParsableByteArray input) {
        input.skipBytes(8); // Skip the box size and type.
        int start = input.getPosition();
        int truthDimension = input.limit();
        while (start < truthDimension) {
            int next = start + input.readInt(); // boxLength.
            if (next <= start || next > truthDimension) { // Invalid box length.
                return null;
            }
            int boxType = input.readInt();
            if (boxType == 2037673328 || boxType == 1836279920) { // "ytmp" or "mshp"
                // Limits reading to the matching child so that e and g cannot read into the
                // following boxes.
                input.setLimit(next);
                return e(input);
            }
            input.setPosition(next);
            start = next;
        }
        return null;
    }

    /**
     * Collects a mesh from each mesh box and skips boxes of other types. If any mesh fails to
     * decode, the whole list is dropped. With no mesh boxes the result is an empty list, which a
     * rejects.
     */
    @Nullable
    public static ArrayList<Projection.Mesh> g(ParsableByteArray input) {
        ArrayList<Projection.Mesh> meshes = new ArrayList<>();
        int position = input.getPosition();
        int limit = input.limit();
        while (position < limit) {
            int next = position + input.readInt(); // proceed by boxLength
            if (next <= position || next > limit) { // Invalid box length.
                return null;
            }
            int type = input.readInt();
            if (type == 1835365224) { // "mesh"
                Projection.Mesh mesh = d(input);
                if (mesh == null) {
                    return null;
                }
                meshes.add(mesh);
            }
            // The jump to the box end is required because d moves input only past the triangle
            // count. Its bit-level reads leave the byte position behind.
            input.setPosition(next);
            position = next;
        }
        return meshes;
    }
}
