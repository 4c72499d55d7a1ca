package com.ailk.common.data;

import java.util.Map;

/**
 * Stand-in for the maker's data library: the map of named values that beans take and return.
 */
public interface IData extends Map<String, Object> {

    /**
     * The value as a string, null when absent.
     */
    String getString(String name);
}
