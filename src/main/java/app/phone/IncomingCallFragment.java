/*
 * Shows an incoming call: the caller label from PhoneState and two buttons. Decline calls SAMP's
 * sendPhoneHangup and accept calls sendPhoneAccept.
 */
package app.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class IncomingCallFragment extends Fragment
{
    /**
     * These views are set in onCreateView and are null until it runs.
     */
    public TextView callerName;

    public TextView declineButton;

    public TextView acceptButton;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    )
    {
        View view = inflater.inflate(mobile.morgan.game.R.layout.phone_incoming_call, container, false );

        // In the layout, phone_incall_main holds the caller label, phone_incall_de is decline and
        // phone_incall_ac is accept.
        callerName = view.findViewById( mobile.morgan.game.R.id.phone_incall_main );
        declineButton = view.findViewById( mobile.morgan.game.R.id.phone_incall_de );
        acceptButton = view.findViewById( mobile.morgan.game.R.id.phone_incall_ac );

        // PhoneState.callerLabel is read only at view creation, so it must be set before this fragment is
        // shown. Later changes are not shown.
        callerName.setText( PhoneState.callerLabel );

        declineButton.setOnClickListener( new DeclineClickListener() );
        acceptButton.setOnClickListener( new AcceptClickListener() );
        return view;
    }
}
