package com.braralor.meshlamp;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Looper;

import com.braralor.meshlamp.application.MeshLampApplication;
import com.braralor.meshlamp.ui.activity.MainActivity;
import com.telink.bluetooth.light.LampStandIn;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;
import unnamed.DeviceIconResolver;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base for tests that run the app with the stand-in lamps: Bluetooth is on, the lamps come from
 * lampsFile() (stubs/lamps.txt unless a test overrides it), and the app has started (logged in to
 * its current network) before each test. The lamps' first status reports are still queued on the
 * main thread when a test begins: screens it starts before it idles receive them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The lamps file of this test (see LampStandIn). */
    protected String lampsFile() {
        return LampStandIn.DEFAULT_FILE;
    }

    @Before
    public void startWithStandInLamps() throws Exception {
        shadowOf(((BluetoothManager) app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        if (!lampsFile().equals(System.getProperty(LampStandIn.FILE_PROPERTY, LampStandIn.DEFAULT_FILE))) {
            idle();
            System.setProperty(LampStandIn.FILE_PROPERTY, lampsFile());
            Field instance = LampStandIn.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            app().doInit();
        }
        ShadowLog.clear();
    }

    public static MeshLampApplication app() {
        return (MeshLampApplication) RuntimeEnvironment.getApplication();
    }

    /** Runs what is due on the main thread now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the time pass on the main thread, running what falls due. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The stand-in lamps (their state after the commands they took). */
    public static List<LampStandIn.Lamp> lamps() {
        return LampStandIn.getInstance().lamps;
    }

    /** The stand-in lamp at this address of the network logged in to. */
    public static LampStandIn.Lamp lamp(int meshAddress) {
        return LampStandIn.getInstance().lamp(meshAddress);
    }

    /** The commands the lamps received so far, e.g. "to=0x0001 op=D0 params=010000". */
    public static List<String> lampCommands() {
        List<String> commands = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("lamp")) {
            if (item.msg.startsWith("lamp ")) {
                commands.add(item.msg.substring(5));
            }
        }
        return commands;
    }

    /**
     * Puts the stand-in lamps of the current network into its device table, as adding them
     * (ScanDeviceActivity) does, and reloads AppState.lights.
     */
    public static void addLampsToNetwork() {
        for (LampStandIn.Lamp lamp : lamps()) {
            if (lamp.meshName.equals(AppState.getInstance().getMesh().name)) {
                String name = DeviceIconResolver.getDeviceName(lamp.deviceType, app()) + "-" + lamp.meshAddress;
                AppState.getLightDao().insertLight(name, String.valueOf(lamp.meshAddress), "", "",
                        0, 0, 0, 0, 0, Integer.toString(lamp.deviceType), "", 0, lamp.firmware, "", "", "", "");
            }
        }
        AppState.getInstance().refreshLights();
    }

    /** Starts the main screen and lets it show the lamps' state. */
    public static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(100);
        return activity;
    }

    /** The activity the given one started last, built and started in turn. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T nextActivity(Activity from) throws ClassNotFoundException {
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
