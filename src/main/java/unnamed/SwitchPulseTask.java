package unnamed;

/**
 * Runs after the switch page's on/off command: the switch pulses, as a tapped lamp icon does.
 */
public class SwitchPulseTask implements Runnable {
    public final SwitchFragmentClickListener listener;

    public SwitchPulseTask(SwitchFragmentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        UiUtils.pulseView(listener.fragment.mMainSwitch);
    }
}
