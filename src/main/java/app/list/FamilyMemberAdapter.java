/*
 * Binds FamilyMember entries to family_member_view rows, showing each member's name and rank. A
 * click on a clickable member's row becomes a text command for that member's activity. Three
 * listener classes cover the layout, name and rank views. Each calls sendCommand with the member
 * at the bound position, so the whole row acts as one button.
 */
package app.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobile.morgan.game.R;

import app.strings.StringDecoder;

public final class FamilyMemberAdapter extends RecyclerView.Adapter<FamilyViewHolder> {
  public List<FamilyMember> members;
  public Context context;

  public interface FamilyClickListener {
    void _GuiInvokeCMD(String payload);
  }

  public FamilyMemberAdapter(Context context, ArrayList<FamilyMember> members) {
    this.members = members;
    this.context = context;
  }

  /**
   * Joins a decoded prefix with the member's name and hands it to _GuiInvokeCMD. The activity must
   * implement FamilyClickListener, otherwise the cast throws ClassCastException.
   */
  public static void sendCommand(FamilyMemberAdapter adapter, Activity activity, String name) {
    ((FamilyClickListener) activity)._GuiInvokeCMD(StringDecoder.decode(-891188333669145723L) + name);
  }

  @Override
  public @NonNull FamilyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new FamilyViewHolder(
        LayoutInflater.from(context).inflate(R.layout.family_member_view, parent, false));
  }

  @Override
  public void onBindViewHolder(FamilyViewHolder holder, final int position) {
    // Clickable members get fresh listeners holding this bind's position, which replace any
    // listeners left on a recycled row.
    if (members.get(position).clickable) {
      holder.layout.setOnClickListener(new FamilyLayoutClick(this, position));
      holder.nameView.setOnClickListener(new FamilyNameClick(this, position));
      holder.rankView.setOnClickListener(new FamilyRankClick(this, position));
    } else {
      // A row recycled for a member that is not clickable drops the earlier member's listeners.
      holder.layout.setOnClickListener(null);
      holder.nameView.setOnClickListener(null);
      holder.rankView.setOnClickListener(null);
    }

    holder.nameView.setText(members.get(position).name);
    holder.rankView.setText(members.get(position).rank);
  }

  @Override
  public int getItemCount() {
    return members.size();
  }
}
