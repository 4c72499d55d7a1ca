package com.ai.ipu.basic.doc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's documentation library: marks a method that is left out of the API
 * documentation.
 */
@Target(ElementType.METHOD)
public @interface NonJavaDoc {
}
