package com.calsatia.phonelive.vm

import com.calsatia.phonelive.repository.LuckRepository

object RepositoryFactory : () -> LuckRepository {
    /**
     * Each call builds a new LuckRepository; no instance is cached or shared.
     */
    override fun invoke(): LuckRepository {
        return LuckRepository()
    }

}
