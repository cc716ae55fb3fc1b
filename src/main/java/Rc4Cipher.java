/**
 * Generates a keystream using RC4: the constructor fills a 256-entry state with 0..255 and
 * permutes it with the key bytes. Each nextByte advances i and j, swaps two entries and outputs
 * one entry. nextInt packs four successive bytes little-endian, with the first byte lowest.
 */
public final class Rc4Cipher {
    private int[] state;
    private int i;
    private int j;

    private void swap(int idx1, int idx2) {
        int temp = state[idx1];
        state[idx1] = state[idx2];
        state[idx2] = temp;
    }

    public Rc4Cipher(byte[] key) {
        this.state = new int[256];
        this.i = 0;
        this.j = 0;
        for (int i = 0; i < 256; i++) {
            state[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + state[i] + key[i % key.length]) & 0xff;
            swap(i, j);
        }
    }

    private int nextByte() {
        this.i = (this.i + 1) & 0xff;
        this.j = (this.j + this.state[this.i]) & 0xff;
        swap(this.i, this.j);
        int idx = (state[i] + state[j]) & 0xff;
        return state[idx];
    }

    public final int nextInt() {
        int b1 = nextByte();
        int b2 = nextByte();
        int b3 = nextByte();
        int b4 = nextByte();
        return b1 + (b2 << 8) + (b3 << 16) + (b4 << 24);
    }
}
