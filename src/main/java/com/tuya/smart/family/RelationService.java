package com.tuya.smart.family;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.relation.api.AbsRelationService;

import unnamed.ServiceLocator;

/**
 * The current home (relation) as the business library's relation service gives it: the family
 * service's current home. Registered in the service registry under AbsRelationService.
 */
public class RelationService extends AbsRelationService {
    private static AbsFamilyService family() {
        return ServiceLocator.getService(AbsFamilyService.class.getName());
    }

    @Override
    public long V0() {
        return family().getCurrentHomeId();
    }

    @Override
    public String G() {
        return family().getCurrentHomeName();
    }
}
