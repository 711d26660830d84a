/*
 * Runs a loop that asks the pool how long to wait from now. It exits when the pool answers -1 and
 * otherwise waits on the pool's monitor for that time. An answer of zero loops again at once.
 */
package unnamed;

public class DelayedWaitRunnable implements Runnable {
    public final ConnectionPool pool;

    public DelayedWaitRunnable(ConnectionPool pool) {
        this.pool = pool;
    }

    @Override
    public void run() {

        while (true) {
            long waitNanos = pool.nextWaitNanos(System.nanoTime());
            if (waitNanos == -1) {
                return;
            }

            if (waitNanos > 0) {
                // The wait is split into milliseconds and leftover nanoseconds; for example,
                // 2,500,000 ns becomes 2 ms plus 500,000 ns.
                long ms = waitNanos / 1000000;
                waitNanos -= (ms * 1000000);

                // Object.wait needs the pool's monitor held.
                synchronized (pool) {
                    try {
                        pool.wait(ms, (int) waitNanos);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }
}
