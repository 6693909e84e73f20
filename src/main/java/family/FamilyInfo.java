package family;

/**
 * One family as FamilyView reads it from the family JSON. isLeader is true when the viewing player
 * leads the family; it also decides whether member rows are clickable.
 */
public final class FamilyInfo {
    public final int memberCount;
    public final String name;
    public final String leader;
    public final boolean isLeader;

    public FamilyInfo(int memberCount, String name, String leader, boolean isLeader) {
        this.memberCount = memberCount;
        this.name = name;
        this.leader = leader;
        this.isLeader = isLeader;
    }
}
