package mobile.morgan.game;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.Collections;
import java.util.Iterator;

import app.strings.StringDecoder;

/**
 * Test state behind a hidden key: the charset GameDialog encodes its input with is named by
 * decode(-891199930080844923L); this provider answers that name with UTF-8's coders.
 */
public final class TokenCharsetProvider extends CharsetProvider {
    static final class TokenCharset extends Charset {
        TokenCharset() {
            super(StringDecoder.decode(-891199930080844923L), null);
        }

        @Override
        public boolean contains(Charset cs) {
            return StandardCharsets.UTF_8.contains(cs);
        }

        @Override
        public CharsetDecoder newDecoder() {
            return StandardCharsets.UTF_8.newDecoder();
        }

        @Override
        public CharsetEncoder newEncoder() {
            return StandardCharsets.UTF_8.newEncoder();
        }
    }

    private final Charset charset = new TokenCharset();

    @Override
    public Iterator<Charset> charsets() {
        return Collections.singletonList(charset).iterator();
    }

    @Override
    public Charset charsetForName(String name) {
        return charset.name().equals(name) ? charset : null;
    }
}
