package faction;

/**
 * One faction as FactionDialog reads it from the faction JSON. canManage is true when the viewing
 * player may manage the faction (its leader); it also decides whether member rows are clickable.
 */
public final class FactionInfo {
    public final String name;
    public final String leader;
    /** Address of the faction logo. */
    public final String logoUrl;
    public final boolean canManage;
    public final int memberCount;

    public FactionInfo(String name, String leader, String logoUrl, boolean canManage, int memberCount) {
        this.name = name;
        this.leader = leader;
        this.logoUrl = logoUrl;
        this.canManage = canManage;
        this.memberCount = memberCount;
    }
}
