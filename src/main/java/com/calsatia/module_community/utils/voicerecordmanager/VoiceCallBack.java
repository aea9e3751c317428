/*
 * Two-hook callback: one receives a path string, one signals completion.
 */
package com.calsatia.module_community.utils.voicerecordmanager;

public interface VoiceCallBack {
    void voicePath(String path);
    void recFinish();
}
