package mobile.morgan.game.ui;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import callbacks.ContactsResponseHandler;
import callbacks.RefreshCallback;
import app.strings.StringDecoder;

public final class AhOwnedProductsRequest extends k1.l_2 {
    public final AhRegistrationView owner;

    public AhOwnedProductsRequest(AhRegistrationView owner, String url, RefreshCallback listener, ContactsResponseHandler errorListener) {
        super(1, url, listener, errorListener);
        this.owner = owner;
    }

    /**
     * Only status 200 goes to the base parser. Every other status becomes an error result.
     */
    @Override
    public final j1.q_2<String> parseNetworkResponse(j1.l_2 response) {

        if (response.a == 200) {
            return super.parseNetworkResponse(response);
        } else if (response.a == 403) {
            // A 403 also shows its body to the user before the error result is returned. A missing
            // body gets a fixed message instead.
            try {
                if (response.b == null) {
                    this.owner.showError(StringDecoder.decode(-891190257814494331L));
                } else {
                    String error = new String(response.b, StringDecoder.decode(-891190455382989947L));
                    this.owner.showError(String.format(StringDecoder.decode(-891190442498088059L), error));
                }
            } catch (UnsupportedEncodingException e) {
                // If the charset is unsupported nothing is shown, but the error result below is
                // still returned.
                e.printStackTrace();
            }
            return new j1.q_2<>(new j1.v(StringDecoder.decode(-891190481152793723L)));
        } else {
            // The status code is appended to the message, so a 500 ends in "500".
            return new j1.q_2<>(new j1.v(StringDecoder.decode(-891190524102466683L) + response.a));
        }
    }

    @Override
    public final Map<String, String> getParams() {
        // The access token is the only parameter sent.
        HashMap<String, String> map = new HashMap<>();

        map.put(StringDecoder.decode(-891190210569854075L), this.owner.accessToken);

        return map;
    }
}
