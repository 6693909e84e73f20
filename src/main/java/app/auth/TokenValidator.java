package app.auth;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import clock.TimeSource;
import persistence.LayoutHelper;

public final class TokenValidator {

  public static final long refreshWindowSeconds = TimeUnit.HOURS.toSeconds(1);
  /**
   * Exactly 39 characters: a literal A, then 38 word characters or hyphens, anchored at both ends.
   */
  public static final Pattern TOKEN_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
  public final TimeSource storage;
  public static TokenValidator instance;

  public TokenValidator(TimeSource storage) {
    this.storage = storage;
  }

  public boolean needsRefresh(LayoutHelper token) {
    // A null or empty token always needs a refresh.
    if (TextUtils.isEmpty(token.token)) {
      return true;
    }

    long expiryTime = token.createdAtSeconds + token.expiresInSeconds;

    long currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    // Refresh one hour early: with expiry at now + 1800 s, 1800 < 3600 holds, so this returns
    // true.
    return expiryTime < currentTime + refreshWindowSeconds;
  }
}
