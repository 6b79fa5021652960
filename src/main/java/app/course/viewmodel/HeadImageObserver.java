/*
 * Refreshes MainActivity's state on each LiveData change. When the new value is a Boolean, it also
 * reloads the user's head picture into iv_user_pic. The picture's URL comes from the default MMKV
 * store under "wxheadimgurl", which WxUserInfoCallback writes after sign-in. Glide shows it
 * circle-cropped, with a placeholder.
 */
package app.course.viewmodel;

import android.widget.ImageView;

import androidx.lifecycle.Observer;

import com.pridevo.haoshi.R;
import com.pridevo.haoshi.ui.main.MainActivity;
import com.tencent.mmkv.MMKV;

import app.glide.request.ImageRequestManager;
import app.glide.request.TranscodeRequestBuilder;
import com.pridevo.haoshi.utils.ToastHelper;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public final class HeadImageObserver<T> implements Observer<Object> {
    @Override
    public final void onChanged(Object t) {
        this.activity.refreshState();
        // Any Boolean, true or false, triggers the reload; other values only refresh the state.
        if (t instanceof Boolean) {
            ImageRequestManager imageLoader = ToastHelper.imageLoader(this.activity);
            MMKV defaultMMKV = MMKV.defaultMMKV();
            ((TranscodeRequestBuilder) imageLoader.loadString(defaultMMKV.decodeString("wxheadimgurl"))
                    .placeholder(R.drawable.ic_place_user_header)
                    .transform(new CircleCrop()))
                    .into((ImageView) this.activity.findCachedView(R.id.iv_user_pic));
        }
    }

    public HeadImageObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
    public final MainActivity activity;
}
