/*
 * Runs the quiz screen. It first fetches a list of question tabs, then fetches one question for
 * the chosen tab, plays that question's video, audio or background sound, and shows a two-column
 * grid of the shuffled wrong answers plus the correct one. Tapping an answer submits it, and the
 * result or error dialog reports back through AnswerCallback, whose methods reload the tabs or the
 * question. The methods share the current question, the current/old media URL pairs that decide
 * between resuming and restarting playback, and dialogShowing, which holds playback back while a
 * dialog is open. The expected order is onCreateView, initViews, loadNavigationData,
 * showNavigation, loadQuestion, then updateQuestionView; event-bus messages and account changes
 * re-enter at loadNavigationData.
 */
package com.zallero.answer.home.answer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.airbnb.lottie.LottieAnimationView;
import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.google.gson.Gson;
import com.liquid.adx.sdk.AdTool;
import com.liquid.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.liquid.box.BaseApplication;
import com.liquid.box.R;
import com.liquid.box.fragment.BaseFragment;
import com.liquid.box.message.AnswerRefreshMessageEvent;
import com.liquid.box.message.BarrageMessageEvent;
import com.liquid.box.message.BoxGuideMessage;
import com.liquid.box.message.PersonRefreshMessageEvent;
import com.liquid.union.sdk.AdUnionTool;
import com.liquid.union.sdk.UnionAdSlot;
import com.liquid.union.sdk.UnionBannerAd;
import com.zallero.answer.customview.TitleView;
import com.zallero.answer.customview.headerView.AnswerHeaderView;
import com.zallero.answer.home.answer.adapter.AnswerListAdapter;
import com.zallero.answer.home.answer.entity.AnswerEntity;
import com.zallero.answer.home.answer.entity.AnswerModule;
import com.zallero.answer.home.answer.entity.LottieEntry;
import com.zallero.answer.home.answer.entity.LuckListEntry;
import com.zallero.answer.home.answer.entity.QuestionEntity;
import com.zallero.answer.home.answer.entity.QuestionNavigationEntity;
import com.zallero.answer.home.video.AnswerVideoPlayer;

import ddcg.StatusBarHelper;
import ddcg.AccountManager;
import ddcg.ResponseCallBack;
import ddcg.AnalyticsTracker;
import ddcg.AppConfig;
import ddcg.DialogHelper;
import ddcg.SizeUtils;
import ddcg.ClickGuard;
import ddcg.VideoUrlCache;
import ddcg.SpanUtils;
import ddcg.AdSlots;
import ddcg.PageNavigator;
import ddcg.AudioPlayer;
import ddcg.AnswerStats;
import ddcg.ClickLimiter;
import ddcg.DisplayUtils;
import ddcg.TabNavigator;
import ddcg.TabNavigatorAdapter;
import ddcg.TabIndicator;
import ddcg.TabTitleView;
import ddcg.WrapTabIndicator;
import ddcg.CustomTabTitleView;
import ddcg.EventDispatcher;
import ddcg.EventHandler;
import ddcg.Logger;
import ddcg.NetworkUtils;
import ddcg.PrefsUtils;
import ddcg.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registers itself with AccountManager in onCreateView and unregisters in onDestroyView, so an
 * account change while the view exists triggers accountStateChange and a full reload.
 */
public class PeopleFragment extends BaseFragment implements
        AccountManager.AccountListener
{
    private LottieAnimationView coinAnim;
    private TextView cashText;
    private View goldLeftView;
    private ImageView redIcon;
    private LottieAnimationView redAnim;
    private TitleView titleView;
    private MagicIndicator magicIndicator;

    /**
     * 答题头布局
     */
    private AnswerHeaderView headerView;

    //PK按钮
    private ImageView pkIcon;
    private ImageView fhIcon;
    private TextView rightNumText;
    private TextView progressAllText;
    private TextView progressText;
    private ProgressBar progressBar;
    private TextView guessTipsText;
    private LinearLayout comboLayout;
    private TextView lotteryText;
    private TextView endText;
    /**
     * 答案列表
     */
    private RecyclerView questionList;
    private TextView questionTitleText;
    private RelativeLayout dayRewardView;
    private LottieAnimationView dayRewardAnim;
    private RelativeLayout topView;
    private RelativeLayout bottomView;

    /**
     * 答案适配器
     */
    private AnswerListAdapter answerAdapter;
    private LinearLayout netEmptyLayout;

    /**
     * 当前题目
     */
    private QuestionEntity question;


    /**
     * Set by a BoxGuideMessage with code 2 and consumed once in onResume, which clears it before
     * calling loadNavigationData so the reload is not repeated.
     */
    private boolean needReload;
    public boolean dirty = false;


    private View rootView;

    /**
     * 题目加载完成的时间
     */
    private long startTime;
    private int pageIndex = 0;
    /**
     * True while the lucky box dialog or the first-enter guide dialog is open. While it is set,
     * playMedia returns early, so media starts only when the dialog's close listener calls
     * playMedia again.
     */
    private boolean dialogShowing = false;
    /**
     * 是否正在提交答案
     */
    protected AtomicBoolean submitting = new AtomicBoolean(false);
    private boolean pendingFlag = false;
    private boolean autoPlay = true;

    /**
     * 答案列表
     */
    private List<AnswerModule> answerModules;

    private AudioPlayer musicPlayer;

    private RelativeLayout comboContent;
    private LinearLayout guideRedLayout;
    private AudioPlayer soundPlayer;
    private ImageView guideImage;

    /**
     * 音乐URL
     */
    private String currentMusicUrl;
    /**
     * Records the URL playMedia last started. setUserVisibleHint and onResume compare it with
     * currentMusicUrl: if they match, the same media is already loaded, so playback resumes rather
     * than restarting.
     */
    private String oldMusicUrl;
    /**
     * Written by loadQuestion (the raw URL for mp4, the proxy URL for mp3 and image types) and by
     * playMedia for mp4. It pairs with oldVideoUrl in the same resume-or-restart check.
     */
    private String currentVideoUrl;
    private String oldVideoUrl;
    private long lastRewardTime = 0;
    /**
     * Total game count at the last combo redraw. updateQuestionView redraws the combo digits only
     * when a question's total game count differs from this value.
     */
    private int lastGameCount = 0;
    private boolean answerClicked = false;
    private boolean firstLoad = true;
    private int retryCount = 0;
    /**
     * Cancelled before each answer submission and in onDestroyView.
     */
    private CountDownTimer countDownTimer;
    private boolean hasSubmitted = false;

    /**
     * Passed to every result and error dialog. It is rebuilt in onCreateView and set to null in
     * onDestroyView, so dialogs opened after the view is gone get no callback.
     */
    private AnswerCallback rewardCallback = new AnswerCallback(this);
    private NavigationAdapter navigatorAdapter;
    private QuestionNavigationEntity navigationEntity;
    private TabNavigator commonNavigator;
    private List<BaseFragment> fragments = new ArrayList<>();
    private HashMap<String, String> extraParams = new HashMap<>();
    /**
     * Maps a digit to its drawable by index 0 to 9. showNumberImages reads it, so every index it
     * uses must be a single digit.
     */
    private int[] numImgArray = new int[]{R.drawable.szero, R.drawable.sone, R.drawable.stwo, R.drawable.sthree, R.drawable.sfour, R.drawable.sfive, R.drawable.ssix, R.drawable.sseven, R.drawable.seight, R.drawable.snine};

    /**
     * Id of the tab the user is on. It is set by a tab click or by the selected-tab styling, sent
     * as question_type when a question is reloaded, and sent as tabType in analytics.
     */
    private String currentTabId = "";
    /**
     * Index of the tab to select when navigation is shown. showNavigation overwrites it from
     * next_unlock_info when the entity's is_jump flag is set.
     */
    private int currentTabIndex = 0;
    /**
     * One-shot override: when non-empty, showNavigation loads it as the question type instead of
     * the tab at currentTabIndex, then clears it. onRewardDouble fills it with the current tab id.
     */
    private String jumpQuestionId = "";
    /**
     * Tab entry from the last tab tap. Its is_click, set to 1 on selection, is sent with each
     * submitted answer; "0" is sent while it is null.
     */
    private QuestionNavigationEntity.NavigationListBean selectedNavigation;
    /**
     * Comes from the question's next_question_type, or "answer" when that is empty. It is saved
     * under tab_config/tab_str, which loadNavigationData reads back as the question type under the
     * s2 tab strategy.
     */
    private String nextQuestionType = "answer";

    /**
     * Mirrors visibility into AnswerVideoPlayer.isUserVisible for the video player. On becoming
     * visible it refreshes the status bar and title unless visibleRefreshBlocked is set. Media is
     * handled only when a player and a question both exist: when visible, playback resumes if
     * either URL pair matches and restarts through playMedia otherwise; when hidden, playback
     * pauses.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        AnswerVideoPlayer.isUserVisible = isVisibleToUser;
        if(isVisibleToUser&&!visibleRefreshBlocked)
        {
            updateShareData();
            refreshTitle();
        }
        if (musicPlayer != null && question != null)
        {
            if (isVisibleToUser&&!visibleRefreshBlocked)
            {
                //地址未变时继续播放，否则重新播放
                if ((!TextUtils.isEmpty(currentMusicUrl)
                        && currentMusicUrl.equals(oldMusicUrl))
                        || (!TextUtils.isEmpty(currentVideoUrl) && currentVideoUrl.equals(oldVideoUrl)))
                {
                    resumeMusic();
                } else
                {
                    if (question == null)
                    {
                        loadNavigationData();
                    } else
                    {
                        playMedia();
                    }
                }
            } else
            {
                pauseMusic();
            }
        }
    }

    /**
     * Showing the empty state hides the top and bottom areas and turns the empty layout into a
     * retry button that calls loadNavigationData. Hiding it restores the bottom and day-reward
     * views through updateLayoutVisibility, so in simple mode they stay hidden, and then shows the
     * top view.
     */
    private void setNetEmptyVisible(boolean visible)
    {
        if (visible)
        {
            netEmptyLayout.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.GONE);
            topView.setVisibility(View.GONE);
            netEmptyLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    loadNavigationData();
                }
            });
        } else
        {
            updateLayoutVisibility();
            netEmptyLayout.setVisibility(View.GONE);
            topView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshTitle()
    {
        if (titleView != null)
        {
            titleView.refresh();
        }
    }

    /**
     * Does nothing while the fragment is hidden or a dialog is open. It branches on the subject's
     * content_type: mp4 starts the header video and marks the URL as both current and old; mp3
     * plays the URL through the music player; jpg, png and gif loop the bundled background track.
     * Any other type plays nothing.
     */
    private void playMedia()
    {
        if(!getUserVisibleHint()||dialogShowing)
        {
            return;
        }
        Logger.debug("PeopleFragment", "playMusic>>>>>" + isImageContent());
        // Setting oldVideoUrl to the URL just started makes the next visibility or resume check
        // resume this video instead of restarting it.
        if (question != null && question.getSubject_info() != null && question.getSubject_info().getContent_type().equals("mp4"))
        {
            headerView.playVideo();
            oldVideoUrl = question.getSubject_info().getPlay_url();
            oldMusicUrl = question.getSubject_info().getPlay_url();
            currentVideoUrl = question.getSubject_info().getPlay_url();
        }
        else if (musicPlayer != null && question != null && question.getSubject_info().getContent_type().equals("mp3"))
        {
            // After playing, the old and current music URLs are both set to the raw play URL,
            // replacing the proxy URL that loadQuestion stored. The pair then matches, so a later
            // onResume resumes playback.
            musicPlayer.play(question.getSubject_info().getPlay_url());
            oldMusicUrl = question.getSubject_info().getPlay_url();
            currentMusicUrl = question.getSubject_info().getPlay_url();
        } else if (isImageContent())
        {
            soundPlayer.playBackground(getContext(), R.raw.home_bg);
        }
    }

    /**
     * Returns true only for jpg, png or gif subjects and only when soundPlayer exists. Callers
     * rely on this to use soundPlayer without checking it for null themselves.
     */
    private boolean isImageContent()
    {
        if (soundPlayer != null && question != null && (question.getSubject_info().getContent_type().equals("jpg")
                || question.getSubject_info().getContent_type().equals("png") || question.getSubject_info().getContent_type().equals("gif")))
        {
            return true;
        }
        return false;
    }

    /**
     * initViews must run before loadNavigationData, because the request callbacks write to the
     * views it looks up. The event-bus subscription made here is removed in onDestroy, while the
     * account listener is removed in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_answer, container, false);
        rewardCallback = new AnswerCallback(this); //onDestroyView 置空，新视图重新创建
        initViews(); //配置控件
        loadNavigationData();
        AccountManager.getInstance().addListener(this); //注册监听器

        showFirstEnterDialog();
        //检查幸运宝箱
        checkLuckyBox();
        //注册事件订阅
        EventDispatcher.getDefault().register(this);
        return rootView;
    }

    /**
     * Runs only when luckyBoxSwitch is 1. It shows the lucky box dialog if any entry in the lucky
     * list has button_status 1 or 2; for example, statuses 0, 2 and 3 show it, while 0 and 3 do
     * not. Parse failures and request errors show nothing. On close, playback restarts only when
     * the dialog reports a reward.
     */
    private void checkLuckyBox()
    {
        if(AppConfig.luckyBoxSwitch == 1)
        {
            RetrofitHttpManager.post("http://api.quizhost.example/reward/lucky_box_info").execute(new SimpleCallBack<String>() {

                @Override
                public void onSuccess(String response)
                {
                    try
                    {
                        LottieEntry entry = new Gson().fromJson(response, LottieEntry.class);
                        if (entry != null && entry.getCode() == 1)
                        {
                            boolean show = false;
                            if (entry.getData().getLucky_list() != null)
                            {
                                for (int i = 0; i < entry.getData().getLucky_list().size(); i++)
                                {
                                    if (entry.getData().getLucky_list().get(i).getButton_status() == 1 || entry.getData().getLucky_list().get(i).getButton_status() == 2)
                                    {
                                        show = true;
                                    }
                                }
                            }
                            if (show)
                            {
                                // Raised before the dialog opens so that any playMedia call during
                                // the dialog is skipped; onClose lowers it again.
                                dialogShowing = true;
                                DialogHelper.showLuckyBoxDialog(getActivity(), entry.getData(),
                                        new DialogHelper.LuckyBoxListener()
                                        {
                                            @Override
                                            public void onClose(boolean reward)
                                            {
                                                AnalyticsTracker.track("u_click_box_dialog", null);
                                                dialogShowing = false;
                                                if(reward)
                                                {
                                                    playMedia();
                                                }
                                            }
                                        });
                            }
                        }
                    } catch (Exception e)
                    {

                    }
                }

                @Override
                public void onError(ApiException e)
                {
                }
            });
        }
    }

    /**
     * Shown only while the first-enter flag is still true and simple mode is off. The flag is
     * written false before the dialog opens, so it appears at most once for as long as the stored
     * preference lasts. Posting to the decor view defers the dialog until the current layout pass
     * has run.
     */
    private void showFirstEnterDialog()
    {
        if (PrefsUtils.getBoolean("file_user_data", "is_first_enter_home", true) && AppConfig.simpleMode != 1)
        {
            PrefsUtils.putBoolean("file_user_data", "is_first_enter_home", false);
            getActivity().getWindow().getDecorView().post(new Runnable()
            {
                @Override
                public void run()
                {
                    dialogShowing = true;
                    // Playback is held back by dialogShowing while the guide is open and starts in
                    // onDismiss.
                    DialogHelper.showGuideDialog(getActivity(),new DialogInterface.OnDismissListener()
                    {
                        @Override
                        public void onDismiss(DialogInterface dialog)
                        {
                            dialogShowing = false;
                            playMedia();
                        }
                    });
                }
            });
        }
    }

    /**
     * Looks up every view the fragment uses, takes the shared music and background players, and
     * sets up the answer grid. Because this runs before any data arrives, the adapter starts empty
     * and is filled by loadQuestion.
     */
    private void initViews()
    {
        coinAnim = rootView.findViewById(R.id.lottie_coin);
        coinAnim.addAnimatorListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            // When the coin animation from a reward ends, the coin view is hidden, the cash text
            // and gold view pulse with scale_coin, and the title is refreshed to show the new
            // balance.
            @Override
            public void onAnimationEnd(Animator animation)
            {
                coinAnim.setVisibility(View.GONE);
                Animation animations = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_coin);
                cashText.startAnimation(animations);
                goldLeftView.startAnimation(animations);
                refreshTitle();
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });
        magicIndicator =rootView.findViewById(R.id.filter_main);
        headerView = rootView.findViewById(R.id.answer_header_view);
        rightNumText = rootView.findViewById(R.id.right_num);
        topView = rootView.findViewById(R.id.top_view);
        bottomView = rootView.findViewById(R.id.bottom_view);
        comboContent = rootView.findViewById(R.id.liandui_content);
        redIcon = rootView.findViewById(R.id.red_cg_icon1);
        redAnim=rootView.findViewById(R.id.red_cg_anim);
        progressAllText=rootView.findViewById(R.id.tv_progress_all);
        progressBar=rootView.findViewById(R.id.progress_bar_cg);
        guessTipsText=rootView.findViewById(R.id.tv_guess_tips2);
        progressText=rootView.findViewById(R.id.tv_progress);
        comboLayout = rootView.findViewById(R.id.liandui_view);
        dayRewardView=rootView.findViewById(R.id.day_reward_view);
        dayRewardAnim=rootView.findViewById(R.id.day_reward_img_anim);
        guideImage = rootView.findViewById(R.id.img_guide_item);
        lotteryText = rootView.findViewById(R.id.tv_lottery);
        questionTitleText = rootView.findViewById(R.id.tv_question_title);
        guideRedLayout = rootView.findViewById(R.id.layout_guide_red);
        netEmptyLayout = rootView.findViewById(R.id.layout_net_empty);
        endText = rootView.findViewById(R.id.tv_end_text);
        questionList = rootView.findViewById(R.id.recycler_question);
        musicPlayer = AudioPlayer.getMusicPlayer();
        soundPlayer = AudioPlayer.getBackgroundPlayer();
        cashText = rootView.findViewById(R.id.cash_tv);
        goldLeftView = rootView.findViewById(R.id.title_left_no_gold);
        titleView = rootView.findViewById(R.id.title_view);
        pkIcon = rootView.findViewById(R.id.iv_pk_icon);
        fhIcon = rootView.findViewById(R.id.iv_fh_icon);

        answerModules = new ArrayList<>();
        answerAdapter = new AnswerListAdapter(getActivity());
        //设置答案列表
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        questionList.setLayoutManager(layoutManager);
        questionList.setAdapter(answerAdapter);

        //一些View的设置
        updateLayoutVisibility();
        initNavigation();
        // Ignores repeated taps on the same view and taps in simple mode. The first real tap also
        // hides the pulsing guide image that updateDayReward may have shown.
        dayRewardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickGuard.isRepeatClick(v.getId()) && AppConfig.simpleMode != 1) {
                    if(guideImage!=null&&guideImage.getVisibility()==View.VISIBLE) {
                        guideImage.setVisibility(View.GONE);
                    }
                    AnalyticsTracker.track("u_click_reward_icon", null);
                    showLuckyDayDialog();
                }
            }
        });
    }

    /**
     * Creates the tab adapter and navigator once per view. Data is attached later in
     * showNavigation. The scroll pivot of 0.25 keeps the selected tab about a quarter of the way
     * across when the strip scrolls.
     */
    private void initNavigation()
    {
        navigatorAdapter = new NavigationAdapter();
        commonNavigator = new TabNavigator(getContext());
        commonNavigator.setScrollPivotX(0.25f);
    }

    /**
     * Attaches the tab list and then loads one question. When is_jump is set, the index and id of
     * the next unlocked tab override the current selection. After the indicator is moved to
     * currentTabIndex, the question loaded uses jumpQuestionId if it is pending, or else the id of
     * the tab at that index.
     */
    public void showNavigation(QuestionNavigationEntity entity)
    {
        if (entity.isIs_jump())
        {
            currentTabIndex = entity.getNext_unlock_info().getIndex();
            jumpQuestionId = entity.getNext_unlock_info().getId();
        }

        // The listener runs after a tab click on an unlocked tab. It moves the indicator to the
        // tapped index, flags that entry as clicked so submitAnswer reports is_click as 1, stops
        // the current media and requests that tab's first question.
        navigatorAdapter.setData(entity, new NavigationSelectListener() {
            @Override
            public void onSelected(String tab_id,int index, String name)
            {
                magicIndicator.onPageSelected(index);
                magicIndicator.onPageScrollStateChanged(0);
                magicIndicator.onPageScrolled(index, 0f, 0);

                if (entity.getNavigation_list() != null)
                {
                    selectedNavigation = entity.getNavigation_list().get(index);
                    selectedNavigation.setIs_click(1);
                }
                stopMusic();
                loadQuestion("0", "0", entity.getNavigation_list().get(index).getId());
            }
        });

        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // The three indicator calls simulate a settled page change, so the tab at currentTabIndex
        // is drawn as selected without a pager.
        magicIndicator.onPageSelected(currentTabIndex);
        magicIndicator.onPageScrollStateChanged(0);
        magicIndicator.onPageScrolled(currentTabIndex, 0f, 0);
        navigatorAdapter.notifyDataSetChanged();
        stopMusic();
        if (StringUtils.isNotEmpty(jumpQuestionId))
        {
            loadQuestion("0", "0", jumpQuestionId);
            jumpQuestionId = "";
        } else
        {
            loadQuestion("0", "0", entity.getNavigation_list().get(currentTabIndex).getId());
        }
    }

    /**
     * Only acts while the day reward view is visible. It makes the animation visible and rewinds
     * it to its first frame without starting it. It is triggered by an AnswerRefreshMessageEvent
     * with code 2.
     */
    public void resetDayRewardAnim()
    {
        if(dayRewardView!=null&&dayRewardView.getVisibility()==View.VISIBLE) {
            dayRewardAnim.setVisibility(View.VISIBLE);
            dayRewardAnim.setProgress(0f);
        }
    }
    /**
     * Returns early when the question has no day icon. Status 0 shows the animation stopped on its
     * first frame. Any other status loops the day-reward Lottie from its assets folder. The first
     * time a non-zero status is seen, the guide image also pulses from 1 to 1.15 and back every
     * 500 ms; the preference is then cleared so the pulse is shown only once.
     */
    private void updateDayReward()
    {
        if(question.getDay_icon()==null)
        {
            return;
        }
        if(lotteryText==null) {
            return;
        }
        lotteryText.setText(question.getDay_icon().getBottom_desc());
        if(question.getDay_icon().getIcon_status()==0) {
            dayRewardAnim.setVisibility(View.VISIBLE);
            dayRewardAnim.cancelAnimation();
            dayRewardAnim.setProgress(0f);
        }else
        {
            if(dayRewardAnim==null) {
                return;
            }

            if(PrefsUtils.getBoolean("file_answer_data","key_show_lottie_guide",true))
            {
                guideImage.setVisibility(View.VISIBLE);
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(guideImage, "scaleX", 1, 1.15f, 1);
                ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(guideImage, "scaleY", 1, 1.15f, 1);
                objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimator2.setRepeatCount(ValueAnimator.INFINITE);
                animatorSet.setDuration(500);
                animatorSet.setInterpolator(new DecelerateInterpolator());
                animatorSet.play(objectAnimator).with(objectAnimator2);
                animatorSet.start();
                PrefsUtils.putBoolean("file_answer_data","key_show_lottie_guide",false);
            }
            dayRewardAnim.setVisibility(View.VISIBLE);
            dayRewardAnim.setImageAssetsFolder("images_day_reward");
            dayRewardAnim.setAnimation("data_day_reward.json");
            dayRewardAnim.setRepeatCount(ValueAnimator.INFINITE);
            dayRewardAnim.playAnimation();
        }
    }
    /**
     * Setting the layout animation, then notifying the adapter, then scheduling it makes the
     * current items slide in from the right on the next layout. Without the schedule call the
     * animation would not play for an already attached list.
     */
    private void playListAnimation(RecyclerView list)
    {
        list.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(list.getContext(), R.anim.layout_animation_from_right));
        list.getAdapter().notifyDataSetChanged();
        list.scheduleLayoutAnimation();
    }

    /**
     * 用数字图片显示数值
     */
    public void showNumberImages(int num, LinearLayout container)
    {
        Logger.debug("PeopleFragment", ">>setNums num " + num);
        ImageView imageView1;
        ImageView imageView2;
        ImageView imageView3;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = -5;
        container.removeAllViews();
        if (num < 10)
        {
            imageView1 = new ImageView(getContext());
            imageView1.setBackgroundResource(numImgArray[num]);
            container.addView(imageView1);
        } else if (num < 100)
        {
            imageView1 = new ImageView(getContext());
            imageView1.setBackgroundResource(numImgArray[num / 10]);
            imageView2 = new ImageView(getContext());
            imageView2.setBackgroundResource(numImgArray[num % 10]);
            container.addView(imageView1);
            container.addView(imageView2, params);
        } else
        {
            imageView1 = new ImageView(getContext());
            imageView1.setBackgroundResource(numImgArray[num / 100]);
            imageView2 = new ImageView(getContext());
            imageView2.setBackgroundResource(numImgArray[(num / 10) % 10]);
            imageView3 = new ImageView(getContext());
            imageView3.setBackgroundResource(numImgArray[num % 10]);
            container.addView(imageView1);
            container.addView(imageView2, params);
            container.addView(imageView3, params);
        }
    }


    /**
     * Code 1 reloads the whole tab list, code 2 only rewinds the day reward animation, and any
     * other code is ignored.
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AnswerRefreshMessageEvent event)
    {
        if (event.code == 1)
        {
            //重新加载数据
            loadNavigationData();
        } else if (event.code == 2)
        {
            resetDayRewardAnim();
        }
    }

    /**
     * Only code 1 is forwarded to the header as a barrage message.
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BarrageMessageEvent event)
    {
        if (event.code == 1)
        {
            headerView.sendBarrage(event);
        }
    }

    /**
     * 加载导航数据
     */
    private void loadNavigationData()
    {
        Logger.debug("setUserVisibleHint", ">>loadNavigationData ");
        if (!NetworkUtils.isConnected(getActivity()))
        {
            setNetEmptyVisible(true);
            return;
        }
        stopMusic();
        RetrofitHttpManager.post("http://api.quizhost.example/game/question_navigation").execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e)
            {
                Logger.printStack(e);
                Logger.debug("PeopleFragment", "onError loadNavigationData=e " + e);
                setNetEmptyVisible(true);
            }

            @Override
            public void onSuccess(String response)
            {
                Logger.debug("PeopleFragment", "loadNavigationData=" + response);
                try
                {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    if (code == 1)
                    {
                        setNetEmptyVisible(false);
                        QuestionNavigationEntity entity = GsonUtils.getGson().fromJson(object.optString("data"), QuestionNavigationEntity.class);
                        if (AppConfig.tabStrategy.equals("s2"))
                        {
                            String lastTabStr = PrefsUtils.getString("tab_config", "tab_str", "answer");
                            Logger.debug("PeopleFragment", "tab_config=" + lastTabStr);
                            loadQuestion("0", "0", lastTabStr);
                        } else
                        {
                            showNavigation(entity);
                        }
                    } else
                    {
                        Toast.makeText(BaseApplication.getContext(), TextUtils.isEmpty(object.optString("message")) ? "请重试" : object.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e)
                {
                    Logger.error("PeopleFragment", e);
                    setNetEmptyVisible(true);

                }
            }
        });
    }


    /**
     * is_relive is "1" only when coming from onWatchAd. questionId is "0" for a fresh tab and the
     * current id when re-fetching. questionType is a tab id or the saved next type. Media is
     * stopped before the request so that old audio or video does not overlap the new question.
     */
    private void loadQuestion(String is_relive, String questionId, String questionType)
    {
        Logger.debug("setUserVisibleHint", ">>loadData ");
        if (!NetworkUtils.isConnected(getActivity()))
        {
            setNetEmptyVisible(true);
            return;
        }
        stopMusic();
        RetrofitHttpManager.post("http://api.quizhost.example/game/get_question")
                .params("is_relive", is_relive).params("question_id", questionId)
                .params("question_type", questionType)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e)
                    {
                        Logger.printStack(e);
                        Logger.debug("PeopleFragment", "onError question=e " + e);
                        setNetEmptyVisible(true);
                    }

                    @Override
                    public void onSuccess(String response)
                    {
                        Logger.debug("PeopleFragment", "question=" + response);
                        try
                        {
                            JSONObject object = new JSONObject(response);
                            int code = object.optInt("code");
                            if (code == 1)
                            {
                                setNetEmptyVisible(false);
                                // The new question replaces the old one, and startTime records
                                // when it arrived; submitAnswer passes that time to the result
                                // dialog.
                                question = GsonUtils.getGson().fromJson(object.optString("data"), QuestionEntity.class);
                                startTime = System.currentTimeMillis();
                                if (StringUtils.isNotEmpty(question.getNext_question_type()))
                                {
                                    nextQuestionType = question.getNext_question_type();
                                } else
                                {
                                    nextQuestionType = "answer";
                                }
                                PrefsUtils.putString("tab_config", "tab_str", nextQuestionType);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("musicId", question.getMusic_id());
                                map.put("tabType", questionType);
                                AnalyticsTracker.track("b_answer_show", map);
                                AnswerStats.record(question.getTotal_game_count(), question.getQuestion_id(), question.getMusic_id());
                                // For video, the next question's URL is always preloaded through
                                // the proxy. The current URL is also preloaded only when
                                // currentMusicUrl is still empty, which is the case only before
                                // any question has set it. The raw URL is then stored in both
                                // current fields, and playMedia is not called from this branch.
                                if (question.getSubject_info().getContent_type().equals("mp4"))
                                {
                                    stopMusic();
                                    String video_url = "";
                                    String next_video_url = "";
                                    if (question != null && question.getSubject_info() != null)
                                    {
                                        video_url = question.getSubject_info().getPlay_url();
                                    }

                                    if(question != null && question.getNext_subject_info() != null)
                                    {
                                        next_video_url = question.getNext_subject_info();
                                    }
                                    //预缓存下一题的视频，首次还缓存本题的视频
                                    VideoUrlCache.getInstance().preload(BaseApplication.getProxy().getProxyUrl(next_video_url));
                                    if(TextUtils.isEmpty(currentMusicUrl))
                                    {
                                        VideoUrlCache.getInstance().preload(BaseApplication.getProxy().getProxyUrl(video_url));
                                    }
                                    currentMusicUrl = video_url;
                                    currentVideoUrl = video_url;
                                } else if (question.getSubject_info().getContent_type().equals("mp3") || question.getSubject_info().getContent_type().equals("jpg")
                                        || question.getSubject_info().getContent_type().equals("png") || question.getSubject_info().getContent_type().equals("gif"))
                                {
                                    // Audio and image subjects store the proxy URL as both current
                                    // URLs before playMedia. Because playMedia then stores the raw
                                    // URL, the pair matches afterwards.
                                    String proxyUrl = BaseApplication.getProxy().getProxyUrl(question.getSubject_info().getPlay_url());
                                    currentMusicUrl = proxyUrl;
                                    currentVideoUrl = proxyUrl;
                                    playMedia();
                                }else
                                {
                                    stopMusic();
                                }
                                // The list is rebuilt from scratch: one entry per wrong answer,
                                // flagged with wrong_status 1 and its own mask, then the correct
                                // answer with mask 0. The shuffle places the correct option at a
                                // random position; bindAnswerId later tells the adapter which id
                                // is correct.
                                if (answerModules.size() > 0)
                                {
                                    answerModules.clear();
                                }
                                for (int i = 0; i < question.getSubject_info().getError_answer().size(); i++)
                                {
                                    AnswerModule answerModule = new AnswerModule();
                                    answerModule.setAnswer_id(question.getSubject_info().getError_answer().get(i).getAnswer_id());
                                    answerModule.setAnswer_name(question.getSubject_info().getError_answer().get(i).getAnswer_name());
                                    answerModule.setWrong_status(1);
                                    answerModule.setWrong_mask(question.getSubject_info().getError_answer().get(i).getWrong_mask());
                                    answerModule.setIs_new_play(question.getSubject_info().isIs_new_play());
                                    answerModules.add(answerModule);
                                }
                                AnswerModule answerModule = new AnswerModule();
                                answerModule.setAnswer_id(question.getSubject_info().get_id());
                                answerModule.setAnswer_name(question.getSubject_info().getSubject_name());
                                answerModule.setIs_new_play(question.getSubject_info().isIs_new_play());
                                answerModule.setWrong_mask(0);
                                answerModules.add(answerModule);
                                Collections.shuffle(answerModules);

                                //加载头部组件数据
                                headerView.bindQuestion(question, question.getSubject_info().getContent_type());
                                answerAdapter.setData(answerModules);
                                updateLayoutVisibility();
                                updateQuestionView();
                                showNoviceReward();
                                loadAd();
                                updateDayReward();
                            } else if (object.optInt("code") == -404)
                            {
                                headerView.setVisibility(View.GONE);
                                questionTitleText.setVisibility(View.GONE);
                                loadBehaviorConfig();
                            } else
                            {
                                Toast.makeText(BaseApplication.getContext(), TextUtils.isEmpty(object.optString("message")) ? "请重试" : object.optString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e)
                        {
                            Logger.error("PeopleFragment", e);
                            setNetEmptyVisible(true);
                        }
                    }
                });
    }

    /**
     * Does nothing when banner ads are disabled. An already loaded banner is rendered and handed
     * to the adapter at once. Otherwise one is fetched asynchronously and only the first non-null
     * result is used; fetch errors leave the list without a banner.
     */
    private void loadAd()
    {
        if (!AppConfig.bannerAdEnabled)
        {
            return;
        }
        UnionAdSlot adSlot = new UnionAdSlot.Builder()
                .setSlotId(AdSlots.bannerSlotId())
                .setAdCount(1)
                .setExpressViewSize(600, 0)
                .setTemplate(100)
                .build();
        UnionBannerAd bannerAd = AdUnionTool.getAdTool().getAdManager().loadBannerAd(adSlot);
        if (bannerAd != null)
        {
            bannerAd.render();
            answerAdapter.setBannerAd(bannerAd);
        } else
        {
            AdUnionTool.getAdTool().getAdManager().fetchBannerAd(adSlot, new UnionBannerAd.UnionBannerAdListener()
            {
                @Override
                public void onLoad(List<UnionBannerAd> list)
                {
                    if (list != null && !list.isEmpty() && list.get(0) != null)
                    {
                        list.get(0).render();
                        answerAdapter.setBannerAd(list.get(0));
                    }
                }

                @Override
                public void onError(int i, String error)
                {

                }
            });
        }
    }

    /**
     * On code 1 it stores end_text in the global config and redraws the question area, which
     * switches to the end message whenever that text is non-empty. Request and parse errors change
     * nothing.
     */
    private void loadBehaviorConfig()
    {
        RetrofitHttpManager.post("http://api.quizhost.example/behaviors/config").execute(new SimpleCallBack<String>() {

            @Override
            public void onError(ApiException e)
            {
            }

            @Override
            public void onSuccess(String response)
            {
                try
                {
                    JSONObject object = new JSONObject(response);
                    int code = object.optInt("code");
                    JSONObject data = object.optJSONObject("data");
                    if (code == 1)
                    {
                        AppConfig.endText = data.optString("end_text");
                        updateQuestionView();
                    }
                } catch (Exception e)
                {
                }
            }
        });
    }

    /**
     * Shown only while the fragment is visible, the question offers a novice extract, the
     * first-reward flag is still true and simple mode is off. The flag is cleared before the
     * dialog opens, so it appears once.
     */
    private void showNoviceReward()
    {
        if (!getUserVisibleHint())
        {
            return;
        }
        if (question != null && question.getShow_novice_extract() == 1 && PrefsUtils.getBoolean("file_user_data", "is_first_reward", true) && AppConfig.simpleMode != 1)
        {
            PrefsUtils.putBoolean("file_user_data", "is_first_reward", false);
            DialogHelper.showNoviceRewardDialog(getActivity());
        }
    }

    /**
     * Pauses rather than stops media, so onResume can continue from the same position. The barrage
     * and the PK icon animation are also stopped.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        pauseMusic();
        if (headerView != null)
        {
            headerView.stopBarrage();
        }
        if(pkIcon!=null)
        {
            pkIcon.clearAnimation();
            pkIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Releases all video players of the Jzvd library and removes the event-bus subscription made
     * in onCreateView.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Logger.debug("PeopleFragment", "onDestroy ");
        Jzvd.releaseAllVideos();
        EventDispatcher.getDefault().unregister(this);
    }

    /**
     * Code 1 reloads the tabs at once; code 2 defers the reload to the next onResume.
     */
    @EventHandler(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BoxGuideMessage event)
    {
        if (event.code == 1)
        {
            loadNavigationData();
        } else if (event.code == 2)
        {
            //恢复页面时重新加载数据
            needReload = true;
        }

    }

    /**
     * Unlike pauseMusic, this releases the header video for mp4 subjects and stops both players,
     * so playback cannot be resumed afterwards. It is called before each network load and when a
     * tab is deselected.
     */
    private void stopMusic()
    {
        Logger.debug("PeopleFragment", ">>>stopMusic");
        if (question != null && question.getSubject_info() != null && question.getSubject_info().getContent_type().equals("mp4"))
        {
            headerView.releaseVideo();
        }
        if (musicPlayer != null)
        {
            musicPlayer.stop();
        }
        if (soundPlayer != null)
        {
            soundPlayer.pauseBackground();
            soundPlayer.stop();
        }
    }

    /**
     * Keeps each player's position. The header video is paused only when the current subject is
     * mp4.
     */
    private void pauseMusic()
    {
        Logger.debug("PeopleFragment", ">>>pauseMusic");
        if (question != null && question.getSubject_info() != null && question.getSubject_info().getContent_type().equals("mp4"))
        {
            headerView.pauseVideo();
        }
        if (musicPlayer != null)
        {
            musicPlayer.pause();
        }
        if (soundPlayer != null)
        {
            soundPlayer.pauseBackground();
        }
    }

    /**
     * Follows the same branches as playMedia but continues the existing playback rather than
     * starting it again. It does nothing while the fragment is hidden.
     */
    private void resumeMusic()
    {
        if(!getUserVisibleHint())
        {
            return;
        }

        if (question != null && question.getSubject_info() != null && question.getSubject_info().getContent_type().equals("mp4"))
        {
            headerView.playVideo();
        } else if (musicPlayer != null && question != null && question.getSubject_info() != null
                && question.getSubject_info().getContent_type().equals("mp3"))
        {
            musicPlayer.resume();
        } else if (isImageContent())
        {
            soundPlayer.resume();
        }
    }

    /**
     * 根据当前状态更新列表的状态
     */
    private void updateQuestionView()
    {
        if (!TextUtils.isEmpty(AppConfig.endText))
        {
            endText.setVisibility(View.VISIBLE);
            endText.setText(Html.fromHtml(AppConfig.endText));
            questionList.setVisibility(View.GONE);
            headerView.clearState();
            headerView.findViewById(R.id.layout_progress_answer).setVisibility(View.GONE);
            return;
        }

        if (question == null)
        {
            return;
        }
        questionList.setVisibility(View.VISIBLE);
        // Questions of type "answer" get a fixed prompt; any other type shows the question's own
        // text.
        if (question.getSubject_info().getQuestion_type().equals("answer"))
        {
            questionTitleText.setText("请选择问题答案");
        } else
        {
            questionTitleText.setText(question.getSubject_info().getQuestion());
        }
        playListAnimation(questionList);
        bindAnswerId();
        answerAdapter.setOnAnswerClickListener(new AnswerListAdapter.OnAnswerClickListener()
        {
            @Override
            public void onAnswerClick(int position)
            {
                //点击后调用提交答案接口
                if(!AccountManager.getInstance().isLoggedIn())
                {
                    DialogHelper.showLoginDialog(getActivity());
                    return;
                }
                answerClicked = true;
                submitAnswer(position);
            }
        });

        rightNumText.setText("" + question.getGame_level());
        comboContent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (ClickLimiter.isTooFrequent())
                {
                    return;
                }
                // Taps on the combo area are ignored when they come too often or in simple mode.
                if (AppConfig.simpleMode == 1)
                {
                    return;
                }
                DialogHelper.showComboDialog(getContext());
            }
        });
        // The combo count arrives as a string and is parsed to an int. It is redrawn only when
        // total_game_count has changed since the last redraw. For example, if the last redraw was
        // at 12 and a question arrives with 13 and "5", the digit 5 is drawn; a repeat with 13
        // leaves the digits as they are. An empty value draws 0.
        if (!TextUtils.isEmpty(question.getContinuous_win()))
        {
            if (lastGameCount != question.getTotal_game_count()) {
                showNumberImages(Integer.parseInt(question.getContinuous_win()), comboLayout);
                lastGameCount = question.getTotal_game_count();
            }else {
                lastGameCount = question.getTotal_game_count();
            }
        } else
        {
            showNumberImages(0, comboLayout);
        }
        Logger.debug("PeopleFragment", "content questionEntity.getCan_luck() " + question.getCan_luck());
        // When a lottery is available, the animation shows the novice lottery art if
        // show_novice_extract is 1 and the withdrawal art otherwise. Progress is can_luck_level
        // out of next_luck_level: with 3 and 10 the text reads "3" and "/10", and the bar is 3 of
        // 10.
        if (question.getCan_luck() == 1)
        {
            redAnim.setVisibility(View.VISIBLE);
            redIcon.setVisibility(View.GONE);
            if(question!=null&&question.getShow_novice_extract()==1)
            {
                guessTipsText.setText(getResources().getString(R.string.tips_song_3));
                redAnim.setImageAssetsFolder("images_choujiang");
                redAnim.setAnimation("choujiang_data.json");
                redAnim.playAnimation();
            }else
            {
                guessTipsText.setText(getResources().getString(R.string.tips_song_2));
                redAnim.setImageAssetsFolder("images_tixian");
                redAnim.setAnimation("tixian_data.json");
                redAnim.playAnimation();
            }
            redAnim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.track("u_click_home_chou_jiang", null);
                    PageNavigator.open("key_my_page");
                }
            });
            progressAllText.setText("/"+question.getNext_luck_level());
            progressText.setText("" + question.getCan_luck_level());
            progressBar.setMax(question.getNext_luck_level());
            progressBar.setProgress(question.getCan_luck_level());
        } else
        {
            redAnim.setVisibility(View.GONE);
            redIcon.setVisibility(View.VISIBLE);
            String extractTitle;
            // The label is chosen by next_extract: values below 5 use the first label and 5 or
            // more use the second. Both the count and the label are highlighted in 14 sp red
            // spans, and progress is game_level out of next_luck_level.
            if (question.getNext_extract() < 5)
            {
                extractTitle = " 提现 ";
            } else
            {
                extractTitle = " 抽奖 ";
            }
            String guessTipsStr = String.format(getResources().getString(R.string.tips_song), " " + question.getNext_extract() + " ", extractTitle);
            try
            {
                List<SpanUtils.SpanItem> list = new ArrayList<>();
                list.add(new SpanUtils.SpanItem(" " + question.getNext_extract() + " ", SizeUtils.toPx(getContext(), 14), Color.parseColor("#FC6958"), true));
                list.add(new SpanUtils.SpanItem(extractTitle, SizeUtils.toPx(getContext(), 14), Color.parseColor("#FC6958"), true));
                guessTipsText.setText(SpanUtils.build(getContext(), guessTipsStr, list));

                progressAllText.setText("/"+question.getNext_luck_level());
                progressText.setText("" + question.getGame_level());
                progressBar.setMax(question.getNext_luck_level());
                progressBar.setProgress(question.getGame_level());
            } catch (Exception e)
            {
                Logger.debug("PeopleFragment", "content Exception " + e);
                guessTipsText.setText(guessTipsStr);
            }
        }
    }

    /**
     * The correct id is the subject's own id, the same one loadQuestion gave to the last entry it
     * added before shuffling.
     */
    private void bindAnswerId()
    {
        if (answerAdapter != null && question != null)
        {
            answerAdapter.setRightAnswerId(question.getSubject_info().get_id());
        }
    }

    //帐号状态改变
    @Override
    public void accountStateChange()
    {
        //重新全局加载数据
        Logger.debug("PeopleFragment", "accountStateChange");

        loadNavigationData();
    }

    @Override
    public void updateAccountInfo()
    {
        Logger.debug("PeopleFragment", "updateAccountInfo");
    }

    //提交答案
    private void submitAnswer(final int index)
    {
        if (question == null) {
            return;
        }
        if(ClickGuard.isFastClick())
        {
            return;
        }

        if (submitting.get())
        {
            return;
        }
        long submitTime = 0;
        long agreementTime = 0;
        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext());
        // Both times are sent in whole seconds and measured from the stored local_used_time. For
        // example, with a stored 1,000,000 ms, now at 1,090,500 ms and agreement_time at 1,030,000
        // ms, the values are 90 and 30. Both are 0 when no local time is stored, and agreement is
        // 0 when its own preference is missing.
        long localTime = sharedPreferencesHelper.getLong("local_used_time", 0);
        if (localTime > 0) {
            long agreementSystemTime = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getLong("agreement_time", 0);
            long systemTime = System.currentTimeMillis();
            submitTime = systemTime - localTime;
            if (agreementSystemTime > 0) {
                agreementTime = agreementSystemTime - localTime;
            }
        }

        long local_used_time = submitTime / 1000;
        Logger.debug("PeopleFragment", "loadData  local_used_time>>" + local_used_time);

        long agreement_time = agreementTime / 1000;
        Logger.debug("PeopleFragment", "loadData  agreement_time>>" + agreement_time);

        HashMap<String, String> params = new HashMap<>();
        params.put("question_id", question.getQuestion_id());
        params.put("answer_id", answerModules.get(index).getAnswer_id() + "");

        if (selectedNavigation != null)
        {
            Logger.debug("PeopleFragment", "loadData  navigationListBean.isIs_click()>>" + selectedNavigation.getIs_click());
            params.put("is_click", selectedNavigation.getIs_click() + "");
        } else
        {
            params.put("is_click", "0");
        }

        hasSubmitted = false;
        params.put("local_used_time", "" + local_used_time);
        params.put("agreement_time", "" + agreement_time);

        // The flag blocks double submission until a callback clears it. Coin updates in the title
        // stay off until an AnswerCallback method turns them back on after the dialog.
        submitting.set(true);
        titleView.setCanUpdateCoin(false);

        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }

        RetrofitHttpManager.post("http://api.quizhost.example/game/submit_answer").params(params)
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e)
                    {
                        // On a network failure the flag is cleared, media is stopped and the error
                        // dialog offers the same callback as a normal result.
                        submitting.set(false);
                        stopMusic();
                        DialogHelper.showAnswerErrorDialog(getActivity(), "网络异常", rewardCallback);
                        Logger.debug("PeopleFragment", "submitAnswer >>>>onError");
                    }

                    @Override
                    public void onSuccess(String response)
                    {
                        Logger.debug("PeopleFragment", "submitAnswer >>>>currentTab " + currentTabId);
                        Logger.debug("PeopleFragment", "submitAnswer=" + response);
                        // The flag is cleared before parsing, so a malformed response cannot leave
                        // answering blocked.
                        submitting.set(false);
                        try
                        {
                            JSONObject object = new JSONObject(response);
                            if (object.optInt("code") == 1)
                            {
                                AnswerEntity answerEntity = new Gson().fromJson(object.optJSONObject("data").toString(), AnswerEntity.class);
                                answerEntity.setTabType(currentTabId);
                                HashMap<String, String> hashMap = new HashMap<>();
                                hashMap.put("musicId", answerEntity.getMusic_id());
                                hashMap.put("tabType", currentTabId);
                                AnalyticsTracker.track("b_question_click", hashMap);
                                // Media stops before the dialog only when musicSwitch is 0 and
                                // musicMode is 0 or 1. Any other setting keeps playback running
                                // under the dialog. The same rule is repeated in both failure
                                // paths.
                                if (AppConfig.musicSwitch == 0 && (AppConfig.musicMode == 0 || AppConfig.musicMode == 1))
                                {
                                    stopMusic();
                                }
                                if (question != null)
                                {
                                    // The level and question id are copied from the question that
                                    // was answered, so the result dialog shows them even if the
                                    // response omits them.
                                    answerEntity.setGame_level(question.getGame_level());
                                    answerEntity.setQuestion_id(question.getQuestion_id());
                                }
                                DialogHelper.showAnswerResultDialog(getActivity(), answerEntity, startTime, rewardCallback);
                            } else
                            {
                                if (AppConfig.musicSwitch == 0 && (AppConfig.musicMode == 0 || AppConfig.musicMode == 1))
                                {
                                    stopMusic();
                                }
                                DialogHelper.showAnswerErrorDialog(getActivity(), object.optString("message"), rewardCallback);
                            }
                        } catch (Exception e)
                        {
                            Logger.debug("PeopleFragment", "submitAnswer error:" + e.getMessage());
                            if (AppConfig.musicSwitch == 0 && (AppConfig.musicMode == 0 || AppConfig.musicMode == 1))
                            {
                                stopMusic();
                            }
                            DialogHelper.showAnswerErrorDialog(getActivity(), "数据异常", rewardCallback);
                        }
                    }
                });
    }

    /**
     * Refreshes the status bar and title, then resumes playback if either URL pair matches or
     * starts it through playMedia otherwise; playMedia itself returns while hidden or while a
     * dialog is open. A reload deferred by a BoxGuideMessage runs here, and the barrage resumes
     * only when a question is loaded and the barrage preference, which defaults to true, is on.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        Logger.debug("setUserVisibleHint", "onResume updateShareData>>mCurrentUrl " + currentMusicUrl + " mOldUrl " + oldMusicUrl);
        updateShareData();
        refreshTitle();
        if ((!TextUtils.isEmpty(currentMusicUrl) && currentMusicUrl.equals(oldMusicUrl))
                || (!TextUtils.isEmpty(currentVideoUrl) && currentVideoUrl.equals(oldVideoUrl)))
        {
            resumeMusic();
        } else
        {
            playMedia();
        }
        if (needReload)
        {
            needReload = false;
            loadNavigationData();
        }
        if (headerView != null && question != null && PrefsUtils.getBoolean("file_user_data", "key_barrage_status", true))
        {
            headerView.resumeBarrage();
        }
    }

    @Override
    public void updateShareData()
    {
        // The dark status-bar font is applied only while this fragment is the visible one, so a
        // hidden instance does not override another page's style.
        if(getUserVisibleHint())
        {
            StatusBarHelper.with(this).darkFont(true).apply();
        }
    }

    @Override
    public void onDestroyView()
    {
        // Releases both shared players and cancels the timer. Nulling rewardCallback here pairs
        // with its re-creation in onCreateView. The account listener is removed here, while the
        // event-bus subscription lasts until onDestroy.
        super.onDestroyView();
        if (musicPlayer != null)
        {
            musicPlayer.release();
        }
        if (soundPlayer != null)
        {
            soundPlayer.release();
        }
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
        rewardCallback = null;
        AccountManager.getInstance().removeListener(this);
    }

    /**
     * In simple mode the barrage, answer progress, bottom area and day reward are hidden;
     * otherwise the progress, bottom area and day reward are shown. Views are looked up from
     * rootView on each call, so this must not run before onCreateView has inflated it.
     */
    private void updateLayoutVisibility()
    {
        if (AppConfig.simpleMode == 1)
        {
            headerView.hideBarrage();
            rootView.findViewById(R.id.layout_progress_answer).setVisibility(View.GONE);
            rootView.findViewById(R.id.bottom_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.day_reward_view).setVisibility(View.GONE);
        } else
        {
            rootView.findViewById(R.id.day_reward_view).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.layout_progress_answer).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);
        }
    }

    @EventHandler(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonRefreshMessageEvent messageEvent)
    {
        // Code 7 re-fetches the current question for the current tab. Code 8 re-fetches the lucky
        // day data only while its dialog is already showing, to refresh its contents. Code 9 opens
        // the dialog. Other codes are ignored.
        switch (messageEvent.code)
        {
            case 7:
                loadQuestion("0", question.getQuestion_id(), currentTabId);
                break;
            case 8:
                if (DialogHelper.luckyDayDialog.isShowing())
                {
                    showLuckyDayDialog();
                }
                break;
            case 9:
                showLuckyDayDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Logged-out users get the login dialog and no request is sent. Otherwise the lucky day info
     * is fetched and passed to the dialog; parse failures are only logged.
     */
    private void showLuckyDayDialog() {
        if(!AccountManager.getInstance().isLoggedIn())
        {
            DialogHelper.showLoginDialog(getContext());
        }else
        {
            RetrofitHttpManager.post("http://api.quizhost.example/reward/lucky_day_info").execute(new ResponseCallBack()
            {
                @Override
                public void onError(ApiException e)
                {
                    super.onError(e);
                }

                @Override
                public void onSuccess(String response)
                {
                    super.onSuccess(response);
                    Logger.debug("getLuckData", response);
                    try
                    {
                        LuckListEntry entry = new Gson().fromJson(response, LuckListEntry.class);
                        DialogHelper.showLuckyDayDialog(getContext(), entry);
                    } catch (Exception e)
                    {
                        Logger.debug("getLuckData", e.getMessage());
                    }
                }
            });
        }
    }

    /**
     * 答题结果回调
     */
    static class AnswerCallback implements DialogHelper.AnswerResultListener
    {
        WeakReference<PeopleFragment> fragmentRef;

        public AnswerCallback(PeopleFragment fragment)
        {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onWatchAd()
        {
            if (fragmentRef == null || fragmentRef.get() == null)
            {
                return;
            }
            Logger.debug("PeopleFragment", "onWatchAd");
            if (fragmentRef.get().question == null)
            {
                fragmentRef.get().loadNavigationData();
            } else
            {
                fragmentRef.get().loadQuestion("1", fragmentRef.get().question.getQuestion_id(), fragmentRef.get().currentTabId);
            }
            fragmentRef.get().titleView.setCanUpdateCoin(true);
            fragmentRef.get().refreshTitle();
        }

        @Override
        public void onReward()
        {
            if (fragmentRef == null || fragmentRef.get() == null)
            {
                return;
            }
            Logger.debug("PeopleFragment", "onReward");
            //获得奖励后重新加载数据
            fragmentRef.get().loadNavigationData();
            AudioPlayer.getEffectPlayer().playRaw(fragmentRef.get().getActivity(), R.raw.coin_rounnd);
            fragmentRef.get().titleView.setCanUpdateCoin(true);
            fragmentRef.get().coinAnim.setVisibility(View.VISIBLE);
            fragmentRef.get().coinAnim.playAnimation();
        }

        @Override
        public void onRewardDouble()
        {
            if (fragmentRef == null || fragmentRef.get() == null)
            {
                return;
            }
            Logger.debug("PeopleFragment", "onRewardDouble");
            if (fragmentRef.get().navigationEntity == null || !fragmentRef.get().navigationEntity.isIs_jump())
            {
                fragmentRef.get().jumpQuestionId = fragmentRef.get().currentTabId;
            }
            fragmentRef.get().loadNavigationData();
            fragmentRef.get().titleView.setCanUpdateCoin(true);
            AudioPlayer.getEffectPlayer().playRaw(fragmentRef.get().getActivity(), R.raw.coin_rounnd);
            fragmentRef.get().coinAnim.setVisibility(View.VISIBLE);
            fragmentRef.get().coinAnim.playAnimation();
        }

        @Override
        public void onJump()
        {
            if (fragmentRef == null || fragmentRef.get() == null)
            {
                return;
            }
            Logger.debug("PeopleFragment", "onJump");
            fragmentRef.get().loadNavigationData();
            fragmentRef.get().titleView.setCanUpdateCoin(true);
            fragmentRef.get().refreshTitle();
        }
    }

    /**
     * Receives the tab id, index and name after an unlocked tab is clicked by a logged-in user.
     */
    public interface NavigationSelectListener
    {
        void onSelected(String tab_id,int index, String name);
    }

    @Override
    public String getPageName()
    {
        return "p_answer";
    }


    /**
     * An inner class because its tab listeners read and write currentTabId and currentTabIndex and
     * call stopMusic on the fragment. setData must be called before the navigator asks for
     * getCount, since the navigation entity is null until then.
     */
    class NavigationAdapter extends TabNavigatorAdapter
    {
        private QuestionNavigationEntity navigation;
        private NavigationSelectListener selectListener;

        public NavigationAdapter()
        {
        }

        public void setData(QuestionNavigationEntity navigation, NavigationSelectListener selectListener)
        {
            Logger.debug("PeopleFragment", "QuestionNavigationEntity : " + navigation);

            this.navigation = navigation;
            this.selectListener = selectListener;
        }

        @Override
        public int getCount()
        {
            return navigation.getNavigation_list().size();
        }

        @Override
        public TabTitleView getTabView(final Context context, final int index)
        {
            // Each tab starts in the unselected style with its correct-answer count hidden. The
            // first tab gets a 50-pixel left margin; a lock icon appears on tabs that are not
            // unlocked.
            CustomTabTitleView commonPagerTitleView = new CustomTabTitleView(context);

            LayoutInflater lay = LayoutInflater.from(context);
            final View view = lay.inflate(R.layout.top_tab_item, null);
            final TextView titleText = view.findViewById(R.id.answer_title);
            final ImageView notUnlockedImg = view.findViewById(R.id.not_unlocked_img);
            final RelativeLayout bg = view.findViewById(R.id.tab_bg);
            final TextView rightNumText = view.findViewById(R.id.answer_right_num);

            commonPagerTitleView.setContentView(view);
            bg.setBackgroundResource(R.drawable.tab_normal);
            titleText.setTextColor(context.getResources().getColor(R.color.nor_tv));
            rightNumText.setVisibility(View.GONE);
            if(index==0) {
                titleText.setText(navigation.getNavigation_list().get(index).getName());
                rightNumText.setText("答对：" + navigation.getNavigation_list().get(index).getGame_level());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = 50;
                commonPagerTitleView.setContent(view, lp);
            }else {
                titleText.setText(navigation.getNavigation_list().get(index).getName());
                rightNumText.setText("答对：" + navigation.getNavigation_list().get(index).getGame_level());
            }
            if (!navigation.getNavigation_list().get(index).isIs_unlock())
            {
                notUnlockedImg.setVisibility(View.VISIBLE);
            } else
            {
                notUnlockedImg.setVisibility(View.GONE);
            }
            commonPagerTitleView.setOnPagerTitleChangeListener(new CustomTabTitleView.OnTitleChangeListener() {

                @Override
                public void onSelected(int index, int totalCount)
                {
                    Logger.debug("PeopleFragment", "commonPagerTitleView >>onSelected index " + index);
                    if (index == currentTabIndex)
                    {
                        bg.setBackgroundResource(R.drawable.tab_select);
                        titleText.setTextColor(context.getResources().getColor(R.color.white));
                        rightNumText.setVisibility(View.VISIBLE);
                        currentTabId = navigation.getNavigation_list().get(index).getId();
                        currentTabIndex = index;
                    }
                }

                @Override
                public void onDeselected(int index, int totalCount)
                {
                    Logger.debug("PeopleFragment", "commonPagerTitleView >>onDeselected index " + index);
                    bg.setBackgroundResource(R.drawable.tab_normal);
                    rightNumText.setVisibility(View.GONE);
                    titleText.setTextColor(context.getResources().getColor(R.color.nor_tv));
                    stopMusic();
                }

                @Override
                public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight)
                {
                }


                @Override
                public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight)
                {
                }
            });

            commonPagerTitleView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (AccountManager.getInstance().isLoggedIn()) {
                        if (navigation.getNavigation_list().get(index).isIs_unlock()) {
                            bg.setBackgroundResource(R.drawable.tab_select);
                            titleText.setTextColor(context.getResources().getColor(R.color.white));
                            rightNumText.setVisibility(View.VISIBLE);
                            currentTabId = navigation.getNavigation_list().get(index).getId();
                            currentTabIndex = index;
                            Logger.debug("PeopleFragment", "commonPagerTitleView >>onClick index " + index);
                            if (selectListener != null) {
                                selectListener.onSelected(navigation.getNavigation_list().get(index).getId(),index, navigation.getNavigation_list().get(index).getName());
                            }
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("tabType", currentTabId);
                            AnalyticsTracker.track("b_tab_click", hashMap);
                        } else {
                            if(ClickLimiter.isTooFrequent())
                            {
                                return;
                            }
                            Toast.makeText(BaseApplication.getContext(), "再答 " + navigation.getNavigation_list().get(index).getDelta_unlock_count() + " 题解锁", Toast.LENGTH_SHORT).show();
                        }
                    }else
                    {
                        DialogHelper.showLoginDialog(PeopleFragment.this.getContext());
                    }
                }
            });
            return commonPagerTitleView;
        }


        @Override
        public TabIndicator getIndicator(Context context)
        {
            WrapTabIndicator indicator = new WrapTabIndicator(context);
            indicator.setVerticalPadding(DisplayUtils.dip2px(context, 1));
            indicator.setHorizontalPadding(DisplayUtils.dip2px(context, 8));
            return indicator;
        }
    }
}
