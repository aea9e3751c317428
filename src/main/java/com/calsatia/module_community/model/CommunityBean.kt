package com.calsatia.module_community.model

/**
 * 旧版动态列表（/api/dynamicNewList 等）的一条；没有调用方读取它的字段
 */
class CommunityBean
