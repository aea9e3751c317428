/*
 * Records microphone audio as AMR narrow-band into timestamp-named files, joins several recorded
 * parts into one file, and drives a MediaPlayer through prepare, play, pause and stop. The
 * constructor sets the static directory that prepareRecorder and getOutputVoiceFile both read, so
 * it has to run before either of them. Every recorder and player helper catches exceptions and
 * reports the outcome as a boolean, or as a null file in the case of prepareRecorder. A private
 * countdown updates a TextView each second with the remaining time as mm:ss.
 */
package com.calsatia.module_community.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.calsatia.module_community.utils.voicerecordmanager.FileUtils;
import com.calsatia.module_community.utils.voicerecordmanager.TimeMethod;
import com.calsatia.module_community.utils.voicerecordmanager.VoiceCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class VoiceRecordingUtil {
    /**
     * Shared by all instances and set only through setVoiceListener.
     */
    public static VoiceCallBack voiceCallBack;

    Context mContext;
    /**
     * A static root directory, so each constructor call overwrites it for every caller;
     * prepareRecorder and getOutputVoiceFile pass it to FileUtils.recAudioPath.
     */
    public static String filePath = "/";


    /**
     * 构造方法
     *
     * @param filePath 录音文件保存目录
     */
    public VoiceRecordingUtil(Context mContext, String filePath) {
        this.mContext = mContext;
        // Writing the static field means the most recently built instance decides where all later
        // recordings and merged files go.
        VoiceRecordingUtil.filePath = filePath;
    }


    /**
     * 准备录制音频文件
     *
     * @param isStartTmp 准备完成后是否立即开始录制
     */
    public static File prepareRecorder(MediaRecorder mediaRecorder, boolean isStartTmp) {

        // A null recorder gives null without touching the file system.
        if (mediaRecorder == null) {
            return null;
        }
        File tempFile = null;
        try {
            String tmpPath = FileUtils.recAudioPath(filePath);
            tempFile = new File(tmpPath, TimeMethod.getTime() + ".mp3");
            // MediaRecorder needs the source, then the output format, then the encoder and output
            // file, all before prepare(); calling them in another order makes it throw, which ends
            // here as a null return.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(tempFile.getAbsolutePath());
            mediaRecorder.prepare();
            // When isStartTmp is false the recorder is left prepared, and the caller must call
            // start() itself.
            if (isStartTmp)
                mediaRecorder.start();
        } catch (Exception e) {
            tempFile = null;
        }
        // The file is returned only when every setup step succeeded; otherwise null comes back.
        return tempFile;
    }


    /**
     * 停止录制
     *
     * @param isRelease 停止后是否释放
     */
    public static boolean stopRecorder(MediaRecorder media, boolean isRelease) {
        boolean status = false;
        if (media == null) {
            return status;
        }

        try {

            // stop() throws when nothing valid was recorded; false is then returned.
            media.stop();
            status = true;
        } catch (Exception e) {

        } finally {
            // Release runs even when stop() threw, so with isRelease true the recorder cannot be
            // used again, whatever status says.
            if (isRelease)
                media.release();
        }

        return status;
    }


    public static void setVoiceListener(VoiceCallBack voiceCallBack) {
        VoiceRecordingUtil.voiceCallBack = voiceCallBack;
    }


    /**
     * setDataSource only works on a player in its idle state, so a reused player needs reset()
     * first, otherwise false comes back. A null player also ends in false, through the caught
     * exception.
     */
    public static boolean prepareMedia(MediaPlayer media, String voicePath) {
        boolean status = false;
        try {
            media.setDataSource(voicePath);
            media.prepare();
            status = true;
        } catch (Exception e) {

        }
        return status;
    }


    /**
     * Expects a player already prepared by prepareMedia; start() on any other state throws and
     * gives false.
     */
    public static boolean playMedia(MediaPlayer media) {
        boolean playStatus = false;
        if (media == null) {
            return playStatus;
        }

        try {
            media.start();
            playStatus = true;
        } catch (Exception e) {
        }

        return playStatus;
    }


    public static boolean pauseMedia(MediaPlayer media) {
        boolean playStatus = false;
        if (media == null) {
            return playStatus;
        }

        try {
            media.pause();
            playStatus = true;
        } catch (Exception e) {
        }

        return playStatus;
    }


    /**
     * Follows the same pattern as stopRecorder: release happens in finally, even when stop()
     * failed.
     */
    public static boolean stopMedia(MediaPlayer media, boolean isRelease) {
        boolean status = false;
        if (media == null) {
            return status;
        }

        try {

            media.stop();
            status = true;
        } catch (Exception e) {

        } finally {
            if (isRelease)
                media.release();
        }

        return status;
    }


    /**
     * Joins the parts in list order into a new timestamp-named file. The first part is copied
     * whole, and each later part loses its first six bytes, so the output keeps a single header.
     */
    public static File getOutputVoiceFile(ArrayList<File> fileList) {
        String fileName = TimeMethod.getTime();
        // 创建目标输出文件
        String tmpPath = FileUtils.recAudioPath(filePath);
        File dir = FileUtils.recAudioDir(tmpPath);
        File outputFile = new File(dir, fileName + ".mp3");
        // A failure of createNewFile is ignored, because FileOutputStream below creates the file
        // anyway when the directory exists.
        if (!outputFile.exists()) {
            try {
                outputFile.createNewFile();
            } catch (IOException e) {

            }
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(outputFile);
        } catch (IOException e) {

        }
        // 开始合并音频文件
        File partFile = null;
        for (int i = 0; i < fileList.size(); i++) {
            partFile = fileList.get(i);
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(partFile);
                // Each part is read into a single buffer sized by available(). For example, parts
                // of 106 and 206 bytes give 106 + 200 = 306 output bytes when available() reports
                // each whole file.
                int len = fis.available();
                byte[] b = new byte[len];
                if (i == 0) {
                    while (fis.read(b) > 0) {
                        fos.write(b, 0, len);
                    }
                } else {
                    // 后续片段跳过前6个字节的文件头
                    while (fis.read(b) > 0) {
                        fos.write(b, 6, len - 6);
                    }
                }
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        try {
            if (fos != null)
                fos.close();
        } catch (IOException e) {

        }

        return outputFile;
    }


    /**
     * 清空多个文件
     */
    public static void cleanFieArrayList(ArrayList<File> fileList) {

        for (File file : fileList) {
            file.delete();
        }
        fileList.clear();

    }


    /**
     * 获取时间，更新计时器
     */
    private void getCountDownTime(long timeStemp, final TextView mTVRecTime) {


        // Ticks every 1000 ms until timeStemp milliseconds have passed.
        new CountDownTimer(timeStemp, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long remainMills = millisUntilFinished;
                //去掉整天后剩余的毫秒
                long day = remainMills - remainMills / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24);
                //去掉整小时后剩余的毫秒
                long hour = day - day / (1000 * 60 * 60) * (1000 * 60 * 60);
                //分
                long min = hour / (1000 * 60);
                //秒
                long sec = (hour - min * (1000 * 60)) / 1000;

                // Each branch pads minutes and seconds to two digits. Hours are dropped, so only
                // the minutes within the current hour appear.
                if (min == 0) {
                    if (sec > 9) {
                        mTVRecTime.setText("00:" + sec);
                    } else {
                        mTVRecTime.setText("00:0" + sec);
                    }
                } else {
                    if (min > 9) {
                        if (sec > 9) {
                            mTVRecTime.setText(min + ":" + sec);
                        } else {
                            mTVRecTime.setText(min + ":0" + sec);
                        }
                    } else {
                        if (sec > 9) {
                            mTVRecTime.setText("0" + min + ":" + sec);
                        } else {
                            mTVRecTime.setText("0" + min + ":0" + sec);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                // onFinish shows the full duration instead of 00:00. For example, timeStemp 60000
                // passes 60 to TimeMethod.timeSpanSecond, and its minute and second fields are
                // formatted as mm:ss.
                long mseconds = timeStemp / 1000;
                TimeMethod timeMethod = TimeMethod.timeSpanSecond(mseconds);
                mTVRecTime.setText(String.format("%02d:%02d", timeMethod.mSpanMinute, timeMethod.mSpanSecond));

            }
        }.start();
    }

}
