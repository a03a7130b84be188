/*
 * Returns a random int from min to max inclusive, using a new Random on each call.
 */
package com.milavia.app.videostatusforsocialmedia.util;

import java.util.Random;

public class RandomUtil {
    public int getRandomInt(int min,int max){
        Random r = new Random();
        return r.nextInt(max -min+1) + min;
    }

}
