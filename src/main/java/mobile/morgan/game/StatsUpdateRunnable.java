/*
 * Runs one deferred call chosen by opcode. Opcodes 0 and 1 pass index to a SAMP's phone or
 * crafting screen. Any other opcode treats the target as an AtmScreen: it downloads text for
 * screen.text, parses it into cash and bank values, and writes them into the text pair chosen by
 * index.
 */
package mobile.morgan.game;

import java.text.NumberFormat;

import stats.StatsParser;

import app.net.SettingsExporter;

import app.strings.StringDecoder;

import mobile.morgan.game.ui.AtmScreen;

public final class StatsUpdateRunnable implements Runnable {
  public final int opcode;
  public final Object target;
  public final int index;

  /**
   * Argument order is index, opcode, target, unlike most of the sibling runnables, which take the
   * target first.
   */
  public StatsUpdateRunnable(int index, int opcode, Object target) {
    this.opcode = opcode;
    this.target = target;
    this.index = index;
  }

  @Override
  public final void run() {
    switch (opcode) {
      case 0:
        SAMP.callShowPhone(((SAMP) target), index);
        break;
      case 1:
        SAMP.callShowCrafting(((SAMP) target), index);
        break;
      default: {
        AtmScreen screen = (AtmScreen) target;
        try {
          // The request is a decoded prefix, then the screen's text, then a decoded suffix, and
          // the parsed response supplies both figures shown below.
          String response = SettingsExporter.downloadText(
              StringDecoder.decode(-891192439657880699L) + screen.text + StringDecoder.decode(-891192594276703355L));
          StatsParser stats = StatsParser.parse(response);

          // Index 1 fills the menu texts, 2 the dw texts and 3 the transfer texts; any other index
          // still downloads and parses but changes nothing.
          switch (index) {
            case 1:
              // NumberFormat follows the device locale, so a cash value of 1234567 shows as
              // 1,234,567 under an English locale.
              screen.menuCashText.setText(NumberFormat.getInstance().format(stats.cash));
              screen.menuBankText.setText(NumberFormat.getInstance().format(stats.bank));
              break;
            case 2:
              screen.dwCashText.setText(NumberFormat.getInstance().format(stats.cash));
              screen.dwBankText.setText(NumberFormat.getInstance().format(stats.bank));
              break;
            case 3:
              screen.transferCashText.setText(NumberFormat.getInstance().format(stats.cash));
              screen.transferBankText.setText(NumberFormat.getInstance().format(stats.bank));
              break;
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      }
    }
  }
}
