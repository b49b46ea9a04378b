/* Stand-in for Fabric's Kit (a crash-report service that no registry serves): a kit that Fabric.with starts. */
package io.fabric.sdk.android;

public abstract class Kit {
}
