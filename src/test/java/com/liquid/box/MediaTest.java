/*
 * Robolectric tests of the screen's music, image sound, video header, barrage and event handling,
 * run against the local quiz server that ScreenTestBase starts for each test. Each test opens
 * MainActivity through open() or openSignedIn(). It then drives the screen through the activity
 * controller, the fragment's visibility hint or events posted on EventDispatcher. Playback,
 * barrage text and network replies all arrive on the main looper, so results are polled with
 * waitFor rather than checked at once. A test that destroys the activity itself sets controller to
 * null, so that the base teardown does not pause, stop and destroy it a second time.
 */
package com.liquid.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.liquid.box.message.AnswerRefreshMessageEvent;
import com.liquid.box.message.BarrageMessageEvent;
import com.liquid.box.message.BoxGuideMessage;
import com.liquid.box.message.PersonRefreshMessageEvent;
import com.zallero.answer.customview.BarrageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jzvd.Jzvd;
import ddcg.AppConfig;
import ddcg.AudioPlayer;
import ddcg.DialogHelper;
import ddcg.EventDispatcher;
import ddcg.PrefsUtils;
import ddcg.VideoUrlCache;

@RunWith(RobolectricTestRunner.class)
public class MediaTest extends ScreenTestBase {

    @Test
    public void musicPlaysPausesResumesAndStops() {
        // Signing in this way also turns off the lucky box and the first-visit guide, so no dialog
        // is opened over the screen. waitFor throws an AssertionError if music has not started
        // within 10 s.
        openSignedIn();
        AudioPlayer music = AudioPlayer.getMusicPlayer();
        waitFor(music::isPlaying);
        controller.pause();
        assertFalse(music.isPlaying());
        controller.resume();
        assertTrue(music.isPlaying());
        // The test expects hiding the fragment through its visibility hint to pause music in the
        // same way as pausing the activity, and showing it again to resume.
        fragment().setUserVisibleHint(false);
        assertFalse(music.isPlaying());
        fragment().setUserVisibleHint(true);
        assertTrue(music.isPlaying());
        // The test destroys the activity here and clears controller so that teardown skips it.
        // Music is expected to be stopped once the screen is gone.
        controller.pause().stop().destroy();
        controller = null;
        assertFalse(music.isPlaying());
    }

    @Test
    public void stillImagePlaysTheBackgroundSound() throws Exception {
        // Answering q1 on the server before opening is expected to make the screen open on an
        // image question. There, the background player is expected to sound while the music player
        // stays silent.
        answerOnServer("q1", "a1");
        openSignedIn();
        assertEquals(View.VISIBLE, view(R.id.img_view).getVisibility());
        waitFor(AudioPlayer.getBackgroundPlayer()::isPlaying);
        assertFalse(AudioPlayer.getMusicPlayer().isPlaying());
    }

    @Test
    public void videoPlaysInTheHeaderWithTheWifiTip() throws Exception {
        // With two questions answered beforehand, the screen is expected to open on a video
        // question, with q3's media URL recorded in VideoUrlCache.
        answerOnServer("q1", "a1");
        answerOnServer("q2", "b2");
        openSignedIn();
        assertEquals(View.VISIBLE, view(R.id.video_view).getVisibility());
        Jzvd player = view(R.id.small_video);
        // Either state is accepted, because whether the player has left preparing depends on how
        // far the looper has run by this point.
        assertTrue(player.state == Jzvd.STATE_PREPARING || player.state == Jzvd.STATE_PLAYING);
        assertTrue(VideoUrlCache.getInstance().contains("http://api.quizhost.example/media/q3.mp4"));
        String wifiTip = RuntimeEnvironment.getApplication().getString(cn.jzvd.R.string.tips_not_wifi);
        // The tip is searched by message text among every dialog shown so far, compared with the
        // video library's own tips_not_wifi string.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog
                && wifiTip.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))));
    }

    @Test
    public void barrageScrollsTogglesTakesLiveMessagesAndStopsOnPause() {
        openSignedIn();
        BarrageView barrage = view(R.id.barrage_view);
        // text() only finds views that are currently shown, so this waits until the seeded message
        // is on screen inside the barrage.
        waitFor(() -> text(barrage, "小明 答对 10 题，领取了 0.3 元") != null);
        // The first tap on the toggle is expected to store false under key_barrage_status, hide
        // the barrage and stop it. The second tap is expected to bring both back.
        tap(view(R.id.checkbox_icon));
        assertFalse(PrefsUtils.getBoolean("file_user_data", "key_barrage_status", true));
        assertEquals(View.GONE, barrage.getVisibility());
        assertFalse(barrage.isRunning());
        tap(view(R.id.checkbox_icon));
        assertEquals(View.VISIBLE, barrage.getVisibility());
        assertTrue(barrage.isRunning());
        // A live message posted on the dispatcher is expected to appear in the running barrage.
        EventDispatcher.getDefault().post(new BarrageMessageEvent(1, "直播弹幕"));
        waitFor(() -> text(barrage, "直播弹幕") != null);
        // Pausing is expected both to stop the barrage and to remove every message view it holds.
        controller.pause();
        assertFalse(barrage.isRunning());
        assertEquals(0, barrage.getChildCount());
    }

    @Test
    public void barrageFlagsKeepItOff() {
        // Two ways to keep the barrage off are checked: barrageSwitch 0 hides and stops it, while
        // barrageBlockFlag 1 keeps it from running even with the switch on. Teardown restores both
        // flags.
        AppConfig.barrageSwitch = 0;
        openSignedIn();
        BarrageView barrage = view(R.id.barrage_view);
        assertEquals(View.GONE, barrage.getVisibility());
        assertFalse(barrage.isRunning());
        // controller is not cleared here, because open() replaces it and teardown then destroys
        // the second activity.
        controller.pause().stop().destroy();
        AppConfig.barrageSwitch = 1;
        AppConfig.barrageBlockFlag = 1;
        open();
        assertFalse(((BarrageView) view(R.id.barrage_view)).isRunning());
    }

    @Test
    public void eventsReloadRefreshAndOpenTheLuckyDayDialog() {
        openSignedIn();
        EventDispatcher events = EventDispatcher.getDefault();
        // Counts of question_navigation requests trace which events reload: one at open, a second
        // after AnswerRefreshMessageEvent(1), a third after BoxGuideMessage(1), still three after
        // BoxGuideMessage(2), and a fourth after pause and resume.
        events.post(new AnswerRefreshMessageEvent(1));
        waitFor(() -> requests("/game/question_navigation") == 2);
        events.post(new BoxGuideMessage(1));
        waitFor(() -> requests("/game/question_navigation") == 3);
        events.post(new BoxGuideMessage(2));
        idle();
        assertEquals(3, requests("/game/question_navigation"));
        controller.pause().resume();
        waitFor(() -> requests("/game/question_navigation") == 4);
        events.post(new PersonRefreshMessageEvent(7));
        // requests() matches by prefix, and the server records each request as its path followed
        // by its parameters in braces. This prefix therefore counts only get_question calls for q1
        // with is_relive=0.
        waitFor(() -> requests("/game/get_question {is_relive=0, question_id=q1") == 1);
        events.post(new PersonRefreshMessageEvent(9));
        waitFor(() -> DialogHelper.luckyDayDialog != null && DialogHelper.luckyDayDialog.isShowing());
        // PersonRefreshMessageEvent 7, 9 and 8 are expected to fetch q1, open the lucky day dialog
        // and fetch lucky_day_info again, giving a count of 2.
        events.post(new PersonRefreshMessageEvent(8));
        waitFor(() -> requests("/reward/lucky_day_info") == 2);
        controller.pause().stop().destroy();
        controller = null;
        // After destroy, the same refresh event must cause no request, so the count staying at 4
        // shows that the destroyed screen no longer reacts to events.
        events.post(new AnswerRefreshMessageEvent(1));
        idle();
        assertEquals(4, requests("/game/question_navigation"));
    }
}
