package app.callbacks;

import com.android.volley.Response;

import org.json.JSONObject;

import app.phone.TwitterProfileFragment;
import mobile.morgan.game.SAMP;

/**
 * Reply listener of the add-contact request (kind 3: back to the contact list) and of the profile
 * load (kind 4: the profile page shows the reply).
 */
public final class ContactAddResponseHandler implements Response.Listener {
    public final int kind;
    public final Object target;

    public ContactAddResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Object response) {
        switch (this.kind) {
            case 3:
                SAMP.getInstance().showPhone(18);
                return;
            default:
                ((TwitterProfileFragment) this.target).showProfileInfo((JSONObject) response);
        }
    }
}
