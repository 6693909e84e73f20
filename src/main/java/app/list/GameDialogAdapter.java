package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mobile.morgan.game.R;
import mobile.morgan.game.ui.GameDialog;

import androidx.core.content.res.ResourcesCompat;

import app.strings.StringDecoder;

import app.hash.ColourCodeText;

import app.callback.RefreshCallback;

/**
 * Each line is split into columns, and at most four are shown per row. A tap selects a row, and a
 * second tap on the same row confirms it.
 */
public final class GameDialogAdapter extends RecyclerView.Adapter<GameDialogAdapter.GameDialogViewHolder> {
  /**
   * Row 0 starts selected, so the dialog gets a selection as soon as the first row is bound.
   */
  public int selectedPosition = 0;
  public ImageView selectedIcon;
  public final ArrayList<TextView> labels;
  public final ArrayList<String> lines;
  /**
   * Gains one list per bind, including rebinds of a position already bound.
   */
  public final ArrayList<ArrayList<TextView>> cells;
  public SelectListener selectListener;
  public ActionListener actionListener;

  public interface SelectListener {}

  public interface ActionListener {}

  public GameDialogAdapter(ArrayList<String> lines, ArrayList<TextView> labels) {
    this.lines = lines;
    this.labels = labels;
    this.cells = new ArrayList<>();
  }

  /**
   * Creates a view holder for the items view.
   *
   * @param parent is the RecyclerView parent.
   * @param viewType is the item's view type used for creating the ViewHolder.
   */
  @Override
  public GameDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new GameDialogViewHolder(
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.layout_game_dialog_item, parent, false));
  }

  /**
   * Binds the data to the view holder.
   *
   * @param holder is the view holder to bind the data to.
   * @param position is the position of the item in the RecyclerView.
   */
  @Override
  public void onBindViewHolder(GameDialogViewHolder holder, int position) {
    // String.split treats the decoded separator as a regular expression.
    var parts = lines.get(position).split(StringDecoder.decode(-891188174755355771L));
    var elements = new ArrayList<TextView>();

    // At most four columns are shown
    int columnCount = Math.min(parts.length, 4);

    for (int i = 0; i < columnCount; i++) {
      var column = holder.cells.get(i);
      column.setTypeface(ResourcesCompat.getFont(column.getContext(), R.font.sarabun));
      column.setText(
          ColourCodeText.display(
              parts[i]
                  .replace(
                      StringDecoder.decode(-891188183345290363L),
                      StringDecoder.decode(-891188196230192251L))));
      column.setVisibility(View.VISIBLE);
      elements.add(column);
    }

    // A recycled holder may still show cells of a row with more columns.
    for (int i = columnCount; i < holder.cells.size(); i++) holder.cells.get(i).setVisibility(View.GONE);

    cells.add(elements);

    // Update UI
    if (selectedPosition == position) {
      selectedIcon = holder.icon;
      selectedIcon.setVisibility(View.VISIBLE);

      // Store the selection in the dialog
      var selection = holder.cells.get(0).getText().toString();
      // selectListener must be a RefreshCallback whose target is a GameDialog, or the casts throw
      // ClassCastException.
      var dialog = (GameDialog) ((RefreshCallback) selectListener).target;
      dialog.selectedOption = position;
      dialog.selectedText = selection;
    } else {
      // Hidden here because a recycled holder may still show the icon from the row it held before.
      holder.icon.setVisibility(View.GONE);
    }

    holder.root.setOnClickListener(new GameDialogItemClick(this, holder));
  }

  /**
   * Gets the number of items in the RecyclerView
   *
   * @return The number of items in the RecyclerView
   */
  @Override
  public int getItemCount() {
    return lines.size();
  }

  public static final class GameDialogViewHolder extends RecyclerView.ViewHolder {
    public ArrayList<TextView> cells;
    public ImageView icon;
    public final View root;

    public GameDialogViewHolder(View view) {
      super(view);

      this.cells = new ArrayList<>();
      this.root = view;
      this.icon = root.findViewById(R.id.item_bg);
      this.icon.setImageResource(R.drawable.bg_btn);

      var mainLayout = (ConstraintLayout) view.findViewById(R.id.item_main);

      // Starts at 1, so the first child of item_main is never a cell. Every later child must be a
      // TextView, or the cast throws.
      for (int i = 1; i < mainLayout.getChildCount(); ++i) this.cells.add((TextView) mainLayout.getChildAt(i));
    }
  }
}
