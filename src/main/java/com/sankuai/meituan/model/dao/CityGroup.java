/*
 * Holds one city group row (an id and an area name) that CityGroupDao builds from a cursor and
 * then binds to a DaoSession. attachDaoSession stores the session and takes that session's
 * CityGroupDao into myDao, so myDao is only usable after an attach call with a non-null session.
 */
package com.sankuai.meituan.model.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class CityGroup {
    public static ChangeQuickRedirect changeQuickRedirect;
    private List<ForeignCity> cityList;
    /**
     * Marked transient, like myDao, so Java serialization leaves the session link out; after
     * deserialization both are null until attachDaoSession runs again.
     */
    private transient DaoSession daoSession;
    private Long id;
    private String areaName;
    private transient CityGroupDao myDao;

    public CityGroup() {
        // When PatchProxy.isSupport reports a redirect for this constructor, the call goes to
        // accessDispatch; the body is empty either way.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b9d9e164018472c9bdfe0c9dd1c6681", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b9d9e164018472c9bdfe0c9dd1c6681", new Class[0], Void.TYPE);
        }
    }

    public CityGroup(Long id, String areaName) {
        // A redirected call returns here, so id and areaName stay null in that case.
        if (PatchProxy.isSupport(new Object[]{id, areaName}, this, changeQuickRedirect, false, "02059164aed4220b4f578ad323d5788a", 4611686018427387904L, new Class[]{Long.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id, areaName}, this, changeQuickRedirect, false, "02059164aed4220b4f578ad323d5788a", new Class[]{Long.class, String.class}, Void.TYPE);
            return;
        }
        this.id = id;
        this.areaName = areaName;
    }

    public void attachDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao too instead of throwing, so passing null detaches the
        // entity.
        this.myDao = daoSession != null ? daoSession.getCityGroupDao() : null;
    }
}
