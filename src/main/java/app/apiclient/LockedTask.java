/*
 * Base Runnable that runs a subclass's execute while holding the connection lock. If the thread
 * was interrupted, the flag is cleared and execute is skipped. A RuntimeException is sent to the
 * hub's handler as message 2 instead of propagating, and the lock is released in every case.
 */
package app.apiclient;

import android.os.Message;

public abstract class LockedTask implements Runnable {
    public final ClientConnection manager;

    public LockedTask(ClientConnection manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.lock.lock();

        try {
            if (Thread.interrupted()) {
                return;
            }
            this.execute();
        } catch (RuntimeException e) {
            // hand the exception over to the hub's handler thread
            ClientHub hub = this.manager.hub;
            Message message = hub.handler.obtainMessage(2, e);
            hub.handler.sendMessage(message);
            return;
        } finally {
            this.manager.lock.unlock();
        }
    }

    /**
     * Called with manager.lock held; runtime exceptions from it go to the hub's handler.
     */
    public abstract void execute();
}
