/*
 * Declares the app's server endpoints as a Retrofit interface. Each method is a POST to a path
 * under the factory's base URL, and each reply is a BaseEntity wrapping the payload type. A method
 * whose last parameter is a Continuation is a Kotlin suspend function seen from Java, so it is
 * called from a coroutine. getPlayAddressCall hits the same endpoint but returns a Call for code
 * outside coroutines.
 */
package app.net;

import com.pridevo.commonlib.data.CourseEntity;
import com.pridevo.commonlib.data.PlayAddressEntity;
import com.pridevo.commonlib.data.UserEntity;
import com.pridevo.commonlib.data.VideoEntity;
import com.pridevo.haoshi.base.BaseEntity;

import kotlin.coroutines.Continuation;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @POST("get-code")
    Object getVerificationCode(@Field("phone") String phone, Continuation<? super BaseEntity<String>> continuation);

    //这边需要注意的是这里的返回值是BaseEntity<UserEntity>，而不是UserEntity对象
    @FormUrlEncoded
    @POST("app-login")
    Object appLogin(@Field("phone") String phone, @Field("code") String code, Continuation<? super BaseEntity<UserEntity>> continuation);

    /**
     * 课程列表
     */
    @POST("getcourselists")
    Object getCourseLists(Continuation<? super BaseEntity<CourseEntity>> continuation);

    /**
     * course_id goes into the form body. getCourseLists takes no Field, which is why it has no
     * FormUrlEncoded: Retrofit rejects form encoding on a method without fields.
     */
    @FormUrlEncoded
    @POST("getvideolists")
    Object getVideoLists(@Field("course_id") String course_id, Continuation<? super BaseEntity<VideoEntity>> continuation);

    /**
     * 获取播放地址
     */
    @FormUrlEncoded
    @POST("getplayaddress")
    Object getPlayAddress(@Field("vid") String vid,@Field("course_id") String course_id,Continuation<? super BaseEntity<PlayAddressEntity>> continuation);
    /**
     * 获取播放地址
     */
    @FormUrlEncoded
    @POST("getplayaddress")
    Call<BaseEntity<PlayAddressEntity>> getPlayAddressCall(@Field("vid") String vid, @Field("course_id") String course_id);



}
