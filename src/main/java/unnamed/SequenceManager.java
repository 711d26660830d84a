/*
 * Tasks pass through one shared SeqTask, whose run loop takes them from a blocking queue and runs
 * them one at a time. runTask blocks its caller while ready is false, waiting on the monitor that
 * getLock exposes. setInstance must therefore hold the SeqTask before ready becomes true.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;

/** Runs tasks one after another on the loop thread of SeqLoopRunnable; RunnableDelegate hands them on. */
public class SequenceManager {
    private static final Object lock = new Object();
    private static SeqTask instance;
    private static boolean ready;

    public static Object getLock() {
        return lock;
    }

    public static String getTag() {
        return "SequenceManager";
    }

    public static void setReady(boolean value) {
        ready = value;
    }

    public static SeqTask getInstance() {
        return instance;
    }

    public static void setInstance(SeqTask task) {
        instance = task;
    }

    /** Queues the task on the loop thread, once that thread is ready. */
    public void runTask(Runnable task) {
        synchronized (lock) {
            // The loop re-checks ready after each wakeup. An interrupt while waiting returns
            // without queuing the task.
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
        // The add happens outside the lock, and the unbounded queue accepts it without blocking.
        instance.queue.add(task);
    }

    public static class SeqTask implements Runnable {
        final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

        public SeqTask(Runnable first) {
            if (first != null) queue.add(first);
        }

        @Override
        public void run() {
            // take blocks while the queue is empty. Interrupting the loop thread ends the loop.
            while (true) {
                try {
                    queue.take().run();
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
