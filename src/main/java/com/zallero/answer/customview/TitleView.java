/*
 * Title bar that subscribes to AccountManager while it is attached to a window and rewrites its
 * cash_tv text from getCash() on each account update. setCanUpdateCoin(false) makes refresh leave
 * the shown number alone.
 */
package com.zallero.answer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.liquid.box.R;

import ddcg.AccountManager;

/**
 * The title bar; it shows the account's cash and follows it unless coin updates are held back.
 */
public class TitleView extends LinearLayout implements AccountManager.AccountListener {

    /**
     * Turning this back on does not redraw by itself; a later refresh() or account update does.
     */
    private boolean canUpdateCoin = true;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanUpdateCoin(boolean canUpdateCoin) {
        this.canUpdateCoin = canUpdateCoin;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Pairing add with remove on detach means a detached title bar is no longer held by the
        // AccountManager singleton.
        AccountManager.getInstance().addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        AccountManager.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void accountStateChange() {
    }

    @Override
    public void updateAccountInfo() {
        refresh();
    }

    /**
     * Looks up cash_tv on every call and does nothing if the inflated layout has no such view.
     */
    public void refresh() {
        TextView cashText = findViewById(R.id.cash_tv);
        if (canUpdateCoin && cashText != null) {
            cashText.setText(String.valueOf(AccountManager.getInstance().getCash()));
        }
    }
}
