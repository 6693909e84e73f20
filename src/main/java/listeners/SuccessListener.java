package listeners;

import com.android.volley.Response;

import mobile.morgan.game.ui.AuctionHousePanel;

/**
 * Merged Volley listener: kind picks the body, target is what it works on. Kind 2 hands an auction
 * page reply (String) to AuctionHousePanel.populateProducts.
 */
public final class SuccessListener implements Response.Listener {
    public final int kind;
    public final Object target;

    public SuccessListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Object response) {
        switch (kind) {
            case 2:
                AuctionHousePanel.populateProducts((AuctionHousePanel) target, (String) response);
                break;
        }
    }
}
