/*
 * Reports a failed API call by showing its error message as a toast on the video list fragment
 * held as target. Both accepted kinds do the same.
 */
package unnamed;

import app.net.ApiException;
import com.pridevo.haoshi.utils.ToastHelper;
import app.course.playlist.VideoListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemClickHandler extends Lambda<Unit> implements Function1<ApiException, Unit> {
    public final int kind;
    public final Object target;

    public ItemClickHandler(int i, Object obj) {
        // Arity 1 tells the Kotlin Lambda base that invoke takes one argument.
        super(1);
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Unit invoke(ApiException apiException) {
        int i = this.kind;
        if (i == 0) {
            ApiException it = apiException;
            ToastHelper.toast((VideoListFragment) this.target, it.errorMessage);
        } else if (i == 1) {
            ApiException it = apiException;
            ToastHelper.toast((VideoListFragment) this.target, it.errorMessage);
        } else {
            // Kinds other than 0 and 1 raise NullPointerException.
            throw null;
        }
        return Unit.INSTANCE;
    }
}
