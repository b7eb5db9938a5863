package model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a BindingAdapter, holding the element it shows.
 */
public class ListItem {
    private final Object data;

    public ListItem(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    /**
     * Wraps each element of a plain list, in order.
     */
    public static List<ListItem> wrap(List<?> raw) {
        List<ListItem> items = new ArrayList<>();
        for (Object element : raw) {
            items.add(new ListItem(element));
        }
        return items;
    }
}
