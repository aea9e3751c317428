package com.calsatia.phonelive.ui.fragment

import com.alibaba.android.arouter.facade.template.ISyringe

// ARouter looks this class up by name to inject the fragment arguments into LuckMFragment.
class `LuckMFragment$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as LuckMFragment
        substitute.type = substitute.arguments?.getString("type")
    }
}
