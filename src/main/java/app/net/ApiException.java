/*
 * An exception for request failures that carries a user-facing errorMessage. The message is either
 * the text it was given or, for a wrapped throwable, a localized string chosen by the cause's
 * type. The strings are read through MyApp's instance, so that instance must exist when the
 * exception is built.
 */
package app.net;

import com.pridevo.haoshi.MyApp;
import com.pridevo.haoshi.R;

import java.net.ConnectException;
import java.net.UnknownHostException;

import kotlin.jvm.internal.Intrinsics;

public final class ApiException extends Exception {
    public String errorMessage;

    public ApiException(String message) {
        super(message);
        // A null message falls back to the generic network string, because buildErrorMessage(null)
        // reaches the final branch.
        errorMessage = message == null ? buildErrorMessage(null) : message;
    }

    public ApiException(Throwable throwable) {
        super(throwable);
        errorMessage = buildErrorMessage(throwable);
    }

    public final String buildErrorMessage(Throwable throwable) {
        if (throwable != null) throwable.printStackTrace();
        String string;
        // instanceof also matches subclasses. For example, an UnknownHostException yields the
        // UnknownHostException string, while a cause of any other type, such as
        // SocketTimeoutException, yields ElseNetException.
        if (throwable instanceof ConnectException) {
            string = MyApp.Companion.getInstance().getString(R.string.ConnectException);
            Intrinsics.checkNotNullExpressionValue(string, "MyApp.instance.getString….string.ConnectException)");
        } else if (throwable instanceof UnknownHostException) {
            string = MyApp.Companion.getInstance().getString(R.string.UnknownHostException);
            Intrinsics.checkNotNullExpressionValue(string, "MyApp.instance.getString…ing.UnknownHostException)");
        } else {
            string = MyApp.Companion.getInstance().getString(R.string.ElseNetException);
            Intrinsics.checkNotNullExpressionValue(string, "MyApp.instance.getString….string.ElseNetException)");
        }

        return string;
    }
}
