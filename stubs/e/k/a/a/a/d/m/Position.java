// Stand-in for the ad verification SDK's ad position.
package e.k.a.a.a.d.m;

/**
 * The SDK's Position also has STANDALONE.
 */
public enum Position { PREROLL, MIDROLL, POSTROLL }
