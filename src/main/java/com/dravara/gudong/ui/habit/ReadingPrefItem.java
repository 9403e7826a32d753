/*
 * Holds one preference choice, with its label, string id and checked flag, and builds lists of
 * them with sequential ids.
 */
package com.dravara.gudong.ui.habit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReadingPrefItem implements Serializable {
    private String name;
    private boolean checked; // 已选选项
    private String id;

    public ReadingPrefItem() {
    }

    public ReadingPrefItem(String name, boolean checked, String id) {
        this.name = name;
        this.checked = checked;
        this.id = id;
    }

    /**
     * Each id is the index plus a base: boy lists get "21", "22" and so on, other lists "1", "2"
     * and so on. Every item starts unchecked.
     */
    public static List<ReadingPrefItem> build(List<String> names, boolean boy) {
        List<ReadingPrefItem> items = new ArrayList<>(names.size());
        int baseId = boy ? 21 : 1;
        for (int i = 0; i < names.size(); i++) {
            items.add(new ReadingPrefItem(names.get(i), false, String.valueOf(i + baseId)));
        }
        return items;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Sets the flag to whether the ids match and returns that result, so passing a different id
     * unchecks the item.
     */
    public boolean setChecked(String id) {
        boolean res = this.id.equals(id) ? true : false;
        setChecked(res);
        return res;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
