/*
 * Checked exception that carries a numeric error code with its message; the no-argument
 * constructor leaves the code at 0.
 */
package com.quariria.library.network.exception;

public class ApiException extends Exception {
  private int errorCode;

  public ApiException() {
    super();
  }

  public int getErrorCode() {
    return this.errorCode;
  }

  public ApiException(int errorCode,String message) {
    super(message);
    this.errorCode = errorCode;
  }
}
