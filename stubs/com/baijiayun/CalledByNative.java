// Stand-in for the closed live-class SDK's WebRTC fork (package com.baijiayun, the org.webrtc Java API renamed,
// over a native media engine that is not available here). Called members only; no native code behind it.
package com.baijiayun;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a member that native code calls. */
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.CLASS)
public @interface CalledByNative {
    String value() default "";
}
