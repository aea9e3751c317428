/*
 * Plays animated effects either once or for a set time and reports when they finish. Both GIF
 * loaders load through Glide without memory or disk caching. In the load listener they reach the
 * GIF decoder by reflection and add up every frame's delay to get the length of one loop. They
 * then set the loop count and post GifListener.gifPlayComplete on the ImageView after the computed
 * time. showServerSVG decodes an SVGA file from a URL and plays it once. The callback from
 * setSvgClickable and every parse failure path both end in OrderFuncUtils.finishFunc.
 */
package com.lanterel.common_base.utils.room

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import java.lang.reflect.InvocationTargetException
import java.net.URL

object GifPlayHelp {
    /**
     * 加载GIF
     * 只播放一次，播放完成后回调
     */
    fun loadOneTimeGif(context: Context?, model: Any?, imageView: ImageView, gifListener: GifListener?) {
        // context!! throws if the context is null. Skipping both caches means the drawable whose
        // loop count is set below is not taken from a cache.
        Glide.with(context!!)
            .asGif()
            .load(model)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(object : RequestListener<GifDrawable> {
                override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    try {
                        // Walks GifDrawable.state, then GifState.frameLoader, then
                        // GifFrameLoader.gifDecoder by reflection to reach GifDecoder.getDelay,
                        // which gives each frame's delay in milliseconds.
                        val stateField = GifDrawable::class.java.getDeclaredField("state")
                        stateField.isAccessible = true
                        val gifStateClazz = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable\$GifState")
                        val frameLoaderField = gifStateClazz.getDeclaredField("frameLoader")
                        frameLoaderField.isAccessible = true
                        val gifFrameLoaderClazz = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                        val gifDecoderField = gifFrameLoaderClazz.getDeclaredField("gifDecoder")
                        gifDecoderField.isAccessible = true
                        val gifDecoderClazz = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder")
                        val gifDecoder = gifDecoderField[frameLoaderField[stateField[resource]]]
                        val getDelay = gifDecoderClazz.getDeclaredMethod("getDelay", Int::class.javaPrimitiveType)
                        getDelay.isAccessible = true
                        // With a single loop, the callback delay equals one pass; for example, 10
                        // frames of 100 ms post gifPlayComplete after 1000 ms.
                        resource.setLoopCount(1)
                        val frameCount = resource.frameCount
                        var duration = 0
                        for (i in 0 until frameCount) {
                            val delay = getDelay.invoke(gifDecoder, i) as Int
                            duration += delay
                        }
                        imageView.postDelayed({ gifListener?.gifPlayComplete() }, duration.toLong())
                    } catch (e: NoSuchFieldException) {
                        e.printStackTrace()
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: NoSuchMethodException) {
                        e.printStackTrace()
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    }
                    // Returning false lets Glide go on to put the drawable into the ImageView.
                    return false
                }

                // Returning false leaves failure handling to Glide, and gifListener is not called
                // when the load fails.
                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                    return false
                }
            })
            .into(imageView)

    }

    /**
     * 加载远程动图
     */
    fun loadMoreTimeGif(context: Context?, imageView: ImageView, url: String?, times: String, gifListener: GifListener?) {
        // Uses the same cache bypass and reflective delay sum as loadOneTimeGif, but times is a
        // number of seconds that sets both the loop count and the callback delay.
        Glide.with(context!!)
            .asGif()
            .load(url)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .listener(object : RequestListener<GifDrawable> {
                override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    try {
                        val stateField = GifDrawable::class.java.getDeclaredField("state")
                        var loopCount = 1
                        stateField.isAccessible = true
                        val gifStateClazz = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable\$GifState")
                        val frameLoaderField = gifStateClazz.getDeclaredField("frameLoader")
                        frameLoaderField.isAccessible = true
                        val gifFrameLoaderClazz = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader")
                        val gifDecoderField = gifFrameLoaderClazz.getDeclaredField("gifDecoder")
                        gifDecoderField.isAccessible = true
                        val gifDecoderClazz = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder")
                        val gifDecoder = gifDecoderField[frameLoaderField[stateField[resource]]]
                        val getDelay = gifDecoderClazz.getDeclaredMethod("getDelay", Int::class.javaPrimitiveType)
                        getDelay.isAccessible = true
                        val frameCount = resource.frameCount
                        var duration = 0
                        for (i in 0 until frameCount) {
                            val delay = getDelay.invoke(gifDecoder, i) as Int
                            duration += delay
                        }
                        try {
                            // This is integer math: times 5 and a 1200 ms loop give 1 + 5000 /
                            // 1200 = 5 loops, so the GIF plays at least as long as requested. A
                            // non-numeric times or a zero duration throws here, and loopCount
                            // stays 1.
                            loopCount = 1 + times.toInt() * 1000 / duration
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        resource.setLoopCount(loopCount)
                        // 优先按传入的秒数回调，解析失败时按实际播放时长回调
                        val playTime = try {
                            times.toInt() * 1000
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // This is reached only when times is not a number, and loopCount is
                            // then 1, so the value equals one loop's duration.
                            duration * loopCount
                        }
                        // In the example above, the callback fires at 5000 ms while the GIF keeps
                        // running for about 6000 ms.
                        imageView.postDelayed({ gifListener?.gifPlayComplete() }, playTime.toLong())
                    } catch (e: NoSuchFieldException) {
                        e.printStackTrace()
                    } catch (e: ClassNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    } catch (e: NoSuchMethodException) {
                        e.printStackTrace()
                    } catch (e: InvocationTargetException) {
                        e.printStackTrace()
                    }
                    return false
                }

                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean {
                    return false
                }
            })
            .into(imageView)

    }

    /**
     * Implemented by callers of the GIF loaders; gifPlayComplete runs on the main thread through
     * ImageView.postDelayed.
     */
    interface GifListener {
        fun gifPlayComplete()
    }

    /**
     * 从网络地址解析svga并播放一次
     */
    fun showServerSVG(parser: SVGAParser, giftUrl: String?, svgaImageView: SVGAImageView) {
        try {
            // A null or malformed giftUrl throws here, and the catch below still calls finishFunc.
            val url = URL(giftUrl)
            parser.decodeFromURL(url, object : SVGAParser.ParseCompletion {
                override fun onComplete(svgaVideoEntity: SVGAVideoEntity) {
                    svgaImageView.videoItem = svgaVideoEntity
                    // One loop makes playback end after a single pass so that the onFinished
                    // callback registered next can fire. stepToFrame with true starts playing from
                    // frame 1.
                    svgaImageView.loops = 1
                    svgaImageView.stepToFrame(1, true)
                    setSvgClickable(svgaImageView)
                }

                // 解析失败也要放行下一个特效
                override fun onError() {
                    OrderFuncUtils.finishFunc()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            OrderFuncUtils.finishFunc()
        }
    }

    /**
     * 给svg 设置属性
     */
    fun setSvgClickable(svgaImageView: SVGAImageView?) {
        // The view is clickable only while the animation plays, and onFinished turns clickability
        // off again.
        svgaImageView?.isClickable = true//?告诉调用者可能为空的
        svgaImageView?.setCallback(object : SVGACallback {
            override fun onFinished() {
                svgaImageView?.isClickable = false
                // This is the only success path to finishFunc for SVGA playback, so passing a null
                // view here never calls it.
                OrderFuncUtils.finishFunc()
            }

            // Repeat, step and pause events are ignored; only the end of playback is acted on.
            override fun onRepeat() {

            }

            override fun onStep(i: Int, v: Double) {

            }

            override fun onPause() {

            }
        })
    }

}
