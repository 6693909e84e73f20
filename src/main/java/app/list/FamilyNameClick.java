/*
 * Handles taps on a family member's name view. It sends the member's name to the member's activity
 * via FamilyMemberAdapter.sendCommand.
 */
package app.list;

import android.view.View;

public final class FamilyNameClick implements View.OnClickListener {
  public final FamilyMemberAdapter adapter;
  public final int position;

  public FamilyNameClick(FamilyMemberAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    FamilyMemberAdapter.sendCommand(
        adapter, adapter.members.get(position).activity, adapter.members.get(position).name);
  }
}
