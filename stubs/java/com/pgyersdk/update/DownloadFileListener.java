// Stand-in for the Pgyer update SDK (com.pgyersdk.update), not served by the registry.
package com.pgyersdk.update;

import java.io.File;

public interface DownloadFileListener {

    void downloadFailed();

    void downloadSuccessful(File file);

    /** args[0] is the progress, 0 to 100. */
    void onProgressUpdate(Integer... args);
}
