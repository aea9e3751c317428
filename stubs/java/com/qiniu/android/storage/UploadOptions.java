// Stand-in for the Qiniu upload SDK's options (com.qiniu.android.storage); the project only passes null.
package com.qiniu.android.storage;

public class UploadOptions {
}
