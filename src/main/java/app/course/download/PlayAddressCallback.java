/*
 * Turns a Retrofit reply for a play address into a PlayAuthCallback result. It calls onPlayAuth
 * with the stored vid and the returned auth, or onFail for a rejected reply, a missing auth, an
 * exception or a transport failure.
 */
package app.course.download;

import android.text.TextUtils;

import com.pridevo.commonlib.data.PlayAddressEntity;
import com.pridevo.haoshi.base.BaseEntity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PlayAddressCallback implements Callback<BaseEntity<PlayAddressEntity>> {
    /**
     * Receives the result; the vid is handed back unchanged with the auth so the receiver can
     * match it to its request.
     */
    public final PlayAuthCallback callback;
    public final String vid;

    public PlayAddressCallback(PlayAuthCallback callback, String vid) {
        this.callback = callback;
        this.vid = vid;
    }

    @Override
    public void onResponse(Call<BaseEntity<PlayAddressEntity>> call, Response<BaseEntity<PlayAddressEntity>> response) {
        try {
            BaseEntity<PlayAddressEntity> entity = response.body();

            // A rejected entity or an empty auth calls onFail; there is no reply on which neither
            // onPlayAuth nor onFail fires.
            if (!entity.dataRight()) {
                this.callback.onFail();
                return;
            }
            String auth = entity.getData().getAuth();
            if (TextUtils.isEmpty(auth)) {
                this.callback.onFail();
                return;
            }
            this.callback.onPlayAuth(this.vid, auth);
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onFail();
        }
    }

    @Override
    public void onFailure(Call<BaseEntity<PlayAddressEntity>> call, Throwable t) {
        t.printStackTrace();
        this.callback.onFail();
    }
}
