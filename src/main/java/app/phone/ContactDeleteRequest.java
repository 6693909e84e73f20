/*
 * Volley StringRequest subclass. Volley asks for getBody and getBodyContentType while it sends, so
 * the contact id is fixed at construction but the session key is read from SAMP at send time.
 * Listener and error handler pass straight to StringRequest.
 */
package app.phone;

import android.util.Log;

import app.listeners.ConfirmListener;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import app.store.DeleteErrorHandler;
import app.strings.StringDecoder;

import mobile.morgan.game.SAMP;

import org.json.JSONObject;

/**
 * POST request whose JSON body holds the contact id and the session key.
 */
public final class ContactDeleteRequest extends StringRequest {
    public final int contactId;
    public ContactDeleteRequest(String url, ConfirmListener listener, DeleteErrorHandler errorListener, int contactId) {
        super(Request.Method.POST, url, listener, errorListener);
        this.contactId = contactId;
    }

    @Override
    public final byte[] getBody() {
        JSONObject bodyObject = new JSONObject();

        try {
            bodyObject.put(StringDecoder.decode(-891225115769068667L), contactId);
            bodyObject.put(StringDecoder.decode(-891225128653970555L), SAMP.getInstance().getSessionKey());
        } catch (Exception e) {
            // Any failure while filling the JSON is logged with its message, and getBody then
            // returns null instead of body bytes.
            Log.e(StringDecoder.decode(-891225175898610811L), StringDecoder.decode(-891225210258349179L) + e.getMessage());
            return null;
        }

        // getBytes uses the platform default charset for the JSON text.
        return bodyObject.toString().getBytes();
    }

    @Override

    public final String getBodyContentType() {

        return StringDecoder.decode(-891225266092924027L);

    }

}
