/*
 * Runtime-retained annotation that gives a code constant a message, a color and a visibility flag.
 */
package com.quariria.trialdrive.business.car.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ControlAnnotation {

    String message() default "";

    int color() default 0xFF000000;

    boolean visible() default false;

}
