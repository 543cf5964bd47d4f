// Stand-in for the ad verification SDK's player state.
package e.k.a.a.a.d.m;

/**
 * The SDK also has MINIMIZED, COLLAPSED, NORMAL and EXPANDED.
 */
public enum PlayerState { FULLSCREEN }
