/*
 * Checks for a newer build through PgyUpdateManager and offers it in a dark dialog that cannot be
 * closed by touching outside. If the user accepts, it downloads and installs the APK while a
 * progress dialog tracks the download. The confirm handler creates the progress dialog and stores
 * it in the shared progress field, which the download listener later updates and dismisses. Both
 * listeners are attached before register() is called at the end of the builder block, and every
 * callback uses the Context given to initUpdate.
 */
package com.lanterel.common_base.utils

import android.content.Context
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.Theme
import com.pgyersdk.update.DownloadFileListener
import com.pgyersdk.update.PgyUpdateManager
import com.pgyersdk.update.UpdateManagerListener
import com.pgyersdk.update.javabean.AppBean
import com.lanterel.common_base.ext.toast
import com.lanterel.common_base.utils.log.ZLogger
import java.io.File

/**
 * 在应用启动时检测版本更新.
 */
object AppUpdateHelp {

    fun initUpdate(context: Context) {
        PgyUpdateManager.Builder().apply {
            setForced(true)//设置是否强制提示更新
            setUserCanRetry(false)//检查更新失败是否回调，用户可以选择重新重新检查更新
            setDeleteHistroyApk(false)// 检查更新前是否删除本地历史 Apk
            // Only onUpdateAvailable shows any UI; the no-update and failure callbacks just log.
            setUpdateManagerListener(object : UpdateManagerListener {
                override fun onNoUpdateAvailable() {
                    ZLogger.e("pgyer", "there is no new version")
                }

                // The confirm handler shows the progress dialog before starting the download, so
                // progress is already set when download callbacks arrive.
                override fun onUpdateAvailable(appBean: AppBean) {
                    ZLogger.e("pgyer", "there is new version can update new versionCode is =>${appBean.versionCode}")
                    MaterialDialog.Builder(context)
                        .title("发现最新版本哦~")
                        .content("请尽快升级到最新版本(" + appBean.versionName + ")，以免影响您的正常使用")
                        .positiveText("确认更新")
                        .theme(Theme.DARK)
                        .canceledOnTouchOutside(false)
                        .onPositive { _: MaterialDialog, _: DialogAction ->
                            progress = MaterialDialog.Builder(context)
                                .title("正在更新")
                                .content("请耐心等待")
                                .theme(Theme.DARK)
                                .cancelable(false)
                                .canceledOnTouchOutside(false)
                                .progress(false, 100)
                                .progressIndeterminateStyle(true)
                                .show()
                            //调用下载APK的方法，url:下载地址
                            PgyUpdateManager.downLoadApk(appBean.downloadURL)
                        }
                        .show()
                }

                override fun checkUpdateFailed(e: Exception) {
                    ZLogger.e("pgyer", "check update failed $e")
                }
            })
            setDownloadFileListener(object : DownloadFileListener {
                override fun downloadFailed() { //下载失败

                    ZLogger.e("pgyer", "download apk failed")
                    // progress is null only if no dialog was ever created; the toast runs either
                    // way.
                    if (null != progress) {
                        progress?.dismiss()
                    }
                    toast(context, "下载异常~")

                }

                override fun onProgressUpdate(vararg args: Int?) { //更新进度
                    // Only the first argument is read, as a value out of the bar's maximum of 100,
                    // so 40 shows 40 percent.
                    progress?.setProgress((args[0]!!))

                }

                override fun downloadSuccessful(file: File) { //下载成功
                    ZLogger.e("pgyer", "download apk success==>$file")
                    if (null != progress) {
                        progress?.dismiss()
                    }
                    PgyUpdateManager.installApk(file)
                }
            })
            //注册
            register()
        }

    }

    /**
     * Never reset to null after dismissal, so it keeps the last dialog.
     */
    private var progress: MaterialDialog? = null

}
