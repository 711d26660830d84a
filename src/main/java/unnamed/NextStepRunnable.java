/*
 * Runs one step by calling Next on the target held by the host task.
 */
package unnamed;

public class NextStepRunnable implements Runnable {
    public final SelectDelayTask host;

    public NextStepRunnable(SelectDelayTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.target.Next();
    }
}
