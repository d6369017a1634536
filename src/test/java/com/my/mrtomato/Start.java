/*
 * Drives UnityPlayerActivity from the command line under Robolectric. It builds the activity,
 * passing the unity system property on as the intent's unity extra. It then takes each entry of
 * the calls property in turn: it finds a public method by name and argument count, invokes it with
 * the string arguments, and lets two seconds of main-looper time pass. It prints what came back,
 * the newest toast if one appeared, and the texts of every activity the call started, which it
 * builds and sets up in turn.
 */
package com.my.mrtomato;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;

/**
 * The start, run by the README's start command: Robolectric hosts the app as Android would, and
 * this plays the game's scripts, calling the activity's public methods named in -Dcalls
 * (comma separated; string arguments follow a name after colons). It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Sends log lines to standard output, so lines logged by the activity and the stubs appear
        // between the "> " lines printed here.
        ShadowLog.stream = System.out;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityPlayerActivity.class);
        if (System.getProperty("unity") != null) intent.putExtra("unity", System.getProperty("unity"));
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get();
        idle();
        // With no calls property, the default "" splits to one empty entry, which the next line
        // skips; a trailing comma gives an empty entry that is skipped too.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) continue;
            // A limit of -1 keeps trailing empty strings, so "SetEmail:Menu:OnEmail:" gives the
            // name SetEmail and the three arguments Menu, OnEmail and "".
            String[] parts = call.split(":", -1);
            Object[] args = Arrays.copyOfRange(parts, 1, parts.length);
            Method method = find(parts[0], args.length);
            // Taken before the call, so only a toast shown by this call is printed.
            int toasts = ShadowToast.shownToastCount();
            System.out.println("> call " + call);
            Object result = method.invoke(activity, args);
            idle();
            if (method.getReturnType() != void.class) System.out.println("> returned " + result);
            if (ShadowToast.shownToastCount() > toasts) System.out.println("> toast " + ShadowToast.getTextOfLatestToast());
            Intent started;
            // Each started intent is taken from the queue once, so the loop ends when every
            // activity started by this call has been built and printed.
            while ((started = shadowOf(activity).getNextStartedActivity()) != null) {
                String name = started.getComponent().getClassName();
                System.out.println("> started " + name);
                Activity page = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), started).setup().get();
                printTexts(page.getWindow().getDecorView());
            }
        }
    }

    /**
     * Matches on name and parameter count only; the count is the number of string arguments after
     * the name.
     */
    private static Method find(String name, int strings) {
        for (Method method : UnityPlayerActivity.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == strings) return method;
        }
        throw new IllegalArgumentException("UnityPlayerActivity has no public " + name + " taking " + strings + " strings");
    }

    /**
     * Runs the main-looper tasks that fall due within the next two seconds of Robolectric's clock,
     * which is long enough for the ad stubs' REPLY_MS (300 ms) replies.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Walks the view tree depth first and prints the text of each TextView it meets.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) System.out.println("> shows " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
