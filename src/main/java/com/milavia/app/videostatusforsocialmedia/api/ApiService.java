package com.milavia.app.videostatusforsocialmedia.api;

import g.d0;

import k.q.d_2;
import k.q.e_2;
import k.q.l;
import k.q.s;
import k.q.t;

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

/**
 * Each parameter carries the key string it is sent under. Several parameter names differ from
 * their keys, so callers must follow the argument order, not the names.
 */
public interface ApiService {

    @d_2
    @l("getDataForFrameCategoryByAppPackage.php")
    k.b_2<FrameCategoryResponse> getFrameCategoryByPackage(@k.q.b_2("packagename") String packageName, @k.q.b_2("frameType") int frameType);

    @d_2
    @l("getFrameByFolderName.php")
    k.b_2<FrameListResponse> getFramesByFolderName(@k.q.b_2("category") String category);

    /**
     * packageName goes out under "apikey" and pkg under "pkg". Passing them in swapped order still
     * compiles but sends the wrong values.
     */
    @d_2
    @l("SB_Video_Get_New.php")
    k.b_2<CategoryList> getVideoStatusByPackage(@k.q.b_2("apikey") String packageName,
                                                @k.q.b_2("pkg") String pkg);

    /**
     * The second argument, though named pkg, is the category id and is sent as "category_id".
     */
    @d_2
    @l("SB_Get_Video_For_Video_Category.php")
    k.b_2<VideoListResponse> getVideoByCategory(@k.q.b_2("apikey") String packageName,
                                                @k.q.b_2("category_id") String pkg);


    /**
     * Status lookups run in three steps: main categories by package, then a category by "cat_id",
     * then statuses by "sub_cat_id".
     */
    @d_2
    @l("GetStatusMainCategoryByPackagename.php")
    k.b_2<StatusMainCategoryResponse> getStatusMainCategories(@k.q.b_2("packagename") String packageName);

    @d_2
    @l("GetStatusBySubCategory.php")
    k.b_2<StatusListResponse> getStatusBySubCategory(@k.q.b_2("sub_cat_id") String subCategoryId);

    @d_2
    @l("GetStatusCategoryByName.php")
    k.b_2<StatusCategoryResponse> getStatusCategoryByName(@k.q.b_2("cat_id") String categoryId);


    @d_2
    @l("GetDPCategoryByAppPackageName.php")
    k.b_2<CategoryResponse> getDpCategoryByPackage(@k.q.b_2("packagename") String packageName);

    @d_2
    @l("GetDpCategoryByCategoryname.php")
    k.b_2<DpCategoryResponse> getDpCategoryByName(@k.q.b_2("cat_id") String categoryId);


    @d_2
    @l("GetPictureData.php")
    k.b_2<PictureDataResponse> getPictureData(@k.q.b_2("category") String category);

    @d_2
    @l("GetPictureDataByCategoryNameAndSubCategory.php")
    k.b_2<PictureCategoryResponse> getPictureDataByCategoryAndSubCategory(@k.q.b_2("cat_id") String categoryId);


    @d_2
    @l("GetFontCategoryFromFolder.php")
    k.b_2<FontCategoryResponse> getFontCategoryFromFolder(@k.q.b_2("category") String category);

    @d_2
    @l("GetFontZipFile.php")
    k.b_2<d0> getFontZipFile(@k.q.b_2("category_name") String category);

    @d_2
    @l(" GetFancyFontStyleAllCategories.php")
    k.b_2<FancyFontCategoryResponse> getFancyFontStyles(@k.q.b_2("pkg") String packageName);

    /**
     * The argument named subCategoryId is sent under the key "category".
     */
    @d_2
    @l("GetJsonForShayariWithRootFoldername.php")
    k.b_2<ShayariResponse> getShayariJson(@k.q.b_2("category") String subCategoryId);


    /**
     * The reply is wrapped in ResultsResponse, whose list holds AppItem entries.
     */
    @d_2
    @l("GetAdForPackage.php")
    k.b_2<ResultsResponse> getAdForPackage(@k.q.b_2("packagename") String packageName);


    /**
     * Unlike every other method, this one has no fixed script name. The full target is supplied as
     * url at call time.
     */
    @e_2
    @s
    k.b_2<d0> getByUrl(@t String url);


    @d_2
    @l("GetAppSettings.php")
    k.b_2<d0> getAppSettings(@k.q.b_2("pkg") String pkg);
}
