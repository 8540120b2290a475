/*
 * Returns a random int from min to max inclusive; max below min makes nextInt throw.
 */
package com.lib.common.tool;

import java.util.Random;

public final class RandomUtil
{
    
    public static int randomInRange(int min, int max)
    {
        Random rand = new Random();
        int num = min + rand.nextInt(max - min + 1);
        
        return num> max ? max : num;
    }

}
