package app.random;

import java.util.Random;

/**
 * Hands out the <i>Random</i> instance kept in {@link #storage}.
 */
public final class PerThreadRandom extends RandomSource {

    public final RandomStorage storage = new RandomStorage();

    @Override
    public final Random getRandom() {
        return storage.get();
    }

}
