package com.calsatia.module_community.utils.voicerecordmanager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录音计时：时间字符串（也用作录音文件名）与时长换算
 */
public class TimeMethod {

    private static final String PATTERN = "yyyyMMddHHmmssSSS";

    //距上次计时的秒数、本次计时的时间
    public long mDiffSecond;
    public long mNowTime;

    //时长拆成分、秒
    public long mSpanMinute;
    public long mSpanSecond;

    public static String getTime() {
        return getTimeStrFromMillis(System.currentTimeMillis());
    }

    public static String getTimeStrFromMillis(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(millis));
    }

    public static TimeMethod timeSpanToNow(String timeStr) {
        TimeMethod method = new TimeMethod();
        method.mNowTime = System.currentTimeMillis();
        try {
            long prev = new SimpleDateFormat(PATTERN, Locale.US).parse(timeStr).getTime();
            method.mDiffSecond = (method.mNowTime - prev) / 1000;
            //不足一秒的部分留到下次计时
            method.mNowTime = prev + method.mDiffSecond * 1000;
        } catch (ParseException e) {
            method.mDiffSecond = 0;
        }
        return method;
    }

    public static TimeMethod timeSpanSecond(long seconds) {
        TimeMethod method = new TimeMethod();
        method.mSpanMinute = seconds / 60;
        method.mSpanSecond = seconds % 60;
        return method;
    }
}
