/*
 * Unchecked exception that Session lookups throw when no entry matches.
 */
package com.obretia.license.session;

public class LicenseInstanceException extends RuntimeException
  {
    protected String message = "The License Instance specified is not valid";
    public String getMessage()
      {
        return this.message;
      }
  }
