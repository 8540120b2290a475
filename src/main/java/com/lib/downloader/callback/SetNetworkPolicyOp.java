/*
 * Queued by TaskManager.setNetworkPolicy. supply() forwards the three stored flags to the current
 * backend's setNetworkPolicy.
 */
package com.lib.downloader.callback;

final class SetNetworkPolicyOp implements TaskManager.ActionSupplier {
   final boolean allowMobile;
   final boolean enabled;
   final boolean force;
   final TaskManager manager;

   SetNetworkPolicyOp(TaskManager manager, boolean enabled, boolean allowMobile, boolean force) {
      this.manager = manager;
      this.enabled = enabled;
      this.allowMobile = allowMobile;
      this.force = force;
   }

   @Override
   public final TaskManager.RetryableAction supply() {
      TaskBackend backend = this.manager.backend;
      boolean first = this.enabled;
      boolean second = this.allowMobile;
      boolean third = this.force;
      // The order must match the constructor's: enabled, allowMobile, force. All three are
      // booleans, so swapping two would still compile.
      return backend.setNetworkPolicy(first, second, third);
   }
}
