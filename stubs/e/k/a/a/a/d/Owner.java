// Stand-in for the ad verification SDK's event owner.
package e.k.a.a.a.d;

public enum Owner { NATIVE }
