/*
 * Static builders for the answer screen's dialogs. Each one first checks that the context is
 * usable, then builds an AlertDialog. Its buttons credit coins through AccountManager or report
 * back through LuckyBoxListener or AnswerResultListener. The lucky-day dialog is the only one kept
 * in a static field, so that opening it again replaces the copy on screen.
 */
package ddcg;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zallero.answer.home.answer.entity.AnswerEntity;
import com.zallero.answer.home.answer.entity.LottieEntry;
import com.zallero.answer.home.answer.entity.LuckListEntry;

import signin.LocalSignIn;

/**
 * The answer screen's dialogs, plain AlertDialogs.
 */
public class DialogHelper {

    /**
     * Holds the last lucky-day dialog so the next call can dismiss it before showing a new one.
     */
    public static Dialog luckyDayDialog;

    public interface LuckyBoxListener {
        void onClose(boolean reward);
    }

    public interface AnswerResultListener {
        void onWatchAd();

        void onReward();

        void onRewardDouble();

        void onJump();
    }

    /**
     * Showing a dialog on a finishing activity fails for lack of a valid window, so every builder
     * returns early then, and also for a null context.
     */
    private static boolean gone(Context context) {
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }

    private static AlertDialog.Builder builder(Context context, String title, CharSequence message) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message);
    }

    public static void showGuideDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        if (gone(activity)) {
            return;
        }
        // The dismiss listener runs whether the user taps the button, presses back or taps
        // outside.
        builder(activity, "玩法说明", "听音乐、看视频或图片，选出正确答案。答对得金币，连续答对奖励更多，答对一定题数可开宝箱、解锁新题库。")
                .setPositiveButton("开始答题", null)
                .setOnDismissListener(listener)
                .show();
    }

    public static void showLuckyBoxDialog(Activity activity, LottieEntry.DataBean data, LuckyBoxListener listener) {
        if (gone(activity)) {
            return;
        }
        StringBuilder text = new StringBuilder();
        int coins = 0;
        // A null box list gives an empty message and a reward of 0.
        if (data.getLucky_list() != null) {
            for (var box : data.getLucky_list()) {
                boolean open = box.getButton_status() == 1 || box.getButton_status() == 2;
                text.append(box.getName()).append("：").append(open ? "可开启" : "未解锁").append('\n');
                if (open) {
                    coins += box.getReward_coin();
                }
            }
        }
        final int reward = coins;
        // A one-element array lets the button lambda set a flag that the dismiss lambda later
        // reads. The button's click runs before the dialog dismisses, so onClose(true) means coins
        // were added, and close or back gives false.
        final boolean[] opened = {false};
        builder(activity, "幸运宝箱", text.toString().trim())
                .setPositiveButton("开启宝箱", (d, w) -> {
                    // Credited even when no box is open, in which case it adds 0.
                    AccountManager.getInstance().addCash(reward);
                    opened[0] = true;
                })
                .setNegativeButton("关闭", null)
                .setOnDismissListener(d -> {
                    if (listener != null) {
                        listener.onClose(opened[0]);
                    }
                })
                .show();
    }

    public static void showNoviceRewardDialog(Activity activity) {
        if (gone(activity)) {
            return;
        }
        builder(activity, "新人奖励", "恭喜获得新人提现资格，继续答题攒金币即可提现。")
                .setPositiveButton("知道了", null)
                .show();
    }

    public static void showLoginDialog(Context context) {
        if (gone(context)) {
            return;
        }
        // The login button stores the id returned by LocalSignIn and notifies account listeners
        // through AccountManager.login.
        builder(context, "请先登录", "登录后才能答题")
                .setPositiveButton("登录", (d, w) -> AccountManager.getInstance().login(LocalSignIn.signIn(context)))
                .setNegativeButton("取消", null)
                .show();
    }

    public static void showComboDialog(Context context) {
        if (gone(context)) {
            return;
        }
        builder(context, "连对奖励", "连续答对题目即为连对，连对次数越多奖励越高；答错一次，连对次数从零算起。")
                .setPositiveButton("知道了", null)
                .show();
    }

    public static void showAnswerResultDialog(Activity activity, AnswerEntity answer, long startTime, AnswerResultListener listener) {
        if (gone(activity)) {
            return;
        }
        AlertDialog.Builder b;
        // The coin amount is read once and captured, so both buttons credit from the same number.
        if (answer.isIs_right()) {
            int coin = answer.getReward_coin();
            b = builder(activity, "回答正确", "获得 " + coin + " 金币")
                    .setPositiveButton("领取", (d, w) -> {
                        AccountManager.getInstance().addCash(coin);
                        if (listener != null) {
                            listener.onReward();
                        }
                    })
                    .setNegativeButton("双倍领取", (d, w) -> {
                        // Double claim adds twice the reward: 50 becomes 100 before onRewardDouble
                        // runs.
                        AccountManager.getInstance().addCash(coin * 2);
                        if (listener != null) {
                            listener.onRewardDouble();
                        }
                    });
        } else {
            // A wrong answer adds no coins; the listener decides what reviving or skipping means.
            b = builder(activity, "回答错误", "正确答案：" + answer.getRight_answer_name())
                    .setPositiveButton("看视频复活", (d, w) -> {
                        if (listener != null) {
                            listener.onWatchAd();
                        }
                    })
                    .setNegativeButton("跳过", (d, w) -> {
                        if (listener != null) {
                            listener.onJump();
                        }
                    });
        }
        // Not cancelable, so the dialog closes only through its two buttons, and each close
        // reports exactly one listener callback.
        b.setCancelable(false).show();
    }

    public static void showAnswerErrorDialog(Activity activity, String message, AnswerResultListener listener) {
        if (gone(activity)) {
            return;
        }
        // Its only button leads to onJump, so an error always moves on as a skip.
        builder(activity, "提示", message)
                .setCancelable(false)
                .setPositiveButton("确定", (d, w) -> {
                    if (listener != null) {
                        listener.onJump();
                    }
                })
                .show();
    }

    public static void showLuckyDayDialog(Context context, LuckListEntry entry) {
        // A missing entry or empty data shows nothing and leaves any earlier dialog on screen.
        if (gone(context) || entry == null || entry.getData() == null) {
            return;
        }
        // Dismissing the old dialog first keeps at most one lucky-day dialog on screen.
        if (luckyDayDialog != null && luckyDayDialog.isShowing()) {
            luckyDayDialog.dismiss();
        }
        LuckListEntry.DataBean data = entry.getData();
        // A null top_desc is replaced by an empty string so that the day lines still follow.
        StringBuilder text = new StringBuilder(data.getTop_desc() == null ? "" : data.getTop_desc());
        if (data.getDay_list() != null) {
            for (LuckListEntry.DataBean.DayListBean day : data.getDay_list()) {
                // Each day becomes one line of level, left, middle and button text separated by
                // two spaces; a null part appears as "null".
                text.append('\n').append(day.getDay_level()).append("  ").append(day.getLeft_desc())
                        .append("  ").append(day.getMiddle_desc()).append("  ").append(day.getBtn_desc());
            }
        }
        // create() and then show() keeps a reference to the dialog, which show() on the builder
        // would not return as this type.
        luckyDayDialog = builder(context, data.getTitle(), text.toString().trim())
                .setPositiveButton("关闭", null)
                .create();
        luckyDayDialog.show();
    }
}
