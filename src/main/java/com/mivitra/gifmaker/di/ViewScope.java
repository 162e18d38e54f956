/*
 * Memberless marker annotation, kept at runtime and included in Javadoc.
 */
package com.mivitra.gifmaker.di;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewScope {
}
