/*
 * Robolectric tests of the main quiz screen: the tab strip and its locks, the header progress, the
 * question and its answers, tab strategies s1 and s2, the end-of-questions state, simple mode and
 * the status bar. They also cover the three failure paths that show layout_net_empty: no network,
 * a stopped server and a reply that cannot be parsed. The failure paths work through the
 * http.proxyHost and http.proxyPort properties set in ScreenTestBase. Tests where the question
 * list never fills build the activity directly, because open() would wait for list items until it
 * times out.
 */
package com.liquid.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import ddcg.AccountManager;
import ddcg.AppConfig;
import ddcg.CustomTabTitleView;
import ddcg.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class ScreenTest extends ScreenTestBase {

    /**
     * Finds the shown text under the tab strip and climbs its parents to the enclosing
     * CustomTabTitleView. If no shown view has that text, or no ancestor is a tab view, the loop
     * ends in an exception instead of returning null.
     */
    private View tab(String name) {
        View view = text(view(R.id.filter_main), name);
        while (!(view instanceof CustomTabTitleView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Its Robolectric shadow lets a test replace the active network.
     */
    private ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Test
    public void opensWithTabsHeaderQuestionAndAnswers() {
        open();
        assertNotNull(text(view(R.id.filter_main), "猜歌"));
        assertNotNull(text(view(R.id.filter_main), "答对：0"));
        // With nothing answered, the 看图 tab is expected to show its lock while 猜歌 does not, and
        // the header is expected to show the music view, not the video view.
        View lockedTab = tab("看图");
        assertEquals(View.VISIBLE, lockedTab.findViewById(R.id.not_unlocked_img).getVisibility());
        assertEquals(View.GONE, tab("猜歌").findViewById(R.id.not_unlocked_img).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.music_view).getVisibility());
        assertEquals(View.GONE, view(R.id.video_view).getVisibility());
        assertEquals("听歌识曲：这首歌叫什么？", text(R.id.tv_question_title));
        RecyclerView list = view(R.id.recycler_question);
        // Four answers are expected, one of them drawn with the strike-through paint flag and the
        // others without it.
        assertEquals(4, list.getAdapter().getItemCount());
        assertNotNull(text(list, "月亮代表我的心"));
        assertNotNull(text(list, "甜蜜蜜"));
        assertTrue((text(list, "小城故事").getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(0, text(list, "甜蜜蜜").getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals("0", text(R.id.right_num));
        assertEquals("0", text(R.id.tv_progress));
        // The progress reads 0 of 2, and the tip is expected to say that 2 more right answers
        // allow a cash-out.
        assertEquals("/2", text(R.id.tv_progress_all));
        assertEquals("再答对 2 题可以 提现 ", text(R.id.tv_guess_tips2));
        assertEquals("每日奖励", text(R.id.tv_lottery));
        // The server records each request as its path followed by its parameter map. The first
        // request is navigation, and the first question is fetched with question_id=0.
        assertTrue(server.requests().get(0).startsWith("/game/question_navigation"));
        assertTrue(server.requests().stream().anyMatch(r -> r.equals("/game/get_question {is_relive=0, question_id=0, question_type=answer}")));
    }

    @Test
    public void jumpSelectsTheNewlyUnlockedTab() throws Exception {
        // With q1 and q2 answered on the server, the screen is expected to open on the image
        // question. The right-answer count is expected on the 看图 tab only.
        answerOnServer("q1", "a1");
        answerOnServer("q2", "b1");
        open();
        assertEquals(View.VISIBLE, view(R.id.img_view).getVisibility());
        assertEquals("动图里是什么？", text(R.id.tv_question_title));
        assertEquals(View.VISIBLE, tab("看图").findViewById(R.id.answer_right_num).getVisibility());
        assertEquals(View.GONE, tab("猜歌").findViewById(R.id.answer_right_num).getVisibility());
    }

    @Test
    public void strategyS2LoadsTheLastTabWithoutTheStrip() {
        // Strategy s2 with the saved tab "video" is expected to build no tab strip and to load the
        // image question directly.
        AppConfig.tabStrategy = "s2";
        PrefsUtils.putString("tab_config", "tab_str", "video");
        open();
        assertEquals(0, ((MagicIndicator) view(R.id.filter_main)).getChildCount());
        assertEquals("动图里是什么？", text(R.id.tv_question_title));
    }

    @Test
    public void offlineShowsNetEmptyAndATapRetries() {
        // The current network is saved here so that it can be restored before the retry tap.
        // buildActivity is used instead of open(), because no question list is ever loaded while
        // offline.
        android.net.NetworkInfo network = connectivity().getActiveNetworkInfo();
        shadowOf(connectivity()).setActiveNetworkInfo(null);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertEquals(View.VISIBLE, view(R.id.layout_net_empty).getVisibility());
        assertEquals(View.GONE, view(R.id.top_view).getVisibility());
        // The prefix "/game/" covers every game request, so 0 shows that nothing was sent while
        // offline.
        assertEquals(0, requests("/game/"));
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        tap(view(R.id.layout_net_empty));
        waitFor(() -> view(R.id.top_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.layout_net_empty).getVisibility());
    }

    @Test
    public void failedRequestShowsNetEmpty() {
        // Stopping the server before the screen starts makes every request fail at the connection.
        server.stop();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> view(R.id.layout_net_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void unreadableReplyShowsNetEmpty() throws Exception {
        // A second server on a free port answers every path with status 200 and the 4-byte body
        // "oops", which the app cannot parse. Pointing http.proxyPort at it sends the app's
        // requests there. The next test's setup sets the port again.
        HttpServer garbage = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        garbage.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            exchange.getResponseBody().write("oops".getBytes());
            exchange.close();
        });
        garbage.start();
        System.setProperty("http.proxyPort", String.valueOf(garbage.getAddress().getPort()));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> view(R.id.layout_net_empty).getVisibility() == View.VISIBLE);
        garbage.stop(0);
    }

    @Test
    public void replyNotOkToastsItsMessage() {
        // The saved tab "nope" under s2 is expected to get a reply that is not ok. The toast must
        // carry a non-empty message that differs from the generic "请重试".
        AppConfig.tabStrategy = "s2";
        PrefsUtils.putString("tab_config", "tab_str", "nope");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        assertFalse("请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tabsLockedSignedOutAndSelected() throws Exception {
        open();
        tap(tab("看图"));
        // A locked tab tapped while signed out is expected to open a dialog asking for login.
        assertTrue(dialog().isShowing());
        assertNotNull(text(dialog().getWindow().getDecorView(), "登录后才能答题"));
        AccountManager.getInstance().login("u1");
        // Login alone is expected to reload navigation, making the second request. idle() lets the
        // rest of the reload finish before the next tap.
        waitFor(() -> requests("/game/question_navigation") == 2);
        idle();
        tap(tab("看图"));
        // Still with no answers, the tab stays locked, and the toast is expected to say how many
        // answers remain: 2.
        assertEquals("再答 2 题解锁", ShadowToast.getTextOfLatestToast());
        answerOnServer("q1", "a1");
        answerOnServer("q2", "b1");
        // Calling login again triggers another reload, which now picks up the two answers made on
        // the server.
        AccountManager.getInstance().login("u1");
        waitFor(() -> View.VISIBLE == view(R.id.img_view).getVisibility());
        tap(tab("猜歌"));
        waitFor(() -> View.VISIBLE == view(R.id.video_view).getVisibility());
        assertEquals(View.VISIBLE, tab("猜歌").findViewById(R.id.answer_right_num).getVisibility());
        assertTrue(server.requests().get(server.requests().size() - 1).endsWith("question_type=answer}"));
    }

    @Test
    public void endOfQuestionsShowsTheEndText() throws Exception {
        // With all three questions answered under s2, the end text is expected in place of the
        // header, title and list, after exactly one behaviors/config request.
        answerOnServer("q1", "a1");
        answerOnServer("q2", "b1");
        answerOnServer("q3", "c1");
        AppConfig.tabStrategy = "s2";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> view(R.id.tv_end_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, view(R.id.answer_header_view).getVisibility());
        assertEquals(View.GONE, view(R.id.tv_question_title).getVisibility());
        assertEquals(View.GONE, view(R.id.recycler_question).getVisibility());
        assertTrue(text(R.id.tv_end_text).contains("题目已全部答完"));
        assertEquals(1, requests("/behaviors/config"));
    }

    @Test
    public void simpleModeHidesExtras() {
        // Simple mode is expected to hide progress, the bottom bar, the daily reward, the barrage
        // and its toggle. is_first_enter_home still reads true, the default it is read with.
        AppConfig.simpleMode = 1;
        open();
        assertEquals(View.GONE, view(R.id.layout_progress_answer).getVisibility());
        assertEquals(View.GONE, view(R.id.bottom_view).getVisibility());
        assertEquals(View.GONE, view(R.id.day_reward_view).getVisibility());
        assertEquals(View.GONE, view(R.id.barrage_view).getVisibility());
        assertEquals(View.GONE, view(R.id.checkbox_icon).getVisibility());
        assertTrue(PrefsUtils.getBoolean("file_user_data", "is_first_enter_home", true));
    }

    @Test
    public void statusBarIconsAreDark() {
        open();
        // The light-status-bar flag requests dark icons on the status bar.
        int flags = controller.get().getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }
}
