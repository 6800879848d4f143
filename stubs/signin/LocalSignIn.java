// Stand-in for the sign-in service: a plain local sign-in that signs the user in on this machine, no network.
package signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class LocalSignIn {

    /** Returns this machine's local user id, the same one on every call. */
    public static String signIn(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("local_sign_in", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = "local-" + UUID.randomUUID();
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }
}
