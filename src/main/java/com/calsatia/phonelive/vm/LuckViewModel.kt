/*
 * Loads and submits data for the guessing game, lottery, blind box and exchange screens. Each
 * public method launches a coroutine and runs one LuckRepository call on Dispatchers.IO. It then
 * passes the response to executeResponse with two lambdas: one publishes response.data into that
 * method's own LiveData, the other publishes response.message into the shared errMsg. No method
 * needs another to have run first. Every failure arrives on the one errMsg stream, so errMsg alone
 * does not show which request failed.
 */
package com.calsatia.phonelive.vm

import androidx.lifecycle.MutableLiveData
import com.calsatia.GuessAnsBean
import com.calsatia.GuessBean
import com.calsatia.LuckDhBean
import com.calsatia.LuckDiamondsBean
import com.calsatia.LuckMBean
import com.calsatia.phonelive.repository.LuckRepository
import com.lanterel.common_base.api.executeResponse
import com.lanterel.common_base.base.BaseViewModel
import com.lanterel.common_base.model.ComBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LuckViewModel : BaseViewModel() {

    /**
     * Filled by postGuessEnterGame with the state returned on entering the game.
     */
    val mGuessBean = MutableLiveData<GuessBean>()
    val mAnsBean = MutableLiveData<GuessAnsBean>()
    /**
     * Kept apart from mAnsBean so claim results from postGuessAnsGet and answer results from
     * postGuessAns reach different observers, though both carry a GuessAnsBean.
     */
    val mAnsGetBean = MutableLiveData<GuessAnsBean>()
    val mLuckDiamonds = MutableLiveData<LuckDiamondsBean>()
    /**
     * Holds the blind box list from postLotteryBox; blind box draw results go to mLuckMBoxBean
     * instead, though both use LuckMBean.
     */
    val mLuckMBean = MutableLiveData<LuckMBean>()

    //盲盒
    val mLuckMBoxBean = MutableLiveData<LuckMBean>()
    val mLuckMBoxRef = MutableLiveData<ComBean>()


    //兑换
    val mLuckDhBean = MutableLiveData<LuckDhBean>()
    val mLuckDhSulBean = MutableLiveData<LuckDhBean>()
    /**
     * Draw results from postLotteryDo, kept apart from the lottery list in mLuckDiamonds.
     */
    val mLuckDiamondsDo = MutableLiveData<LuckDiamondsBean>()

    //错误回调
    val errMsg = MutableLiveData<String>()

    /**
     * 进入竞猜游戏
     */
    fun postGuessEnterGame() {
        launch {
            // Only the repository call moves to the IO dispatcher; withContext suspends until it
            // returns, then resumes on the launching coroutine's dispatcher.
            val response = withContext(Dispatchers.IO) { repository.postGuessEnterGame() }
            executeResponse(response, {
                // Assigned through value rather than postValue, which LiveData accepts only on the
                // main thread, so the coroutine started by launch must run there.
                mGuessBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    /**
     * 竞猜
     */
    fun postGuessAns(body: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) { repository.postGuessAns(body) }
            executeResponse(response, {
                mAnsBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }
    /**
     *竞猜领取
     */
    fun postGuessAnsGet(body: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) { repository.postGuessAns(body) }
            executeResponse(response, {
                // Published to mAnsGetBean rather than mAnsBean, so only claim observers see this
                // result.
                mAnsGetBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    /**
     * 彩票列表
     */
    fun postLotteryList() {
        launch {
            val response = withContext(Dispatchers.IO) { repository.postLotteryList() }
            executeResponse(response, {
                mLuckDiamonds.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    /**
     * 彩票彩票抽奖
     */
    fun postLotteryDo(body: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) { repository.postLotteryDo(body) }
            executeResponse(response, {
                mLuckDiamondsDo.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    /**
     * 彩票盲盒列表
     */
    fun postLotteryBox() {
        launch {
            val response = withContext(Dispatchers.IO) { repository.postLotteryBox() }
            executeResponse(response, {
                mLuckMBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    /**
     * 彩票盲盒抽奖
     */
    fun postLotteryDoBox(body: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) { repository.postLotteryDoBox(body) }
            executeResponse(response, {
                mLuckMBoxBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    /**
     * 彩票盲盒刷新钻石
     */
    fun postLotteryBoxRef() {
        launch {
            val response = withContext(Dispatchers.IO) { repository.postLotteryBoxRef() }
            executeResponse(response, {
                mLuckMBoxRef.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    /**
     * 兑换列表
     */
    fun postExchangeList() {
        launch {
            val response = withContext(Dispatchers.IO) { repository.postExchangeList() }
            executeResponse(response, {
                mLuckDhBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    /**
     * 兑换碎片包背包
     */
    fun postDebrisPack(body: Map<String, String>) {
        launch {
            val response = withContext(Dispatchers.IO) { repository.postDebrisPack(body) }
            executeResponse(response, {
                mLuckDhSulBean.value = response.data
            }, {
                errMsg.value = response.message
            })
        }
    }

    /**
     * Built on first access, which happens inside an IO block; the default lazy delegate is
     * synchronized, so concurrent first calls share one instance.
     */
    private val repository: LuckRepository by lazy {
        LuckRepository()
    }
}
