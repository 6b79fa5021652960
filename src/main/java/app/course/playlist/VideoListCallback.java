/*
 * A Kotlin one-argument function that passes a loaded VideoEntity to
 * VideoListFragment.showVideoList and returns Unit.
 */
package app.course.playlist;

import com.pridevo.commonlib.data.VideoEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class VideoListCallback extends Lambda<Unit> implements Function1<VideoEntity, Unit> {
    public final VideoListFragment fragment;

    public VideoListCallback(VideoListFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(VideoEntity it) {
        VideoListFragment.showVideoList(this.fragment, it);
        return Unit.INSTANCE;
    }
}
