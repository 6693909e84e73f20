package app.data;

/**
 * One player on the scoreboard, as the host fills ScoreboardView.allPlayers.
 */
public final class PlayerEntry {
    public final int id;
    public final String name;
    public final int level;
    public final int ping;

    public PlayerEntry(int id, String name, int level, int ping) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.ping = ping;
    }
}
