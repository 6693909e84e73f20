/*
 * Builds the servers page as a tab bar over a swipeable pager. The pager gets its pages from
 * ServerPagerAdapter, and the tab layout takes its tabs from that pager, so the two stay in step.
 */
package mobile.morgan.launcher.ui.pages_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import adapter.ServerPagerAdapter;

import mobile.morgan.game.R;

public class ServersPageFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_servers_page, viewGroup, false);

        TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
        ViewPager viewPager = rootView.findViewById(R.id.view_pager);
        // A null ripple colour removes the touch ripple on the tabs.
        tabLayout.setTabRippleColor(null);

        // The child fragment manager is used because the pager's pages are nested inside this
        // fragment. The adapter is set first, so setupWithViewPager finds it and builds the tabs
        // from it.
        viewPager.setAdapter(new ServerPagerAdapter(getChildFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);

        return rootView;
    }

}
