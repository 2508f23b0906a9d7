/*
 * Runs a scheduled task only when no enter call is still open. enter and exit bracket a busy
 * region, and schedule keeps at most one pending task, replacing any earlier one. The task runs
 * once depth falls back to zero.
 */
package app.ads2;

public class DeferredRunner {

    private Runnable pending;
    private int depth = 0;

    public DeferredRunner() {
        depth = 0;
    }

    public synchronized void enter() {
        depth++;
    }

    public synchronized void exit() {
        depth--;
        runIfIdle();
    }

    public synchronized void schedule(Runnable task) {
        this.pending = task;
        runIfIdle();
    }

    private void runIfIdle() {
        if (depth > 0 || pending == null) {
            return;
        }
        Runnable task = pending;
        pending = null;
        // The task runs while this object's lock is held, on whichever thread called exit or
        // schedule.
        task.run();
    }
}
