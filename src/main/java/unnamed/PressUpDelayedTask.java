package unnamed;

/**
 * Runs after a double tap's command: the icon pulses, as on a single tap.
 */
public class PressUpDelayedTask implements Runnable {
    public final DeviceClickListener listener;

    public PressUpDelayedTask(DeviceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        UiUtils.pulseView(listener.holder.mDeviceIcon);
    }
}
