package ads.internal;

/**
 * RC4 keystream cipher: process XORs the input with the next bytes of the keystream, so the same
 * call encrypts and decrypts. mode is javax.crypto.Cipher's (1 encrypt, 2 decrypt).
 */
public final class StreamCipher {
    public final int mode;
    private final int[] state = new int[256];
    private int i;
    private int j;

    public StreamCipher(byte[] key, int mode) {
        this.mode = mode;
        for (int k = 0; k < 256; k++) {
            state[k] = k;
        }
        for (int k = 0, m = 0; k < 256; k++) {
            m = (m + state[k] + (key[k % key.length] & 0xFF)) & 0xFF;
            int swap = state[k];
            state[k] = state[m];
            state[m] = swap;
        }
    }

    public void process(byte[] input, int inputOffset, byte[] output, int outputOffset, int length) {
        for (int k = 0; k < length; k++) {
            i = (i + 1) & 0xFF;
            j = (j + state[i]) & 0xFF;
            int swap = state[i];
            state[i] = state[j];
            state[j] = swap;
            output[outputOffset + k] = (byte) (input[inputOffset + k] ^ state[(state[i] + state[j]) & 0xFF]);
        }
    }
}
