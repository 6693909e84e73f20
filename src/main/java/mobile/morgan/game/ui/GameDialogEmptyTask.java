/*
 * A Runnable whose run() does nothing; GameDialog posts one at construction.
 */
package mobile.morgan.game.ui;

public final class GameDialogEmptyTask implements Runnable { public void run() {} }
