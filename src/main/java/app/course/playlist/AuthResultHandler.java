/*
 * A Kotlin one-argument function that takes a fetched play address, passes its auth string to
 * VideoListFragment.handleAuth and returns Unit.
 */
package app.course.playlist;

import com.pridevo.commonlib.data.PlayAddressEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AuthResultHandler extends Lambda<Unit> implements Function1<PlayAddressEntity, Unit> {
    public final VideoListFragment fragment;

    public AuthResultHandler(VideoListFragment fragment) {
        // The 1 passed to Kotlin's Lambda base class is the function's arity.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(PlayAddressEntity it) {
        VideoListFragment.handleAuth(this.fragment, it.getAuth());
        return Unit.INSTANCE;
    }
}
