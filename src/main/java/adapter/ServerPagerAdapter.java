package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import serverlist.ServerList;
import serverlist.ServerListPage;

/**
 * Pages of the server browser (ServersPageFragment): the saved servers, then the hosted ones. The
 * tab row takes its titles from here.
 */
public final class ServerPagerAdapter extends FragmentPagerAdapter {
    public ServerPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new ServerList() : new ServerListPage();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "Favorites" : "Hosted";
    }
}
