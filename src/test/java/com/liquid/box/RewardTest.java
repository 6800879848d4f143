/*
 * Robolectric tests of the reward features: the lucky box dialog, the first-visit guide, the
 * animated daily reward icon and the cash-out animation that leads to MyPageActivity. Dialogs are
 * found by title among all those shown so far, so counts persist across two activities opened in
 * one test. Where a dialog should restart media, the music player is paused before the button
 * click so that the later waitFor proves playback came back.
 */
package com.liquid.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ddcg.AccountManager;
import ddcg.AppConfig;
import ddcg.AudioPlayer;
import ddcg.DialogHelper;
import ddcg.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class RewardTest extends ScreenTestBase {

    @Test
    public void luckyBoxOpensAndClaimingPlaysTheMedia() {
        // Only the guide is turned off here. luckyBoxSwitch keeps the value 1 that teardown
        // restores, so the lucky box dialog is expected to open.
        PrefsUtils.putBoolean("file_user_data", "is_first_enter_home", false);
        open();
        waitFor(() -> shown("幸运宝箱") == 1);
        AlertDialog box = dialogs("幸运宝箱").get(0);
        assertTrue(shadowOf(box).getMessage().toString().contains("宝箱一：可开启"));
        AudioPlayer.getMusicPlayer().pause();
        box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Claiming the first box is expected to add 50 to the account's cash and to show "50" in
        // the header.
        assertEquals(50, AccountManager.getInstance().getCash());
        assertEquals("50", text(R.id.cash_tv));
        waitFor(() -> AudioPlayer.getMusicPlayer().isPlaying());
    }

    @Test
    public void luckyBoxSwitchOffAsksNothing() {
        // With the switch off, the server must record no lucky_box_info request at all.
        AppConfig.luckyBoxSwitch = 0;
        open();
        assertEquals(0, requests("/reward/lucky_box_info"));
    }

    @Test
    public void guideShowsOnceAndDismissingPlaysTheMedia() {
        // is_first_enter_home is left untouched, so the guide is expected on the first open.
        // shown() counts dialogs across both activities, so a count still at 1 after the second
        // open means the guide was not shown again.
        AppConfig.luckyBoxSwitch = 0;
        open();
        assertEquals(1, shown("玩法说明"));
        AudioPlayer.getMusicPlayer().pause();
        dialogs("玩法说明").get(0).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> AudioPlayer.getMusicPlayer().isPlaying());
        controller.pause().stop().destroy();
        open();
        assertEquals(1, shown("玩法说明"));
    }

    @Test
    public void dayRewardAnimatesWithAGuideAndOpensTheLuckyDayDialog() throws Exception {
        // With nothing answered, the daily reward icon is expected to stay still. Once q1 is
        // answered on the server, a fresh screen is expected to animate it, show the guide item
        // and store key_show_lottie_guide as false.
        open();
        LottieAnimationView icon = view(R.id.day_reward_img_anim);
        assertFalse(icon.isAnimating());
        controller.pause().stop().destroy();
        answerOnServer("q1", "a1");
        open();
        LottieAnimationView anim = view(R.id.day_reward_img_anim);
        waitFor(() -> anim.getComposition() != null && anim.isAnimating());
        assertEquals(View.VISIBLE, view(R.id.img_guide_item).getVisibility());
        assertFalse(PrefsUtils.getBoolean("file_answer_data", "key_show_lottie_guide", true));
        // The screen was opened signed out, so the tap is expected to ask for login and hide the
        // guide item. Signing in and tapping again is expected to open the daily reward dialog.
        tap(view(R.id.day_reward_view));
        assertEquals(1, shown("请先登录"));
        assertEquals(View.GONE, view(R.id.img_guide_item).getVisibility());
        AccountManager.getInstance().login("u1");
        tap(view(R.id.day_reward_view));
        waitFor(() -> DialogHelper.luckyDayDialog != null && DialogHelper.luckyDayDialog.isShowing());
        assertEquals("每日福利", shadowOf((AlertDialog) DialogHelper.luckyDayDialog).getTitle().toString());
    }

    @Test
    public void cashOutAnimationShowsProgressAndOpensMyPage() throws Exception {
        // 30 cash and two answers are set up before opening. The header is expected to read
        // progress 2 of the 2 needed, so it shows the cash-out animation in place of the still
        // icon, together with the tips_song_3 text.
        AccountManager.getInstance().addCash(30);
        answerOnServer("q1", "a1");
        answerOnServer("q2", "b1");
        open();
        LottieAnimationView anim = view(R.id.red_cg_anim);
        assertEquals(View.VISIBLE, anim.getVisibility());
        assertEquals(View.GONE, view(R.id.red_cg_icon1).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tips_song_3), text(R.id.tv_guess_tips2));
        assertEquals("2", text(R.id.tv_progress));
        waitFor(() -> anim.getComposition() != null && anim.isAnimating());
        tap(anim);
        // Robolectric records the tapped animation's Intent without launching it. The test then
        // builds MyPageActivity from that Intent by hand to check that it shows the 30 coins.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyPageActivity.class.getName(), started.getComponent().getClassName());
        MyPageActivity myPage = Robolectric.buildActivity(MyPageActivity.class, started).setup().get();
        assertNotNull(text(myPage.getWindow().getDecorView(), "我的金币：30"));
    }
}
