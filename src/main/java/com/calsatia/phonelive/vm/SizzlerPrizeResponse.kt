package com.calsatia.phonelive.vm

internal class SizzlerPrizeResponse (
    private val model: GameViewModel,
    private val body: Map<String, Any>
) {
    /**
     * Has no dispatcher switch of its own; SizzlerPrizeLaunch runs it on IO.
     */
    suspend operator fun invoke() = model.repository.postSizzlerPrize(body)
}
