/*
 * An abstract int source. INSTANCE forwards every nextInt to SOURCE, the Kotlin default platform
 * Random. SOURCE is read only when nextInt is called, so its later declaration does not matter.
 */
package app.random;

import java.io.Serializable;

public abstract class IntSource {

    public abstract int nextInt();


    /**
     * default {@code IntSource} implementation, that makes use of {@link #SOURCE}
     */
    public static final DelegatingSource INSTANCE = new DelegatingSource();


    public static final class DelegatingSource extends IntSource implements Serializable {
        @Override
        public final int nextInt() {
            return SOURCE.nextInt();
        }


    }

    public static final kotlin.random.Random SOURCE = kotlin.internal.PlatformImplementationsKt.IMPLEMENTATIONS.defaultPlatformRandom();
}
