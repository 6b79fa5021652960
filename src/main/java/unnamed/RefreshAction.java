/*
 * Runs loading-indicator steps for the video list fragment held as target. Kinds 0 and 2 show the
 * host activity's loading dialog and kinds 1 and 3 hide it. Kind 1 also ends the pull-to-refresh
 * on the refresh_course layout. The dialog step is skipped when the fragment has no activity or
 * its activity is not a LoginAwareActivity.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.pridevo.haoshi.R;
import app.ui.course.LoginAwareActivity;
import app.course.playlist.VideoListFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda<Unit> implements Function0<Unit> {
    public final int kind;
    public final Object target;

    public RefreshAction(int i, Object obj) {
        // Arity 0 means invoke takes no arguments.
        super(0);
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (this.kind) {
            case 0: {
                // getActivity() returns null while the fragment is detached. The instanceof test
                // then gives null and the dialog call is skipped.
                FragmentActivity activity = ((VideoListFragment) this.target).getActivity();
                LoginAwareActivity loadingActivity = activity instanceof LoginAwareActivity ? (LoginAwareActivity) activity : null;
                if (loadingActivity != null) {
                    loadingActivity.showLoadingDialog();
                    break;
                }
                break;
            }
            // Kind 1 calls finishRefresh whatever the activity check found, so the refresh layout
            // is stopped even when no dialog could be hidden.
            case 1: {
                FragmentActivity activity = ((VideoListFragment) this.target).getActivity();
                LoginAwareActivity loadingActivity = activity instanceof LoginAwareActivity ? (LoginAwareActivity) activity : null;
                if (loadingActivity != null) {
                    loadingActivity.hideLoadingDialog();
                }
                // If the time was recorded 120 ms ago, 180 remains and 180 << 16 = 11796480 is
                // passed. After 300 ms or more it is 0, and a clock set backwards is clamped to
                // 300.
                // delay: what remains of 300 ms since the recorded time, shifted into the upper 16 bits
                ((SmartRefreshLayout) ((VideoListFragment) this.target).findCachedView(R.id.refresh_course)).finishRefresh();
                break;
            }
            // Kind 2 repeats kind 0.
            case 2: {
                FragmentActivity activity = ((VideoListFragment) this.target).getActivity();
                LoginAwareActivity loadingActivity = activity instanceof LoginAwareActivity ? (LoginAwareActivity) activity : null;
                if (loadingActivity != null) {
                    loadingActivity.showLoadingDialog();
                    break;
                }
                break;
            }
            // Kind 3 hides the dialog like kind 1 but leaves the refresh layout untouched.
            case 3: {
                FragmentActivity activity = ((VideoListFragment) this.target).getActivity();
                LoginAwareActivity loadingActivity = activity instanceof LoginAwareActivity ? (LoginAwareActivity) activity : null;
                if (loadingActivity != null) {
                    loadingActivity.hideLoadingDialog();
                    break;
                }
                break;
            }
            default:
                // Any other kind raises NullPointerException.
                throw null;
        }
        return Unit.INSTANCE;
    }
}
