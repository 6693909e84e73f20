/*
 * Builds the phone's dial pad. It inflates the layout, creates the DTMF ToneGenerator that every
 * key listener reaches through the toneGenerator field, and wires each key through bindKey. Keys
 * append characters to numberView through DialPadTouchListener. The delete button removes one
 * character on a click and replaces the text on a long press, and it hides itself once the field
 * is empty; the next key press shows it again. Dial sends the text to SAMP only when it is
 * non-empty, and the exit and contact buttons pass page numbers to SAMP's showPhone. onDestroyView
 * releases the generator and clears the field.
 */
package app.phone;

import android.annotation.SuppressLint;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.strings.StringDecoder;
import mobile.morgan.game.SAMP;

public class DialpadFragment extends Fragment
{
    public static final int DEFAULT_KEY;

    public ToneGenerator toneGenerator;

    /**
     * These views are found in onCreateView and are null until it runs. The key listeners and the
     * button callbacks below read numberView and deleteButton through these fields.
     */
    public TextView numberView, key0,key1,key2,key3,key4,key5,key6,key7,key8,key9, keyStar, keySharp, deleteButton;

    public TextView exitButton, dialButton;

    static
    {
        DEFAULT_KEY = 0;
    }

    public DialpadFragment()
    {
        new Handler();
    }

    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // The null check makes a repeat call a no-op, and so does a call made before onCreateView.
        // Clearing the field means a released generator is not kept.
        if ( toneGenerator != null )
        {
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /**
     * Attaches the press/release listener and the detach cleanup to one key. Each key gets its own
     * Handler for its fade. A null key is skipped, so the other keys are still bound if one is
     * missing from the layout.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindKey(final TextView key, final int tone)
    {
        if ( key == null )
        {
            return;
        }

        // The no-argument Handler binds to the calling thread's looper. Because this is called
        // from onCreateView, the posted fades run on that thread.
        final Handler handler = new Handler();

        key.setClickable(true);
        key.setFocusable(true);

        key.setOnTouchListener( new DialPadTouchListener( this, key, tone, handler ) );
        
        key.addOnAttachStateChangeListener(new ClearFilterOnDetachListener() );
    }

    @Override
    public final View onCreateView(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            Bundle savedInstanceState
    )
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View v
                = layoutInflater.inflate(
                        mobile.morgan.game.R.layout.phone_numpad,
                        viewGroup,
                        false
        );

        // 50 is half of ToneGenerator's 0 to 100 volume range. The generator is released in
        // onDestroyView().
        toneGenerator = new ToneGenerator( AudioManager.STREAM_DTMF, 50 );

        numberView = v.findViewById(mobile.morgan.game.R.id.phone_pad_number );
        key0 = v.findViewById(mobile.morgan.game.R.id.phone_pad_0 );
        key1 = v.findViewById(mobile.morgan.game.R.id.phone_pad_1 );

        key2 = v.findViewById(mobile.morgan.game.R.id.phone_pad_2 );
        key3 = v.findViewById(mobile.morgan.game.R.id.phone_pad_3 );

        key4 = v.findViewById(mobile.morgan.game.R.id.phone_pad_4 );
        key5 = v.findViewById(mobile.morgan.game.R.id.phone_pad_5 );

        key6 = v.findViewById(mobile.morgan.game.R.id.phone_pad_6 );
        key7 = v.findViewById(mobile.morgan.game.R.id.phone_pad_7 );

        key8 = v.findViewById(mobile.morgan.game.R.id.phone_pad_8 );
        key9 = v.findViewById(mobile.morgan.game.R.id.phone_pad_9 );

        keyStar = v.findViewById(mobile.morgan.game.R.id.phone_pad_star );
        keySharp = v.findViewById(mobile.morgan.game.R.id.phone_pad_sharp );
        deleteButton = v.findViewById(mobile.morgan.game.R.id.phone_pad_del );
        exitButton = v.findViewById(mobile.morgan.game.R.id.phone_pad_exit );
        dialButton = v.findViewById(mobile.morgan.game.R.id.phone_pad_dial );
        final TextView contactButton = v.findViewById(mobile.morgan.game.R.id.phone_pad_contact );

        contactButton.setOnClickListener( new PadContactClickListener() );

        dialButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(
                    final View v
            )
            {
                // An empty field sends nothing. Any other text, which the keys limit to 8
                // characters, is sent as it is.
                final String number = numberView.getText().toString();
                if ( !number.isEmpty() )
                {
                    SAMP.getInstance().sendPhoneDial( number );
                }
            }
        }
        );

        exitButton.setOnClickListener( new PadExitClickListener() );

        deleteButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(
                    final View v
            )
            {
                String numText = numberView.getText().toString();

                if ( !numText.isEmpty() )
                {
                    // Drops the last character, so "5551" becomes "555". From a single character
                    // the field becomes empty and the button hides.
                    numText = numText.substring( 0, numText.length() - 1 );
                    numberView.setText( numText );

                    if ( numberView.getText().toString().isEmpty() )
                    {
                        deleteButton.setVisibility( TextView.GONE );
                    }
                }
            }
        }
        );

        deleteButton.setOnLongClickListener(
                new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(
                            final View v
                    )
                    {
                        // Replaces the whole number with a string from StringDecoder and hides the
                        // button. Returning true consumes the long press, so the one-character
                        // delete click does not also fire.
                        numberView.setText( StringDecoder.decode( -891226649072393339L ) );
                        deleteButton.setVisibility( TextView.GONE );
                        return true;
                    }
                }
        );

        // Each key's DTMF tone is passed unchanged to startTone.
        bindKey( key0, ToneGenerator.TONE_DTMF_0 );
        bindKey( key1, ToneGenerator.TONE_DTMF_1 );
        bindKey( key2, ToneGenerator.TONE_DTMF_2 );
        bindKey( key3, ToneGenerator.TONE_DTMF_3 );
        bindKey( key4, ToneGenerator.TONE_DTMF_4 );
        bindKey( key5, ToneGenerator.TONE_DTMF_5 );
        bindKey( key6, ToneGenerator.TONE_DTMF_6 );
        bindKey( key7, ToneGenerator.TONE_DTMF_7 );
        bindKey( key8, ToneGenerator.TONE_DTMF_8 );
        bindKey( key9, ToneGenerator.TONE_DTMF_9 );
        // TONE_DTMF_S is the star tone and TONE_DTMF_P is the pound tone, matching the star and
        // sharp keys.
        bindKey( keyStar, ToneGenerator.TONE_DTMF_S );
        bindKey( keySharp, ToneGenerator.TONE_DTMF_P );

        // The button starts hidden. The first key press that adds a character makes it visible.
        deleteButton.setVisibility(TextView.GONE );

        return v;
    }
}
