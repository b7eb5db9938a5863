package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The local server's school list (stand-in for the app's server): a dozen invented schools,
 * searched by name substring and area-code prefix and paged in the app's SchoolBean shape.
 */
final class Schools {
    /** schoolId, schoolName, areaCode, areaName, areaFullName. */
    static final String[][] ALL = {
            {"1001", "朝阳区实验小学", "110105", "朝阳区", "北京市朝阳区"},
            {"1002", "朝阳区第二中学", "110105", "朝阳区", "北京市朝阳区"},
            {"1003", "海淀区育英小学", "110108", "海淀区", "北京市海淀区"},
            {"1004", "海淀区第一中学", "110108", "海淀区", "北京市海淀区"},
            {"1005", "浦东新区明珠小学", "310115", "浦东新区", "上海市浦东新区"},
            {"1006", "浦东新区实验中学", "310115", "浦东新区", "上海市浦东新区"},
            {"1007", "徐汇区启明小学", "310104", "徐汇区", "上海市徐汇区"},
            {"1008", "天河区华英中学", "440106", "天河区", "广东省广州市天河区"},
            {"1009", "天河区实验小学", "440106", "天河区", "广东省广州市天河区"},
            {"1010", "南山区海湾中学", "440305", "南山区", "广东省深圳市南山区"},
            {"1011", "武侯区青桐小学", "510107", "武侯区", "四川省成都市武侯区"},
            {"1012", "西湖区文澜中学", "330106", "西湖区", "浙江省杭州市西湖区"},
    };

    private Schools() {}

    static String[] find(String schoolId) {
        for (String[] s : ALL) if (s[0].equals(schoolId)) return s;
        return null;
    }

    /** One page (1-based); a page past the end has an empty list. Numbers go out as text. */
    static JsonObject page(int pageNum, int pageSize, String areaCode, String name) {
        List<String[]> hits = new ArrayList<>();
        for (String[] s : ALL) {
            if (s[1].contains(name) && s[2].startsWith(areaCode)) hits.add(s);
        }
        int total = hits.size(), pages = (total + pageSize - 1) / pageSize, from = (pageNum - 1) * pageSize;
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(total, from + pageSize); i++) {
            String[] s = hits.get(i);
            list.add(LocalApiServer.obj("schoolId", s[0], "schoolName", s[1], "areaCode", s[2], "areaName", s[3],
                    "areaFullName", s[4]));
        }
        JsonArray nums = new JsonArray();
        for (int i = 1; i <= Math.min(pages, 8); i++) nums.add(i);
        return LocalApiServer.obj("total", "" + total, "list", list, "pageNum", "" + pageNum,
                "pageSize", "" + pageSize, "size", "" + list.size(),
                "startRow", "" + (list.size() == 0 ? 0 : from + 1), "endRow", "" + (list.size() == 0 ? 0 : from + list.size()),
                "pages", "" + pages, "prePage", "" + (pageNum > 1 ? pageNum - 1 : 0),
                "nextPage", "" + (pageNum < pages ? pageNum + 1 : 0), "isFirstPage", "" + (pageNum == 1),
                "isLastPage", "" + (pageNum >= pages), "hasPreviousPage", "" + (pageNum > 1),
                "hasNextPage", "" + (pageNum < pages), "navigatePages", "8", "navigatepageNums", nums,
                "navigateFirstPage", "" + (pages > 0 ? 1 : 0), "navigateLastPage", "" + Math.min(pages, 8));
    }
}
