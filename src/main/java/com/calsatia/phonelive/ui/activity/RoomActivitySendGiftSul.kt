package com.calsatia.phonelive.ui.activity

import com.calsatia.phonelive.R
import com.calsatia.SendGiftsBean
import com.opensource.svgaplayer.SVGAImageView
import com.lanterel.common_base.model.RoomBean
import com.lanterel.common_base.utils.room.GifPlayHelp

class RoomActivitySendGiftSul(
    private val gifts: SendGiftsBean,
    private val roomBean: RoomBean,
    private val activity: RoomActivity,
    private val itGifts: SendGiftsBean
) : () -> Unit {
    override fun invoke() {
        showSvg()
    }

    /**
     * 展示Svg动画
     */
    private fun showSvg() {

        // Plays only the first gift's effect; an empty gifts list throws here.
        GifPlayHelp.showServerSVG(activity.parser,gifts.gifts[0].imgeffect,activity.findViewById<SVGAImageView>(R.id.room_svg_anim))

    }

}
