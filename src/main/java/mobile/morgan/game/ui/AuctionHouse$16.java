package mobile.morgan.game.ui;

import com.google.gson.reflect.TypeToken;

import mobile.morgan.game.ui.utils.AHProductResponse;

/**
 * Subclassing keeps the type argument at runtime so Gson can deserialize AHProductResponse.
 */
class AuctionHouse$16 extends TypeToken<AHProductResponse> {
   public AuctionHouse$16() {
   }
}
