package com.quariria.security;

/**
 * A status (0 success) with an optional value.
 */
public class Result2<T> {
    public int status;
    public T value;
}
