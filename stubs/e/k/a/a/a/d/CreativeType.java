// Stand-in for the ad verification SDK's creative type.
package e.k.a.a.a.d;

public enum CreativeType { VIDEO }
