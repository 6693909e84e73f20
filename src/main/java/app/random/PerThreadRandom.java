package app.random;

import java.util.Random;

/**
 * Hands out the <i>Random</i> instance kept in {@link #storage}.
 */
public final class PerThreadRandom extends kotlin.random.AbstractPlatformRandom {

    public final ThreadLocal<Random> storage = ThreadLocal.withInitial(Random::new);

    @Override
    public final Random getImpl() {
        return storage.get();
    }

}
