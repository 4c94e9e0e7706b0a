/*
 * Holds one region record as a plain mutable bean: its id, its name and the id of the region it
 * sits under, filled either by the three-argument constructor or by the setters after the empty
 * one.
 */
package com.sankuai.meituan.model.dao.region;

/**
 * One region of region.db: a province, city or district, under its parent region.
 */
public class RegionDef {
    private long id;
    private String name;
    private long parentId;

    public RegionDef() {
    }

    public RegionDef(long id, String name, long parentId) {
        this.id = id;
        this.name = name;
        this.parentId = parentId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
