package com.liquid.box;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import ddcg.AccountManager;

/**
 * The user's own page ("key_my_page"), opened from the cash-out animation: it shows the account's cash.
 */
public class MyPageActivity extends Activity {

    private TextView cashText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cashText = new TextView(this);
        cashText.setGravity(Gravity.CENTER);
        setContentView(cashText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        cashText.setText("我的金币：" + AccountManager.getInstance().getCash());
    }
}
