/*
 * Returns a random number for the weighted choice between ad sources.
 */
package com.galtefen.basemoudle.adutil.manager;

import java.util.Random;

public class RandomUtil {

    private static final Random random = new Random();

    /**
     * 1 到 max（含）之间的随机数，按权重选广告：结果不大于广点通的权重就用广点通
     */
    public static int getRandom(int max) {
        // A zero or negative max gives 0, which is not above any non-negative GDT weight.
        if (max <= 0) {
            return 0;
        }
        return random.nextInt(max) + 1;
    }
}
