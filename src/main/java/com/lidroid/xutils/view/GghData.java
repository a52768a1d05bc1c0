/*
 * Static sample data held in public, reassignable arrays: four image URLs with four ids, and
 * six-entry arrays of titles, click counts, contents and time ranges. Only the first four
 * positions line up across all of them.
 */
package com.lidroid.xutils.view;

public class GghData {
    public static String urls1="http://pic.818today.com/imgsy/image/201511/17_1007270o.jpg";
    public static String urls2="http://d.hiphotos.baidu.com/image/pic/item/38dbb6fd5266d016ca03bdf8932bd40734fa35c3.jpg";
    public static String urls3="http://d.hiphotos.baidu.com/image/pic/item/5fdf8db1cb1349543ab7b4bb524e9258d0094a47.jpg";
    public static String urls4="http://e.hiphotos.baidu.com/image/pic/item/72f082025aafa40fcfb29202af64034f79f019fc.jpg";
    public static String[] urls={
            urls1,urls2,urls3,urls4
    };
    public static String[] title={
            "我很帅","你没我帅","我很帅很帅","帅死了","我很帅很帅","帅死了"
    };
    /**
     * Click counts are kept as strings, not numbers.
     */
    public static String[] clicknum={
            "654","56","7887","789","456","6876"
    };
    public static String[] contents={
            "弯男世界","人妖世界","弯男世界","人妖世界","弯男世界","人妖世界"
    };
    public static String[] ids={
        "ad","az","qew","adad"
    };
    public static String[] time={
            "10月1日-11月1日","11月1日-12月1日","12月1日-1月1日","1月1日-2月1日","2月1日-3月1日","3月1日-4月1日"
    };
}
