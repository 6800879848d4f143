package com.liquid.box;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallero.answer.home.answer.PeopleFragment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import ddcg.AccountManager;
import ddcg.AppConfig;
import ddcg.PrefsUtils;
import quizserver.QuizServer;

/**
 * Starts the stand-in quiz server on a free port, points the app's host at it and opens the screen.
 */
public abstract class ScreenTestBase {

    private static int testCount;
    protected QuizServer server;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startServer() throws Exception {
        // The clock restarts with each test; move it past the taps that earlier tests left behind.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1000L * ++testCount));
        server = QuizServer.start(0, Paths.get("stubs/quizserver/quiz-data.json"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // Frames run only as the clock moves on, so the screen's endless animations end no idle.
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void stopServer() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        AppConfig.simpleMode = 0;
        AppConfig.luckyBoxSwitch = 1;
        AppConfig.barrageSwitch = 1;
        AppConfig.barrageBlockFlag = 0;
        AppConfig.tabStrategy = "s1";
        AppConfig.endText = "";
    }

    protected MainActivity open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ((RecyclerView) view(R.id.recycler_question)).getChildCount() > 0);
        return controller.get();
    }

    protected PeopleFragment fragment() {
        return (PeopleFragment) controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    protected <T extends View> T view(int id) {
        return controller.get().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The first shown view under root whose text is the given one. */
    protected static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a view a while after any earlier tap, then lets the screen settle. */
    protected static void tap(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        view.performClick();
        idle();
    }

    /** The dialogs with this title shown so far. */
    protected static List<AlertDialog> dialogs(String title) {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog)
                .map(d -> (AlertDialog) d).filter(d -> title.equals(String.valueOf(shadowOf(d).getTitle()))).collect(Collectors.toList());
    }

    protected static int shown(String title) {
        return dialogs(title).size();
    }

    /** Opens the screen signed in, with neither the guide nor the lucky box in the way. */
    protected MainActivity openSignedIn() {
        AccountManager.getInstance().login("u1");
        PrefsUtils.putBoolean("file_user_data", "is_first_enter_home", false);
        AppConfig.luckyBoxSwitch = 0;
        return open();
    }

    protected static void tapButton(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    protected long requests(String path) {
        return server.requests().stream().filter(r -> r.startsWith(path)).count();
    }

    /** Answers a question on the server directly, as another device of the same user would. */
    protected void answerOnServer(String questionId, String answerId) throws Exception {
        URL url = new URL("http://127.0.0.1:" + server.port() + "/game/submit_answer");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("question_id=" + questionId + "&answer_id=" + answerId).getBytes(StandardCharsets.UTF_8));
        }
        connection.getInputStream().readAllBytes();
    }

    /** Lets queued work and network replies run for a short while. */
    protected static void idle() {
        waitFor(() -> false, 300);
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    protected static void waitFor(BooleanSupplier condition) {
        if (!waitFor(condition, 10000)) {
            throw new AssertionError("timed out");
        }
    }

    /** As waitFor, but gives up quietly after the given time. */
    protected static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }
}
