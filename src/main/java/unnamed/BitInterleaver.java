/*
 * Static bit routines that spread bits into the even positions of a wider value and gather them
 * back, with no shared state. Each multi-step method applies masked xor swaps. compactBits64 runs
 * the steps of deinterleave64 in reverse order.
 */
package unnamed;

public class BitInterleaver {
    
    /**
     * Moves bit i of the low 16 bits to bit 2i and leaves the odd bits zero. For 11 (bits 0, 1 and
     * 3) it returns 69 (bits 0, 2 and 6).
     */
    public static int spreadBits16(int v) { 
        v &= 0xffff; 
        v = (v | (v << 8)) & 0xff00ff; 
        v = (v | (v << 4)) & 0xf0f0f0f; 
        v = (v | (v << 2)) & 0x33333333; 
        v = (v | (v << 1)) & 0x55555555; 
        return (int) v; 
    } 
    
    /**
     * Spreads the low 16 bits into the even bits of the result's low word, and the high 16 bits
     * into the even bits of its high word. For example, 0x00030001 yields 0x0000000500000001.
     */
    public static long deinterleaveBits32(int v) {
        long result;
        int t;
        
        t = (v ^ (v >>> 8)) & 0x0000ff00;
        v = v ^ t ^ (t << 8);
        t = (v ^ (v >>> 4)) & 0x00f000f0;
        v = v ^ t ^ (t << 4);
        t = (v ^ (v >>> 2)) & 0x0c0c0c0c;
        v = v ^ t ^ (t << 2);
        t = (v ^ (v >>> 1)) & 0x22222222;
        v = v ^ t ^ (t << 1);
        
        result = v & 0x55555555L;
        result |= ((v >>> 1) & 0x55555555L) << 32;
        return result;
    }
    
    /**
     * Does the same on 64 bits and writes the two spread halves to buf, so buf needs at least off
     * + 2 slots.
     */
    public static void deinterleave64(long v, long[] buf, int off) {
        long t;
        
        t = (v ^ (v >>> 16)) & 0x00000000ffff0000L;
        v = v ^ t ^ (t << 16);
        t = (v ^ (v >>> 8)) & 0x0000ff000000ff00L;
        v = v ^ t ^ (t << 8);
        t = (v ^ (v >>> 4)) & 0x00f000f000f000f0L;
        v = v ^ t ^ (t << 4);
        t = (v ^ (v >>> 2)) & 0x0c0c0c0c0c0c0c0cL;
        v = v ^ t ^ (t << 2);
        t = (v ^ (v >>> 1)) & 0x2222222222222222L;
        v = v ^ t ^ (t << 1);
        
        buf[off] = v & 0x5555555555555555L;
        buf[off + 1] = ((v >>> 1) & 0x5555555555555555L);
    }
    
    public static int spreadBits8(int v) { 
        v &= 0xff; 
        v = (v | (v << 4)) & 0x0f0f; 
        v = (v | (v << 2)) & 0x3333; 
        v = (v | (v << 1)) & 0x5555; 
        return v; 
    } 

    
    /**
     * Gathers even bits into the low 32 bits and odd bits into the high 32 bits. For example, 6
     * (bits 1 and 2) gives 0x0000000100000002.
     */
    public static long compactBits64(long v) {
        long t;
        
        t = (v ^ (v >>> 1)) & 0x2222222222222222L;
        v = v ^ t ^ (t << 1);
        t = (v ^ (v >>> 2)) & 0x0c0c0c0c0c0c0c0cL;
        v = v ^ t ^ (t << 2);
        t = (v ^ (v >>> 4)) & 0x00f000f000f000f0L;
        v = v ^ t ^ (t << 4);
        t = (v ^ (v >>> 8)) & 0x0000ff000000ff00L;
        v = v ^ t ^ (t << 8);
        t = (v ^ (v >>> 16)) & 0x00000000ffff0000L;
        v = v ^ t ^ (t << 16);
        
        return v;
    }

}
