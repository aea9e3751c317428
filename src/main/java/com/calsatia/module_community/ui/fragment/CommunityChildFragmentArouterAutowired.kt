package com.calsatia.module_community.ui.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injector for [CommunityChildFragment]; ARouter resolves it by the `$$ARouter$$Autowired` class name suffix.
 */
public class `CommunityChildFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        // Fetched for ARouter's object fields; the int injected here does not use it.
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as CommunityChildFragment
        // A missing "typeId" key leaves it null.
        substitute.typeId = substitute.arguments?.takeIf { it.containsKey("typeId") }?.getInt("typeId")
    }
}
