// Stand-in for AgentWeb's WebLifeCycle (com.just.agentweb), not served by the registry: see AgentWeb.
package com.just.agentweb;

public interface WebLifeCycle {

    void onDestroy();
}
