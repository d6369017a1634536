/*
 * Hosts the Unity player as the entire content view and forwards lifecycle, memory, configuration,
 * focus and input events to it. It also exposes public entry points for login, exit, a privacy
 * screen and ads, and several of these reply to Unity through UnitySendMessage. onCreate starts
 * the game-center login at once. One second later it creates the banner, reward-video and template
 * ad objects, preloads a reward video and, if the configured date has passed, shows a top banner.
 * Native template ads go through Yuansheng, which shares fistTime, lastTime and YuanshengShow with
 * the template callbacks to enforce a cooldown and one request at a time. Reward videos pass
 * through mAd: loadRewardAD fills it, showRewardAD shows and clears it, and each shown ad triggers
 * the next preload.
 */
package com.my.mrtomato;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.my.mrtomato.protocol.ProtocolActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class UnityPlayerActivity extends Activity {

    /**
     * Static switches read by the Set* methods below. When a switch is false, the matching method
     * sends "-1" to the caller's game object. When it is true, nothing is sent, except in
     * SetEmail, which sends the address instead.
     */
    public static boolean ShowPolicy = true;//配置隐私政策
    public static boolean ShowMoreGame = false;//配置更多游戏
    public static boolean ShowZhuxiao = false;//配置注销账号
    public static boolean noAD = true;

    public Activity mActivity;
    public ViewGroup container;
    public LinearLayout view;
    public String TAG = "TAG"; //广告SDK log日志
    private boolean showIcon = true; //是否展示icon广告
    private MMAdBanner mAdBanner;
    private MMBannerAd mBannerAd;
    private static RelativeLayout rl_icon;
    private static LinearLayout ll_banner;
    private String UnitId = null;//广告位ID
    String typeId;

    /**
     * Holds the preloaded reward video. The load listener sets it, ShowVideo reads it to choose
     * between showing and reloading, and showRewardAD clears it right after showing, so each
     * loaded ad is shown at most once.
     */
    private MutableLiveData<MMRewardVideoAd> mAd = new MutableLiveData<>();
    private MutableLiveData<MMAdError> mAdError = new MutableLiveData<>();


    /**
     * fistTime is stamped on each Yuansheng call that passes the date check, and lastTime when a
     * native ad is clicked or dismissed. Both start at 0, so the first request always passes the
     * cooldown, because the current epoch milliseconds minus 0 is far above 30000.
     */
    public long fistTime = 0;//第一次调用时间
    public long lastTime = 0;//点广告的时间
    /**
     * Single-request lock for native ads. Yuansheng clears it before requesting. The template
     * callbacks set it back on an empty result, a load error, a render failure, an error or a
     * show. If none of those callbacks arrives, it stays false and no further native request is
     * made.
     */
    public boolean YuanshengShow = true;//原生是否显示

    private MutableLiveData<MMTemplateAd> nAd = new MutableLiveData<>();
    private MMAdTemplate mAdTemplate;
    private ViewGroup mContainer;
    private ViewGroup mTemplateContainer;
    /**
     * Padding in pixels applied to all four sides of the template container in requestAd. At 0 the
     * ad fills the container edge to edge.
     */
    private int mSize = 0;
    public LinearLayout view1;

    public static boolean ShowEmail = false;//配置反馈邮箱
    public static final String EmailNum = String.valueOf(R.string.Company_Email);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before setContentView, so this runs before the player
        // view is installed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        mActivity = this;//获得当前Activity

        // The "unity" intent extra is passed through updateUnityCommandLineArguments and written
        // back before the UnityPlayer is constructed, which lets a subclass alter it.
        String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
        getIntent().putExtra("unity", cmdLine);

        // Every lifecycle and input override below dereferences mUnityPlayer, so they depend on
        // this assignment having run.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        MiLogin();

        // The no-argument Handler posts to the looper of the thread running onCreate, which is the
        // UI thread. mAdBanner and mAdRewardVideo are only assigned inside this delayed block, so
        // the methods that use them depend on it having run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                mAdBanner = new MMAdBanner(getApplication(), "YOUR_BANNER_UNIT_ID");
                mAdBanner.onCreate();

                mAdRewardVideo = new MMAdRewardVideo(getApplication(), "YOUR_REWARD_VIDEO_UNIT_ID");
                mAdRewardVideo.onCreate();
                // Preloading here lets the first ShowVideo call show at once instead of falling
                // into its toast-and-reload path.
                loadRewardAD();

                mAdTemplate = new MMAdTemplate(getApplication(), "YOUR_TEMPLATE_UNIT_ID");
                mAdTemplate.onCreate();

                // showBanner is called only from here, so if the date check still returns true at
                // this moment, no banner appears for the life of this activity.
                if (!BeforeTheDate()) {
                    showBanner();
                }
            }
        }, 1 * 1000);
    }

    private Calendar calendar;
    // 判断当前时间是否早于资源中配置的日期
    private boolean BeforeTheDate() {
        calendar = Calendar.getInstance();
        int CurrentYear = calendar.get(Calendar.YEAR); // 获取当前年份
        int CurrentMonth = calendar.get(Calendar.MONTH) + 1;// 获取当前月份(取值0-11)
        int CurrentDay = calendar.get(Calendar.DAY_OF_MONTH);// 获取当前日(1-31)
        int CurrentHour = calendar.get(Calendar.HOUR_OF_DAY); // 获取当前小时(0-23)

        int TheYear = this.getResources().getInteger(R.integer.year);
        int TheMonth = this.getResources().getInteger(R.integer.month);
        int TheDay = this.getResources().getInteger(R.integer.day);
        int TheHour = this.getResources().getInteger(R.integer.hour);

        // Compares year, then month, then day, then hour, in the device's default time zone, and
        // stops at the first field that differs. For example, if year, month and day all match the
        // resources and the configured hour is 10, then 09:59 returns true and 10:00 returns
        // false.
        if (CurrentYear < TheYear) return true;
        else if (CurrentYear > TheYear) return false;
        else {
            if (CurrentMonth < TheMonth) return true;
            else if (CurrentMonth > TheMonth) return false;
            else {
                if (CurrentDay < TheDay) return true;
                else if (CurrentDay > TheDay) return false;
                else {
                    return CurrentHour < TheHour;
                }
            }
        }
    }

    public void SetEmail(final String sGameObject, final String sMethodName, final String sMessage) {
        Log.e(TAG, "配置客服邮箱");
        // Replies with the address from the string resource when ShowEmail is set; otherwise it
        // replies with "-1".
        if (ShowEmail) UnityPlayer.UnitySendMessage(sGameObject, sMethodName, getString(R.string.Company_Email));
        else UnityPlayer.UnitySendMessage(sGameObject, sMethodName, "-1");
    }

    public void SetPolicy(final String sGameObject, final String sMethodName, final String sMessage) {
        Log.e(TAG, "配置隐私政策");
        // When ShowPolicy is true, no message is sent back at all.
        if (!ShowPolicy) UnityPlayer.UnitySendMessage(sGameObject, sMethodName, "-1");
    }

    public void SetMoreGame(final String sGameObject, final String sMethodName, final String sMessage) {
        Log.e(TAG, "配置更多精彩");
        if (!ShowMoreGame) UnityPlayer.UnitySendMessage(sGameObject, sMethodName, "-1");
    }

    public void SetZhuxiao(final String sGameObject, final String sMethodName, final String sMessage) {
        Log.e(TAG, "配置注销账号");
        if (!ShowZhuxiao) UnityPlayer.UnitySendMessage(sGameObject, sMethodName, "-1");
    }


    public String GetTime() {
        // Formats with the default locale and time zone as a four-digit year, two-digit month and
        // two-digit day joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    } // 返回当前日期


    /**
     * Privacy and PrivacyPolicy are aliases that both end in Policy.
     */
    public void Privacy() {
        Policy();
    }

    public void PrivacyPolicy() {
        Policy();
    }

    public void Policy() {
        Log.e(TAG, "打开隐私政策");
        // The static flag is set before startActivity, so it is already in place when
        // ProtocolActivity is created.
        ProtocolActivity.ShowProtocol = true;
        startActivity(new Intent(mActivity, ProtocolActivity.class));
    }


    public Boolean GetYuansheng() {
        // Example: if an ad was clicked at 100000 ms and Yuansheng runs at 120000, the gap is
        // 20000 and the request is refused. At 130000 the gap is exactly 30000 and the request is
        // allowed.
        return fistTime - lastTime >= 30000;
    }

    /**
     * Each Show* screen hook below only logs its own name and calls Yuansheng, so all of them
     * share one cooldown and one lock.
     */
    public void ShowStart() {
        Log.e(TAG, "ShowStart----->>>");
        Yuansheng();
    }
    public void ShowHome() {
        Log.e(TAG, "ShowHome----->>>");
        Yuansheng();
    }
    public void ShowBack() {
        Log.e(TAG, "ShowBack----->>>");
        Yuansheng();
    }
    public void ShowWinAndLose() {
        Log.e(TAG, "ShowWinAndLose----->>>");
        Yuansheng();
    }
    public void ShowMonster() {
        Log.e(TAG, "ShowMonster----->>>");
        Yuansheng();
    }
    public void ShowSelectLevel() {
        Log.e(TAG, "ShowSelectLevel----->>>");
        Yuansheng();
    }
    public void ShowDaily() {
        Log.e(TAG, "ShowDaily----->>>");
        Yuansheng();
    }
    public void ShowAchievement() {
        Log.e(TAG, "ShowAchievement----->>>");
        Yuansheng();
    }
    public void ShowStatistic() {
        Log.e(TAG, "ShowStatistic----->>>");
        Yuansheng();
    }
    public void ShowCoinPage() {
        Log.e(TAG, "ShowCoinPage----->>>");
        Yuansheng();
    }
    public void ShowSale() {
        Log.e(TAG, "ShowSale----->>>");
        Yuansheng();
    }
    public void ShowPause() {
        Log.e(TAG, "ShowPause----->>>");
        Yuansheng();
    }
    public void ShowSetting() {
        Log.e(TAG, "ShowSetting----->>>");
        Yuansheng();
    }
    public void ShowUpgrade() {
        Log.e(TAG, "ShowUpgrade----->>>");
        Yuansheng();
    }
    public void Show30sYS() {
        Log.e(TAG, "Show30sYS----->>>");
        Yuansheng();
    }

    /**
     * Native ads are gated twice. The first gate is the 30-second cooldown. The second is
     * YuanshengShow, which blocks a new request until the previous one reports an error, no ad, a
     * render failure or a show. Nothing happens before the date checked by BeforeTheDate.
     */
    public void Yuansheng() {
        Log.e(TAG, "EnterGameAD: ");
        if (!BeforeTheDate()) {
            // The stamp happens before the cooldown test, so GetYuansheng always measures the time
            // from the last click or dismissal to this call.
            fistTime = System.currentTimeMillis();
            if (GetYuansheng()) {
                Log.e(TAG, "不在30秒冷却内.....");
                if (YuanshengShow) { //原生广告显示
                    // Cleared on the calling thread before requestAd is posted. A second call
                    // arriving before the UI thread runs requestAd is therefore already blocked.
                    YuanshengShow = false;
                    // requestAd inflates and attaches views, which has to happen on the UI thread.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestAd();
                        }
                    });
                }
            } else {
                Log.e(TAG, "30秒冷却时间.......");
            }
        }
    }

    public void ShowVideo_GetMoney() {
        Log.e(TAG, "ShowVideo_GetMoney----->>>");
        ShowVideo();
    }

    public void ShowVideo_FullFury() {
        Log.e(TAG, "ShowVideo_FullFury----->>>");
        ShowVideo();
    }

    public void ShowVideo() {
        Log.e(TAG, "ShowVideo----->>>");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread, which is also where mAd is written and cleared. With no
                // preloaded ad, it shows a toast and starts a reload, and the caller has to ask
                // again later.
                if (mAd.getValue() != null) showRewardAD();
                else {
                    Toast.makeText(mActivity, "视频资源加载中,请稍后再试", Toast.LENGTH_SHORT).show();
                    loadRewardAD();
                }
            }
        });
    }


    public void GameExit() {
        // The SDK shows its exit prompt. Only code 10001 kills the process; any other code leaves
        // the game running.
        MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                // 10001: 确认退出
                if (code == 10001) {

                    android.os.Process.killProcess(android.os.Process.myPid());

                }
            }
        });
    }

    public void MiLogin() {
        Log.e(TAG, "MiLogin: 小米登录");
        MiCommplatform.getInstance().miLogin(mActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo info) {
                Log.e(TAG, "finishLoginProcess:     " + code);
                // Code -102 calls MiLogin again from inside its own callback, so repeated failures
                // keep retrying. -18008 ends the process. -12 and unlisted codes are only logged.
                switch (code) {
                    case 0:
                        //登录成功
                        Log.e(TAG, "finishLoginProcess:登陆成功");
                        info.getUid();
                        info.getSessionId();
                        break;
                    case -102:
                        //登陆失败,重新登录
                        MiLogin();
                        Log.e(TAG, "finishLoginProcess:登陆失败");
                        break;
                    case -12:
                        //取消登录
                        Log.e(TAG, "finishLoginProcess:取消登录");
                        break;
                    case -18008://停止游戏
                        android.os.Process.killProcess(android.os.Process.myPid());
                        break;
                }
            }
        });
    }

    public void requestAd() {

        Log.e(TAG, "requestAd: ");
        // Detaches the previous native view before a new one is inflated, so at most one template
        // view from this method is on screen.
        if (view1 != null && view1.getParent() != null) ((ViewGroup) view1.getParent()).removeView(view1);
        view1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_template, null);
        mTemplateContainer = view1.findViewById(R.id.template_container);

        // Replaces the template object created in onCreate with a new one bound to the activity,
        // on every request.
        mAdTemplate = new MMAdTemplate(mActivity, "YOUR_TEMPLATE_UNIT_ID");
        mAdTemplate.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1080;
        adConfig.imageWidth = 1920;
        mTemplateContainer.setPadding(mSize, mSize, mSize, mSize);
        adConfig.setTemplateContainer(mTemplateContainer);
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // Only the first ad in the list is used. An empty or null list reopens the lock so
                // a later Yuansheng call can retry.
                if (ads != null && ads.size() > 0) {
                    Log.e(TAG, "onTemplateAdLoaded: " + ads);
                    nAd.setValue(ads.get(0));
                    SowNative();
                } else {
                    mAdError.setValue(new MMAdError(-100));
                    YuanshengShow = true;
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                Log.e(TAG, "onTemplateAdLoadError: " + error);
                // A load error reopens the lock but leaves lastTime alone, so the next eligible
                // call may request again at once.
                YuanshengShow = true;
            }
        });
    }

    public void SowNative() {
        Log.e(TAG, "SowNative: ");
        // nAd was set just before this call in onTemplateAdLoaded, so getValue is non-null here.
        nAd.getValue().showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.e(TAG, "onAdLoaded: ");

            }

            @Override
            public void onAdRenderFailed() {
                Log.e(TAG, "onAdRenderFailed: ");
                YuanshengShow = true;
            }

            @Override
            public void onError(MMAdError error) {
                MLog.e("TemplateAdFragment",
                        "code = " + error.errorCode + "msg = " + error.errorMessage);
                YuanshengShow = true;
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow: ");
                // A show only reopens the lock. The cooldown starts solely on click or dismissal,
                // so an ad that is shown and ignored does not delay the next one.
                YuanshengShow = true;
            }

            @Override
            public void onAdClicked() {
                Log.e(TAG, "onAdClicked: ");
                // Stamping lastTime starts the 30-second cooldown that GetYuansheng checks against
                // fistTime.
                lastTime = System.currentTimeMillis();
            }

            @Override
            public void onAdDismissed() {
                Log.e(TAG, "onAdDismissed: ");
                lastTime = System.currentTimeMillis();
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-size layout with bottom-centre gravity, added on top of the Unity view.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Added on top of the Unity view at full size with bottom-centre gravity. Each shown
        // native ad adds its own view, and the next request removes it.
        addContentView(view1, layoutParams);
    }

    public void showBanner() {
        // A fresh banner layout is inflated on each call. Its container is registered with the ad
        // config so the SDK places the banner inside it.
        view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.fragment_banner_ad, null);
        mContainer = view.findViewById(R.id.view_ad_container);// 广告容器
        mContainer.removeAllViews();
        MMAdConfig adConfig = new MMAdConfig();
        // 开启deeplink支持
        adConfig.supportDeeplink = true;
        // 期望的图片大小
        adConfig.imageWidth = 320;
        adConfig.imageHeight = 320;
        // 视图宽度 video和image的广告视图大小
        adConfig.viewWidth = 300;
        adConfig.viewHeight = 45;
        // 广告容器 广告会添加在该容器布局中
        adConfig.setBannerContainer(mContainer);
        // 设置上下文环境
        adConfig.setBannerActivity(this);
        mAdBanner.load(adConfig, new MMAdBanner.BannerAdListener() {

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                // Only the first banner is kept and shown. An empty list and a load error are both
                // left without a retry.
                if (ads != null && ads.size() > 0) {
                    mBannerAd = ads.get(0);
                    loadBanner();
                }
            }

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                Log.e(TAG, "onBannerAdLoadError: " + error.toString());
            }
        });
    }

    //展示Banner
    public void loadBanner() {

        // All banner interaction callbacks are empty, so clicks, dismissals and render failures
        // have no effect here.
        mBannerAd.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdDismissed() {

            }

            @Override
            public void onAdRenderFail(int errorCode, String errorMsg) {
            }
        });
        // Wrap-content size with top-centre gravity places the banner strip at the top, above the
        // Unity view.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        addContentView(view, layoutParams);
    }


    MMAdRewardVideo mAdRewardVideo;
    int GGindex;
    /**
     * Relies on mAdRewardVideo from the delayed block in onCreate. The result arrives
     * asynchronously through mRewardVideoAdListener.
     */
    public void loadRewardAD() {
        Log.e(TAG, "loadRewardAD: ");
        MMAdConfig adConfig = new MMAdConfig();
        // 开启deeplink支持
        adConfig.supportDeeplink = true;
        adConfig.imageWidth = 1820;
        adConfig.imageHeight = 1080;
        // 视图宽度 video和image的广告视图大小
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        // 设置上下文环境
        adConfig.setRewardVideoActivity(mActivity);
        // The reward count, name and user id travel with the load request.
        adConfig.rewardCount = 5; // 激励视频奖励的虚拟币数量
        adConfig.rewardName = "金币"; // 激励视频奖励的虚拟币名称
        adConfig.userId = "test1234"; // 调起激励视频播放的用户ID
        mAdRewardVideo.load(adConfig, mRewardVideoAdListener); //! 传进去一个监听器
    }


    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoadError(MMAdError error) {
        }
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
            Log.e(TAG, "=====" + rewardVideoAd);
            if (rewardVideoAd != null) {
                // MutableLiveData.setValue must be called on the main thread; postValue is the
                // variant meant for other threads.
                mAd.setValue(rewardVideoAd);
                Log.e(TAG, "=====" + mAd.getValue());
            } else {
                mAdError.setValue(new MMAdError(-100));
                Log.e(TAG, "=====" + mAdError);
            }
        }
    };


    /**
     * Precondition: mAd holds an ad. ShowVideo checks this before calling.
     */
    public void showRewardAD() {
        mAd.getValue().setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd ad) {
                // Starting the next preload as soon as this ad is shown keeps a video ready for
                // the following request.
                loadRewardAD();
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {
                Log.e(TAG, "onAdError" + ad + "---------" + error);
            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdVideoComplete" + ad);
            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {
            }

            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdClosed" + ad);
            }

            @Override
            public void onAdReward(MMRewardVideoAd ad, MMAdReward reward) {
                Log.e(TAG, "onAdReward");

                // 奖励回调
                UnityPlayer.UnitySendMessage("ADManager", "Video_CallBack", "");
                Toast.makeText(mActivity, "视频观看完毕，奖励已发放", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {
                Log.e(TAG, "onAdVideoSkipped");
            }
        });
        mAd.getValue().showAd(mActivity);
        // Cleared right after showAd so the same ad cannot be shown twice. The next ad comes from
        // the load started in onAdShown.
        mAd.setValue(null);
    }


    @Override protected void onNewIntent(Intent intent)
    {
        // Keeps getIntent returning the most recent intent.
        setIntent(intent);
    }
    @Override protected void onDestroy ()
    {
        // The player is shut down before the activity's own teardown.
        mUnityPlayer.quit();
        super.onDestroy();
    }
    @Override protected void onPause()
    {
        //游戏暂停的时候
        super.onPause();
        // Pause and resume are forwarded from both pairs, onPause/onResume and onStart/onStop, so
        // the player may get two calls for one transition.
        mUnityPlayer.pause();
    }
    @Override protected void onResume()
    {
        //游戏继续的时候
        super.onResume();
        mUnityPlayer.resume();
    }
    @Override protected void onStart()
    {
        super.onStart();
        mUnityPlayer.resume();
    }
    @Override protected void onStop()
    {
        super.onStop();
        mUnityPlayer.pause();
    }
    @Override public void onLowMemory()
    {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }
    @Override public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical running level is forwarded; milder trim levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }
    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }
    @Override public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }



    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // ACTION_MULTIPLE events go straight to Unity. All other keys follow normal dispatch and
        // reach onKeyDown and onKeyUp.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up is injected, including the back key, whose key-down is handled by onKeyDown
        // instead.
        return mUnityPlayer.injectEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }
    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        return mUnityPlayer.injectEvent(event);
    }

    protected String updateUnityCommandLineArguments(String cmdLine)
    {
        // Returns the argument unchanged; subclasses override it to rewrite the arguments.
        return cmdLine;
    }


    protected UnityPlayer mUnityPlayer;
    // 返键弹出退出确认框并返回false,不消费按键事件;其他按键交给Unity
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key-down opens the exit prompt and is never injected into Unity. Only other
        // key-downs reach the player.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MiCommplatform.getInstance().miAppExit(mActivity, new OnExitListner() {
                @Override
                public void onExit(int code) {
                    // 10001: 确认退出
                    if (code == 10001) {

                        android.os.Process.killProcess(android.os.Process.myPid());

                    }
                }
            }
            );
        }
        else return mUnityPlayer.injectEvent(event);

        return false;
    }
}
