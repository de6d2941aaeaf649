/*
 * Checked exception that holds only a message and declares nothing else.
 */
package com.quariria.library.network.exception;

public class InvalidNetWorkException extends Exception {

    public InvalidNetWorkException(String message){
        super(message);
    }
}
