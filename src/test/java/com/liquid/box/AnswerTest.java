/*
 * Robolectric tests of the answer screen, driven through the helpers of ScreenTestBase. Each test
 * opens the screen, taps an answer or another control, waits for dialogs, requests or views, and
 * checks texts, cash and visibility. The server keeps each request as a path with its parameters,
 * so tests can count and inspect what the screen sent.
 */
package com.liquid.box;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.liquid.box.message.AnswerRefreshMessageEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ddcg.AccountManager;
import ddcg.AppConfig;
import ddcg.AudioPlayer;
import ddcg.EventDispatcher;
import ddcg.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class AnswerTest extends ScreenTestBase {

    private void answer(String name) {
        // Taps the item found by this text within the question list.
        tap(text(view(R.id.recycler_question), name));
    }

    private String lastRequest() {
        // The most recent request string recorded by the server.
        return server.requests().get(server.requests().size() - 1);
    }

    @Test
    public void signedOutAnswerAsksToLogInThenReloads() {
        open();
        answer("甜蜜蜜");
        assertEquals("请先登录", shadowOf(dialog()).getTitle().toString());
        assertEquals(0, requests("/game/submit_answer"));
        tapButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(AccountManager.getInstance().isLoggedIn());
        waitFor(() -> requests("/game/question_navigation") == 2);
    }

    @Test
    public void rightAnswerSubmitsAndTheRewardIsCredited() {
        openSignedIn();
        answer("月亮代表我的心");
        waitFor(() -> shown("回答正确") == 1);
        String submit = server.requests().stream().filter(r -> r.startsWith("/game/submit_answer")).findFirst().get();
        // The submit must carry the question and answer ids, plus zero click and timing fields.
        for (String param : new String[]{"question_id=q1", "answer_id=a1", "is_click=0", "local_used_time=0", "agreement_time=0"}) {
            assertTrue(submit, submit.contains(param));
        }
        tapButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(10, AccountManager.getInstance().getCash());
        LottieAnimationView coin = view(R.id.lottie_coin);
        assertEquals(View.VISIBLE, coin.getVisibility());
        // Cash is credited at once, but the label keeps 0 while the coin animation plays and shows
        // 10 once the coin is gone.
        assertEquals("0", text(R.id.cash_tv));
        assertTrue(AudioPlayer.getEffectPlayer().isPlaying());
        waitFor(() -> coin.getVisibility() == View.GONE);
        assertEquals("10", text(R.id.cash_tv));
        // The next question is shown after the reward.
        waitFor(() -> text(view(R.id.recycler_question), "西湖") != null);
    }

    @Test
    public void rewardChoiceWorksAfterTheViewIsRecreated() {
        openSignedIn();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // Detaching and attaching rebuilds the fragment's views, checking that the reward path
        // still reaches the new views.
        fm.beginTransaction().detach(fragment()).commitNow();
        fm.beginTransaction().attach(fragment()).commitNow();
        waitFor(() -> ((RecyclerView) view(R.id.recycler_question)).getChildCount() > 0);
        answer("月亮代表我的心");
        waitFor(() -> shown("回答正确") == 1);
        tapButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, view(R.id.lottie_coin).getVisibility());
        waitFor(() -> text(view(R.id.recycler_question), "西湖") != null);
    }

    @Test
    public void resultChoicesReliveDoubleAndJump() {
        openSignedIn();
        answer("甜蜜蜜");
        waitFor(() -> shown("回答错误") == 1);
        // The wrong-answer dialog names the right answer.
        assertTrue(shadowOf(dialog()).getMessage().toString().contains("月亮代表我的心"));
        tapButton(AlertDialog.BUTTON_POSITIVE);
        // The positive choice asks for the same question again with is_relive=1.
        waitFor(() -> lastRequest().equals("/game/get_question {is_relive=1, question_id=q1, question_type=answer}"));
        idle();
        answer("月亮代表我的心");
        waitFor(() -> shown("回答正确") == 1);
        tapButton(AlertDialog.BUTTON_NEGATIVE);
        // The negative choice after a right answer credits 20 rather than 10.
        assertEquals(20, AccountManager.getInstance().getCash());
        waitFor(() -> text(view(R.id.recycler_question), "西湖") != null);
        answer("太湖");
        waitFor(() -> shown("回答错误") == 2);
        tapButton(AlertDialog.BUTTON_NEGATIVE);
        // The negative choice after a wrong answer leads to the video view.
        waitFor(() -> view(R.id.video_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void submitFailureShowsTheErrorDialogAndRecovers() {
        openSignedIn();
        // With the server stopped, the submit fails: a prompt shows the network-error message and,
        // after confirming, the empty network layout appears.
        server.stop();
        answer("甜蜜蜜");
        waitFor(() -> shown("提示") == 1);
        assertEquals("网络异常", shadowOf(dialog()).getMessage().toString());
        tapButton(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> view(R.id.layout_net_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void comboTapOpensTheDialogOnceAndNotInSimpleMode() {
        open();
        View combo = view(R.id.liandui_content);
        tap(combo);
        // The repeated click still leaves a single combo-reward dialog, and with simpleMode set to
        // 1 a tap adds none.
        combo.performClick();
        assertEquals(1, shown("连对奖励"));
        AppConfig.simpleMode = 1;
        tap(combo);
        assertEquals(1, shown("连对奖励"));
    }

    @Test
    public void comboDigitsShowOneTwoAndThreeFigures() throws Exception {
        // One answer recorded beforehand makes the combo show a single digit image.
        answerOnServer("q1", "a1");
        open();
        LinearLayout combo = view(R.id.liandui_view);
        assertEquals(1, combo.getChildCount());
        assertEquals(R.drawable.sone, shadowOf(combo.getChildAt(0).getBackground()).getCreatedFromResId());
        // 42 yields two digit images, the second being stwo; 105 yields sone, szero and sfive in
        // order.
        fragment().showNumberImages(42, combo);
        assertEquals(2, combo.getChildCount());
        assertEquals(R.drawable.stwo, shadowOf(combo.getChildAt(1).getBackground()).getCreatedFromResId());
        fragment().showNumberImages(105, combo);
        assertEquals(3, combo.getChildCount());
        int[] digits = {R.drawable.sone, R.drawable.szero, R.drawable.sfive};
        for (int i = 0; i < 3; i++) {
            assertEquals(digits[i], shadowOf(combo.getChildAt(i).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void noviceRewardShowsOnce() {
        open();
        assertEquals(1, shown("新人奖励"));
        // Showing the novice reward clears its flag in file_user_data, so the refresh triggered by
        // the event loads a question without a second dialog.
        assertFalse(PrefsUtils.getBoolean("file_user_data", "is_first_reward", true));
        EventDispatcher.getDefault().post(new AnswerRefreshMessageEvent(1));
        waitFor(() -> requests("/game/get_question") == 2);
        idle();
        assertEquals(1, shown("新人奖励"));
    }
}
