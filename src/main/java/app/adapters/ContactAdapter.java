/*
 * Lists contacts with a text search. allContacts keeps the full set and contacts keeps the rows on
 * screen. Both start as copies of the constructor list, or empty when it is null. ContactFilter
 * matches the normalized query against each contact's normalized name and phone number in
 * allContacts. publishResults then refills contacts and redraws. Each bound row gets a
 * NavigationClickListener built with code 1 and its contact.
 */
package app.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.phone.NavigationClickListener;
import app.strings.StringDecoder;
import mobile.morgan.game.R;
import mobile.morgan.game.ui.data.ContactData;

public final class ContactAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Visible subset; getItemCount, getItemId and onBindViewHolder all read this list.
     */
    public final ArrayList<ContactData> contacts = new ArrayList<>();
    /**
     * Unfiltered source. Only the constructor adds to it; the filter reads it but never changes
     * it.
     */
    public final ArrayList<ContactData> allContacts = new ArrayList<>();
    public final LayoutInflater inflater;

    public ContactAdapter(FragmentActivity activity, ArrayList<ContactData> contacts) {
        this.inflater = LayoutInflater.from(activity);

        if (contacts != null) {
            this.contacts.addAll(contacts);
            this.allContacts.addAll(contacts);
        }

        // Stable ids let RecyclerView match rows by getItemId across a full notifyDataSetChanged,
        // so ids should differ between contacts.
        setHasStableIds(true); // تفعيل الإستقرار
    }
    
    
    public static final class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ConstraintLayout layout;

        public ContactViewHolder(View view) {
            super(view);
            this.layout = view.findViewById(R.id.con_view_layout);
            this.nameView = view.findViewById(R.id.con_view_name);
        }

    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    @Override
    public long getItemId(int position) {
        // A position outside the list is caught here and returns -1, which is RecyclerView.NO_ID,
        // instead of throwing.
        try {
            return contacts.get(position).getID();
        } catch (Exception e) {
            return -1;
        }
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.contact_view, parent, false);
        return new ContactViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder h = (ContactViewHolder) holder;
        ContactData contact = contacts.get(position);

        h.nameView.setText(contact.getName());
        // A new listener is made on each bind, so a recycled row never keeps the previous
        // contact's click target.
        h.layout.setOnClickListener(new NavigationClickListener(1, contact));
    }


    @Override
    public Filter getFilter() {
        return new ContactFilter(this);
    }

    /**
     * A null input maps to a fixed decoded value. Other input is lowercased with Locale.ROOT so
     * the result does not depend on the device language, and then gets two decoded substring
     * replacements in order. The query and every name and phone number pass through this same
     * function, so they compare in one form.
     */
    public static String normalize(String input) {
        if (input == null) return StringDecoder.decode(-891221026960202875L);
        return input.toLowerCase(Locale.ROOT)
                .replace(StringDecoder.decode(-891221031255170171L), StringDecoder.decode(-891221039845104763L))
                .replace(StringDecoder.decode(-891221044140072059L), StringDecoder.decode(-891221052730006651L));
    }

    public static final class ContactFilter extends Filter {
        public final ContactAdapter adapter;

        public ContactFilter(ContactAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final FilterResults performFiltering(CharSequence query) {
            // A null query is replaced by a decoded constant before normalizing, so normalize
            // always gets a string here.
            String search = normalize(query == null ? StringDecoder.decode(-891221022665235579L) : query.toString());
            ArrayList<ContactData> filteredList = new ArrayList<>();

            // An empty normalized query lets every contact through.
            if (TextUtils.isEmpty(search)) {
                filteredList.addAll(adapter.allContacts);
            } else {
                for (ContactData data : adapter.allContacts) {
                    String name = normalize(data.getName());
                    String phone = normalize(data.getPhoneNumber());

                    // Substring match on either field: a query "ann" keeps a contact named
                    // "Joanna".
                    if (name.contains(search) || phone.contains(search)) {
                        filteredList.add(data);
                    }
                }
            }

            FilterResults results = new FilterResults();
            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        public final void publishResults(CharSequence constraint, FilterResults results) {
            // contacts is final, so it is cleared and refilled in place. That keeps the same list
            // object that the other adapter methods read.
            adapter.contacts.clear();
            if (results.values != null) {
                adapter.contacts.addAll((List<ContactData>) results.values);
            }
            // A full refresh is used because filtering can change any row.
            adapter.notifyDataSetChanged();
        }

    }
}
