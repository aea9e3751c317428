/*
 * Gathers independent Android helpers: bitmap compositing and scaling, version and device-id
 * lookup, APK install intents, two-decimal number formatting, timestamp parsing and relative chat
 * times, asset JSON reading, building RoomMessageBean chat, gift and setting messages, MD5 hashing
 * and request signing, keyboard and screen queries, and a popup animator. Most methods stand
 * alone, with a few chains: saveLocal writes to the file that getFirstFile creates, chatTime
 * parses through dateOne, and getUniqueId and getSign both hash through md5. getBitmaps also
 * resizes its foreground through zoomImg. Only RotateAnimator keeps state, carried from
 * initAnimator into animateDismiss.
 */
package com.lanterel.common_base.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.google.gson.Gson
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.animator.PopupAnimator
import com.lanterel.common_base.R
import com.lanterel.common_base.model.AddressBean
import com.lanterel.common_base.model.RoomMessageBean
import com.lanterel.common_base.model.RoomUserInfo
import com.lanterel.common_base.route.RouterJump
import com.lanterel.common_base.utils.log.ZLogger

import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.TimeZone
import java.util.regex.Pattern

import okhttp3.Request

import okio.Buffer

import org.json.JSONArray
import org.json.JSONObject

object Utils {
    /**
     * Millisecond lengths used by the relative-time methods; a month counts as 30 days and a year
     * as 12 such months, so YearS covers 360 days.
     */
    private const val SS = 1000L
    private const val MS = 1000L * 60
    private const val HourS = 1000L * 60 * 60
    private const val DayS = 1000L * 60 * 60 * 24
    private const val MonthS = 1000L * 60 * 60 * 24 * 30
    private const val YearS = 1000L * 60 * 60 * 24 * 30 * 12


    /**
     * Draws bgBitMap at the origin of a new bitmap the size of bgBitMap, then draws fgBitMap
     * resized to w by h with its top-left corner at (left, top); any part of the foreground past
     * the background's edges is clipped. The canvas uses RGB_565, so the result has no alpha
     * channel. The context parameter is not read.
     */
    fun getBitmaps(
        c: Context,
        bgBitMap: Bitmap,
        fgBitMap: Bitmap,
        w: Int,
        h: Int,
        left: Int,
        top: Int
    ): Bitmap {
        val width = bgBitMap.width
        val height = bgBitMap.height

        val newBitMap = zoomImg(fgBitMap, w, h)
        //创建一个bitmap
        val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        //将该图片作为画布
        val canvas = Canvas(newBitmap)
        canvas.drawBitmap(bgBitMap, 0f, 0f, null)
        //在画布 left，top 坐标上绘制缩放后的前景图片
        canvas.drawBitmap(newBitMap, left.toFloat(), top.toFloat(), null)
        // The identity scale keeps this final createBitmap at the composed bitmap's exact size.
        val matrix = Matrix()
        matrix.setScale(1f, 1f)
        return Bitmap.createBitmap(newBitmap, 0, 0, newBitmap.width, newBitmap.height, matrix, true)
    }

    /**
     * Scales each axis on its own, so the aspect ratio is not kept; e.g. a 200x100 bitmap asked
     * for 50x50 gets factors 0.25 and 0.5. Filtering is on for smoother resampling.
     */
    fun zoomImg(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        // 获得图片的宽高
        val width = bm.width
        val height = bm.height
        // 计算缩放比例
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        // 取得想要缩放的matrix参数
        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    /*
     获取版本名称
     */
    fun getVersion(context: Context): String {
        // Stays empty when the package lookup throws, so callers get an empty name instead of an
        // exception.
        var version = ""
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            version = packageInfo.versionName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return version
    }

    /*
    获取版本号
    */
    fun getVersionNum(context: Context): Int {
        // Falls back to 0 on failure; this is the integer build number, not the display name that
        // getVersion returns.
        var version = 0
        try {
            val packageManager = context.packageManager
            val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
            version = packageInfo.versionCode
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return version
    }




    // 设备唯一标识（ANDROID_ID + SERIAL 的 md5）
    fun getUniqueId(context: Context): String? {

        // The id is ANDROID_ID followed by Build.SERIAL, hashed by md5 into 32 lowercase hex
        // characters, so it only changes when either source value changes.
        val androidId = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
        // Concatenating with a string turns a null serial into the text "null" instead of failing.
        var serial = "" + Build.SERIAL
        var md5Id = androidId + serial
        try {
            md5Id = md5(md5Id)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return md5Id
    }



    //升级,下载完成后点击安装
    fun installAPK(context: Context, file: File) {
        // Does nothing when the downloaded file is missing; otherwise it shows a success toast and
        // hands the APK to the package installer.
        if (!file.exists()) return
        Toast.makeText(context, "下载文件成功", Toast.LENGTH_SHORT).show()
        val intent = Intent(Intent.ACTION_VIEW)
        // NEW_TASK lets the install screen start even when context is not an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val contentUri = FileProvider.getUriForFile(context, "com.calsatia.phonelive.fileProvider", file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive")
        } else {
            intent.setDataAndType(
                Uri.fromFile(file),
                "application/vnd.android.package-archive"
            )
        }
        context.startActivity(intent)
    }


    //String转String  格式化两位小数点
    fun strToStr(mstring: String): String {
        // Parses the text as a double and formats it with at least one integer digit and exactly
        // two decimals, e.g. ".5" becomes "0.50"; non-numeric text throws NumberFormatException.
        val money = mstring
        val df = DecimalFormat("#0.00")
        return df.format(java.lang.Double.valueOf(money))
    }

    //String转Double
    fun strToDou(str: String): Double {
        // Rounds to two decimals by formatting and parsing back, e.g. "1.239" formats to "1.24"
        // and returns 1.24.
        val df = DecimalFormat("#0.00")
        return java.lang.Double.valueOf(df.format(java.lang.Double.valueOf(str)))
    }

    //Double转String 并保留两位小数点
    fun doubleTwo(number: Double): String {
        // DecimalFormat rounds half-even by default, so 0.125 gives "0.12", not "0.13".
        val df = DecimalFormat("#0.00")
        return df.format(number)
    }

    /**
     * 截断到两位小数后转String
     */
    fun douToStr(money: Double): String {
        var data: String
        // Shifts two decimals left through BigDecimal built from the double's shortest text, so
        // 12.349 becomes "1234.9"; dividing the whole part by 100 truncates rather than rounds,
        // giving 12.34, and -12.349 gives -12.34. The output is not padded, so 5.0 comes back as
        // "5.0".
        val strs = BigDecimal.valueOf(money).multiply(BigDecimal(100)).toPlainString().split(".")
        if (strs.size > 1 && strs.isNotEmpty()) {
            data = (strs[0].toDouble() / 100).toString()
        } else {
            data = money.toString()
        }
        return data
    }

    // 保存图片
    fun saveLocal(bitmap: Bitmap?, fileName: String, quality: Int): String? {
        // A null bitmap returns null without touching storage.
        if (bitmap == null) return null
        // getFirstFile has already created an empty file; it is deleted here and FileOutputStream
        // recreates it.
        val firstFile = getFirstFile(fileName)
        if (firstFile.exists()) {
            firstFile.delete()
        }
        val fos = FileOutputStream(firstFile)
        // Always written as JPEG, with quality as the 0 to 100 compression level; I/O exceptions
        // are not caught and reach the caller, otherwise the file's absolute path is returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos)
        fos.flush()
        fos.close()

        return firstFile.absolutePath
    }

    //状态栏高
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's status_bar_height dimension by name; 0 is returned when the
        // resource is not found.
        var statusBarHeight = 0
        val resourceId = context.resources.getIdentifier(
            "status_bar_height",
            "dimen", "android"
        )
        if (resourceId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(resourceId)
        }
        return statusBarHeight
    }

    //屏宽
    fun getScreenWidth(context: Context): Int {
        // -1 signals that the display metrics could not be read.
        var screenWidth = -1
        try {
            val dm = context.resources.displayMetrics
            screenWidth = dm.widthPixels

        } catch (e: Exception) {
            e.printStackTrace()
        }
        return screenWidth
    }

    //屏高
    fun getScreenHeight(context: Context): Int {
        var screenHeight = -1
        try {
            val dm = context.resources.displayMetrics
            screenHeight = dm.heightPixels
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return screenHeight
    }

    fun getFirstFile(fileName: String): File {
        // Builds the path Pictures/<fileName>.jpg under external storage and creates the Pictures
        // directory when it is absent.
        val f = Environment.getExternalStorageDirectory()
        val path = f.absolutePath + "/" + Environment.DIRECTORY_PICTURES
        val filePath = File(path)
        if (!filePath.exists()) {
            filePath.mkdirs()
        }
        val picFile = File(path + File.separator + fileName + ".jpg")
        // createNewFile makes an empty file and logs whether it was new, false meaning the file
        // already existed; failures throw IOException to the caller.
        ZLogger.e(picFile.createNewFile())
        return picFile
    }

    fun phoneLocalUpdate(context: Context, file: File) {
        try {
            // Asks the media scanner to index the file so it shows up in gallery apps; any
            // exception is printed and swallowed.
            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
            val uri = Uri.fromFile(file)
            intent.data = uri
            context.sendBroadcast(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 获取屏幕的高度
    fun getHight(context: Context): Int {
        // 获取windowmanager
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // 获取屏幕的高
        return wm.defaultDisplay.height
    }

    // 获取屏幕的宽度
    fun getWidth(context: Context): Int {
        // 获取windowmanager
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // 获取屏幕的宽
        return wm.defaultDisplay.width
    }

    /**
     * 毫秒时间戳转成格式化时间
     */
    @SuppressLint("SimpleDateFormat")
    fun timeStr(time: Long, type: Int): String {
        // type 0 gives date and time, with two spaces between them, while any other value gives
        // the date only; time is epoch milliseconds, shown in the device time zone.
        val sdf = SimpleDateFormat(if (type == 0) "yyyy-MM-dd  HH:mm:ss" else "yyyy-MM-dd")
        return sdf.format(time)
    }

    /**
     * 校验微信号格式
     */
    fun isVxCode(vxCode: String): Boolean {
        // Requires a leading letter followed by 5 to 19 letters, digits, underscores or hyphens,
        // so 6 to 20 characters in total; e.g. "a12345" matches and "1abcde" does not.
        val pattern = Pattern.compile("^[a-zA-Z][a-zA-Z\\d_-]{5,19}+\$")
        val isMatch = pattern.matcher(vxCode).matches()
        return isMatch
    }

    /*
   消息时间
   */
    fun chatTime(time: String?): String? {
        // An input older than a day is returned unchanged. Within a day it becomes whole hours or
        // minutes ago, and one minute or less becomes the just-now text. E.g. 90 minutes ago is
        // 5,400,000 ms, which exceeds HourS and gives 1 hour. An unparsable time gives 0 from
        // dateOne, so it counts as older than a day and is returned as is.
        val userTime = dateOne(time, 0)
        val longTime = System.currentTimeMillis() - userTime
        return if (longTime > DayS) {
            time
        } else if (longTime > HourS) {
            "${longTime / HourS}小时前"
        } else if (longTime > MS) {
            "${longTime / MS}分钟前"
        } else {
            "刚刚"
        }
    }

    /*
时间字符串转时间戳
*/
    @SuppressLint("SimpleDateFormat")
    fun dateOne(time: String?, type: Int): Long {
        // Always parses in GMT+8 whatever the device zone is; type 0 expects one space between
        // date and time, unlike timeStr's two. Null or unparsable input is caught and yields 0.
        val format = SimpleDateFormat(if (type == 0) "yyyy-MM-dd HH:mm:ss" else "yyyy-MM-dd", Locale.CHINA)
        format.timeZone = TimeZone.getTimeZone("GMT+8")
        var date: Long? = null
        try {
            date = format.parse(time).time
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return date?:0L
    }

    /*
    消息时间
    */
    fun chatTime2(time: Int): String {
        // time is in epoch seconds; multiplying by the Long constant makes the product a Long, so
        // large second counts do not overflow Int.
        val userTime = time * SS
        val longTime = System.currentTimeMillis() - userTime
        return if (longTime > DayS) {
            // Times older than a day are shown as a date only, in the device time zone.
            SimpleDateFormat("yyyy-MM-dd").format(Date(userTime))
        } else if (longTime > HourS) {
            "${longTime / HourS}小时前"
        } else if (longTime > MS) {
            "${longTime / MS}分钟前"
        } else {
            "刚刚"
        }
    }


    /**
     * 获取当前进程名
     */
    fun getCurProcessName(context: Context): String? {
        // Matches this process's pid against the running processes and returns its name, or null
        // when no entry matches.
        val pid = android.os.Process.myPid()
        val activityManager = context
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (appProcess in activityManager
            .runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return null
    }

     /*
       读取assets中的json文件内容
       */
     fun getJson(context: Context, fileName: String?): String {
         // Lines are joined without their line breaks, which does not change a JSON document's
         // meaning. A missing asset raises IOException, which is printed, and whatever was read so
         // far is returned; a null fileName throws NullPointerException through !!.
         val stringBuilder = StringBuilder()
         //获得assets资源管理器
         val assetManager = context.assets
         //使用IO流读取json文件内容
         try {
             val bufferedReader =
                 BufferedReader(InputStreamReader(assetManager.open(fileName!!)))
             bufferedReader.use {
                 var line = bufferedReader.readLine()
                 while (line != null) {
                     stringBuilder.append(line)
                     line = bufferedReader.readLine()
                 }
             }
         } catch (e: IOException) {
             e.printStackTrace()
         }

         return stringBuilder.toString()
     }


    /*
    //解析数据
    */
    fun parseData(result: String?): ArrayList<AddressBean>? {//Gson 解析
        // Expects a JSON array of objects and maps each element to AddressBean with Gson. Any
        // failure stops parsing and returns the items read so far, so bad input gives an empty
        // list; the list itself is never null despite the nullable return type.
        val detail = ArrayList<AddressBean>()
        try {
            val data = JSONArray(result)
            val gson = Gson()
            for (i in 0 until data.length()) {
                detail.add(
                    gson.fromJson(
                        data.optJSONObject(i).toString(),
                        AddressBean::class.java
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return detail
    }

    /**
     * 通过文件路径获取Base64
     *
     * @param filePath 文件路径
     * @return
     */
    fun file2Base64(filePath: String?): String {
        // A missing file leaves the stream null, so the loop is skipped and the encoding of an
        // empty byte array is returned.
        var inputFile: FileInputStream? = null
        try {
            inputFile = FileInputStream(filePath)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        val bos = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len = 0
        try {
            // Copies in 1024-byte chunks; len holds each read's byte count until read returns -1
            // at end of stream.
            while (inputFile != null && inputFile.read(buffer).also { len = it } != -1) {
                bos.write(buffer, 0, len)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            inputFile?.close()
        }

        // Base64.DEFAULT wraps long output with line breaks.
        return Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)
    }

    /**
     * 根据birthday得到星座
     */
    fun getConstellation(date: String): String {
        // Expects a dash-separated date with the month second and the day third; the year is
        // ignored. A day before limitDays[month - 1] selects index month - 1, and any later day
        // selects index month, which is why the array repeats its first entry at index 12 for late
        // December. E.g. "2000-03-15": 15 < limitDays[2] = 21, so index 2 is chosen. Malformed
        // input throws.
        val monthDay = date.split("-")
        val month = monthDay[1].toInt()
        val day = monthDay[2].toInt()
        val constellations = arrayOf(
            "魔羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "魔羯座"
        )
        val limitDays = intArrayOf(21, 20, 21, 21, 22, 22, 23, 24, 24, 24, 23, 22)
        return constellations[if (day < limitDays[month - 1]) month - 1 else month]
    }


    /*
     获取聊天消息Json
     */
    fun getJson(
        type: String?,
        message: String?,
        nickname: String?,
        id: String?,
        vip_img: String = "",
        hz_img: String = "",
        headimgurl: String = "",
        txk_img: String = ""
    ): String {
        // Omitted image arguments default to empty strings and are serialized that way, while null
        // text arguments stay null, which Gson leaves out of the JSON by default.
        val bean = RoomMessageBean()
        bean.messageType = type
        bean.message = message
        bean.nickName = nickname
        bean.user_id = id
        bean.vip_img = if (vip_img.isNotEmpty()) vip_img else ""
        bean.hz_img = if (hz_img.isNotEmpty()) hz_img else ""
        bean.headimgurl = headimgurl
        bean.txk_img = txk_img
        return Gson().toJson(bean)
    }

    /*
     获取聊天消息Json
 */
    fun getJsonEmj(
        type: String?,
        message: String?,
        nickname: String?,
        id: String?,
        is_answer: String?,
        emoji: String?,
        t_length: String?,
        vip_img: String = ""
    ): String {
        // Fills the text, sender fields and vip_img like getJson, adds is_answer, emoji and
        // t_length, and leaves hz_img, headimgurl and txk_img unset.
        val bean = RoomMessageBean()
        bean.messageType = type
        bean.message = message
        bean.nickName = nickname
        bean.user_id = id
        bean.is_answer = is_answer
        bean.emoji = emoji
        bean.t_length = t_length
        bean.vip_img = if (vip_img.isNotEmpty()) vip_img else ""
        return Gson().toJson(bean)
    }

    /*
 获取聊天消息bean
 */
    fun getBeanEmj(
        type: String?,
        message: String?,
        nickname: String?,
        id: String?,
        is_answer: String?,
        emoji: String?,
        t_length: String?,
        vip_img: String = ""
    ): RoomMessageBean {
        // Sets exactly the fields that getJsonEmj sets, but returns the bean itself instead of its
        // JSON.
        val bean = RoomMessageBean()
        bean.messageType = type
        bean.message = message
        bean.nickName = nickname
        bean.user_id = id
        bean.is_answer = is_answer
        bean.emoji = emoji
        bean.t_length = t_length
        bean.vip_img = if (vip_img.isNotEmpty()) vip_img else ""
        return bean
    }

    /*
      获取礼物消息bean
    */
    fun getBeanGift(
        messageType: String?,
        type: String?,
        nickname: String?,
        userInfo: List<RoomUserInfo>,
        giftName: String?,
        giftNum: String?,
        show_img: String?,
        vip_img: String = "",
        toNickName: String = "",
        show_gif_img: String = "",
        play_msg: String = "",
        one_type: String? = null,
        user_id: String = ""
    ): RoomMessageBean {
        // Copies each argument into the matching bean field without serializing; one_type defaults
        // to null, while the other optional strings default to empty.
        val bean = RoomMessageBean()
        bean.messageType = messageType
        bean.type = type
        bean.nickName = nickname
        bean.userInfo = userInfo
        bean.giftNum = giftNum
        bean.giftName = giftName
        bean.show_img = show_img
        bean.vip_img = if (vip_img.isNotEmpty()) vip_img else ""
        bean.toNickName = toNickName
        bean.show_gif_img = show_gif_img
        bean.play_msg = play_msg
        bean.one_type = one_type
        bean.user_id = user_id
        return bean
    }


    /*
     获取设置Json
     */
    fun getJsonSetting(
        type: String?,
        name: String?,
        notice: String?,
        bg: String?,
        room_type: String?,
        changeRoomInfo:String?,
        backgroundId:String?
    ): String {
        // changeRoomInfo and backgroundId are forced non-null with !!, so passing null for either
        // throws NullPointerException before any JSON is built.
        val bean = RoomMessageBean()
        bean.messageType = type
        bean.room_name = name
        bean.room_intro = notice
        bean.room_background = bg
        bean.room_type = room_type
        bean.changeRoomInfo = changeRoomInfo!!
        bean.backgroundId = backgroundId!!
        return Gson().toJson(bean)
    }

    fun getPageSize(allNum:Int,pageNum:Int):Int{

        // Ceiling division: 25 items at 10 per page gives 3, 20 gives 2 and 0 gives 0; a pageNum
        // of 0 throws ArithmeticException.
        return if((allNum % pageNum) == 0) {
            allNum / pageNum
        }else{
            allNum / pageNum + 1
        }
    }

    /**
     * 用md5进行签名
     */
    fun md5(str: String): String {
        // Hashes the string's UTF-8 bytes and writes each digest byte as two lowercase hex digits,
        // giving 32 characters.
        val sb = StringBuffer()
        try {
            val md5 = MessageDigest.getInstance("MD5")
            md5.update(str.toByteArray())
            val digest = md5.digest()

            for (aDigest in digest) {
                val temp: Int
                // Negative bytes are lifted into 0 to 255 by adding 256, e.g. -1 becomes 255,
                // which is written "ff"; values below 16 get a leading zero, so 10 becomes "0a".
                temp = if (aDigest < 0) {
                    256 + aDigest
                } else {
                    aDigest.toInt()
                }
                if (temp < 16) {
                    sb.append("0")
                    sb.append(Integer.toHexString(temp))
                } else {
                    sb.append(Integer.toHexString(temp))
                }
            }

            return sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return sb.toString()
    }

    /**
     * Copies the request body into a buffer, reads it as UTF-8 and treats it as a JSON object,
     * joining its pairs as key=value& in the order keys() returns them. A key parameter is
     * appended, and the signature is the upper-cased MD5 of that text, e.g. {"a":"1","b":"0"}
     * signs "a=1&key=…". An empty or missing body signs only the key parameter, with a leading
     * ampersand. A non-JSON body throws JSONException, which is printed and rethrown.
     */
    fun getSign(request: Request): String {
        try {
            val body = request.body()
            val buffer = Buffer()
            var content = StringBuffer()
            body?.writeTo(buffer)
            val bodyParm = buffer.readUtf8()
            var strParam: String
            if (bodyParm.isNotEmpty()) {
                strParam = bodyParm
                val `object` = JSONObject(strParam)
                val keys = `object`.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val strings = `object`.optString(key)
                    // Values whose text is empty or exactly "0" are left out, so they never affect
                    // the signature; nested objects or arrays take part as their JSON text.
                    if (strings.isNotEmpty() && `object`.optString(key) != "0") {
                        content.append(key).append("=").append(`object`.optString(key))
                            .append("&")
                    }
                }
                content.append("key=YOUR_SIGN_KEY")
            } else {
                content.append("&key=YOUR_SIGN_KEY")
            }
            strParam = Utils.md5(content.toString()).uppercase(Locale.ROOT)
            return strParam
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }

    }


    /**
     * Slides the popup in from above. initAnimator lifts the view off the top, animateShow brings
     * both translations back to 0, and animateDismiss returns the view to its starting offset.
     */
    class RotateAnimator : PopupAnimator() {
        private var initTranslationX: Float = 0.toFloat()
        private var initTranslationY: Float = 0.toFloat()
        private var startTranslationX: Float = 0.toFloat()
        private var startTranslationY: Float = 0.toFloat()
        /**
         * Once set, later initAnimator calls keep the translations recorded on the first call.
         */
        var hasInitDefTranslation: Boolean = false
        private var oldWidth: Int = 0
        private var oldHeight: Int = 0

        override fun initAnimator() {
            if (!hasInitDefTranslation) {
                initTranslationX = targetView.translationX
                initTranslationY = targetView.translationY
                hasInitDefTranslation = true
            }
            // Translating by -bottom puts the view's bottom edge at its parent's top, so the view
            // starts fully out of sight above.
            targetView.translationY = -targetView.bottom.toFloat()
            startTranslationX = targetView.translationX
            startTranslationY = targetView.translationY
            // The measured size is kept so that animateDismiss can allow for height changes while
            // the popup is shown.
            oldWidth = targetView.measuredWidth
            oldHeight = targetView.measuredHeight
        }

        override fun animateShow() {
            // Runs on a hardware layer for the popup library's global animation duration.
            targetView.animate()
                .translationX(0f)
                .translationY(0f)
                .setInterpolator(FastOutSlowInInterpolator())
                .setDuration(XPopup.getAnimationDuration().toLong())
                .withLayer()
                .start()
        }

        override fun animateDismiss() {
            // If the content grew while shown, the exit offset moves up by that growth so the view
            // still leaves fully hidden; e.g. a bottom of 300 at init gives a start of -300, and
            // 50 px of growth makes it -350.
            startTranslationY -= (targetView.measuredHeight.toFloat() - oldHeight)
            targetView.animate()
                .translationX(startTranslationX)
                .translationY(startTranslationY)
                .setInterpolator(FastOutSlowInInterpolator())
                .setDuration(XPopup.getAnimationDuration().toLong())
                .withLayer()
                .start()
        }

    }

    //封装排序方法
    fun map2Sort(map: Map<String, String>): Map<String, String> {
        // The result iterates in ascending key order, since associate keeps insertion order; maps
        // with 0 or 1 entries are returned as given. Keys compare by char code, so "B" precedes
        // "a" and "10" precedes "9".
        return if (map.size > 1) {
            map.entries.sortedBy { it.key }.associate { it.toPair() }.toMutableMap()
        } else {
            map
        }
    }


    // 获取随机数
    fun getRandom(size: Int): Int {
        // nextInt(size) yields 0 to size - 1, so the result stays in that range; size must be
        // positive or an exception is thrown.
        return Random().nextInt(size) % (size + 1)
    }


    //开启键盘
    fun openKeyBord(mEditText: EditText, mContext: Context) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mEditText, InputMethodManager.RESULT_SHOWN)
        imm.toggleSoftInput(
            InputMethodManager.SHOW_FORCED,
            InputMethodManager.HIDE_IMPLICIT_ONLY
        )
    }

    /**
     * 关闭软键盘
     *
     */
    fun closeKeyBord(mEditText: EditText, mContext: Context) {
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Hiding is keyed to the field's window token, so the field must be attached to a window
        // to identify the keyboard to close.
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }

    /*
    跳转并关闭当前页
     */
    fun goRoomActivity(activity: Activity, iv: ImageView) {
        // Opens the room route through the router, applies the slide transition, then finishes the
        // current activity 300 ms later; iv only supplies the UI-thread queue for that delayed
        // finish.
        RouterJump.goJump("/app/RoomActivity")
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
        iv.postDelayed({ activity.finish() }, 300)
    }


    /*
    截取字符（如果长度超过截取，超过应该加省略号）
     */
    fun setMaxNum(str: String,num:Int = 4): String {
        var useRemober = str
        // Keeps the first num characters and appends two dots when the string is longer, e.g.
        // "abcdef" with num 4 gives "abcd.."; strings of num characters or fewer come back
        // unchanged.
        if (useRemober.isNotEmpty() && useRemober.length > num) {
            useRemober = useRemober.substring(0, num) + ".."
        }

        return useRemober
    }

    /**
     * 去掉字符串中空格，换行符，制表符
     *
     */
    fun checkString(str: String): String? {
        // Compacts the characters in place: i is the write index, and only characters other than
        // space, tab and newline are copied down, so "a b\tc" yields "abc". Carriage returns and
        // other whitespace are kept, and empty input returns an empty string.
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        var origin = str
        var i = 0
        val count = origin.length
        val arrPad = origin.toCharArray()
        for (j in 0 until count) {
            if (' ' == arrPad[j] || '\t' == arrPad[j] || '\n' == arrPad[j]) {

            } else {
                if (j != i) {
                    arrPad[i] = arrPad[j]
                }
                i++
            }
        }
        if (i < count) {
            arrPad[i] = 0.toChar()
        }
        origin = String(arrPad.copyOf(i))
        return origin
    }

    // 获取网络是否连接
    fun isNetworkAvailable(context: Context): Boolean {
        // 获得手机所有连接管理对象(包括对wi-fi,net等连接的管理)
        val connectivityManager = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // 获取网络连接信息
        val networkInfo = connectivityManager.activeNetworkInfo
        // 判断当前网络是否可用
        return networkInfo != null && networkInfo.isAvailable
    }

}
