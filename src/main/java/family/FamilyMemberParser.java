package family;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One member of the family members JSON: {"members": [{"name", "role"}, ...]}.
 */
public final class FamilyMemberParser {
    public final String name;
    public final String role;

    public FamilyMemberParser(String name, String role) {
        this.name = name;
        this.role = role;
    }

    public static ArrayList<FamilyMemberParser> parse(JSONObject json) throws JSONException {
        ArrayList<FamilyMemberParser> members = new ArrayList<>();
        JSONArray list = json.getJSONArray("members");
        for (int i = 0; i < list.length(); i++) {
            JSONObject member = list.getJSONObject(i);
            members.add(new FamilyMemberParser(member.getString("name"), member.getString("role")));
        }
        return members;
    }
}
