/*
 * Binds FactionMember entries to faction_member_view rows and turns a click on a clickable member
 * into a text command for that member's activity. Binding fills the name, a formatted rank line
 * and the online status. For clickable members it puts one of four listener classes on the layout,
 * name, rank and online views. Each of them calls sendCommand with the member at the bound
 * position, so a click anywhere on the row has the same effect.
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

public final class FactionMemberAdapter extends RecyclerView.Adapter<FactionMemberViewHolder> {
  public List<FactionMember> members;
  public Context context;

  public interface FactionClickListener {
    void _GuiInvokeCMD(String payload);
  }

  public FactionMemberAdapter(Context context, ArrayList<FactionMember> members) {
    this.members = members;
    this.context = context;
  }

  /**
   * Puts a decoded prefix before the member's name and passes the result to _GuiInvokeCMD. The
   * member's activity must implement FactionClickListener, or the cast throws ClassCastException.
   */
  public static void sendCommand(
      FactionMemberAdapter adapter, Activity activity, String name) {
    ((FactionClickListener) activity)._GuiInvokeCMD(StringDecoder.decode(-891188200525159547L) + name);
  }

  @Override
  public @NonNull FactionMemberViewHolder onCreateViewHolder(
      @NonNull ViewGroup parent, int viewType) {
    return new FactionMemberViewHolder(
        LayoutInflater.from(context).inflate(R.layout.faction_member_view, parent, false));
  }

  @Override
  public void onBindViewHolder(FactionMemberViewHolder holder, final int position) {
    // Listeners are set only for clickable members. A row recycled for a member that is not
    // clickable drops the listeners of the member it showed before.
    if (members.get(position).clickable) {
      holder.layout.setOnClickListener(new FactionLayoutClick(this, position));
      holder.name.setOnClickListener(new FactionNameClick(this, position));
      holder.rank.setOnClickListener(new FactionRankClick(this, position));
      holder.online.setOnClickListener(new FactionOnlineClick(this, position));
    } else {
      holder.layout.setOnClickListener(null);
      holder.name.setOnClickListener(null);
      holder.rank.setOnClickListener(null);
      holder.online.setOnClickListener(null);
    }

    holder.name.setText(members.get(position).name);
    // The decoded format string gets rank as its first argument and rankName as its second.
    holder.rank.setText(
        String.format(
            StringDecoder.decode(-891188273539603579L),
            members.get(position).rank,
            members.get(position).rankName));
    holder.online.setText(members.get(position).onlineStatus);
  }

  @Override
  public int getItemCount() {
    return members.size();
  }
}
