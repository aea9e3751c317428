/*
 * Exposes suspend calls for guessing and lottery requests, each forwarding to the same-named
 * LuckService method inside BaseRepository's apiCall and returning its CommonResponse. The only
 * state is the shared service instance, so callers just need a coroutine.
 */
package com.calsatia.phonelive.repository

import com.calsatia.GuessAnsBean
import com.calsatia.GuessBean
import com.calsatia.LuckDhBean
import com.calsatia.LuckDiamondsBean
import com.calsatia.LuckMBean
import com.calsatia.phonelive.service.LuckService
import com.lanterel.common_base.api.BaseRepository
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.api.RetrofitClient
import com.lanterel.common_base.model.ComBean

/*
 * 竞猜 抽奖
 * */
class LuckRepository : BaseRepository() {
    /**
     * The Retrofit service is built on the first call from any method, then reused; Kotlin's
     * default lazy synchronizes that first build.
     */
    private val luckService by lazy {
        RetrofitClient.getService(
            LuckService::class.java
        )
    }
    /**
     * The body map goes to the service unchanged, with no keys added or checked here.
     */
    suspend fun postGuessAns(body: Map<String, String>): CommonResponse<GuessAnsBean> = apiCall { luckService.postGuessAns(body) }
    suspend fun postGuessEnterGame(): CommonResponse<GuessBean> = apiCall { luckService.postGuessEnterGame() }

    suspend fun postLotteryList(): CommonResponse<LuckDiamondsBean> = apiCall { luckService.postLotteryList() }
    /**
     * It returns the same bean type as postLotteryList.
     */
    suspend fun postLotteryDo(body: Map<String, String>): CommonResponse<LuckDiamondsBean> = apiCall { luckService.postLotteryDo(body) }
    suspend fun postLotteryBox(): CommonResponse<LuckMBean> = apiCall { luckService.postLotteryBox() }
    suspend fun postLotteryDoBox(body: Map<String, String>): CommonResponse<LuckMBean> = apiCall { luckService.postLotteryDoBox(body) }
    suspend fun postLotteryBoxRef(): CommonResponse<ComBean> = apiCall { luckService.postLotteryBoxRef() }
    suspend fun postExchangeList(): CommonResponse<LuckDhBean> = apiCall { luckService.postExchangeList() }
    /**
     * It returns the same bean type as postExchangeList.
     */
    suspend fun postDebrisPack(body: Map<String, String>): CommonResponse<LuckDhBean> = apiCall { luckService.postDebrisPack(body) }
}
