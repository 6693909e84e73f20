package app.auth;

/**
 * Thrown for authentication failures; the message form passes its text to AppException.
 */
public final class AuthException extends common.AppException {
  public AuthException() {
  }

  public AuthException(String message) {
    super(message);
  }
}
