/*
 * Runs its body while holding the monitor of the shared NetworkUtils.instance client.
 */
package app.network;

public final class NetworkLockRunnable implements Runnable {

    @Override
    public void run() {
        synchronized (NetworkUtils.instance) {
            throw new RuntimeException("Stub!");
        }
    }
}
