package com.calsatia.module_community.vm

import com.calsatia.module_community.repository.CommunityRepository

/**
 * Every call builds a fresh repository, so no instance is shared.
 */
internal val communityRepositoryFactory: () -> CommunityRepository = { CommunityRepository() }
