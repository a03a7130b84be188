/*
 * Calls the DP category endpoint through ServiceFactory and checks the test web service's answers.
 * The running package gets its two main categories in order, with the first one's id, name and
 * thumbnail, and an unknown package gets an empty list.
 */
package com.milavia.app.videostatusforsocialmedia.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milavia.app.videostatusforsocialmedia.TestSupport;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.CategoryItem;

@RunWith(RobolectricTestRunner.class)
public class DpCategoryServiceTest extends TestSupport {

    @Test
    public void theDpMainCategoriesOfThisPackageComeBackWithTheirItemsAndThoseOfAnUnknownOneDont() throws Exception {
        ApiService apiService = ServiceFactory.createService(ApiService.class, "http://dpservice.example/webservice/");

        // execute() makes the call synchronously on the test thread, so no looper has to run.
        List<CategoryItem> categories = apiService
                .getDpCategoryByPackage(RuntimeEnvironment.getApplication().getPackageName()).execute().body().getResults();
        assertEquals(2, categories.size());
        assertEquals(1, categories.get(0).getId());
        assertEquals("Jokes", categories.get(0).getName());
        assertEquals("http://content.example/webservice/thumbs/1.png", categories.get(0).getUrl());
        assertEquals("DP", categories.get(1).getName());

        assertTrue(apiService.getDpCategoryByPackage("com.example.unknown").execute().body().getResults().isEmpty());
    }
}
