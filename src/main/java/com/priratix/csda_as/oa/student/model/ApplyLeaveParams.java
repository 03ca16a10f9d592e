/*
 * Carries a detail id and a leave reason, both set once by the constructor and kept in
 * package-private fields.
 */
package com.priratix.csda_as.oa.student.model;

public class ApplyLeaveParams {

    String detailId;
    String leaveReason;

    public ApplyLeaveParams(String detailId, String leaveReason) {
        this.detailId = detailId;
        this.leaveReason = leaveReason;
    }
}
