/*
 * Robolectric tests of UnityPlayerActivity run against the stubbed player and SDKs. The tests
 * observe results through four things: log lines the stubs write (player calls under "Unity", the
 * activity's own lines under "TAG"), toasts, started intents, and the view tree under the content
 * frame. Timing is driven by advancing the main looper by the stubs' REPLY_MS, plus extra time
 * where the activity waits before loading. The activity's static switches and the stubs' static
 * state persist across tests, so restoreSwitches resets them after each test.
 */
package com.my.mrtomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.my.mrtomato.protocol.ProtocolActivity;
import com.unity3d.player.UnityPlayer;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    @After
    public void restoreSwitches() {
        // Static switches persist across tests, so each test starts from these values: ShowPolicy
        // true and the other three false.
        UnityPlayerActivity.ShowEmail = false;
        UnityPlayerActivity.ShowPolicy = true;
        UnityPlayerActivity.ShowMoreGame = false;
        UnityPlayerActivity.ShowZhuxiao = false;
        // Clearing the instance makes the next getInstance build a fresh default stub whose
        // sign-in succeeds.
        MiCommplatform.sInstance = null;
        MMAdTemplate.sNoFill = false;
    }

    private static UnityPlayerActivity start() {
        // Runs the lifecycle up to resumed; ad loads posted with a delay stay pending until a test
        // calls idle.
        return Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    private static void idle(long ms) {
        // Advances Robolectric's main-looper clock by ms and runs each task that falls due within
        // that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The first word of each log line under a tag. */
    private static List<String> logs(String tag) {
        // For example, "configurationChanged {…}" gives "configurationChanged", so the
        // Configuration's text does not affect comparisons.
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg.split(" ")[0]).collect(Collectors.toList());
    }

    private static List<String> sentToGame() {
        // Keeps whole messages, so the assertions compare the target object, the method and the
        // argument.
        return ShadowLog.getLogsForTag("Unity").stream().map(l -> l.msg)
                .filter(m -> m.startsWith("UnitySendMessage ")).collect(Collectors.toList());
    }

    private static long count(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(message)).count();
    }

    private static View adIn(View root, int containerId) {
        // The ad stubs add their placeholder as the first child of the container found inside the
        // ad root.
        return ((ViewGroup) root.findViewById(containerId)).getChildAt(0);
    }

    /** The ad's root lies over the game at the given gravity, holding a placeholder with the word. */
    private static void assertAdShown(UnityPlayerActivity activity, View root, int gravity, int containerId, String word) {
        // The ad root's parent must be the content frame itself, so the ad lies over the
        // UnityPlayer rather than inside it.
        assertSame(activity.findViewById(android.R.id.content), root.getParent());
        assertEquals(gravity, ((FrameLayout.LayoutParams) root.getLayoutParams()).gravity);
        assertEquals(word, ((TextView) adIn(root, containerId)).getText().toString());
    }

    @Test
    public void startShowsTheUnityPlayerThenTheBannerTopCentre() {
        UnityPlayerActivity activity = start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        // No banner is shown yet right after setup; the load reply is still pending.
        assertNull(activity.view);

        // Waits 1300 ms in all: 300 ms for the stub's REPLY_MS and 1000 more for the time before
        // the banner load is issued.
        idle(1000 + MMAdConfig.REPLY_MS);
        assertAdShown(activity, activity.view, Gravity.CENTER_HORIZONTAL | Gravity.TOP, R.id.view_ad_container, "Banner ad");
    }

    @Test
    public void menuSwitchesAnswerTheGame() {
        UnityPlayerActivity activity = start();
        UnityPlayerActivity.ShowEmail = true;
        activity.SetEmail("Menu", "OnEmail", "");
        UnityPlayerActivity.ShowEmail = false;
        activity.SetEmail("Menu", "OnEmail", "");
        activity.SetPolicy("Menu", "OnPolicy", "");
        activity.SetMoreGame("Menu", "OnMore", "");
        activity.SetZhuxiao("Menu", "OnZhuxiao", "");
        UnityPlayerActivity.ShowPolicy = false;
        UnityPlayerActivity.ShowMoreGame = true;
        UnityPlayerActivity.ShowZhuxiao = true;
        activity.SetPolicy("Menu", "OnPolicy", "");
        activity.SetMoreGame("Menu", "OnMore", "");
        activity.SetZhuxiao("Menu", "OnZhuxiao", "");

        // Traced: ShowEmail true sends the address and false sends -1. With ShowPolicy true,
        // Policy sends nothing, while MoreGame and Zhuxiao, which are false, send -1. After the
        // flip, Policy sends -1 and the two now-true switches send nothing.
        assertEquals(Arrays.asList(
                "UnitySendMessage Menu.OnEmail(support@example.com)",
                "UnitySendMessage Menu.OnEmail(-1)",
                "UnitySendMessage Menu.OnMore(-1)",
                "UnitySendMessage Menu.OnZhuxiao(-1)",
                "UnitySendMessage Menu.OnPolicy(-1)"), sentToGame());
    }

    @Test
    public void getTimeIsTodaysDate() {
        assertEquals(LocalDate.now().toString(), start().GetTime());
    }

    @Test
    public void unityPlayerFollowsTheActivity() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity activity = controller.get();
        // Drops the lines logged during start, so only the steps below are counted.
        ShadowLog.clear();
        controller.pause().stop().restart().resume();
        activity.onLowMemory();
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        controller.windowFocusChanged(false);
        controller.pause().stop().destroy();

        // Robolectric recreates the activity on a configuration change unless the manifest says
        // the activity handles it. The same instance here shows the change was handled and passed
        // on to the player.
        assertSame(activity, controller.get());
        // Traced: pause then stop gives two pause lines, and restart then resume gives two resume
        // lines. onLowMemory and TRIM_MEMORY_RUNNING_CRITICAL each give lowMemory, while
        // RUNNING_LOW gives none. The final pause, stop and destroy give pause, pause and quit.
        assertEquals(Arrays.asList("pause", "pause", "resume", "resume", "lowMemory", "lowMemory",
                "configurationChanged", "windowFocusChanged", "pause", "pause", "quit"), logs("Unity"));
    }

    @Test
    public void inputIsInjectedIntoUnity() {
        UnityPlayerActivity activity = start();
        ShadowLog.clear();
        long now = SystemClock.uptimeMillis();
        MotionEvent touch = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 10, 10, 0);
        // A mouse source makes the scroll a pointer event, so it goes through
        // dispatchGenericMotionEvent.
        scroll.setSource(InputDevice.SOURCE_MOUSE);

        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        // This constructor makes an ACTION_MULTIPLE event carrying the characters "ab".
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));
        assertTrue(activity.dispatchTouchEvent(touch));
        assertTrue(activity.dispatchGenericMotionEvent(scroll));
        // Five events give five injectEvent lines; each dispatch returns true because the player
        // stub returns true.
        assertEquals(Arrays.asList("injectEvent", "injectEvent", "injectEvent", "injectEvent", "injectEvent"), logs("Unity"));
    }

    @Test
    public void unityCommandLineReachesThePlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class)
                .putExtra("unity", "-force-gles");
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get();
        assertEquals("-force-gles", activity.getIntent().getStringExtra("unity"));
        // The player stub logs "start " plus the extra once when built on the activity, so one
        // line shows it was built once and saw this intent.
        assertEquals(1, count("Unity", "start -force-gles"));
    }

    @Test
    public void signInAtStartIsHandledByItsCode() {
        start();
        // With the default stub, sign-in answers code 0 and the activity logs its success message
        // once.
        assertEquals(1, count("TAG", "finishLoginProcess:登陆成功"));

        // Popped one per miLogin call, in this order: two go to the sign-ins made at start, and
        // -18008 goes to the explicit MiLogin below.
        Deque<Integer> codes = new ArrayDeque<>(Arrays.asList(-102, -12, -18008));
        // A one-element array, so the anonymous subclass can update the count.
        int[] logins = {0};
        MiCommplatform.sInstance = new MiCommplatform() {
            @Override
            public void miLogin(Activity activity, OnLoginProcessListener listener) {
                logins[0]++;
                // Answers synchronously, unlike the default stub, which posts its answer to the
                // main looper.
                listener.finishLoginProcess(codes.pop(), null);
            }
        };
        UnityPlayerActivity activity = start();
        // Two sign-ins and one cancel line at start show that one of the codes -102 and -12 made
        // the activity sign in again, and the other ended the retries.
        assertEquals(2, logins[0]);
        assertEquals(1, count("TAG", "finishLoginProcess:取消登录"));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        activity.MiLogin();
        // Code -18008 from this sign-in ends the process; ShadowProcess records the kill instead
        // of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static void answerExit(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        // Runs work posted for the current moment, such as the dismissal, before the dialog's
        // state is checked.
        idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void exitAsksFirstAndOnlyConfirmingEndsTheGame() {
        UnityPlayerActivity activity = start();
        activity.GameExit();
        answerExit(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // Back shows the same confirmation as GameExit, and onKeyDown returns false.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        answerExit(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void policyOpensThePrivacyPage() {
        UnityPlayerActivity activity = start();
        // All three entry points must start ProtocolActivity.
        for (Runnable open : Arrays.<Runnable>asList(activity::Policy, activity::Privacy, activity::PrivacyPolicy)) {
            open.run();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(ProtocolActivity.class.getName(), started.getComponent().getClassName());
            // ProtocolActivity inflates its layout only when ShowProtocol is set, so finding the
            // text view shows the activity set the switch before starting the page.
            ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, started).setup().get();
            TextView text = page.findViewById(R.id.protocol_text);
            assertEquals(page.getString(R.string.privacy_policy), text.getText().toString());
            assertTrue(text.getParent() instanceof ScrollView);
        }
    }

    @Test
    public void everyGameScreenShowsANativeAdBottomCentre() {
        UnityPlayerActivity activity = start();
        // Starts after the banner is shown, so the screens' native-ad loads are checked on their
        // own.
        idle(1000 + MMAdConfig.REPLY_MS);
        List<Runnable> screens = Arrays.asList(activity::ShowStart, activity::ShowHome, activity::ShowBack,
                activity::ShowWinAndLose, activity::ShowMonster, activity::ShowSelectLevel, activity::ShowDaily,
                activity::ShowAchievement, activity::ShowStatistic, activity::ShowCoinPage, activity::ShowSale,
                activity::ShowPause, activity::ShowSetting, activity::ShowUpgrade, activity::Show30sYS);
        for (Runnable screen : screens) {
            // Holding the previous root lets assertNotSame prove that each screen put up a fresh
            // ad root.
            View before = activity.view1;
            screen.run();
            idle(MMAdConfig.REPLY_MS);
            assertNotSame(before, activity.view1);
            assertAdShown(activity, activity.view1, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, R.id.template_container, "Native ad");
        }
    }

    @Test
    public void nativeAdsWaitForTheRequestInFlightAndForThirtySecondsAfterAClick() {
        UnityPlayerActivity activity = start();
        idle(1000 + MMAdConfig.REPLY_MS);
        // A load with no ad ends the request in flight too.
        MMAdTemplate.sNoFill = true;
        activity.ShowStart();
        idle(MMAdConfig.REPLY_MS);
        MMAdTemplate.sNoFill = false;
        activity.ShowStart();
        activity.ShowHome();
        idle(MMAdConfig.REPLY_MS);
        assertEquals(2, count("TAG", "requestAd: "));

        // A click on the ad makes ShowHome within 30 s request nothing and makes GetYuansheng
        // false.
        adIn(activity.view1, R.id.template_container).performClick();
        activity.ShowHome();
        idle(MMAdConfig.REPLY_MS);
        assertFalse(activity.GetYuansheng());
        assertEquals(2, count("TAG", "requestAd: "));

        // Moving lastTime back 30000 ms makes the click 30 s old. ShowHome then requests at once,
        // with no idle needed, so the count rises to 3.
        activity.lastTime -= 30000;
        activity.ShowHome();
        assertEquals(3, count("TAG", "requestAd: "));
    }

    @Test
    public void rewardVideoPlaysWhenLoadedAndRewardsTheGame() {
        UnityPlayerActivity activity = start();
        // After 1000 ms no video has loaded, so ShowVideo shows the loading toast, sends nothing
        // to the game, and starts a second load.
        idle(1000);
        activity.ShowVideo();
        assertTrue(ShadowToast.showedToast("视频资源加载中,请稍后再试"));
        assertEquals(2, count("TAG", "loadRewardAD: "));
        assertTrue(sentToGame().isEmpty());

        idle(MMAdConfig.REPLY_MS);
        // Each show plays the loaded video at once and starts a new load, which the next idle
        // answers; three shows take the load count from 2 to 5.
        for (Runnable show : Arrays.<Runnable>asList(activity::ShowVideo, activity::ShowVideo_GetMoney, activity::ShowVideo_FullFury)) {
            show.run();
            idle(MMAdConfig.REPLY_MS);
        }
        assertEquals("视频观看完毕，奖励已发放", ShadowToast.getTextOfLatestToast());
        assertEquals(5, count("TAG", "loadRewardAD: "));

        // A shown video is used up: asked for again before the next one loads, it loads instead.
        activity.ShowVideo();
        // The first ShowVideo plays the video loaded in the loop and starts a load. This second
        // call comes before REPLY_MS, finds no video, and gets the toast. Three callbacks from the
        // loop plus one here make four.
        activity.ShowVideo();
        assertEquals("视频资源加载中,请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(4, sentToGame().stream().filter("UnitySendMessage ADManager.Video_CallBack()"::equals).count());
    }
}
