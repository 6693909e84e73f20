package app.auth;

import persistence.LayoutHelper;
import tasks.CompletionSource;

public final class TokenErrorHandler implements CallerInfo {

  public final CompletionSource<String> callback;

  public TokenErrorHandler(CompletionSource<String> callback) {
    this.callback = callback;
  }

  @Override
  public boolean handleException(Exception e) {
    // Exceptions are never consumed by this handler.
    return false;
  }

  @Override
  public boolean handleResponse(LayoutHelper response) {
    boolean responseCodeLimit = response.getStatus() == 3;
    boolean responseCodeStrategy = response.getStatus() == 4;
    boolean refreshFailed = response.getStatus() == 5;
    // Only statuses 3, 4 and 5 are consumed, completing the callback with the response id; any
    // other status returns false.
    if (!(responseCodeLimit || responseCodeStrategy || refreshFailed)) {
      return false;
    }

    callback.setResult(response.id);
    return true;
  }
}
