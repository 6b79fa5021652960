/*
 * Drives the app's activities under Robolectric the way a phone would, and reads back what is on
 * screen. A list of activity controllers serves as the back stack, with the last entry as the
 * front screen. start pauses and stops the current front before it builds and resumes the next
 * one. settle is the hub: it idles the main looper, starts each activity the app asked for and
 * destroys each one that is finishing, and it repeats until a pass changes nothing. run, waitFor,
 * await, click and pressBack all end in it, while visibleTexts and screenshot read a view tree
 * without touching the stack.
 */
package com.pridevo.haoshi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app under Robolectric as a device would: the launcher activity first, then every
 * activity the app starts, each paused under the next and destroyed when it finishes, with the
 * main looper pumped in small steps.
 */
public final class Device {
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in start order; tests read its size to check which screens are still alive.
     */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /**
     * Starts the activity that the package manager names as the app's launcher entry, as tapping
     * the app icon would.
     */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        Class<? extends Activity> type;
        try {
            // The intent must name its component; the class is loaded by that name so Robolectric
            // can build it.
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // A front that is already finishing is left alone here; settle later pauses, stops and
        // destroys it.
        if (!stack.isEmpty() && !top().isFinishing()) {
            topController().pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        // setup runs create, start, post-create and resume and makes the window visible, so the
        // returned activity is fully on screen.
        controller.setup();
        return controller.get();
    }

    public Activity top() {
        // Null once every activity has been destroyed; click and pressBack would then throw.
        return stack.isEmpty() ? null : topController().get();
    }

    private ActivityController<? extends Activity> topController() {
        // Callers must first make sure the stack is not empty.
        return stack.get(stack.size() - 1);
    }

    /** Pumps the main looper for the given simulated time, following starts and finishes. */
    public void run(long millis) {
        // Time moves in 20 ms steps and the count rounds up: run(50) idles at 0, 20 and 40 ms, so
        // 60 ms pass, while run(0) only settles.
        long step = 20;
        settle();
        for (long done = 0; done < millis; done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            // Settling after every step lets screens that a timer started or finished take part
            // before the next step.
            settle();
        }
    }

    /** Lets background work (network replies) arrive: wall time passes and the looper runs. */
    public void waitFor(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        // Returns quietly when the deadline passes, so callers assert the condition themselves
        // afterwards. Each round gives background threads 10 ms of wall time and the looper 20 ms
        // of simulated time.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            run(20);
        }
    }

    /** Waits for background work (network replies) without letting simulated time pass. */
    public void await(java.util.function.BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        settle();
        // Only settle runs between checks, so delayed tasks and timers never fire; only work
        // already due or posted by background threads runs.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            settle();
        }
    }

    /**
     * Repeats whole passes because starting or destroying an activity runs callbacks that may post
     * work, start another screen or finish one. It returns only after a pass with no start and no
     * removal.
     */
    public void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                start(next);
                changed = true;
            }
            // Walking from the top down keeps the indices still to be visited valid as entries are
            // removed.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    controller.pause().stop().destroy();
                    // Only a surviving front is brought back to resumed; if the one below is also
                    // finishing, the next turn of this loop removes it as well.
                    if (wasTop && !stack.isEmpty() && !top().isFinishing()) {
                        topController().restart().resume();
                    }
                    changed = true;
                }
            }
        }
    }

    /** Taps the view with this id on the screen in front. */
    public void click(int id) {
        // performClick runs the listener at once; settle then handles the screens and work it
        // triggered.
        top().findViewById(id).performClick();
        settle();
    }

    public void pressBack() {
        top().onBackPressed();
        settle();
    }

    /** The texts a person sees on the screen in front. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, or when the view is not
        // attached, so whole hidden subtrees are skipped. Texts come in depth-first order, and
        // empty ones are left out.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the screen in front into a PNG (needs native graphics). */
    public static File screenshot(Activity activity, File dir, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The tree is measured exactly to 720 by 1280 pixels and laid out before drawing, since
        // under test it may have no size of its own.
        int width = 720;
        int height = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        // An existing file with the same name is overwritten; the quality of 100 has no effect on
        // PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
