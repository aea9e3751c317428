/*
 * Exposes game-related network endpoints as suspend functions for other code to call. Each method
 * forwards to a Retrofit-created GameService and runs that call inside apiCall, inherited from
 * BaseRepository, so every result comes back as a CommonResponse wrapping the service's payload
 * type.
 */
package com.calsatia.phonelive.repository

import com.calsatia.GameAnswerBean
import com.calsatia.GameDhData
import com.calsatia.GameLuckBean
import com.calsatia.GameSizzlerPrizeBean
import com.calsatia.GameSizzlerTzBean
import com.calsatia.phonelive.service.GameService
import com.lanterel.common_base.api.BaseRepository
import com.lanterel.common_base.api.CommonResponse
import com.lanterel.common_base.api.RetrofitClient
import com.lanterel.common_base.model.GameDatInfoBean

class GameRepository : BaseRepository() {

    /**
     * Kotlin's default lazy is synchronized, so the Retrofit service is built once, on the first
     * call to any method, and then reused by every method of this instance.
     */
    private val gameService: GameService by lazy {
        RetrofitClient.getService(GameService::class.java)
    }

    suspend fun postGameHeroList(): CommonResponse<List<GameDatInfoBean>> =
        apiCall { gameService.postGameHeroList() }

    suspend fun postGameLuckInfo(): CommonResponse<GameLuckBean> = apiCall { gameService.postGameLuckInfo() }

    suspend fun postGameAnswerList(): CommonResponse<List<GameAnswerBean>> =
        apiCall { gameService.postGameAnswerList() }

    /**
     * Request maps go to the service unchanged; callers must supply whatever keys the endpoint
     * expects, since nothing here checks them.
     */
    suspend fun postSizzlerPrize(body: Map<String, String>): CommonResponse<GameSizzlerPrizeBean> =
        apiCall { gameService.postSizzlerPrize(body) }

    suspend fun postSizzlerStake(body: Map<String, String>): CommonResponse<GameSizzlerPrizeBean> =
        apiCall { gameService.postSizzlerStake(body) }

    suspend fun postSizzlerStakeRecord(body: Map<String, String>): CommonResponse<GameSizzlerTzBean> =
        apiCall { gameService.postSizzlerStakeRecord(body) }

    suspend fun getGameGiftList(): CommonResponse<GameDhData> =
        apiCall { gameService.getGameGiftList() }

    suspend fun postGameGift2(body: Map<String, String>): CommonResponse<GameDhData> =
        apiCall { gameService.postGameGift2(body) }

    suspend fun getGamePList(): CommonResponse<GameDhData> =
        apiCall { gameService.getGamePList() }

    suspend fun postGameP2(body: Map<String, String>): CommonResponse<GameDhData> =
        apiCall { gameService.postGameP2(body) }

}
