/*
 * Turns the faction members JSON into a list of member records, kept in array order, through the
 * static parseMembers.
 */
package faction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One member of the faction members JSON: {"members": [{"name", "title", "status", "rank"}, ...]}.
 */
public final class MemberRecord {
    public final String name;
    /** The rank's name. */
    public final String title;
    /** The online status text. */
    public final String status;
    public final int rank;

    public MemberRecord(String name, String title, String status, int rank) {
        this.name = name;
        this.title = title;
        this.status = status;
        this.rank = rank;
    }

    /**
     * Any missing key, or a rank that cannot be read as a number, throws JSONException, so one bad
     * entry fails the whole list rather than being skipped.
     */
    public static ArrayList<MemberRecord> parseMembers(JSONObject json) throws JSONException {
        ArrayList<MemberRecord> records = new ArrayList<>();
        // An object without a members array throws too; an empty array yields an empty list.
        JSONArray members = json.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            records.add(new MemberRecord(member.getString("name"), member.getString("title"), member.getString("status"), member.getInt("rank")));
        }
        return records;
    }
}
