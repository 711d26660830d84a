/*
 * Installs a new SequenceManager task, marks it ready and wakes threads waiting on its lock. It
 * then runs that task again and again: a thrown error is logged and the loop repeats.
 */
package unnamed;

import android.util.Log;

public final class SeqLoopRunnable implements Runnable {

	@Override
	public void run() {
		SequenceManager.setInstance(new SequenceManager.SeqTask(null));
		// Ready is set under the lock before notifyAll, so a thread waiting on the lock sees the
		// flag once woken.
		synchronized (SequenceManager.getLock()) {
			SequenceManager.setReady(true);
			Log.i(SequenceManager.getTag(), "Thread init complete!");
			SequenceManager.getLock().notifyAll();
		}
		while (true) {
			try {
				SequenceManager.getInstance().run();
			} catch (Throwable t) {
				Log.e(SequenceManager.getTag(), "SeqLoop execute failed with exception(" + t.getClass() + "): "
						+ t.getLocalizedMessage());
				continue;
			}
			// leaving run() normally is treated as an error
			throw null;
		}
	}
}
