package unnamed;

public class DelayedWaitRunnable implements Runnable {
    public final ConnectionPool queue;

    public DelayedWaitRunnable(ConnectionPool queue) {
        this.queue = queue;
    }

    @Override
    public void run() {

        while (true) {
            // -1 ends the loop and 0 rechecks at once. A wait of 2 500 000 ns becomes 2 ms plus
            // 500 000 ns.
            long waitNanos = queue.nextWaitNanos(System.nanoTime());
            if (waitNanos == -1) {
                return;
            }

            if (waitNanos > 0) {
                long ms = waitNanos / 1000000;
                waitNanos -= (ms * 1000000);

                // Object.wait needs the queue's monitor held.
                synchronized (queue) {
                    try {
                        queue.wait(ms, (int) waitNanos);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }
}
