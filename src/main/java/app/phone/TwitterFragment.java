/*
 * Builds the Twitter feed screen. The list shows ChatSettings.posts through TwitterFeedAdapter.
 * Each post's image URL and profile URL is handed to Glide for preloading when it is non-null and
 * non-empty. Four buttons call showPhoneWithPage(16, n) with pages 5, 1, 2 and 3, and exit passes
 * 1 to showPhone. Before returning, the view replaces ChatSettings.feedListener with an
 * ErrorHandler built with 6 and this fragment.
 */
package app.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import app.adapters.TwitterFeedAdapter;
import app.handlers.ErrorHandler;
import app.settings.ChatSettings;

import java.util.ArrayList;

import mobile.morgan.game.ui.data.TwitterPost;

public class TwitterFragment extends Fragment
{
    /*
     * Constants
     */
    public static final int DEFAULT_PAGE;

    /**
     * These buttons are found in onCreateView and are null until it runs.
     */
    public TextView exitButton, postButton, profileButton, dmButton, discoveryButton;

    public RecyclerView postList;

    public TwitterFeedAdapter postAdapter;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    )
    {
        final View view = inflater.inflate( mobile.morgan.game.R.layout.phone_twitter, container, false );

        exitButton = view.findViewById( mobile.morgan.game.R.id.twitter_exit );
        postButton = view.findViewById( mobile.morgan.game.R.id.twitter_post );
        profileButton = view.findViewById( mobile.morgan.game.R.id.twitter_profile );
        postList = view.findViewById( mobile.morgan.game.R.id.twitter_recycle );
        dmButton = view.findViewById( mobile.morgan.game.R.id.twitter_dm );
        discoveryButton = view.findViewById( mobile.morgan.game.R.id.twitter_discovery );

        postList.setLayoutManager( new LinearLayoutManager( getContext() ) );
        postAdapter = new TwitterFeedAdapter( getActivity(), ChatSettings.posts );
        postList.setAdapter( postAdapter );
        // The cast expects every element to be a TwitterPost; any other element throws
        // ClassCastException inside this loop.
        for ( final TwitterPost post : (ArrayList<TwitterPost>) ChatSettings.posts )
        {
            /*
             * Image
             */
            if ( post.getImageurl() != null && !post.getImageurl().isEmpty() )
            {
                // preload() loads the resource into Glide's cache without a display target.
                // Glide.with(this) ties the request to this fragment's lifecycle.
                Glide.with( this ).load( post.getImageurl() ).preload();
            }

            /*
             * Profile Image
             */
            if ( post.getProfileURL() != null && !post.getProfileURL().isEmpty() )
            {
                Glide.with( this ).load( post.getProfileURL() ).preload();
            }
        }

        /*
         * Navigation
         */
        discoveryButton.setOnClickListener( new DiscoveryClickListener() );
        postButton.setOnClickListener( new PostClickListener() );
        profileButton.setOnClickListener( new ProfileClickListener() );
        dmButton.setOnClickListener( new DmClickListener() );
        exitButton.setOnClickListener( new TwitterBackListener() );

        // Each newly created view overwrites the previous handler, so only the newest fragment is
        // held in ChatSettings.feedListener.
        ChatSettings.feedListener = new ErrorHandler( 6, this );

        return view;
    }

    static
    {
        DEFAULT_PAGE = 0;
    }
}
