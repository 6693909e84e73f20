/*
 * Click listener for a faction row's layout. It sends the name of the member stored at its bound
 * position to that member's activity through sendCommand.
 */
package app.list;

import android.view.View;

public final class FactionLayoutClick implements View.OnClickListener {
  public final FactionMemberAdapter adapter;
  public final int position;

  public FactionLayoutClick(FactionMemberAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    // The member is read from the adapter's live list at click time, not when the listener was
    // created.
    FactionMemberAdapter.sendCommand(
        adapter, adapter.members.get(position).activity, adapter.members.get(position).name);
  }
}
