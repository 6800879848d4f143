package com.liquid.box.fragment;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    /** While true, becoming visible refreshes neither the title nor the media. */
    protected boolean visibleRefreshBlocked = false;

    /** Applies what the page shares with its window, such as the status bar style. */
    public void updateShareData() {
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }
}
