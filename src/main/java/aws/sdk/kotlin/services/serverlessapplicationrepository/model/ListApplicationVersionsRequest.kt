/*
 * Holds applicationId, maxItems and nextToken, all nullable. The Builder has no correctErrors, so
 * nothing is filled in and unset values stay null.
 */
package aws.sdk.kotlin.services.serverlessapplicationrepository.model

class ListApplicationVersionsRequest private constructor(builder: Builder) {
    val applicationId: String? = builder.applicationId
    val maxItems: Int? = builder.maxItems
    val nextToken: String? = builder.nextToken

    class Builder {
        var applicationId: String? = null
        var maxItems: Int? = null
        var nextToken: String? = null

        fun build(): ListApplicationVersionsRequest = ListApplicationVersionsRequest(this)
    }
}
