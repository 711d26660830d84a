/*
 * Finishes an activity after 300 seconds unless the timer is restarted first. The constructor arms
 * the timer, each restartTimer call cancels the pending task and schedules a fresh
 * FinishActivityListener, and shutdown cancels the task and stops the single worker thread.
 */
package unnamed;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class TimeoutScheduler {

	public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());

	public final Activity activity;

	public ScheduledFuture<?> timeoutFuture = null;

	public TimeoutScheduler(Activity activity) {
		this.activity = activity;
		restartTimer();
	}

	public final void cancelTimer() {
		ScheduledFuture<?> future = timeoutFuture;
		if (future != null) {
			// cancel(true) also interrupts the task if it is already running.
			future.cancel(true);
			timeoutFuture = null;
		}
	}

	public void restartTimer() {
		cancelTimer();
		timeoutFuture = executor.schedule(new FinishActivityListener(activity),
										  300L, TimeUnit.SECONDS);
	}

	public void shutdown() {
		cancelTimer();
		// Once shut down, the executor rejects any later restartTimer call with
		// RejectedExecutionException.
		executor.shutdown();
	}

	/**
	 * Daemon threads keep the pending timeout from holding the process alive.
	 */
	private static final class DaemonThreadFactory implements ThreadFactory {
		@Override
		public Thread newThread(Runnable runnable) {
			Thread thread = new Thread(runnable);
			thread.setDaemon(true);
			return thread;
		}
	}

}
