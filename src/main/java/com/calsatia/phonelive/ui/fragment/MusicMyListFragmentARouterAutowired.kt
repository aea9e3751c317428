package com.calsatia.phonelive.ui.fragment

import com.alibaba.android.arouter.facade.template.ISyringe

// ARouter looks this class up by name to inject the fragment arguments into MusicMyListFragment.
class `MusicMyListFragment$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any) {
        val substitute = target as MusicMyListFragment
        substitute.musicId = substitute.arguments?.getString("musicId")
    }
}
