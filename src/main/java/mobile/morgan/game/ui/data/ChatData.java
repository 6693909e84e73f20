package mobile.morgan.game.ui.data;

import java.util.Objects;

/**
 * One chat message, with its fields in the order of the history reply.
 */
public class ChatData {
    public String id, sender, message, timestamp;

    public ChatData(String id, String sender, String message, String timestamp) {
        this.id = id;
        this.sender = sender;
        this.message = message;
        this.timestamp = timestamp;
    }

    public String getSender() {
        return sender;
    }

    public String getMessage() {
        return message;
    }

    /** The chat's poll adds only messages that the list does not hold yet. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChatData)) {
            return false;
        }
        ChatData other = (ChatData) o;
        return Objects.equals(id, other.id) && Objects.equals(sender, other.sender)
                && Objects.equals(message, other.message) && Objects.equals(timestamp, other.timestamp);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, sender, message, timestamp);
    }
}
