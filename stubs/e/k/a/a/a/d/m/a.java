// Stand-in for the ad verification SDK's user interaction type.
package e.k.a.a.a.d.m;

/**
 * The SDK also has INVITATION_ACCEPTED.
 */
public enum a { CLICK }
