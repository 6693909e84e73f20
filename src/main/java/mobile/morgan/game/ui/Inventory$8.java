package mobile.morgan.game.ui;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Subclassing preserves ArrayList<Integer> at runtime, which a plain Class object cannot express.
 */
class Inventory$8 extends TypeToken<ArrayList<Integer>> {
   public Inventory$8() {
   }
}
