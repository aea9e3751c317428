/*
 * Function object that builds a new MineRepository on each call.
 */
package com.calsatia.module_mine.vm

import com.calsatia.module_mine.repository.MineRepository

internal object MineRepositoryFactory : () -> MineRepository {
    override fun invoke(): MineRepository = MineRepository()
}
