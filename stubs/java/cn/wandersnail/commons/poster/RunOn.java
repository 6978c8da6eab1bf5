// Stand-in for cn.wandersnail.commons.poster.RunOn (wandersnail commons, not served by any registry):
// the thread an observer method is called on, read by BTManager.
package cn.wandersnail.commons.poster;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RunOn {
    ThreadMode value();
}
