/*
 * Holds one direct-message entry: its id, sender, text, three time strings, the other participant
 * and a replies flag. The constructor sets every value once, and nothing is checked or converted.
 * The fields are public, so callers can read them directly or through the getters.
 */
package mobile.morgan.game.ui.data;

public class DMData {
    public String id, sender, message, timestamp, createdAt, updatedAt;
    public DMUser participant;
    /**
     * Stored exactly as passed in; this class never works it out from other messages.
     */
    public boolean repliesExist;

    public DMData(String id, String sender, String message, String timestamp,
                  DMUser participant, String createdAt, String updatedAt, boolean repliesExist) {
        this.id = id;
        this.sender = sender;
        this.message = message;
        this.timestamp = timestamp;
        this.participant = participant;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.repliesExist = repliesExist;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public DMUser getParticipant() {
        return participant;
    }

    public String getSender() {
        return sender;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public boolean isRepliesExist() {
        return repliesExist;
    }
}
