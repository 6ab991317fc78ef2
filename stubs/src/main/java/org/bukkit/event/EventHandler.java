// Stand-in of the Bukkit server API (see README): only what the two plug-ins call.
package org.bukkit.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventHandler {
    // When true, the handler is not called for an event that is already cancelled.
    boolean ignoreCancelled() default false;
}
