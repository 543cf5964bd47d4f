// Stand-in for the JSON library's serialized-name annotation; read by e.j.e.l_2's naming.
package e.j.e.a0;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface c_2 {
    /** The name of the field in JSON. */
    String value();
}
