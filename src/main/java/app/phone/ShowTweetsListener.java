/*
 * Click handler that calls SAMP showPhoneWithPage(16, 0); the profile page binds it to its exit
 * button.
 */
package app.phone;

import android.view.View;

import mobile.morgan.game.SAMP;

public final class ShowTweetsListener implements View.OnClickListener {



    @Override



    public void onClick(View v) {



        SAMP.getInstance().showPhoneWithPage(16, 0);



    }



}
