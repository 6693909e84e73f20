/*
 * Routes Volley replies and errors back to the screen that made the request, using kind to choose
 * a branch and casting target to the type that branch expects. A kind-4 reply is a JSON array of
 * contacts, parsed into ContactData and added to both of the contact adapter's lists. Any other
 * reply kind removes a DM row through the adapter and data held by the DMRequestListener. Errors
 * go to the registration view for kind 2 and to MainActivity for any other kind. A target of the
 * wrong type for its kind fails with a ClassCastException.
 */
package app.callbacks;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.DMRequestListener;
import app.list.GameDialogAdapter;
import app.phone.ContactListFragment;
import mobile.morgan.game.ui.AhRegistrationView;
import mobile.morgan.game.ui.data.ContactData;
import mobile.morgan.launcher.MainActivity;

/**
 * One callback object for several request listeners; kind picks the branch. Kind 3 (game dialog
 * list) only carries its dialog, which the adapter reads as target.
 */
public final class ContactsResponseHandler implements Response.Listener, Response.ErrorListener, GameDialogAdapter.ActionListener {
    public final int kind;
    public final Object target;

    public ContactsResponseHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Object response) {
        switch (this.kind) {
            case 4: {
                // The contact list: each row goes to both of the adapter's lists.
                ContactListFragment fragment = (ContactListFragment) this.target;
                try {
                    JSONArray rows = (JSONArray) response;
                    // Rows are appended to whatever the lists already hold; nothing is cleared
                    // here.
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        // getInt and getString throw JSONException when a key is missing or of the
                        // wrong type. The catch then ends the loop, and the rows added before that
                        // stay in the lists.
                        ContactData contact = new ContactData(row.getInt("id"), row.getInt("uid"), row.getString("name"), row.getString("phone"));
                        fragment.contactAdapter.allContacts.add(contact);
                        fragment.contactAdapter.contacts.add(contact);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This sits outside the try, so a partly parsed reply is still shown.
                fragment.contactAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                // Kind 5: the DM row's action went through.
                DMRequestListener listener = (DMRequestListener) this.target;
                // The listener carries both the adapter and the row's data, so no other reference
                // to the DM page is needed.
                listener.adapter.removeItem(listener.data);
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        switch (this.kind) {
            case 2:
                ((AhRegistrationView) this.target).showError(error.toString());
                return;
            default:
                // Every error kind except 2 lands here.
                MainActivity.showLaunchError((MainActivity) this.target, error);
        }
    }
}
