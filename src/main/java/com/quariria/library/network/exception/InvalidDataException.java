/*
 * Checked exception that holds only a message and adds no fields.
 */
package com.quariria.library.network.exception;

public class InvalidDataException extends Exception {

    public InvalidDataException(String message){
        super(message);
    }
}
