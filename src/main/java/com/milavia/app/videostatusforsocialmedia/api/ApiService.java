/*
 * Declares the Retrofit endpoints the app calls. ServiceFactory.createService turns the interface
 * into a working client: it fixes the base URL that each relative path below resolves against, and
 * it adds the Gson converter that parses each typed response from JSON. Most calls are
 * form-encoded POSTs whose @Field keys are the exact wire names, whatever the Java parameter is
 * called. Calls typed as ResponseBody skip Gson and hand the raw body to the caller.
 */
package com.milavia.app.videostatusforsocialmedia.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import app.model.CategoryResponse;
import app.model.DpCategoryResponse;
import app.model.ShayariResponse;
import com.milavia.app.videostatusforsocialmedia.model.ResultsResponse;
import talvelin.model.FrameCategoryResponse;
import talvelin.model.FrameListResponse;
import fenretec.model.fancyfont.FancyFontCategoryResponse;
import fenretec.model.font.FontCategoryResponse;
import fenretec.model.picture.PictureCategoryResponse;
import fenretec.model.picture.PictureDataResponse;
import statuslib.model.StatusCategoryResponse;
import statuslib.model.StatusListResponse;
import statuslib.model.StatusMainCategoryResponse;
import videostatus.model.CategoryList;
import videostatus.model.VideoListResponse;

public interface ApiService {

    /**
     * frameType goes out as decimal text in the form field "frameType", next to "packagename".
     */
    @FormUrlEncoded
    @POST("getDataForFrameCategoryByAppPackage.php")
    Call<FrameCategoryResponse> getFrameCategoryByPackage(@Field("packagename") String packageName, @Field("frameType") int frameType);

    @FormUrlEncoded
    @POST("getFrameByFolderName.php")
    Call<FrameListResponse> getFramesByFolderName(@Field("category") String category);

    /**
     * apiKey goes out under "apikey" and packageName under "pkg". Passing them in swapped order still
     * compiles but sends the wrong values.
     */
    @FormUrlEncoded
    @POST("SB_Video_Get_New.php")
    Call<CategoryList> getVideoStatusByPackage(@Field("apikey") String apiKey,
                                                @Field("pkg") String packageName);

    /**
     * The second argument is the category id and is sent as "category_id".
     */
    @FormUrlEncoded
    @POST("SB_Get_Video_For_Video_Category.php")
    Call<VideoListResponse> getVideoByCategory(@Field("apikey") String apiKey,
                                                @Field("category_id") String categoryId);


    @FormUrlEncoded
    @POST("GetStatusMainCategoryByPackagename.php")
    Call<StatusMainCategoryResponse> getStatusMainCategories(@Field("packagename") String packageName);

    /**
     * The Java names differ from the wire keys here and below: subCategoryId is sent as
     * "sub_cat_id", and categoryId as "cat_id".
     */
    @FormUrlEncoded
    @POST("GetStatusBySubCategory.php")
    Call<StatusListResponse> getStatusBySubCategory(@Field("sub_cat_id") String subCategoryId);

    @FormUrlEncoded
    @POST("GetStatusCategoryByName.php")
    Call<StatusCategoryResponse> getStatusCategoryByName(@Field("cat_id") String categoryId);


    @FormUrlEncoded
    @POST("GetDPCategoryByAppPackageName.php")
    Call<CategoryResponse> getDpCategoryByPackage(@Field("packagename") String packageName);

    @FormUrlEncoded
    @POST("GetDpCategoryByCategoryname.php")
    Call<DpCategoryResponse> getDpCategoryByName(@Field("cat_id") String categoryId);


    @FormUrlEncoded
    @POST("GetPictureData.php")
    Call<PictureDataResponse> getPictureData(@Field("category") String category);

    @FormUrlEncoded
    @POST("GetPictureDataByCategoryNameAndSubCategory.php")
    Call<PictureCategoryResponse> getPictureDataByCategoryAndSubCategory(@Field("cat_id") String categoryId);


    @FormUrlEncoded
    @POST("GetFontCategoryFromFolder.php")
    Call<FontCategoryResponse> getFontCategoryFromFolder(@Field("category") String category);

    @FormUrlEncoded
    @POST("GetFontZipFile.php")
    Call<ResponseBody> getFontZipFile(@Field("category_name") String category);

    @FormUrlEncoded
    @POST(" GetFancyFontStyleAllCategories.php")
    Call<FancyFontCategoryResponse> getFancyFontStyles(@Field("pkg") String packageName);

    /**
     * The argument named subCategoryId is posted under the key "category".
     */
    @FormUrlEncoded
    @POST("GetJsonForShayariWithRootFoldername.php")
    Call<ShayariResponse> getShayariJson(@Field("category") String subCategoryId);


    /**
     * Gson maps the "results" array onto AppItem entries inside ResultsResponse.
     */
    @FormUrlEncoded
    @POST("GetAdForPackage.php")
    Call<ResultsResponse> getAdForPackage(@Field("packagename") String packageName);


    @GET
    @Streaming
    Call<ResponseBody> getByUrl(@Url String url);


    /**
     * The settings come back as an unparsed body, and the caller must decode them.
     */
    @FormUrlEncoded
    @POST("GetAppSettings.php")
    Call<ResponseBody> getAppSettings(@Field("pkg") String pkg);
}
