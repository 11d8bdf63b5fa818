/*
 * Stand-in for the CSJ ad SDK with GroMore mediation (com.bytedance.sdk.openadsdk), which no
 * registry serves: a plain placeholder written from its callers in this project.
 */
package com.bytedance.sdk.openadsdk.mediation.ad;

/** A fallback splash request that an app may hand in. */
public class MediationSplashRequestInfo {
}
