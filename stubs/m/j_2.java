// Stand-in for the obfuscated byte string; hands on to plain byte arrays.
package m;

public final class j_2 {
    private final byte[] data;

    private j_2(byte[] data) { this.data = data.clone(); }

    /** of: a byte string copying the bytes. */
    public static j_2 v(byte[] data) { return new j_2(data); }

    /** hex: lower-case hex of the bytes. */
    public String o() {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }
}
