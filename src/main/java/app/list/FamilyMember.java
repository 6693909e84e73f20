package app.list;

import android.app.Activity;

/**
 * One row of the family member list. activity receives the row's command when clickable.
 */
public final class FamilyMember {
    public final String name;
    public final String rank;
    public final Activity activity;
    public final boolean clickable;

    public FamilyMember(String name, String rank, Activity activity, boolean clickable) {
        this.name = name;
        this.rank = rank;
        this.activity = activity;
        this.clickable = clickable;
    }
}
