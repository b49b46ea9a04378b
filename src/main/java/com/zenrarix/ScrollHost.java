/*
 * A marker interface with no methods.
 */
package com.zenrarix;

interface ScrollHost {
}
