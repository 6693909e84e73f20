package mobile.morgan.game.ui;

import com.google.gson.reflect.TypeToken;

import mobile.morgan.game.ui.utils.AHOwnedProductResponse;

/**
 * Subclassing keeps the type argument at runtime so Gson can deserialize AHOwnedProductResponse.
 */
class AHReg$5 extends TypeToken<AHOwnedProductResponse> {
   public AHReg$5() {
   }
}
