/*
 * Declares the Retrofit service for the discover feature: posting and deleting feed entries,
 * adding, deleting and listing comments, paging the feed and uploading files. Every call sends the
 * access token in the X-Access-Token header. Most calls return an RxJava Observable wrapping a
 * Result, while upload returns a plain Retrofit Call.
 */
package com.tencent.qcloud.tuikit.discover.http;

import com.tencent.qcloud.tuicore.been.ExploreDongtaiBean;
import com.tencent.qcloud.tuikit.discover.bean.Comment;
import com.tencent.qcloud.tuikit.discover.bean.Result;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("im/addpengytou")
    Observable<Result<String>> addPengytou(@Header("X-Access-Token") String token, @Body RequestBody jsonBody);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("im/addcoment")
    Observable<Result<String>> addcoment(@Header("X-Access-Token") String token, @Body RequestBody jsonBody);

    /**
     * The id goes in a JSON body rather than the query string, and the reply is typed as a list of
     * Comment.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("im/delcoment")
    Observable<Result<List<Comment>>> delComent(@Header("X-Access-Token") String token, @Body RequestBody id);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("im/deletepy")
    Observable<Result<List<Comment>>> deletePy(@Header("X-Access-Token") String token, @Body RequestBody id);

    /**
     * This GET sends no body; type and pyId travel in the query string.
     */
    @GET("im/getcomentlist")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<Result<List<Comment>>> getComentList(@Header("X-Access-Token") String token, @Query("type") int type, @Query("pyId") String id);


    /**
     * Paging is driven by pageNo and pageSize, and isMy is sent as a query flag next to userName.
     */
    @GET("im/pengyoulist")
    Observable<Result<List<ExploreDongtaiBean>>> getPengyouList(@Header("X-Access-Token") String token,@Query("userName") String name,
                                                                @Query("isMy") boolean isMy,@Query("pageNo") int pageNo,@Query("pageSize") int pageSize);


    /**
     * Result is raw here, so its payload type is not checked at the call site.
     */
    @POST("sys/common/upload")  //上传
    Call<Result> upload(@Header("X-Access-Token") String token, @Body MultipartBody multipartBody);
}
