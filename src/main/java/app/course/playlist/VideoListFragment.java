/*
 * Playlist fragment that shares CoursePlayViewModel with its host activity and holds a
 * VideoListAdapter. showVideoList rebuilds videoLists from a loaded VideoEntity, placing each
 * expanded entry's children right after it, then redraws the adapter. Helper classes call the
 * static methods and read mAdapter and vid directly. It also caches views found by id and empties
 * that cache when the view is destroyed.
 */
package app.course.playlist;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.pridevo.commonlib.data.VideoEntity;
import com.pridevo.commonlib.data.VideoListEntity;
import app.chapter.adapter.VideoListAdapter;
import app.ui.course.CoursePlayListFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;

public final class VideoListFragment extends CoursePlayListFragment {
    /**
     * Maps view ids to views already looked up; findCachedView creates it on first use.
     */
    public HashMap _$_findViewCache;
    public VideoListAdapter mAdapter;
    public final List<VideoListEntity> videoLists = new ArrayList<>();
    /**
     * Both functions use requireActivity, so the view model is scoped to the activity and shared
     * with anything else using that activity's store. It is created on the first getViewModel
     * call, which throws if the fragment is not attached.
     */
    public final Lazy viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(CoursePlayViewModel.class), new Function0<ViewModelStore>() {
        @Override
        public ViewModelStore invoke() {
            ComponentActivity requireActivity = VideoListFragment.this.requireActivity();
            ViewModelStore viewModelStore = requireActivity.getViewModelStore();
            return viewModelStore;
        }
    }, new Function0<ViewModelProvider.Factory>() {
        @Override
        public ViewModelProvider.Factory invoke() {
            ComponentActivity requireActivity = VideoListFragment.this.requireActivity();
            ViewModelProvider.Factory defaultViewModelProviderFactory = requireActivity.getDefaultViewModelProviderFactory();
            return defaultViewModelProviderFactory;
        }
    });
    /**
     * Read by the refresh and item-click handlers: when null, a refresh does nothing and an item
     * click throws.
     */
    public String vid;

    public final CoursePlayViewModel getViewModel() {
        Lazy lazy = this.viewModel$delegate;
        Object obj = lazy.getValue();
        return (CoursePlayViewModel) obj;
    }

    public static final void showVideoList(VideoListFragment fragment, VideoEntity entity) {
        List<VideoListEntity> lists = entity.getLists();
        // A null or empty list returns before anything is cleared, so the previous entries stay in
        // videoLists.
        if (lists == null || lists.isEmpty()) {
            return;
        }
        fragment.videoLists.clear();
        List<VideoListEntity> container = fragment.videoLists;
        List<VideoListEntity> destination = new ArrayList<>();
        // Expanded entries are followed by their own child entries.
        for (VideoListEntity it : lists) {
            destination.add(it);
            // Only one level is expanded; children of children are not checked. E.g. [A expanded
            // with a1, a2; B] becomes A, a1, a2, B.
            if (it.isExpanded()) {
                Collection children = it.getLists();
                if (children != null && !children.isEmpty()) {
                    destination.addAll(children);
                }
            }
        }
        container.addAll(destination);
        // A full redraw follows because the whole list was replaced.
        fragment.mAdapter.notifyDataSetChanged();
    }

    public static final void handleAuth(VideoListFragment fragment, String auth) {
    }

    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A cached null counts as a miss and is looked up again. If the fragment has no view, null
        // is returned and nothing is cached.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops references into the destroyed view hierarchy, so the next view is looked
        // up fresh.
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}
