/*
 * Runnable that, when run, passes its stored task to runTask on the SequenceManager it was built
 * with.
 */
package unnamed;

public class RunnableDelegate implements Runnable {

    public final Runnable task;
    public final SequenceManager owner;

    public RunnableDelegate(SequenceManager owner,Runnable task){
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        owner.runTask(task);
    }
}
