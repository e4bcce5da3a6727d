// Stand-in for the support library's helper class a_2 (machine-made name): c gives the lowercase hex
// of a byte array.
package android.support.v4.media;

public final class a_2 {
    private a_2() {
    }

    public static String c(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
