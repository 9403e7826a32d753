package com.dravara.gudong.model;

/**
 * One book type in the finished-books filter: its name, the category id sent to the server, which
 * grid it belongs to and whether it is picked.
 */
public class FilterOption {

    private boolean checked;
    private String typeName;
    private int typeIndex;
    private boolean female;

    public FilterOption(boolean checked, String typeName, int typeIndex, boolean female) {
        this.checked = checked;
        this.typeName = typeName;
        this.typeIndex = typeIndex;
        this.female = female;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public boolean isFemale() {
        return female;
    }
}
