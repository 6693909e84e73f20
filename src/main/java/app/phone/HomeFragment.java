/*
 * Builds the phone's home screen from the phone_home layout. Nine PhoneApp tiles (mecha, taxi,
 * medic, police, food, house, assassin, c4 and gps) get the numbers 1 to 9 through setAppID; this
 * class sets no click listener on them. Seven other tiles get click listeners that call the SAMP
 * instance: economy, bank, twitter, call, contacts, exit and settings. All views are looked up by
 * ID, so every one of these IDs must exist in the layout.
 */
package app.phone;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import mobile.morgan.game.ui.phone.PhoneApp;

public class HomeFragment extends Fragment
{
    /**
     * These tiles are found in onCreateView and are null until it runs.
     */
    public PhoneApp mechaApp, taxiApp, medicApp, policeApp, foodApp, houseApp, assassinApp, c4App,economyApp,bankApp,settingsApp;

    public PhoneApp twitterApp,callApp,contactsApp,exitApp, gpsApp;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    )
    {
        View view = inflater.inflate(mobile.morgan.game.R.layout.phone_home, container, false );

        mechaApp = view.findViewById( mobile.morgan.game.R.id.phone_home_mecha );
        taxiApp = view.findViewById( mobile.morgan.game.R.id.phone_home_taxi );
        medicApp = view.findViewById( mobile.morgan.game.R.id.phone_home_medic );
        policeApp = view.findViewById( mobile.morgan.game.R.id.phone_home_police );

        foodApp = view.findViewById( mobile.morgan.game.R.id.phone_home_food );
        houseApp = view.findViewById( mobile.morgan.game.R.id.phone_home_house );
        assassinApp = view.findViewById( mobile.morgan.game.R.id.phone_home_assassin );
        c4App = view.findViewById( mobile.morgan.game.R.id.phone_home_c4 );

        economyApp = view.findViewById( mobile.morgan.game.R.id.phone_home_economy );
        PhoneApp cameraApp = view.findViewById( mobile.morgan.game.R.id.phone_home_camera );
        bankApp = view.findViewById( mobile.morgan.game.R.id.phone_home_bank );
        settingsApp = view.findViewById( mobile.morgan.game.R.id.phone_home_settings );

        twitterApp = view.findViewById( mobile.morgan.game.R.id.phone_home_twitter );
        callApp = view.findViewById( mobile.morgan.game.R.id.phone_home_call );
        contactsApp = view.findViewById( mobile.morgan.game.R.id.phone_home_contacts );
        exitApp = view.findViewById( mobile.morgan.game.R.id.phone_home_exit );

        gpsApp = view.findViewById( mobile.morgan.game.R.id.phone_home_gps );

        // Each number is tied to its tile, not to the order of these lines. For example, gps is 9
        // even though it is found after the c4 tile.
        mechaApp.setAppID( 1 );
        taxiApp.setAppID( 2 );
        medicApp.setAppID( 3 );
        policeApp.setAppID( 4 );
        foodApp.setAppID( 5 );
        houseApp.setAppID( 6 );
        assassinApp.setAppID( 7 );
        c4App.setAppID( 8 );
        gpsApp.setAppID( 9 );

        // The listeners make these calls. Economy passes 2 to showPhone, twitter passes 16, call
        // passes 17, contacts passes 18 and settings passes 19. Bank passes 15 to
        // sendPhoneClickApp, and exit uses HidePhoneClickListener.
        economyApp.setOnClickListener( new EconomyClickListener() );
        bankApp.setOnClickListener( new BankClickListener() );
        twitterApp.setOnClickListener( new TwitterClickListener() );
        callApp.setOnClickListener( new CallClickListener() );
        contactsApp.setOnClickListener( new ContactsClickListener() );
        exitApp.setOnClickListener( new HidePhoneClickListener() );
        settingsApp.setOnClickListener( new SettingsClickListener() );

        return view;
    }
}
