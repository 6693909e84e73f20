/*
 * Carries a player's level, experience, several currency balances, username and phone number.
 * There is no constructor, so every int starts at 0 and each String at null until a caller assigns
 * the public field. The getters only return those fields.
 */
package mobile.morgan.game.ui.data;

public class PlayerInfo {
    public int Level;
    public int EXP;
    public int EXPTarget;
    public int Cash;
    public int Money;
    public int MCredit;
    public int IlMoney;
    public String Username;
    public String PhoneNumber;
    public int BankAccountMoney;

    public int getBankAccountMoney() {
        return BankAccountMoney;
    }

    public int getCash() {
        return Cash;
    }

    public int getEXP() {
        return EXP;
    }

    public int getEXPTarget() {
        return EXPTarget;
    }

    public int getIlMoney() {
        return IlMoney;
    }

    public int getLevel() {
        return Level;
    }

    public int getMCredit() {
        return MCredit;
    }

    public int getMoney() {
        return Money;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public String getUsername() {
        return Username;
    }
}
