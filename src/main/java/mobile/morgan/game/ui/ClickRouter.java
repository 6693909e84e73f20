package mobile.morgan.game.ui;

import android.view.View;

public final class ClickRouter implements View.OnClickListener
{
	public final int kind;
	public final Object target;

	public ClickRouter(int kind, Object target)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view)
	{
		// Kind 0 needs a GameDialog target; any other kind needs an Activity target
		// implementing SettingsCallbacks.
		switch (kind)
		{
			case 0:
				((GameDialog) target).respond(1);
				return;
			default:
				((SettingsPanel.SettingsCallbacks) target)._showChatSettings();
				return;
		}
	}
}
