package com.calsatia.phonelive.vm

internal class SizzlerStakeResponse (
    private val model: GameViewModel,
    private val body: Map<String, Any>
) {
    /**
     * Has no dispatcher switch of its own; SizzlerStakeLaunch runs it on IO.
     */
    suspend operator fun invoke() = model.repository.postSizzlerStake(body)
}
