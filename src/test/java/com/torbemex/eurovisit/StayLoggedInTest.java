package com.torbemex.eurovisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.torbemex.eurovisit.ui.main.MainActivity;
import com.torbemex.eurovisit.ui.main.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StayLoggedInTest extends AppTestSupport {

    @Test
    public void aStoredUserGoesStraightToMainWithoutTyping() throws Exception {
        signUpAndOpenMain(newEmail(), "secret1");

        LoginActivity again = startApp().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.loadingScreen).getVisibility());
        MainActivity main = follow(again, MainActivity.class);
        assertTrue(shown(main, R.id.fragmentContainer) instanceof HomeFragment);
        assertTrue(again.isFinishing());
    }
}
