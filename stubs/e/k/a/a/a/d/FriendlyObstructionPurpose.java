// Stand-in for the ad verification SDK's reason a view covers the ad.
package e.k.a.a.a.d;

public enum FriendlyObstructionPurpose { CLOSE_AD, VIDEO_CONTROLS, OTHER }
