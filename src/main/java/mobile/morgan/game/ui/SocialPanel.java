/*
 * Inflates the social panel with a close button and two icons, and starts it hidden. Each icon
 * hides this panel and then hands off to the static factionPanel or familyPanel, so those fields
 * must be assigned before an icon is tapped. setShown only switches root between VISIBLE and GONE.
 */
package mobile.morgan.game.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import mobile.morgan.game.R;

public final class SocialPanel {
    public final ConstraintLayout root;
    public final ConstraintLayout socialLayout;

    /**
     * Static, so every SocialPanel instance shares one pair; nothing here assigns them.
     */
    public static FactionDialog factionPanel;
    public static FamilyView familyPanel;

    public SocialPanel(final Activity activity) {
        super();
        root = (ConstraintLayout) activity.getLayoutInflater().inflate(R.layout.activity_social, null);
        socialLayout = (ConstraintLayout) UiHelpers.addLayoutAndFind(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT, activity, root, R.id.social_layout);
        TextView close = (TextView) root.findViewById(R.id.sc_close);
        TextView factionIcon = (TextView) root.findViewById(R.id.sc_faction_icon);
        TextView familyIcon = (TextView) root.findViewById(R.id.sc_family_icon);

        close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setShown(false);
                }
            });

        factionIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Hiding first means the panel is closed even if loadFaction throws.
                    setShown(false);
                    factionPanel.loadFaction(true);
                }
            });

        familyIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    setShown(false);
                    familyPanel.refresh(true);
                }
            });
        setShown(false);
    }

    public final void setShown(boolean shown) {
        if (shown) {
            root.setVisibility(View.VISIBLE);
        } else {
            root.setVisibility(View.GONE);
        }
    }
}
