/*
 * The password hash: MD5 of the text's UTF-8 bytes as 32 lowercase hex digits. Login, register and
 * change password send only this form, and a stored value of 32 characters counts as already
 * hashed. CLDC has no MessageDigest, so the digest is computed here.
 */
public final class HashUtil {

	private static final int[] SHIFT = { 7, 12, 17, 22, 5, 9, 14, 20, 4, 11, 16, 23, 6, 10, 15, 21 };
	private static final int[] K = new int[64];

	static {
		// K[i] = floor(abs(sin(i + 1)) * 2^32)
		for (int i = 0; i < 64; i++)
			K[i] = (int) (long) (Math.abs(Math.sin(i + 1)) * 4294967296.0);
	}

	public static String hash(String text) {
		byte[] data;
		try {
			data = text.getBytes("UTF-8");
		} catch (Exception e) {
			data = text.getBytes();
		}
		// pad: 0x80, zeros up to 56 mod 64, then the bit length little-endian
		int blocks = (data.length + 8) / 64 + 1;
		byte[] msg = new byte[blocks * 64];
		System.arraycopy(data, 0, msg, 0, data.length);
		msg[data.length] = (byte) 0x80;
		long bits = (long) data.length * 8;
		for (int i = 0; i < 8; i++)
			msg[msg.length - 8 + i] = (byte) (bits >>> (8 * i));

		int a0 = 0x67452301, b0 = 0xefcdab89, c0 = 0x98badcfe, d0 = 0x10325476;
		int[] m = new int[16];
		for (int blk = 0; blk < blocks; blk++) {
			for (int j = 0; j < 16; j++) {
				int p = blk * 64 + j * 4;
				m[j] = (msg[p] & 0xFF) | (msg[p + 1] & 0xFF) << 8 | (msg[p + 2] & 0xFF) << 16 | (msg[p + 3] & 0xFF) << 24;
			}
			int a = a0, b = b0, c = c0, d = d0;
			for (int i = 0; i < 64; i++) {
				int f, g;
				if (i < 16) {
					f = (b & c) | (~b & d);
					g = i;
				} else if (i < 32) {
					f = (d & b) | (~d & c);
					g = (5 * i + 1) % 16;
				} else if (i < 48) {
					f = b ^ c ^ d;
					g = (3 * i + 5) % 16;
				} else {
					f = c ^ (b | ~d);
					g = (7 * i) % 16;
				}
				int s = SHIFT[(i / 16) * 4 + i % 4];
				int t = a + f + K[i] + m[g];
				a = d;
				d = c;
				c = b;
				b = b + ((t << s) | (t >>> (32 - s)));
			}
			a0 += a;
			b0 += b;
			c0 += c;
			d0 += d;
		}

		StringBuffer hex = new StringBuffer(32);
		int[] words = { a0, b0, c0, d0 };
		for (int w = 0; w < 4; w++) {
			for (int i = 0; i < 4; i++) {
				int v = (words[w] >>> (8 * i)) & 0xFF;
				hex.append("0123456789abcdef".charAt(v >> 4));
				hex.append("0123456789abcdef".charAt(v & 0xF));
			}
		}
		return hex.toString();
	}
}
