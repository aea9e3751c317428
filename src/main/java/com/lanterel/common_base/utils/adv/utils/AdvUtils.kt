/*
 * Loads a rewarded video ad through the ByteDance open ad SDK, shows it on the UI thread once it
 * arrives, and reports one boolean outcome to an AdvListener. loadTTRewardVideo builds the ad slot
 * and requests the ad. When the ad loads, it attaches a new interaction listener and a download
 * listener before showing the ad. The interaction listener keeps state for that one ad, so the
 * reward verdict from onRewardVerify is reported when the ad closes, while a load error or a
 * playback error reports false. The download-progress flag belongs to the singleton and is shared
 * by every ad loaded through it.
 */
package com.lanterel.common_base.utils.adv.utils

import android.app.Activity
import android.content.Context
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.lanterel.common_base.utils.log.ZLogger

object AdvUtils {
    interface AdvListener {
        fun playSuccess(isSuccess: Boolean)   //isSuccess=true 成功   isSuccess=false  失败
    }


    // ----------激励视频-----------穿山甲--------------------

    fun loadTTRewardVideo(
        mContext: Context,
        codeId: String,
        mTTAdNative: TTAdNative?,
        listener: AdvListener?
    ) {
        //创建TT-AdSlot对象
        val adSlot: AdSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setImageAcceptedSize(1080, 1920)
            .setRewardName("钻石奖励") // 奖励的名称
            .setRewardAmount(2)  //奖励的数量
            .setUserID("")//用户id,必传参数
            .setOrientation(1) //设置横竖屏
            .build()

        // With a null TTAdNative no request is made and the listener is never called.
        if (mTTAdNative != null) {
            mTTAdNative.loadRewardVideoAd(adSlot, object : TTAdNative.RewardVideoAdListener {

                override fun onError(code: Int, message: String) {
                    ZLogger.e("loadRewardVideoAd----onError====${code}====$message")
                    // A load failure reports false at once; no ad object exists, so no interaction
                    // listener is attached for this request.
                    listener?.playSuccess(false)
                }

                override fun onRewardVideoCached() {
                    ZLogger.e("loadRewardVideoAd----onRewardVideoCached========")
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    ZLogger.e("loadRewardVideoAd----onRewardVideoAdLoad========")

                    // Each loaded ad gets its own interaction listener object, so its
                    // rewardVerified and resultReported flags start false for every ad.
                    ad.setRewardAdInteractionListener(rewardAdInteractionListener(listener))
                    ad.setDownloadListener(getTTAppDownloadListener())

                    // Showing is posted to the UI thread through runOnUiThread, which requires
                    // mContext to be an Activity; any other Context makes the cast throw
                    // ClassCastException.
                    ZLogger.e("----->${Thread.currentThread().name}")
                    (mContext as Activity).runOnUiThread(Runnable {
                        ad.showRewardVideoAd(mContext)
                    })
                }
            })
        }
    }


    /**
     * 穿山甲奖励激励视频交互-----------start--------------------------------------------------------------------------------------------
     */
    private fun rewardAdInteractionListener(listener: AdvListener?): TTRewardVideoAd.RewardAdInteractionListener {
        return object : TTRewardVideoAd.RewardAdInteractionListener {
            /**
             * Holds the latest verdict from onRewardVerify and stays false if that callback never
             * arrives before the ad closes.
             */
            private var rewardVerified: Boolean = false

            /**
             * Set once a result has been delivered, so the listener hears one result per ad.
             */
            private var resultReported: Boolean = false

            override fun onSkippedVideo() {
                ZLogger.e("setRewardAdInteractionListener-------------onSkippedVideo")
            }

            override fun onAdShow() {
                ZLogger.e("setRewardAdInteractionListener-------------onAdShow")
            }

            override fun onAdVideoBarClick() {
                ZLogger.e("setRewardAdInteractionListener-------------onAdVideoBarClick")
            }

            override fun onAdClose() {
                ZLogger.e("setRewardAdInteractionListener-------------onAdClose")
                // Reports the stored verdict: a verified reward followed by close gives
                // playSuccess(true), and a close with no verify callback gives playSuccess(false).
                if (!resultReported) {
                    resultReported = true
                    listener?.playSuccess(rewardVerified)
                }
            }

            override fun onVideoComplete() {
                ZLogger.e("setRewardAdInteractionListener-------------onVideoComplete")
            }

            override fun onVideoError() {
                ZLogger.e("setRewardAdInteractionListener-------------onVideoError")
                // A playback error reports false; once resultReported is set, a later onAdClose
                // reports nothing more.
                if (!resultReported) {
                    resultReported = true
                    listener?.playSuccess(false)
                }
            }

            override fun onRewardVerify(
                rewardVerify: Boolean,
                rewardAmount: Int,
                rewardName: String?,
                code: Int,
                msg: String?
            ) {
                // Each call overwrites the value, so the last verdict received before close is the
                // one reported.
                rewardVerified = rewardVerify
                ZLogger.e(
                    "setRewardAdInteractionListener-------------onRewardVerify======${rewardVerify}----" +
                            "${rewardAmount}-----${rewardName}-----$code"
                )
            }

        }
    }

    /**
     * Lives on the singleton object, so every ad's download listener reads and writes the same
     * flag.
     */
    private var mHasShowDownloadActive: Boolean = false
    private fun getTTAppDownloadListener(): TTAppDownloadListener {
        return object : TTAppDownloadListener {
            /**
             * Clears the flag so that the next active download logs its message again.
             */
            override fun onIdle() {
                mHasShowDownloadActive = false
            }

            override fun onDownloadActive(
                totalBytes: Long, currBytes: Long,
                fileName: String, appName: String
            ) {
                // Only the first active-download callback after the flag is cleared logs the
                // message; later calls are skipped until onIdle resets the flag.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true
                    ZLogger.e("下载中，点击下载区域暂停")
                }
            }

            override fun onDownloadPaused(
                totalBytes: Long, currBytes: Long,
                fileName: String, appName: String
            ) {
                ZLogger.e("下载暂停，点击下载区域继续")
            }

            override fun onDownloadFailed(
                totalBytes: Long, currBytes: Long,
                fileName: String, appName: String
            ) {
                ZLogger.e("下载失败，点击下载区域重新下载")
            }

            override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
                ZLogger.e("下载完成，点击下载区域重新下载")
            }

            override fun onInstalled(fileName: String, appName: String) {
                ZLogger.e("安装完成，点击下载区域打开")
            }
        }
    }
    /**
     * 穿山甲奖励激励视频交互-----------end--------------------------------------------------------------------------------------------
     */
}
