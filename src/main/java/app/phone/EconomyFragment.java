/*
 * Shows the phone's economy screen: a list bound to the items list through EconomyAdapter, plus
 * two toggles that act as tabs. When the view is created, the item toggle is checked and selectTab
 * is called with tab 1. selectTab unchecks the other toggle and queues a GET request on the Volley
 * queue from RequestQueueHolder. Volley passes a response to ErrorHandler, which is built with 5
 * and this fragment, and passes a failure to EconomyErrorListener. The exit icon uses
 * PhoneHomeClickListener.
 */
package app.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.EconomyAdapter;
import app.anim.TextPressEffect;
import app.handlers.ErrorHandler;
import app.net.RequestQueueHolder;
import app.store.EconomyErrorListener;
import app.strings.StringDecoder;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import mobile.morgan.game.ui.HistoryClickListener;
import mobile.morgan.game.ui.MultiActionClickListener;

import java.util.ArrayList;

public class EconomyFragment extends Fragment
{
    public static final int DEFAULT_TAB;

    public TextView exitIcon;

    public ToggleButton jobToggle;

    public RecyclerView recyclerView;

    public EconomyAdapter adapter;

    public RequestQueue requestQueue;

    public ToggleButton itemToggle;

    /**
     * This list object is the one handed to EconomyAdapter when the view is created.
     */
    public ArrayList items = new ArrayList<>();

    static
    {
        DEFAULT_TAB = 0;
        StringDecoder.decode( -891226309769976955L );
        StringDecoder.decode( -891226485863636091L );
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    )
    {
        View view = inflater.inflate( mobile.morgan.game.R.layout.phone_economy, container, false );

        // This must be set before the selectTab call below, which adds to this queue.
        // RequestQueueHolder.queue must already hold a queue at that point.
        requestQueue = RequestQueueHolder.queue;

        exitIcon = view.findViewById( mobile.morgan.game.R.id.eco_exit_icon );
        recyclerView = view.findViewById( mobile.morgan.game.R.id.eco_recycle );

        itemToggle = view.findViewById( mobile.morgan.game.R.id.eco_btn_item );
        jobToggle = view.findViewById( mobile.morgan.game.R.id.eco_btn_job );

        recyclerView.setLayoutManager( new LinearLayoutManager( getContext() ) );
        adapter = new EconomyAdapter( getActivity(), items );
        recyclerView.setAdapter( adapter );

        itemToggle.setOnClickListener( new MultiActionClickListener( 2, this ) );

        jobToggle.setOnClickListener( new HistoryClickListener( 2, this ) );

        exitIcon.setOnClickListener( new PhoneHomeClickListener() );

        // The toggle is checked first because selectTab sends a request only when its selected
        // toggle is checked.
        itemToggle.setChecked( true );

        selectTab( itemToggle, jobToggle, 1 );

        TextPressEffect.attachPressEffect( itemToggle );
        TextPressEffect.attachPressEffect( jobToggle );

        return view;
    }

    /**
     * Does nothing unless selected is checked. Otherwise it unchecks the other toggle, chooses one
     * endpoint for tab 1 and another for any other value, and queues one request. Each call adds a
     * new request; earlier ones are left in the queue.
     */
    public final void selectTab( final ToggleButton selected, final ToggleButton deselected, final int tab )
    {
        if ( selected.isChecked() )
        {
            deselected.setChecked( false );
            final String endpoint;
            if ( tab == 1 )
            {
                endpoint = StringDecoder.decode( -891225858798410875L );
            }
            else
            {
                endpoint = StringDecoder.decode( -891226034892070011L );
            }
            // In Volley's argument order, the fourth argument receives the parsed JSON response
            // and the fifth receives errors.
            final JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, endpoint, null, new ErrorHandler(5, this), new EconomyErrorListener(3));
            requestQueue.add( request );
        }
    }
}
