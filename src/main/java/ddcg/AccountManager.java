/*
 * Singleton that keeps the signed-in user id and the coin balance in PrefsUtils under
 * "file_user_data". login notifies listeners through accountStateChange and addCash through
 * updateAccountInfo. Listeners are kept in a list and must be removed by their owners, as
 * TitleView does on detach.
 */
package ddcg;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user and the coin balance, kept in prefs; tells listeners when either changes.
 */
public class AccountManager {

    public interface AccountListener {
        void accountStateChange();

        void updateAccountInfo();
    }

    private static final String FILE = "file_user_data";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AccountManager INSTANCE = new AccountManager();
    private final List<AccountListener> listeners = new ArrayList<>();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void addListener(AccountListener listener) {
        // Null and duplicate listeners are ignored, so registering twice still gives one callback
        // per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountListener listener) {
        listeners.remove(listener);
    }

    public boolean isLoggedIn() {
        // The user counts as logged in as soon as a non-empty user_id is stored; nothing here
        // clears it.
        return !TextUtils.isEmpty(PrefsUtils.getString(FILE, "user_id", ""));
    }

    public void login(String userId) {
        PrefsUtils.putString(FILE, "user_id", userId);
        // The loop runs over a copy, so a listener may add or remove listeners during its callback
        // without a ConcurrentModificationException.
        for (AccountListener l : new ArrayList<>(listeners)) {
            l.accountStateChange();
        }
    }

    public int getCash() {
        // Stored as a long but returned cast to int.
        return (int) PrefsUtils.getLong(FILE, "cash", 0);
    }

    public void addCash(int coins) {
        // The sum is done in long before it is stored; negative coins lower the balance the same
        // way.
        PrefsUtils.putLong(FILE, "cash", getCash() + (long) coins);
        for (AccountListener l : new ArrayList<>(listeners)) {
            l.updateAccountInfo();
        }
    }
}
