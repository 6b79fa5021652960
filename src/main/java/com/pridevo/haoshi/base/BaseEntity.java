/*
 * Wraps a server reply as a numeric status code, a message and a typed payload. It adds getters,
 * setters and a Kotlin default-argument constructor.
 */
package com.pridevo.haoshi.base;

import androidx.annotation.Keep;

import com.pridevo.haoshi.utils.ToastHelper;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public class BaseEntity<T> {
  public int code;
  public String mesg;
  public T data;

  public BaseEntity(int code, String mesg, T data) {
    this.code = code;
    this.mesg = mesg;
    this.data = data;
  }

     public final int getCode() {
       return this.code;
    }

    public final void setCode(int code) {
       this.code = code;
   }

    public final String getMesg() {
        return this.mesg;
    }

    public final void setMesg(String mesg) {
      this.mesg = mesg;
    }

    public final T getData() {
        return this.data;
    }

    public final void setData(T data) {
        this.data = data;
    }

  // Default-argument constructor: bit 1 of mask defaults code to 0, bit 2 defaults mesg to "".
  public BaseEntity(int code, String mesg, Object data, int mask, DefaultConstructorMarker marker) {
     this((mask & 1) != 0 ? 0 : code, (mask & 2) != 0 ? "" : mesg, (T) data);
    }

    /**
     * Only code 1 passes. Every other code fails, including the default of 0.
     */
    public boolean dataRight() {
       return this.code == 1;
    }

   /**
    * Code 100 alone signals that the user must log in again.
    */
   public boolean needReLogin() {
      return this.code == 100;
    }

   public String getErrorMsg() {
     return this.mesg;
   }

    @Override
   public String toString() {
       return ToastHelper.toJson(this);
   }
}
