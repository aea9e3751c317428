package com.calsatia.module_community.vm

/**
 * dynamicTopicBlock calls this inside withContext(Dispatchers.IO), off the launching dispatcher.
 */
suspend fun CommunityViewModel.dynamicTopicRequest() = repository.postDynamicTopic()
