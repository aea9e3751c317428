package com.calsatia.module_community.vm

/**
 * followDataBlock calls this inside withContext(Dispatchers.IO); the map is passed on unchanged.
 */
suspend fun CommunityViewModel.followDataRequest(map: Map<String, Any>) = repository.postFollow(map)
