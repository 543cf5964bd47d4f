// Stand-in for the obfuscated event bus's subscribe annotation (org.greenrobot.eventbus.Subscribe in its role).
package n.c.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface l_2 {
}
