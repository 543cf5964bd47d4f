// Stand-in for the ad verification SDK's impression type.
package e.k.a.a.a.d;

public enum ImpressionType { BEGIN_TO_RENDER }
