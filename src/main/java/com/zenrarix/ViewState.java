/*
 * A marker interface whose implementations key the children map in ChangeRegistry.
 */
package com.zenrarix;

interface ViewState {
}
