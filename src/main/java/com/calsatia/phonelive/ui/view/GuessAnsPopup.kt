/*
 * Shows a centered dialog with the result of one guess. The result icon and reward count reflect
 * whether the answer was right, and the message image is picked from the ans code and num. setData
 * can come before or after onCreate: values are always stored, and views are only refreshed once
 * the layout exists. The next button dismisses the dialog and calls the host's nextSong, and the
 * extra image calls goAd, so the context must be a GuessSongActivity or the cast throws.
 */
package com.calsatia.phonelive.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.calsatia.phonelive.R
import com.calsatia.phonelive.ui.activity.guess.GuessSongActivity
import com.lxj.xpopup.core.CenterPopupView

//竞猜结果
class GuessAnsPopup(context: Context) : CenterPopupView(context) {

    private var ansOk = false
    private var num : String = ""
    /**
     * Result code: 0 picks the wrong-answer text, 1 the correct-answer text, and -1 or any other
     * value the no_end text.
     */
    private var ans = 1
    override fun onCreate() {
        super.onCreate()
        initView()
    }

    private fun initView() {
        //提示
        findViewById<ImageView>(R.id.pop_room_iv_diamonds).setImageResource(if(ansOk) R.mipmap.icon_guess_ans_ok else R.mipmap.icon_guess_ans_no)
        findViewById<TextView>(R.id.pop_room_tv_get_diamonds).visibility = if(ansOk) View.VISIBLE else View.GONE
        // An empty num and "0" both show "x ？"; for example, "5" shows "x 5".
        findViewById<TextView>(R.id.pop_room_tv_get_diamonds).text = if(num.isEmpty()  || num == "0") "x ？" else "x $num"
        findViewById<ImageView>(R.id.pop_room_iv_diamonds_text).setImageResource(when(ans) {
            -1 -> R.mipmap.icon_guess_ans_text_no_end
            0 -> R.mipmap.icon_guess_ans_text_no
            // num "3" gives ok2, while "" or "0" gives ok1.
            1 -> if(num.isEmpty() || num == "0") R.mipmap.icon_guess_ans_text_ok1 else R.mipmap.icon_guess_ans_text_ok2
            else -> R.mipmap.icon_guess_ans_text_no_end
        })

        // Only an exact "0" shows this image, so an empty num keeps it hidden even when correct.
        findViewById<ImageView>(R.id.pop_room_iv_guess_diamonds).visibility = if(ansOk && num == "0") View.VISIBLE else View.GONE
        //下一题
        findViewById<ImageView>(R.id.pop_room_iv_guess_next).setOnClickListener {
            dismiss()
            (getContext() as GuessSongActivity).nextSong()
        }
        findViewById<ImageView>(R.id.pop_room_iv_guess_diamonds).setOnClickListener {
            (getContext() as GuessSongActivity).goAd()
        }
    }

    //设置数据
    fun setData(ansOk: Boolean, num: String, ans:Int) {
        this.ansOk = ansOk
        this.num = num
        this.ans = ans
        //视图已创建时才刷新
        if(findViewById<LinearLayout>(R.id.pop_room_rl_get_diamonds) != null) {
            initView()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.pop_guess_ans
    }
}
