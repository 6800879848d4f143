/*
 * Launch activity that shows PeopleFragment as its whole content.
 */
package com.liquid.box;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zallero.answer.home.answer.PeopleFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment it already had, so adding
        // one again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PeopleFragment()).commit();
        }
    }
}
