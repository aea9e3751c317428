/*
 * Copies a string from the fragment's arguments bundle into GiftChildFragment's public field when
 * GiftChildFragment.lazyLoad calls ARouter.getInstance().inject, so the field is set before
 * loadData builds its first request.
 */
package com.calsatia.module_mine.ui.fragment;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Injects the "mindex" argument into {@link GiftChildFragment}.
 */
public class GiftChildFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GiftChildFragment substitute = (GiftChildFragment)target;
    // A missing key gives null, which loadData's when then matches to none of its cases.
    substitute.mindex = substitute.getArguments().getString("mindex");
  }
}
