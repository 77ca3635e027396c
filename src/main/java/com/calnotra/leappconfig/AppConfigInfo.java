/*
 * Mirrors the server's config response: one BaseInfo and a list of weighted A/B variants.
 * getRandomAbTest draws one variant in proportion to its weight, and getABTestsJson gives the list
 * as JSON so callers can tell whether it changed.
 */
package com.calnotra.leappconfig;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppConfigInfo {

    public BaseInfo base = new BaseInfo();
    public List<ABTestInfo> ABTest = new ArrayList<ABTestInfo>();
    /**
     * 按权重随机获取一个ABTest
     */
    public ABTestInfo getRandomAbTest(){
        // Each variant owns an interval of width w laid end to end; for weights 1 and 3 the sum is
        // 4, and a draw r = 2.5 misses [0,1], then falls in [1,4], so the second variant is
        // returned.
        float sum = 0;
        for (int i = 0; i < ABTest.size(); i++) {
            sum += ABTest.get(i).w;
        }
        Random random = new Random();
        int i = 0;
        float r = random.nextFloat() * sum;
        float last = 0;
        for (i = 0; i < ABTest.size(); i++) {
            if (r >= last && r <= last + ABTest.get(i).w) {
                return ABTest.get(i);
            }
            last += ABTest.get(i).w;
        }
        // Reached when no interval held r, including an empty list; the first variant is used, or
        // a default variant when there are none.
        if(ABTest.size() > 0){
            return ABTest.get(0);
        } else {
            return new ABTestInfo();
        }
    }

    public BaseInfo getBaseInfo() {
        return base;
    }

    public String getABTestsJson() {
        return new Gson().toJson(ABTest);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return "AppConfigInfo{" +
                "base=" + base +
                ", ABTest=" + ABTest +
                '}';
    }
}
