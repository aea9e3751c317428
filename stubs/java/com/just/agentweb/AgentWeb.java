// Stand-in for AgentWeb (com.just.agentweb), not served by the registry: builds a real
// android.webkit.WebView (in a FrameLayout, with a thin progress bar when useDefaultIndicator) and
// adds it to the given parent; go(url) loads the URL in it.
// getWebLifeCycle().onDestroy() destroys that WebView.
// Chain: AgentWeb.with(activity).setAgentWebParent(parent, params).useDefaultIndicator()
//        .setSecurityType(...).createAgentWeb().ready().go(url)
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;

public class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final WebLifeCycle webLifeCycle;

    AgentWeb(WebLifeCycle webLifeCycle) {
        this.webLifeCycle = webLifeCycle;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, layoutParams));
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder common;

        IndicatorBuilder(CommonBuilder common) {
            this.common = common;
        }

        /** Shows a thin progress bar over the top of the page while it loads. */
        public CommonBuilder useDefaultIndicator() {
            common.indicator = true;
            return common;
        }
    }

    public static final class CommonBuilder {
        final Activity activity;
        final ViewGroup parent;
        final ViewGroup.LayoutParams layoutParams;
        boolean indicator;
        SecurityType securityType = SecurityType.DEFAULT_CHECK;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.activity = activity;
            this.parent = parent;
            this.layoutParams = layoutParams;
        }

        /** Kept only; the stand-in's WebView does no extra checks. */
        public CommonBuilder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        /** Creates the WebView and adds it to the parent. */
        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(this);
        }
    }
}
