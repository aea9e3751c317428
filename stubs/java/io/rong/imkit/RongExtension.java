// Stand-in for RongCloud IMKit 4.x's chat input bar (io.rong.imkit), not served by the registry: only named
// by IPluginModule.onClick; no input bar exists here.
package io.rong.imkit;

public final class RongExtension {

    private RongExtension() {
    }
}
