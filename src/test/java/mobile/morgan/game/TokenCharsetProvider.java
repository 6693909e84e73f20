package mobile.morgan.game;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.charset.spi.CharsetProvider;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.strings.StringDecoder;

/**
 * Test state behind hidden keys: the charsets that the code names by hidden keys (decode of each
 * key below) are answered with UTF-8's coders.
 */
public final class TokenCharsetProvider extends CharsetProvider {
    private static final long[] KEYS = {
        -891199930080844923L, // GameDialog input
        -891250159723371643L, // login error reply (AuthActivity.AuthClickListener)
        -891249468233636987L, // login refusal (AuthActivity LoginRequest, 403)
        -891260824127167611L, // registration error reply
        -891259419672861819L, // registration refusal (406)
    };

    private final List<Charset> charsets = new ArrayList<>();

    public TokenCharsetProvider() {
        for (long key : KEYS) {
            charsets.add(new Charset(StringDecoder.decode(key), null) {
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
            });
        }
    }

    @Override
    public Iterator<Charset> charsets() {
        return charsets.iterator();
    }

    @Override
    public Charset charsetForName(String name) {
        for (Charset charset : charsets) {
            if (charset.name().equals(name)) {
                return charset;
            }
        }
        return null;
    }
}
