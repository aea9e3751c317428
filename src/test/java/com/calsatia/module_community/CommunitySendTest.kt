/*
 * Drives the community send screen under Robolectric. Each test opens it through openSend, fills
 * in text, tags, pictures, a link or a voice clip, and taps publish. It then checks the newest
 * feed and, for uploads, the post the repository returns. pickPictures stands in for the gallery:
 * it catches the started PictureSelectorActivity and answers it with LocalMedia entries. openSend
 * sets main, which later feed checks read, so openSend must run first in every test. The tall
 * w360dp-h4000dp screen keeps more feed rows laid out as RecyclerView children, where row and
 * postTexts look for them.
 */
package com.calsatia.module_community

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.calsatia.module_community.repository.CommunityRepository
import com.calsatia.module_community.ui.view.NineGridPhotoLayout
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.tools.DoubleUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import javax.imageio.ImageIO

/** Posting from the community tab: tags, text, pictures, a link, a voice clip; the empty post and link refused. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h4000dp")
class CommunitySendTest : CommunityDriver() {

    /**
     * Set only by openSend; tests read feed(main) after the send screen finishes, so reading it
     * earlier throws for an uninitialized lateinit.
     */
    private lateinit var main: AppCompatActivity

    /** Opens the send screen from the community tab and waits for its tags. */
    private fun openSend(): Activity {
        main = openCommunity()
        main.findViewById<View>(R.id.img_fasong).performClick()
        // The !! fails the test at once if tapping img_fasong started no screen.
        val send = nextScreen()!!
        // Exactly four tags must load, the same four the first test lists; if they never arrive,
        // idleUntil returns false and the test stops before any typing.
        assertTrue(idleUntil { (send.findViewById<RecyclerView>(R.id.re_tag).adapter?.itemCount ?: 0) == 4 })
        // the gallery ignores an open within 800 ms of the last one, which may be the previous test's
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0)
        return send
    }

    /**
     * Only starts the send; callers then wait for isFinishing, the feed or a toast.
     */
    private fun publish(send: Activity) = send.findViewById<View>(R.id.base_right_title).performClick()

    /** Taps 图片; the gallery answers with [files] as compressed pictures. */
    private fun pickPictures(send: Activity, files: List<File>) {
        send.findViewById<View>(R.id.btn_upload).performClick()
        // The started intent's class proves the upload button opened the gallery and not some
        // other screen.
        val pick = shadowOf(send).nextStartedActivityForResult
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", pick.intent.component!!.className)
        // Emptying the application's queue of started activities keeps the gallery intent from
        // being picked up by a later nextScreen or nextStartedActivity.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        // Each entry gets the file as both path and compressPath, so the upload sends that file
        // whichever of the two the screen reads.
        val media = ArrayList(files.map { LocalMedia().apply { path = it.path; compressPath = it.path } })
        // receiveResult delivers RESULT_OK to the screen with the request code of the original
        // intent, carrying the list under extra_result_media.
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putParcelableArrayListExtra("extra_result_media", media))
    }

    @Test
    fun aPostWithTextAndATagShowsFirstInTheNewestFeed() {
        val send = openSend()
        // The tags appear in this order, each prefixed with #.
        assertEquals(listOf("#交友", "#唱歌", "#游戏", "#日常"), texts(send.findViewById<View>(R.id.re_tag)))
        send.findViewById<EditText>(R.id.tv_inputContent).setText("今晚一起开黑")
        tap(send.findViewById<View>(R.id.re_tag), "#游戏")
        publish(send)

        // The screen finishes only once the post is accepted; the next wait then needs the
        // refreshed feed to show the new text on top.
        assertTrue(idleUntil { send.isFinishing })
        assertTrue(idleUntil { postTexts(feed(main)).firstOrNull() == "今晚一起开黑" })
        val row = row(list(feed(main)), "今晚一起开黑")
        // The row shows the poster's nickname and the chosen tag among its texts.
        assertTrue(texts(row).containsAll(listOf("测试用户", "#游戏")))
    }

    @Test
    fun aPostWithPicturesCarriesTheUploadedKeys() {
        val send = openSend()
        send.findViewById<EditText>(R.id.tv_inputContent).setText("今天拍的照片")
        // the gallery answers with two compressed pictures
        val pictures = listOf("a.png" to byteArrayOf(1, 2, 3), "b.png" to byteArrayOf(4, 5)).map { (name, bytes) ->
            File(RuntimeEnvironment.getApplication().cacheDir, name).apply { writeBytes(bytes) }
        }
        pickPictures(send, pictures)
        publish(send)

        assertTrue(idleUntil { postTexts(feed(main)).firstOrNull() == "今天拍的照片" })
        val grid = row(list(feed(main)), "今天拍的照片").findViewById<NineGridPhotoLayout>(R.id.community_et_list_nine)
        // One grid child per picture: two picked files give two children.
        assertEquals(2, grid.childCount)
        // the post's pictures are the uploaded files, served under their keys
        val post = runBlocking { CommunityRepository().postCommunityItemList(mapOf("type" to "1", "page" to "1", "pageSize" to "20")) }.data.list[0]
        // image holds the picture URLs joined by commas, in the order they were picked.
        val urls = post.image.split(",")
        assertEquals(2, urls.size)
        urls.zip(pictures).forEach { (url, file) ->
            assertTrue(url, Regex(".*/files/img/\\d+_${file.name}").matches(url))
            // Downloading each URL returns exactly the bytes written, proving the file itself was
            // uploaded.
            assertArrayEquals(file.readBytes(), URL(url).readBytes())
        }
    }

    @Test
    fun aPostWithOneWidePictureShowsItWideInTheFeed() {
        val send = openSend()
        send.findViewById<EditText>(R.id.tv_inputContent).setText("一张横图")
        // A 90×30 PNG, three times wider than tall, is the single wide picture.
        val wide = File(RuntimeEnvironment.getApplication().cacheDir, "wide.png").apply { ImageIO.write(BufferedImage(90, 30, BufferedImage.TYPE_INT_RGB), "png", this) }
        pickPictures(send, listOf(wide))
        publish(send)

        assertTrue(idleUntil { postTexts(feed(main)).firstOrNull() == "一张横图" })
        val grid = row(list(feed(main)), "一张横图").findViewById<NineGridPhotoLayout>(R.id.community_et_list_nine)
        // a wide picture alone takes two thirds of the grid's width, at 3:2
        assertTrue(idleUntil { grid.width > 0 && grid.getChildAt(0).width == grid.width * 2 / 3 })
        // Height follows the same integer steps: 200 * 2 / 3 = 133 for a 300 px grid.
        assertEquals(grid.width * 2 / 3 * 2 / 3, grid.getChildAt(0).height)
    }

    @Test
    fun aPostWithALinkShowsItsPreview() {
        val send = openSend()
        // Link mode, after which the community_edit_dy_url field takes the address.
        send.findViewById<View>(R.id.btn_dy).performClick()
        send.findViewById<EditText>(R.id.tv_inputContent).setText("好文分享")
        send.findViewById<EditText>(R.id.community_edit_dy_url).setText("https://www.example.com/a")
        publish(send)

        assertTrue(idleUntil { postTexts(feed(main)).firstOrNull() == "好文分享" })
        // isShown needs the preview and all its ancestors visible, so the link block really shows
        // in the row.
        assertTrue(row(list(feed(main)), "好文分享").findViewById<View>(R.id.community_rl_dy).isShown)
    }

    @Test
    fun anEmptyLinkIsRefusedAndLeavesNoLoadingView() {
        val send = openSend()
        send.findViewById<View>(R.id.btn_dy).performClick()
        send.findViewById<EditText>(R.id.tv_inputContent).setText("好文分享")
        // Text is filled in but the link is empty, which is refused with a toast.
        publish(send)
        assertEquals("链接不能为空~", lastToast())
        // The condition is never true, so this just runs the looper for the full 500 ms, giving a
        // late loading view time to appear before the check.
        idleUntil(500) { false }
        assertFalse("加载中" in texts(send))
        assertFalse(send.isFinishing)
    }

    @Test
    fun aVoicePostCarriesItsUploadedClipAndLength() {
        // Set before openSend, so the recorder finds external storage mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val send = openSend()
        send.findViewById<EditText>(R.id.tv_inputContent).setText("今晚一起听歌")
        send.findViewById<View>(R.id.btn_record).performClick()
        send.findViewById<View>(R.id.im_voice).performClick()
        // At least two seconds are recorded before stopping, which the final audio_time >= 2 check
        // relies on.
        assertTrue(idleUntil { send.findViewById<TextView>(R.id.tv_time).text == "00:02" })
        send.findViewById<View>(R.id.im_voice).performClick()
        // Robolectric's recorder writes no bytes: the test writes the clip into the recorder's file
        val clip = ByteArray(600) { it.toByte() }
        @Suppress("UNCHECKED_CAST")
        (send.javaClass.getDeclaredField("mRecList").apply { isAccessible = true }.get(send) as List<File>).last()
            .apply { parentFile!!.mkdirs() }.writeBytes(clip)
        send.findViewById<View>(R.id.btn_finish).performClick()
        // The length shown as mm:ss is kept to compare with the stored seconds.
        val shown = send.findViewById<TextView>(R.id.tv_record_time2).text.toString()
        publish(send)

        assertTrue(idleUntil { send.isFinishing })
        assertTrue(idleUntil { postTexts(feed(main)).firstOrNull() == "今晚一起听歌" })
        val post = runBlocking { CommunityRepository().postCommunityItemList(mapOf("type" to "1", "page" to "1", "pageSize" to "20")) }.data.list[0]
        // The audio URL serves exactly the 600 bytes written into the recorder's file.
        assertArrayEquals(clip, URL(post.audio).readBytes())
        // audio_time is in seconds: 2 formats to "00:02" and 65 to "01:05", and the result must
        // equal the text shown before publishing.
        assertEquals(shown, String.format("%02d:%02d", post.audio_time / 60, post.audio_time % 60))
        assertTrue(post.audio_time >= 2)
    }

    @Test
    fun anEmptyPostIsRefusedButATagAloneIsPosted() {
        val send = openSend()
        // Neither text nor tag, so the post is refused.
        publish(send)
        assertEquals("请输入您要发表的内容哟", lastToast())
        // A full second of looper time lets a wrongly accepted post finish the screen or reach the
        // feed before the checks.
        idleUntil(1_000) { false }
        assertFalse(send.isFinishing)
        // The feed still shows six posts, so nothing was added.
        assertEquals(6, postTexts(feed(main)).size)

        // A tag with empty text is enough to publish.
        tap(send.findViewById<View>(R.id.re_tag), "#日常")
        publish(send)
        assertTrue(idleUntil { send.isFinishing })
    }

    @Test
    fun aVoiceClipIsRecordedWithItsLengthShownAndPlayedBack() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val send = openSend()
        send.findViewById<View>(R.id.btn_record).performClick()
        val name = send.findViewById<TextView>(R.id.tv_name)
        // The label tracks the recorder: 点击录音, 正在录音, 录音完成, then 正在播放 and back to 点击播放.
        assertEquals("点击录音", name.text)

        send.findViewById<View>(R.id.im_voice).performClick()
        assertEquals("正在录音", name.text)
        assertTrue(idleUntil { send.findViewById<TextView>(R.id.tv_time).text == "00:01" })

        send.findViewById<View>(R.id.im_voice).performClick()
        assertEquals("录音完成", name.text)
        // line_btn appears only once a clip is complete.
        assertTrue(send.findViewById<View>(R.id.line_btn).isShown)

        // played back to its end
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2_000, 0) }
        send.findViewById<View>(R.id.im_voice).performClick()
        assertEquals("正在播放", name.text)
        // Completion puts the label back to 点击播放.
        assertTrue(idleUntil { name.text == "点击播放" })
    }
}
