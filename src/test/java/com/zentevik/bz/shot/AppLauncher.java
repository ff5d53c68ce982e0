/*
 * Drives the app from one loop on the test thread. Swing callbacks only queue Runnables, and each
 * pass drains them, idles Robolectric's main looper, lets follow mirror activity starts and
 * finishes onto its own stack, paints a frame and sleeps. Painting, clicks, typing and Back all go
 * through windows(), which reads the window manager's private lists by reflection, so what is
 * drawn and what receives input are the same windows in the same order.
 */
package com.zentevik.bz.shot;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.zentevik.bz.shot.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Plays the host for a person (README: "Start"): starts the backend stand-in on 127.0.0.1, runs the app
 * under Robolectric with native graphics from StartActivity, shows its windows (activities, dialogs, popups) in a Swing window, and forwards
 * mouse clicks, typed text and Back. Not a test: surefire's name patterns leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    /**
     * Mouse positions are multiplied by it and frames divided by it: a click at (100, 50) in the
     * label reaches the app at (200, 100).
     */
    private static final int SCALE = 2; // 720x1280 px shown at 360x640
    /**
     * A concurrent queue, since it is filled on the Swing event thread and emptied on the test
     * thread.
     */
    private final ConcurrentLinkedQueue<Runnable> events = new ConcurrentLinkedQueue<>();
    /**
     * The head is the top activity; requestCodes is kept in step, one entry per controller at the
     * same position.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private volatile boolean closed;

    /** Settles AWT on the display before Robolectric asks the JVM to be headless, then runs {@link #run}. */
    public static void main(String[] args) {
        java.awt.GraphicsEnvironment.isHeadless();
        java.awt.Toolkit.getDefaultToolkit();
        org.junit.runner.Result result = org.junit.runner.JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        JLabel screen = new JLabel();
        screen.setVerticalAlignment(JLabel.TOP);
        screen.setHorizontalAlignment(JLabel.LEFT);
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame(App.getInstance().getString(R.string.app_name));
            JButton back = new JButton("Back");
            back.setFocusable(false); // keys go to the frame, which hands them on to the app
            back.addActionListener(e -> events.add(this::back));
            frame.add(screen, BorderLayout.CENTER);
            frame.add(back, BorderLayout.SOUTH);
            screen.addMouseListener(new MouseAdapter() {
                @Override public void mouseClicked(java.awt.event.MouseEvent e) {
                    int x = e.getX() * SCALE, y = e.getY() * SCALE;
                    events.add(() -> click(x, y));
                }
            });
            frame.addKeyListener(new KeyAdapter() {
                // keyTyped delivers Backspace and Enter as the characters '\b' and '\n', which
                // type handles.
                @Override public void keyTyped(java.awt.event.KeyEvent e) {
                    char c = e.getKeyChar();
                    events.add(() -> type(c));
                }
            });
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override public void windowClosed(java.awt.event.WindowEvent e) { closed = true; }
            });
            frame.pack();
            frame.setSize(360 + 16, 640 + 80);
            frame.setVisible(true);
        });
        TestBackend.start();
        // setup takes it through create, start and resume; -1 marks that no one waits for its
        // result.
        stack.push(Robolectric.buildActivity(StartActivity.class).setup());
        requestCodes.push(-1);
        while (!closed && !stack.isEmpty()) {
            Runnable event;
            while ((event = events.poll()) != null) event.run();
            shadowOf(Looper.getMainLooper()).idle();
            // Looper work may have started or finished activities, which follow now reconciles
            // before the frame is drawn.
            follow();
            BufferedImage image = render();
            SwingUtilities.invokeLater(() -> screen.setIcon(new ImageIcon(image.getScaledInstance(
                    image.getWidth() / SCALE, image.getHeight() / SCALE, java.awt.Image.SCALE_SMOOTH))));
            Thread.sleep(50);
            // Advances the looper clock by as much as the sleep, so delayed posts and animations
            // move at about real pace.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        System.exit(0);
    }

    /** Opens the activities the app started, closes the finished ones and hands results back. */
    private void follow() {
        IntentForResult next;
        // Each started activity becomes the new top, so the next poll reads the new top's record
        // and a chain of starts is followed in one call.
        while (!stack.isEmpty() && (next = shadowOf(stack.peek().get()).getNextStartedActivityForResult()) != null) {
            Intent intent = next.intent;
            try {
                // The class comes from the intent's explicit component.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // A top that is already finishing is left for the pass below, which stops and
                // destroys it.
                if (!stack.isEmpty() && !stack.peek().get().isFinishing()) stack.peek().pause().stop();
                stack.push(Robolectric.buildActivity(cls, intent).setup());
                // A plain startActivity records request code -1, which later means no result is
                // sent.
                requestCodes.push(next.requestCode);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        boolean resumeTop = false;
        for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
            if (!c.get().isFinishing()) continue;
            boolean wasTop = c == stack.peek();
            // Both deques were pushed together, so one index pairs an activity with its code: with
            // stack [C, B, A] and codes [5, -1, -1], C gets 5.
            int index = new ArrayList<>(stack).indexOf(c);
            int requestCode = new ArrayList<>(requestCodes).get(index);
            stack.remove(c);
            // Removal is by value, taking the first equal code from the top.
            requestCodes.removeFirstOccurrence(requestCode);
            c.pause().stop().destroy();
            if (wasTop && !stack.isEmpty()) {
                // Only the activity that was on top hands back its result, and only when it was
                // started with a code of 0 or more.
                if (requestCode >= 0) shadowOf(stack.peek().get()).receiveResult(c.getIntent(),
                        shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                resumeTop = true;
            }
        }
        // The new top is resumed once, after every finished activity is gone.
        if (resumeTop) stack.peek().restart().resume();
    }

    /** The visible windows, bottom first: the top activity and the dialogs and popups above it. */
    @SuppressWarnings("unchecked")
    private List<Object[]> windows() {
        List<Object[]> result = new ArrayList<>();
        try {
            // WindowManagerGlobal is a hidden class. Its private mViews and mParams lists are read
            // together, index i of each describing the same window, in the order added.
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            List<View> views = (List<View>) field(global, "mViews").get(instance);
            List<WindowManager.LayoutParams> params = (List<WindowManager.LayoutParams>) field(global, "mParams").get(instance);
            if (stack.isEmpty()) return result;
            Activity top = stack.peek().get();
            for (int i = 0; i < views.size(); i++) {
                View v = views.get(i);
                // Hidden windows and ones not laid out yet (width 0) are skipped.
                if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0) continue;
                // The top decor goes first whatever its position, so render paints it underneath
                // and click treats it as the base; the top activity's other windows keep their
                // order.
                if (v == top.getWindow().getDecorView()) result.add(0, new Object[] {v, params.get(i)});
                else if (!isActivityDecor(v) && activityOf(v.getContext()) == top) result.add(new Object[] {v, params.get(i)});
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }

    private static Activity activityOf(android.content.Context context) {
        // Dialogs and popups may hold a wrapper around the activity, so wrappers are unwound;
        // ending on a non-Activity gives null.
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /**
     * True for the decor of any activity on the stack, so no activity's own window is counted as a
     * dialog.
     */
    private boolean isActivityDecor(View v) {
        for (ActivityController<? extends Activity> c : stack) if (c.get().getWindow().getDecorView() == v) return true;
        return false;
    }

    private static Field field(Class<?> cls, String name) throws NoSuchFieldException {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Where a window stands on the screen, from its layout params. */
    private static int[] origin(View v, WindowManager.LayoutParams p, int width, int height) {
        // Gravity 0 counts as centred. For centre, the free space is halved and p.x or p.y is
        // added: width 720 and view width 600 give x 60.
        int g = p.gravity == 0 ? Gravity.CENTER : p.gravity, x = p.x, y = p.y;
        // RIGHT and END measure p.x from the right edge; END is not mirrored for layout direction.
        if ((g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) x += (width - v.getWidth()) / 2;
        else if ((g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT || (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.END) x = width - v.getWidth() - x;
        // BOTTOM measures p.y from the bottom: height 1280, view height 400 and y 0 give 880. Top
        // gravity keeps p.y.
        if ((g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) y += (height - v.getHeight()) / 2;
        else if ((g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) y = height - v.getHeight() - y;
        return new int[] {x, y};
    }

    private BufferedImage render() {
        View base = stack.isEmpty() ? null : stack.peek().get().getWindow().getDecorView();
        // The canvas takes the top decor's size, at least 1 by 1 since BufferedImage refuses zero,
        // or 720 by 1280 with no activity.
        int width = base == null ? 720 : Math.max(1, base.getWidth()), height = base == null ? 1280 : Math.max(1, base.getHeight());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, width, height);
        for (Object[] w : windows()) {
            View v = (View) w[0];
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) w[1];
            // A dimming window darkens everything painted so far: dimAmount 0.5 gives black at
            // alpha 127.
            if ((p.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                g.setColor(new java.awt.Color(0, 0, 0, (int) (255 * p.dimAmount)));
                g.fillRect(0, 0, width, height);
            }
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
            int[] pixels = new int[v.getWidth() * v.getHeight()];
            bitmap.getPixels(pixels, 0, v.getWidth(), 0, 0, v.getWidth(), v.getHeight());
            BufferedImage layer = new BufferedImage(v.getWidth(), v.getHeight(), BufferedImage.TYPE_INT_ARGB);
            layer.setRGB(0, 0, v.getWidth(), v.getHeight(), pixels, 0, v.getWidth());
            int[] at = origin(v, p, width, height);
            g.drawImage(layer, at[0], at[1], null);
        }
        g.dispose();
        return image;
    }

    /** A tap goes to the topmost window under it (a modal window takes it either way). */
    private void click(int x, int y) {
        List<Object[]> windows = windows();
        if (windows.isEmpty()) return;
        View base = (View) windows.get(0)[0];
        // From the topmost window down, the first window containing the point, or any modal window
        // above the base, takes the tap. A tap outside every window that falls through to the base
        // is dropped.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View v = (View) windows.get(i)[0];
            WindowManager.LayoutParams p = (WindowManager.LayoutParams) windows.get(i)[1];
            int[] at = origin(v, p, base.getWidth(), base.getHeight());
            boolean inside = x >= at[0] && y >= at[1] && x < at[0] + v.getWidth() && y < at[1] + v.getHeight();
            boolean modal = (p.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0 && i > 0;
            if (!inside && !modal) continue;
            long now = SystemClock.uptimeMillis();
            // These are local coordinates: a window at (60, 400) tapped at (100, 450) gets (40,
            // 50), while a modal window tapped outside gets values past its bounds.
            float lx = x - at[0], ly = y - at[1];
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, lx, ly, 0);
            MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, lx, ly, 0);
            v.dispatchTouchEvent(down);
            v.dispatchTouchEvent(up);
            down.recycle();
            up.recycle();
            return;
        }
    }

    /** Typed text goes to the focused field of the top window; Backspace deletes, Enter sends the IME action. */
    private void type(char c) {
        List<Object[]> windows = windows();
        if (windows.isEmpty()) return;
        // Only the topmost window's focused view receives text; focus on anything but an EditText
        // drops the character.
        View focus = ((View) windows.get(windows.size() - 1)[0]).findFocus();
        if (!(focus instanceof EditText)) return;
        EditText edit = (EditText) focus;
        if (c == '\b') {
            int end = edit.getSelectionEnd();
            if (end > 0) edit.getText().delete(end - 1, end);
        } else if (c == '\n') {
            edit.onEditorAction(edit.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
        } else if (c != java.awt.event.KeyEvent.CHAR_UNDEFINED && !Character.isISOControl(c)) {
            // getSelectionEnd is -1 without a selection, so the text then goes in at the start.
            edit.getText().insert(Math.max(0, edit.getSelectionEnd()), String.valueOf(c));
        }
    }

    private void back() {
        List<Object[]> windows = windows();
        if (windows.isEmpty()) return;
        // The topmost window's decor hands the key to its activity or dialog. An activity finished
        // by it is removed by follow on the next pass.
        View v = (View) windows.get(windows.size() - 1)[0];
        long now = SystemClock.uptimeMillis();
        v.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
        v.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, KeyCharacterMap.VIRTUAL_KEYBOARD, 0));
    }
}
