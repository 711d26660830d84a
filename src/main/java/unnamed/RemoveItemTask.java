package unnamed;

/**
 * Runs after the switch page's on/off command: the switch pulses, as a tapped lamp icon does.
 */
public class RemoveItemTask implements Runnable {
    public final SwitchFragmentClickListener listener;

    public RemoveItemTask(SwitchFragmentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        UiUtils.pulseView(listener.fragment.mMainSwitch);
    }
}
