/*
 * Reads the family members JSON into an ordered list of name and role pairs, one per array entry,
 * through the static parse.
 */
package family;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One member of the family members JSON: {"members": [{"name", "role"}, ...]}.
 */
public final class FamilyMemberRecord {
    public final String name;
    public final String role;

    public FamilyMemberRecord(String name, String role) {
        this.name = name;
        this.role = role;
    }

    /**
     * Each entry needs both keys; a missing key or members array throws JSONException and no
     * partial list is returned. An empty array gives an empty list.
     */
    public static ArrayList<FamilyMemberRecord> parse(JSONObject json) throws JSONException {
        ArrayList<FamilyMemberRecord> members = new ArrayList<>();
        JSONArray list = json.getJSONArray("members");
        for (int i = 0; i < list.length(); i++) {
            JSONObject member = list.getJSONObject(i);
            members.add(new FamilyMemberRecord(member.getString("name"), member.getString("role")));
        }
        return members;
    }
}
