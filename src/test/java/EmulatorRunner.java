/*
 * Runs a JUnit test class against the game as it executes in MicroEmulator. The constructor boots
 * the MIDlet with no visible display, loads the test class again through the MIDlet's class loader
 * and collects its tests. getDescription reports them under the declared class, and run invokes
 * each one on a new instance of the reloaded class. The invoked code therefore shares static state
 * with the running game. All tests of one class run in the one emulator started by the
 * constructor, so a later test sees whatever an earlier one left.
 */
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.runner.Description;
import org.junit.runner.Runner;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunNotifier;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Starts the Apocalypse MIDlet in a headless MicroEmulator inside the test JVM, set up as
 * org.microemu.app.Headless does with a memory record store, and runs the test class's public
 * test* methods in name order. The test class is loaded through the MIDlet's class loader, so it
 * sees the very game classes (and statics) that the emulator runs; each test class gets a JVM of
 * its own.
 */
public class EmulatorRunner extends Runner {
    /**
     * The class JUnit named; it is used only to build descriptions, so reports match the annotated
     * test.
     */
    private final Class<?> declared;
    /**
     * The same-named class from the MIDlet's loader; its methods are the ones actually invoked.
     */
    private final Class<?> loaded;
    private final List<Method> tests = new ArrayList<Method>();

    public EmulatorRunner(Class<?> declared) throws Exception {
        this.declared = declared;
        this.loaded = startMidlet().loadClass(declared.getName());
        Method[] methods = loaded.getMethods();
        // getMethods returns methods in no set order, so sorting by name fixes the run order that
        // tests rely on when they share state.
        Arrays.sort(methods, (a, b) -> a.getName().compareTo(b.getName()));
        for (Method m : methods) {
            // Methods with parameters are skipped because invoke is called with no arguments.
            if (m.getName().startsWith("test") && m.getParameterTypes().length == 0) {
                tests.add(m);
            }
        }
    }

    static ClassLoader startMidlet() {
        // A context with no window: display, input and fonts come from the J2SE device classes,
        // and resources are looked up through the running MIDlet's class.
        EmulatorContext context = new EmulatorContext() {
            private final DisplayComponent displayComponent = new NoUiDisplayComponent();
            private final InputMethod inputMethod = new J2SEInputMethod();
            private final DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private final FontManager fontManager = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() {
                return displayComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay;
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            public InputStream getResourceAsStream(String name) {
                // Resolved on each call, so it follows whichever MIDlet is current.
                return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        Common emulator = new Common(context);
        // --rms memory keeps record stores in memory instead of on disk; Apocalypse names the
        // MIDlet class to start.
        List<String> params = new ArrayList<String>(Arrays.asList("--rms", "memory", "Apocalypse"));
        emulator.initParams(params, new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
        // After initMIDlet, the current MIDlet is the one just started, and its class loader holds
        // the game classes the tests must use.
        emulator.initMIDlet(true);
        return MIDletBridge.getCurrentMIDlet().getClass().getClassLoader();
    }

    public Description getDescription() {
        Description suite = Description.createSuiteDescription(declared);
        for (Method m : tests) {
            suite.addChild(Description.createTestDescription(declared, m.getName()));
        }
        return suite;
    }

    public void run(RunNotifier notifier) {
        for (Method m : tests) {
            Description d = Description.createTestDescription(declared, m.getName());
            notifier.fireTestStarted(d);
            try {
                // A new instance for each test. An assertion failure arrives wrapped in
                // InvocationTargetException, so its cause is what gets reported.
                m.invoke(loaded.newInstance());
            } catch (InvocationTargetException e) {
                notifier.fireTestFailure(new Failure(d, e.getCause()));
            } catch (Exception e) {
                // Instantiation or access errors are reported as they are.
                notifier.fireTestFailure(new Failure(d, e));
            }
            // Fired after a failure too, so every started test is also finished.
            notifier.fireTestFinished(d);
        }
    }
}
