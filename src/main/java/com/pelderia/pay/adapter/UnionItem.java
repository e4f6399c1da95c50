package com.pelderia.pay.adapter;

/**
 * One row of the pay method list (UnionAdapter): a label and the drawable shown before it.
 */
public class UnionItem {
    private final String name;
    private final int resourceId;

    public UnionItem(String name, int resourceId) {
        this.name = name;
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    /**
     * A drawable resource id; UnionAdapter loads it with getDrawable, so it must not be 0.
     */
    public int getResourceId() {
        return resourceId;
    }
}
