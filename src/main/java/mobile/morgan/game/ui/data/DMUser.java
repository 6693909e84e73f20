/*
 * Describes one person in a direct-message thread: a numeric UID, a profile image URL, a display
 * name and a username. Unlike DMData, its fields are private and each one has a setter. A DMUser
 * held by a DMData can therefore be changed after construction, and the change shows through that
 * message.
 */
package mobile.morgan.game.ui.data;

public class DMUser {
    private int UID;
    private String profileImgUrl, name, username;

    public DMUser(int UID, String profileImgUrl, String name, String username){
        this.UID = UID;
        this.profileImgUrl = profileImgUrl;
        this.name = name;
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public String getProfileImgUrl() {
        return profileImgUrl;
    }

    public int getUID() {
        return UID;
    }

    public String getUsername() {
        return username;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileImgUrl(String profileImgUrl) {
        this.profileImgUrl = profileImgUrl;
    }

    public void setUID(int UID) {
        this.UID = UID;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
