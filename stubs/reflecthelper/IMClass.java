package reflecthelper;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the reflection helper library's parameter annotation (on no registry): the parameter
 * types of the constructor or method a handle stands for, by their classes.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface IMClass {
    Class<?>[] value();
}
