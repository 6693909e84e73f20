package stats;

import com.google.gson.Gson;

import mobile.morgan.game.ui.data.PlayerInfo;

/**
 * Balances from a player's stats text, a PlayerInfo JSON object: cash and bank for the ATM, money
 * and coins (MCredit) for the auction house. A text that is not such an object throws.
 */
public final class StatsParser {
    public int cash;
    public int bank;
    public int money;
    public int coins;

    public static StatsParser parse(String text) {
        PlayerInfo info = new Gson().fromJson(text, PlayerInfo.class);
        StatsParser stats = new StatsParser();
        stats.cash = info.Cash;
        stats.bank = info.BankAccountMoney;
        stats.money = info.Money;
        stats.coins = info.MCredit;
        return stats;
    }
}
