/*
 * Kotlin Random builds its other methods on nextBits, so this single override supplies all of
 * them.
 */
package threadrandom;

import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.Random;

/** A Random backed by the calling thread's ThreadLocalRandom. */
public class ThreadRandom extends Random {

    /**
     * For 0 the shift is 32, which Java reduces to 0, and the mask -0 >> 31 is 0, which clears the
     * result. For 5, >>> 27 keeps 5 bits and -5 >> 31 is -1, which keeps them all.
     */
    @Override
    public int nextBits(int bitCount) {
        // The upper bitCount bits of a random int; none for a count of 0.
        return (ThreadLocalRandom.current().nextInt() >>> (32 - bitCount)) & (-bitCount >> 31);
    }
}
