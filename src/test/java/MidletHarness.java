import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test harness: runs the real MISP MIDlet in MicroEmulator's headless mode (RMS in memory), presses
 * keys on the shown screen as a user would, and waits for what a job produces.
 */
public final class MidletHarness {
    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7;
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, STAR = 42;

    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static ContactServer server;

    private MidletHarness() {
    }

    /** Starts MISP headless and waits until it shows a screen. */
    public static void start() throws Exception {
        System.setProperty("java.awt.headless", "true");
        PrintStream tee = new PrintStream(new Tee(System.out), true, "UTF-8");
        System.setOut(tee);
        System.setErr(new PrintStream(new Tee(System.err), true, "UTF-8"));
        Thread t = new Thread(() -> Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--resizableDevice", "240", "320", "MISP"}), "headless");
        t.setDaemon(true);
        t.start();
        waitUntil("the MIDlet shows a screen", 20000, () -> current() != null);
    }

    /** Starts MISP again in the same emulator (the record store is kept), as a second run of the program. */
    public static void restart() throws Exception {
        final MIDlet old = MIDletBridge.getCurrentMIDlet();
        Field f = org.microemu.app.Common.class.getDeclaredField("instance");
        f.setAccessible(true);
        ((org.microemu.app.Common) f.get(null)).initMIDlet(true);
        waitUntil("the MIDlet starts again", 20000,
                () -> MIDletBridge.getCurrentMIDlet() != old && current() != null);
    }

    /** The screen shown now. */
    public static Displayable current() {
        MIDlet m = MIDletBridge.getCurrentMIDlet();
        return m == null ? null : Display.getDisplay(m).getCurrent();
    }

    /** Presses (and releases) each key in turn on the screen shown at that moment. */
    public static void press(int... keyCodes) throws Exception {
        for (int keyCode : keyCodes) {
            Displayable d = current();
            call(d, "keyPressed", keyCode);
            call(d, "keyReleased", keyCode);
        }
    }

    private static void call(Object target, String name, int key) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, int.class);
                m.setAccessible(true);
                m.invoke(target, key);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
    }

    /** Reads a field of the object, declared in its class or a superclass, whatever its access. */
    public static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                if (c.getSuperclass() == null) throw e;
            }
        }
    }

    /** Polls until the condition holds; fails after ms milliseconds. */
    public static void waitUntil(String what, long ms, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (!Boolean.TRUE.equals(condition.call())) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what + "; shown: " + current());
            }
            Thread.sleep(50);
        }
    }

    /** Everything the emulator and the program printed so far. */
    public static String log() {
        synchronized (LOG) {
            try {
                return LOG.toString("UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Sets the text of the TextBox shown now. */
    public static void type(String text) throws Exception {
        waitUntil("a TextBox", 5000, () -> current() instanceof TextBox);
        ((TextBox) current()).setString(text);
    }

    /** Fires the shown screen's command that has this label through its CommandListener. */
    public static void command(String label) throws Exception {
        Displayable d = current();
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        Method getListener = Displayable.class.getDeclaredMethod("getCommandListener");
        getCommands.setAccessible(true);
        getListener.setAccessible(true);
        Vector<?> commands = (Vector<?>) getCommands.invoke(d);
        for (Object o : commands) {
            Command c = (Command) o;
            if (label.equals(c.getLabel())) {
                ((CommandListener) getListener.invoke(d)).commandAction(c, d);
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + d);
    }

    /** Starts the stand-in contact server on a free loopback port and points the program at it. */
    public static ContactServer startServer(int freeQuota, String... notices) throws Exception {
        server = ContactServer.start(0, freeQuota, notices);
        System.setProperty("misp.server", "socket://127.0.0.1:" + server.getPort());
        return server;
    }

    /** Copies what is written to both the original stream and the log. */
    private static final class Tee extends OutputStream {
        private final OutputStream original;

        Tee(OutputStream original) {
            this.original = original;
        }

        @Override
        public void write(int b) {
            synchronized (LOG) {
                LOG.write(b);
            }
            try {
                original.write(b);
            } catch (java.io.IOException e) {
                // the log keeps it
            }
        }

        @Override
        public void write(byte[] b, int off, int len) {
            synchronized (LOG) {
                LOG.write(b, off, len);
            }
            try {
                original.write(b, off, len);
            } catch (java.io.IOException e) {
                // the log keeps it
            }
        }
    }
}
