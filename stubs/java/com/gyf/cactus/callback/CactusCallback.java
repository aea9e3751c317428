// Stand-in for Cactus's callback interface (com.gyf.cactus.callback), not served by the registry.
package com.gyf.cactus.callback;

public interface CactusCallback {

    /** Called when the keep-alive work runs; times counts the runs. */
    void doWork(int times);

    void onStop();
}
