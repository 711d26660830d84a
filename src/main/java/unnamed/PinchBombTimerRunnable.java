/*
 * Drives one tick of a 30-second game. Within 30 s of the fragment's startTime it shows the
 * seconds left and the hit score; once past that it ends the game through stopGame(false). A
 * negative difference does nothing.
 */
package unnamed;

public class PinchBombTimerRunnable implements Runnable {
    public final TimeCheckTask holder;

    public PinchBombTimerRunnable(TimeCheckTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        long now = System.currentTimeMillis();
        long checkPeriod = 30 * 1000;
        long diff = now - holder.fragment.startTime;
        if (0 <= diff && diff <= checkPeriod) {
            // Example: a diff of 12,400 ms is 12 whole seconds, so the timer shows "18S".
            holder.fragment.time.setText(Integer.toString(30 - (int) (diff / 1000)) + "S");
            holder.fragment.hits.setText(Integer.toString(holder.fragment.hitScore));
        } else if (diff > checkPeriod) {
            holder.fragment.stopGame(false);
        }
    }
}
