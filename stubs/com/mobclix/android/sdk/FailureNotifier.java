// Stand-in for an internal class of the Mobclix ad SDK (only the members the SDK files call).
package com.mobclix.android.sdk;

class FailureNotifier implements Runnable {
    final HttpPostTask task;
    FailureNotifier(HttpPostTask task) { this.task = task; }
    public void run() { task.callback.onFailure(); }
}
