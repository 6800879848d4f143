/*
 * Builds the header panel that shows the current quiz question as music, text, looping 16:9 video,
 * GIF or still image, with a barrage (scrolling message) overlay on top. The constructor inflates
 * the layout and sizes the video, and the barrage toggle reads and writes a shared preference,
 * "key_barrage_status", which defaults to true. The owner calls bindQuestion for each question.
 * That call picks one panel, sets up the player and then passes the question's scroll messages to
 * the barrage. The video and barrage can be paused, played, stopped or resumed later.
 */
package com.zallero.answer.customview.headerView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZDataSource;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.liquid.box.BaseApplication;
import com.liquid.box.R;
import com.liquid.box.message.BarrageMessageEvent;
import com.zallero.answer.customview.BarrageView;
import com.zallero.answer.home.answer.entity.QuestionEntity;
import com.zallero.answer.home.video.AnswerVideoPlayer;

import ddcg.AnalyticsTracker;
import ddcg.AppConfig;
import ddcg.ClickGuard;
import ddcg.VideoUrlCache;
import ddcg.ImageLoader;
import ddcg.Logger;
import ddcg.NetworkUtils;
import ddcg.PrefsUtils;
import ddcg.StringUtils;

import java.util.List;

public class AnswerHeaderView extends LinearLayout {


    private long lastTime;

    private RelativeLayout musicView;
    private RelativeLayout videoView;

    private RelativeLayout imgView;

    private RelativeLayout questionView;

    private ImageView questionImg;

    private TextView questionTv;

    private AnswerVideoPlayer smallVideo;

    private QuestionEntity question;
    private ImageView barrageToggle;
    private int barrageState=0;
    private BarrageView barrageView;

    /**
     * Kept so that initViews can reach the window service and resources, which is why the
     * constructor sets it before calling initViews.
     */
    private Context context;

    /**
     * Public and looked up in initViews, but this class never drives it.
     */
    public LottieAnimationView lottieAnimation;

    public AnswerHeaderView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor chains here with null attrs, so both paths inflate the layout
     * once.
     */
    public AnswerHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.lastTime = 0;
        initViews();
    }


    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the layout to this view, which is why the later
        // findViewById calls on this find the barrage views.
        View rootView = inflater.inflate(R.layout.answer_header_view, this);
        musicView = rootView.findViewById(R.id.music_view);
        videoView = rootView.findViewById(R.id.video_view);
        questionView = rootView.findViewById(R.id.question_view);
        smallVideo = rootView.findViewById(R.id.small_video);
        imgView = rootView.findViewById(R.id.img_view);
        questionTv = rootView.findViewById(R.id.question_tv);
        questionImg = rootView.findViewById(R.id.question_img);
        lottieAnimation = rootView.findViewById(R.id.lottie_run);
        ImageView hide_bg = rootView.findViewById(R.id.hide_bg);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The width is the screen width minus 22dp on each side. For example, at 1080 px and
        // density 3, 22dp gives 66 px, so the width is 1080 - 132 = 948. The height is then 9 *
        // 948 / 16 = 533 after integer division.
        int widthPixels = outMetrics.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, context.getResources().getDisplayMetrics()) * 2;
        int heightPixels = 9 * widthPixels / 16;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixels, heightPixels);
        // The background uses the same width but is one pixel taller than the video, 534 in the
        // example above.
        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(widthPixels, heightPixels + 1);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bgLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        smallVideo.setLayoutParams(layoutParams);
        hide_bg.setLayoutParams(bgLayoutParams);


        barrageView = findViewById(R.id.barrage_view);
        //弹幕开关
        barrageToggle = findViewById(R.id.checkbox_icon);
        //如果上次有保存用户弹幕开关状态
         boolean    barrage_status = PrefsUtils.getBoolean("file_user_data", "key_barrage_status", true);
            if (barrage_status) {
                barrageToggle.setBackgroundResource(R.drawable.open_persion_barrage);
            } else {
                barrageToggle.setBackgroundResource(R.drawable.close_persion_barrage);
            }

        barrageToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickGuard reports as too fast are ignored, so a double tap does not
                // flip the switch twice.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Branches on the stored preference, not on the icon, so the preference stays the
                // one record of the switch state. This branch turns the barrage off, and the other
                // branch turns it back on.
                if (PrefsUtils.getBoolean("file_user_data", "key_barrage_status", true)) {
                    //弹幕打开状态-》弹幕关闭
                    AnalyticsTracker.track("b_click_barrage_close", null);
                    barrageView.setVisibility(GONE);
                    barrageView.stop();
                    barrageToggle.setBackgroundResource(R.drawable.close_persion_barrage);
                    PrefsUtils.putBoolean("file_user_data", "key_barrage_status", false);

                } else {
                    //弹幕关闭状态-》弹幕打开
                    AnalyticsTracker.track("b_click_barrage_open", null);
                    barrageView.setVisibility(View.VISIBLE);
                    barrageView.start();
                    barrageToggle.setBackgroundResource(R.drawable.open_persion_barrage);
                    PrefsUtils.putBoolean("file_user_data", "key_barrage_status", true);
                }

            }
        });

        Logger.log("MusicHeaderView", "ConfigFromServer.lucky_draw_flag=" + AppConfig.luckyDrawFlag);
        // Runs after the toggle exists, so it can show the toggle and match the barrage's
        // visibility to the saved switch.
        updateBarrageVisibility();

    }

    /**
     * Only sets visibility and never starts or stops the barrage. It also shows the toggle again
     * after hideBarrage.
     */
    private void updateBarrageVisibility() {
        boolean barrageEnabled = PrefsUtils.getBoolean("file_user_data", "key_barrage_status", true);

        barrageToggle.setVisibility(VISIBLE);

        if (barrageEnabled) {
            barrageView.setVisibility(VISIBLE);
        } else {
            barrageView.setVisibility(GONE);
        }
    }

    public void clearState() {
    }

    /**
     * Ignores the message when the barrage view is missing.
     */
    public void sendBarrage(BarrageMessageEvent itemMessage) {
        if (barrageView != null) {
            barrageView.addBarrage(itemMessage);
        }
    }




    /**
     * 绑定问题bean
     *
     * @param question
     */
    public void bindQuestion(QuestionEntity question, String questions_state) {
        // All four panels are hidden first, so only the branch below decides which one is visible.
        // The checks run in order (mp3, then mp4, then gif), and the first match wins. Any other
        // state falls back to a still image.
        this.question = question;
        musicView.setVisibility(GONE);
        videoView.setVisibility(GONE);
        imgView.setVisibility(GONE);
        questionView.setVisibility(GONE);

        if (StringUtils.contains(questions_state, "mp3")) {
            // A non-video question pauses the player, so a video from an earlier question does not
            // keep playing behind it.
            smallVideo.pausePlayback();
            // A "music" question type shows the music panel. Any other type shows the question
            // text instead.
            if (question.getSubject_info().getQuestion_type().equals("music")) {
                musicView.setVisibility(VISIBLE);
            } else {
                questionView.setVisibility(VISIBLE);
                questionTv.setText(question.getSubject_info().getQuestion());
            }
        } else if (StringUtils.contains(questions_state, "mp4")) {
            videoView.setVisibility(VISIBLE);
            String playingUrl = question.getSubject_info().getPlay_url();
            // The playback URL is sent through the app proxy, and the resulting URL is recorded in
            // VideoUrlCache.
            String proxyUrl = BaseApplication.getProxy().getProxyUrl(playingUrl);
            VideoUrlCache.getInstance().add(proxyUrl);
            JZDataSource jzDataSource = new JZDataSource(proxyUrl, "");
            // Looping is on, so the clip repeats for as long as the question is shown.
            jzDataSource.looping = true;
            smallVideo.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, JZMediaSystem.class);
            Logger.log("bobge", "setUp playUrl:" + proxyUrl);

            // The Wi-Fi warning appears only when Wi-Fi is off and the shared Jzvd flag says it
            // has not been shown yet.
            if (!NetworkUtils.isWifiConnected(getContext())) {
                if (!Jzvd.WIFI_TIP_DIALOG_SHOWED)
                    smallVideo.showWifiDialog();
            }
            // A 16:9 ratio, the same one initViews used to size the player.
            smallVideo.widthRatio = 16;
            smallVideo.heightRatio = 9;
            smallVideo.startVideo();
        } else if (StringUtils.contains(questions_state, "gif")) {
            imgView.setVisibility(VISIBLE);
            smallVideo.pausePlayback();
            ImageLoader.loadGif(questionImg, question.getSubject_info().getPlay_url());
        } else {
            imgView.setVisibility(VISIBLE);
            smallVideo.pausePlayback();
            ImageLoader.loadImage(questionImg, question.getSubject_info().getPlay_url());
        }
        // Runs after every branch, so each question refreshes its barrage whatever its media type.
        showScrollMessages(question);
    }


    /**
     * Releases every Jzvd player, not just this header's player.
     */
    public void releaseVideo() {
        Jzvd.releaseAllVideos();
    }

    public void pauseVideo() {
        smallVideo.pausePlayback();
    }

    /**
     * Needs bindQuestion to have run first, because it reads this.question. It repeats the video
     * setup but does not record the URL in VideoUrlCache or set the aspect ratios.
     */
    public void playVideo() {
        String playingUrl = question.getSubject_info().getPlay_url();
        String proxyUrl = BaseApplication.getProxy().getProxyUrl(playingUrl);
        JZDataSource jzDataSource = new JZDataSource(proxyUrl, "");
        jzDataSource.looping = true;
        smallVideo.setUp(jzDataSource, Jzvd.SCREEN_NORMAL, JZMediaSystem.class);
        if (!NetworkUtils.isWifiConnected(getContext())) {
            if (!Jzvd.WIFI_TIP_DIALOG_SHOWED)
                smallVideo.showWifiDialog();
        }
        smallVideo.startVideo();
    }


    public void showScrollMessages(QuestionEntity question) {
        // Scroll messages are passed on only when scrollMsgSwitch is 0. Otherwise the barrage
        // keeps whatever it already had.
        if (AppConfig.scrollMsgSwitch==0) {
            updateBarrages(question.getScroll_msg_list());
        }
    }

    public void updateBarrages(List<QuestionEntity.ScrollMsgListBean> scrollMsgList) {
        // When either the block flag or the limit flag is non-zero, nothing is changed at all.
        if (AppConfig.barrageBlockFlag == 0 && AppConfig.barrageLimitFlag == 0) {

            boolean barrageEnabled = PrefsUtils.getBoolean("file_user_data", "key_barrage_status", true);

            // The data is loaded even when the user has switched the barrage off, so a later start
            // from the toggle shows this question's messages.
            if (AppConfig.barrageSwitch == 1 && scrollMsgList != null && scrollMsgList.size() > 0) {
                barrageView.setData(scrollMsgList);
            }

            // The barrage runs only when the server switch is 1, the user switch is on and the
            // list has at least one item. If any of these fails, the barrage is stopped and
            // hidden.
            if (AppConfig.barrageSwitch == 1 && barrageEnabled && scrollMsgList != null && scrollMsgList.size() > 0) {
                if (!barrageView.isRunning()) {
                    barrageView.start();
                }
                barrageView.setVisibility(VISIBLE);
            } else {
                barrageView.stop();
                barrageView.setVisibility(GONE);
            }
        }
    }

    /**
     * Hides the toggle and the barrage but does not stop the barrage.
     */
    public void hideBarrage() {
        barrageToggle.setVisibility(GONE);
        barrageView.setVisibility(GONE);
    }

    public void resumeBarrage() {

        // 弹幕开关
        boolean barrageEnabled = PrefsUtils.getBoolean("file_user_data", "key_barrage_status", true);

        // Restarts without checking barrageSwitch or the message list, and leaves visibility
        // unchanged.
        if (barrageView != null && AppConfig.barrageBlockFlag == 0 && AppConfig.barrageLimitFlag == 0 && barrageEnabled) {
            barrageView.start();
        }
    }

    /**
     * Skipped when the barrage view is missing.
     */
    public void stopBarrage() {
        if (barrageView != null) {
            barrageView.stop();
        }
    }
}
