package app.list;

import android.app.Activity;

/**
 * One row of the faction member list. activity receives the row's command when clickable.
 */
public final class FactionMember {
    public final String name;
    public final String rankName;
    public final String onlineStatus;
    public final int rank;
    public final Activity activity;
    public final boolean clickable;

    public FactionMember(String name, String rankName, String onlineStatus, int rank, Activity activity, boolean clickable) {
        this.name = name;
        this.rankName = rankName;
        this.onlineStatus = onlineStatus;
        this.rank = rank;
        this.activity = activity;
        this.clickable = clickable;
    }
}
