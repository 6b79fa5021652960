/*
 * Builds the course video list screen for a fragment that must be a VideoListFragment at runtime,
 * since every step casts this to that type. onViewCreated reads the course id from the arguments,
 * binds a shared list to a VideoListAdapter in a vertical RecyclerView, and asks the view model to
 * load videos. It then observes two LiveData streams, the video list and the play address, each
 * through a RequestCallbacks holding start, success, error and complete handlers. Item clicks and
 * pull-to-refresh are routed to handlers that receive the same fragment.
 */
package app.ui.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevo.haoshi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.chapter.adapter.VideoListAdapter;
import app.course.playlist.AuthResultHandler;
import app.course.playlist.ItemClickHandler;
import app.course.playlist.RefreshHandler;
import app.course.playlist.VideoListCallback;
import app.course.playlist.VideoListFragment;
import app.net.RequestCallbacks;
import androidx.recyclerview.widget.DividerItemDecoration;
import unnamed.EventObserver;
import unnamed.RefreshAction;

public abstract class CoursePlayListFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater != null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            return inflater.inflate(R.layout.fragment_course_play_list, container, false);
        }
        // Reached only when the inflater is null; the call throws a null-parameter exception
        // naming "inflater".
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the view lookup cache so views from the destroyed hierarchy are not kept after
        // the view is gone.
        HashMap hashMap = ((VideoListFragment) this)._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view != null) {
            super.onViewCreated(view, savedInstanceState);
            VideoListFragment fragment = (VideoListFragment) this;
            Bundle arguments = fragment.getArguments();
            if (arguments != null) {
                // vid stays null when there are no arguments or no "course_id" key, and then no
                // load request is made below.
                fragment.vid = arguments.getString("course_id");
                arguments.getBoolean("chapter", false);
            }
            // The adapter is built over this same list instance, so clearing it first drops
            // entries left from an earlier view without replacing the reference the adapter holds.
            fragment.videoLists.clear();
            fragment.mAdapter = new VideoListAdapter(fragment.videoLists);
            RecyclerView rvCourseDetail = (RecyclerView) fragment.findCachedView(R.id.rv_course_detail);
            rvCourseDetail.setLayoutManager(new LinearLayoutManager(rvCourseDetail.getContext()));
            // Draws a divider between rows of the vertical list.
            rvCourseDetail.addItemDecoration(new DividerItemDecoration(rvCourseDetail.getContext(), DividerItemDecoration.VERTICAL));
            VideoListAdapter videoListAdapter = fragment.mAdapter;
            if (videoListAdapter != null) {
                rvCourseDetail.setAdapter(videoListAdapter);
                BaseQuickAdapter baseListAdapter = fragment.mAdapter;
                if (baseListAdapter != null) {
                    // Shown by the adapter while the list has no items.
                    baseListAdapter.setEmptyView(R.layout.empty_view);
                    String str = fragment.vid;
                    if (str != null) {
                        fragment.getViewModel().loadVideoList(str);
                    }
                    LiveData eventLiveData = fragment.getViewModel().videoLiveData;
                    RequestCallbacks requestCallbacks = new RequestCallbacks<>();
                    // The integer passed to each RefreshAction or ItemClickHandler selects which
                    // action that shared handler class runs for this fragment.
                    requestCallbacks.onComplete = new RefreshAction(0, fragment);
                    requestCallbacks.onSuccess = new VideoListCallback(fragment);
                    requestCallbacks.onError = new unnamed.ItemClickHandler(0, fragment);
                    requestCallbacks.onStart = new RefreshAction(1, fragment);
                    // The observer is tied to the fragment's lifecycle, so callbacks only arrive
                    // while it is started and stop when it is destroyed.
                    eventLiveData.observe(fragment, new EventObserver<>(0, requestCallbacks));

                    LiveData eventLiveData2 = fragment.getViewModel().playAddressLiveData;
                    RequestCallbacks requestCallbacks2 = new RequestCallbacks<>();
                    requestCallbacks2.onComplete = new RefreshAction(2, fragment);
                    // A successful play-address result is handed to AuthResultHandler, while list
                    // results go to VideoListCallback above.
                    requestCallbacks2.onSuccess = new AuthResultHandler(fragment);
                    requestCallbacks2.onError = new unnamed.ItemClickHandler(1, fragment);
                    requestCallbacks2.onStart = new RefreshAction(3, fragment);
                    eventLiveData2.observe(fragment, new EventObserver<>(0, requestCallbacks2));

                    VideoListAdapter videoListAdapter2 = fragment.mAdapter;
                    if (videoListAdapter2 != null) {
                        videoListAdapter2.listener = new ItemClickHandler(fragment);
                        ((SmartRefreshLayout) fragment.findCachedView(R.id.refresh_course)).setOnRefreshListener(new RefreshHandler(fragment));
                        return;
                    }
                    // The null branches of mAdapter throw an uninitialized-property exception
                    // naming "mAdapter" instead of continuing with no adapter.
                    Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        Intrinsics.checkNotNullParameter(null, "view");
        throw null;
    }
}
