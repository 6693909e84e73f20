/*
 * Handles taps on a faction member's name view. Like the other row listeners, it sends that
 * member's name to the member's activity via sendCommand.
 */
package app.list;

import android.view.View;

public final class FactionNameClick implements View.OnClickListener {
  public final FactionMemberAdapter adapter;
  public final int position;

  public FactionNameClick(FactionMemberAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    FactionMemberAdapter.sendCommand(
        adapter, adapter.members.get(position).activity, adapter.members.get(position).name);
  }
}
