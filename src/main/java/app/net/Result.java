/*
 * Models the outcome of a request. Loading and Empty are single shared instances compared by
 * identity. Success, SuccessWithParam, SuccessWithMessage and Error carry values and define
 * equality, hashing and text by hand. Callers tell the cases apart with instanceof and read their
 * public final fields.
 */
package app.net;

import kotlin.jvm.internal.Intrinsics;

public abstract class Result<T> {


    public Result() {

    }

    /**
     * A raw subclass with no payload, so it fits any Result slot only through an unchecked
     * conversion. It keeps Object's equals, so compare it with == against INSTANCE.
     */
    public static final class Loading extends Result {

        public static final Loading INSTANCE = new Loading();

    }

    public static final class Empty extends Result {

        public static final Empty INSTANCE = new Empty();

    }

    public static final class Success<T> extends Result<T> {

        public final T data;

        public Success(T data) {
            super();
            this.data = data;
        }

        @Override
        public boolean equals(Object obj) {
            // instanceof cannot see the type argument, so two Success objects are equal whenever
            // their data are equal. Intrinsics.areEqual also counts two null data as equal.
            if(obj instanceof Success<?>){
                return Intrinsics.areEqual(((Success) obj).data, this.data);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Null data hashes to 0, which keeps the hash consistent with equals for two empty
            // Success objects.
            return this.data != null ? this.data.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Success(data=" + this.data + ")";
        }
    }

    public static final class SuccessWithParam<T> extends Result<T> {

        public final T data;
        public final Object param;

        public SuccessWithParam(T data, Object param) {
            super();
            this.data = data;
            this.param = param;
        }

        @Override
        public boolean equals(Object obj) {
            if(obj instanceof SuccessWithParam<?>){
                return Intrinsics.areEqual(((SuccessWithParam) obj).data, this.data)
                        && Intrinsics.areEqual(((SuccessWithParam) obj).param, this.param);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Mixes the two hashes as 31 times the data hash plus the param hash. For example, a
            // data hash of 2 with a null param gives 62.
            int res = this.data != null ? this.data.hashCode() : 0;
            res = 31 * res + (this.param != null ? this.param.hashCode() : 0);
            return res;
        }

        @Override
        public String toString() {
            return "SuccessWithParam(data=" + this.data + ", param=" + this.param + ")";
        }
    }

    public static final class SuccessWithMessage extends Result {
        public final String msg;

        public SuccessWithMessage(String msg) {
            super();
            this.msg = msg;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof SuccessWithMessage) {
                return Intrinsics.areEqual(((SuccessWithMessage) obj).msg, this.msg);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.msg != null ? this.msg.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "SuccessOnlyCode(msg=" + this.msg + ")";
        }
    }

    public static final class Error extends Result {

        /**
         * Equality and hashing delegate to the ApiException held here, so two Error objects match
         * only as far as ApiException's own equals allows.
         */
        public final ApiException error;

        public Error(ApiException error) {
            super();
            this.error = error;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Error) {
                return Intrinsics.areEqual(((Error) obj).error, this.error);
            }
            return false;
        }

        @Override
        public int hashCode() {
            return this.error != null ? this.error.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "Error(error=" + this.error + ")";
        }
    }
}
