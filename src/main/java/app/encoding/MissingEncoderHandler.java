package app.encoding;

import androidx.activity.e_2;

import encoders.EncoderException;
import encoders.ValueEncoder;

/**
 * Fallback encoder: it always throws, naming the value's class; a null value throws
 * NullPointerException instead.
 */
public final class MissingEncoderHandler implements ValueEncoder {
   @Override
   public final void encode(Object value, Object context) {
      StringBuilder message = e_2.a("Couldn't find encoder for type ");
      message.append(value.getClass().getCanonicalName());
      throw new EncoderException(message.toString());
   }
}
