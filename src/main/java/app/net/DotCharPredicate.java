/*
 * Matches the '.' character; FileVerifier uses it to count the dots in a file name.
 */
package app.net;

import java.util.function.IntPredicate;

public final class DotCharPredicate implements IntPredicate {
   @Override
   public final boolean test(int character) {
      return character == '.';
   }
}
