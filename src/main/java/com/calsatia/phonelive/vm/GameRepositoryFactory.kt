package com.calsatia.phonelive.vm

import com.calsatia.phonelive.repository.GameRepository

/**
 * Each call builds a new GameRepository, so no instance is shared between callers.
 */
internal object GameRepositoryFactory : () -> GameRepository {
    override fun invoke() = GameRepository()
}
