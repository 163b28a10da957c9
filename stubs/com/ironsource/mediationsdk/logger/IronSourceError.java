/*
 * Stand-in for the IronSource ad SDK's error type (not rebuilt here).
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
