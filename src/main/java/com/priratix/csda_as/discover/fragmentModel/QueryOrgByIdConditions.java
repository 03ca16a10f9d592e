/*
 * Holds one city id as query conditions, together with whatever the BaseQueryConditions superclass
 * carries.
 */
package com.priratix.csda_as.discover.fragmentModel;

import com.priratix.csda_as.base.model.BaseQueryConditions;

public class QueryOrgByIdConditions extends BaseQueryConditions {
    public String cityId;
    public  QueryOrgByIdConditions(String cityId){
        this.cityId=cityId;
    }
}
