/*
 * Maps Java address classes to family codes 1 (IPv4) and 2 (IPv6) and those codes to byte lengths,
 * formats IPv4 bytes as dotted text, and zeroes an address past a prefix length; applyPrefixMask
 * chains the two lookups to get the bit width.
 */
package unnamed;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Utilities for working with IP addresses.
 */
public final class IpAddressUtil {
    public static int getAddressLength(int addressFamily) {
        switch (addressFamily) {
            case 1:
                return 4;  // IPv4
            case 2:
                return 16;  // IPv6
            default:
                throw new IllegalArgumentException("unknown address family");
        }
    }

    public static int getAddressFamily(InetAddress address) {
        if (address instanceof Inet4Address) return 1;
        if (address instanceof Inet6Address) return 2;

        throw new IllegalArgumentException("unknown address family");
    }

    public static String formatIpv4(byte[] bytes) {
        StringBuffer sb = new StringBuffer();

        // Masking with 0xFF reads each signed byte as unsigned, so -64 prints as 192.
        sb.append((int) bytes[0] & 0xFF);
        sb.append(".");
        sb.append((int) bytes[1] & 0xFF);
        sb.append(".");
        sb.append((int) bytes[2] & 0xFF);
        sb.append(".");
        sb.append((int) bytes[3] & 0xFF);

        return sb.toString();
    }

    public static InetAddress applyPrefixMask(InetAddress address, int prefixLength) {
        int addressLength = getAddressLength(getAddressFamily(address)) * 8;
        if (prefixLength < 0 || prefixLength > addressLength) {
            throw new IllegalArgumentException("invalid mask length");
        }

        // Returning early on a full-length prefix keeps num below bytes.length for the indexing
        // below.
        if (prefixLength == addressLength) return address;

        byte[] bytes = address.getAddress();
        int num = prefixLength / 8;

        for (int i = num + 1; i < bytes.length; i++) {
            bytes[i] = 0x00;
        }

        int rem = prefixLength % 8;
        byte b = 0;

        for (int i = 0; i < rem; i++) {
            b |= 1 << (7 - i);
        }

        bytes[num] &= b;

        try {
            return InetAddress.getByAddress(bytes);
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("invalid address");
        }
    }
}
