/*
 * Hands out a Kotlin Random; the class and its method are open to override.
 */
package platform;

import kotlin.random.PlatformRandomKt;
import kotlin.random.Random;

/** Platform services; the base gives a generator over java.util.Random. */
public class BasePlatform {

    public Random getRandom() {
        // A new generator on each call, so separate calls share no state.
        return PlatformRandomKt.asKotlinRandom(new java.util.Random());
    }
}
