/*
 * Holds one contact's two integer ids, name and phone number; the constructor sets all four, and
 * nothing in the class changes them, so each getter returns the constructed value.
 */
package mobile.morgan.game.ui.data;

public class ContactData {
    private int ID, UID;
    private String name, phoneNumber;

    public ContactData(int ID, int UID, String name, String phoneNumber) {
        this.ID = ID;
        this.UID = UID;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    public int getID() {
        return ID;
    }

    public int getUID() {
        return UID;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
