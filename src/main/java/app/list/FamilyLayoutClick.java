/*
 * Click listener for a family row's layout. It sends the name of the member at its bound position
 * to that member's activity through FamilyMemberAdapter.sendCommand.
 */
package app.list;

import android.view.View;

public final class FamilyLayoutClick implements View.OnClickListener {
  public final FamilyMemberAdapter adapter;
  public final int position;

  public FamilyLayoutClick(FamilyMemberAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  @Override
  public void onClick(View view) {
    FamilyMemberAdapter.sendCommand(
        adapter, adapter.members.get(position).activity, adapter.members.get(position).name);
  }
}
