/*
 * Holds one course order record, and only schema has a private setter, which is unused here.
 */
package com.priratix.csda_as.model

class MyCourseModel {
    var id: String? = null
    var order_name: String? = null
    var pay_id: String? = null
    var course_id: String? = null
    var order_amount: String? = null
    var cover: String? = null
    var periods: Int = 0
    var schema: String? = null
        private set
}
